/*
 * Holds one Messier object, named from its catalogue number, and builds its data box. The name and
 * the hash both use "M" plus the number, so lookups by a name such as "M31" agree with the hash.
 * makeDataBox lists the common name, kind, constellation, position, magnitude and distance.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;

import java.util.ArrayList;
import java.util.Locale;

/**
 * An object of the Messier catalogue (assets/messiers.tsv), named "M" and its number, e.g. "M31",
 * with its common name as sub-name, its kind, constellation, position, magnitude and distance.
 */
public class Messier extends SelectableObject {

	private int miNumber;
	private String msObjectType;
	private String msConstellation;
	private float mfMagnitude;
	private float mfDistanceLY;

	public Messier(int iiNumber, String isCommonName, String isObjectType, String isConstellation, double idRa, double idDec, float ifMagnitude, float ifDistanceLY) {
		// The name is built twice because the call to super must be the first statement, so no
		// local variable can hold it first.
		super("M" + iiNumber, isCommonName, CatalogueData.MakeHash(CatalogueData.kiMessierKind, "M" + iiNumber));
		miNumber = iiNumber;
		msObjectType = isObjectType;
		msConstellation = isConstellation;
		ra = idRa;
		dec = idDec;
		mfMagnitude = ifMagnitude;
		mfDistanceLY = ifDistanceLY;
	}

	/// Its number in the Messier catalogue, e.g. 31 for M31.
	public int getNumber() {
		return miNumber;
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage) {
		ArrayList<String> laLines = new ArrayList<String>();
		laLines.add(GetSubName());
		laLines.add(c.getString(R.string.databox_object_type, msObjectType));
		laLines.add(c.getString(R.string.databox_constellation, msConstellation));
		CatalogueData.AddRaDecLines(laLines, c, ra, dec);
		// The magnitude keeps one decimal in the user's locale, so 3.4 may show as 3,4.
		laLines.add(c.getString(R.string.databox_magnitude, String.format(Locale.getDefault(), "%.1f", mfMagnitude)));
		// The distance is given in light years and asked for in light years, so distanceFormatted
		// gets the same unit twice.
		laLines.add(c.getString(R.string.databox_distance, distanceFormatted(mfDistanceLY, DistanceUnits.LY, DistanceUnits.LY, c)));
		// The name heads the first page.
		return CatalogueData.FillDataBox(dataLines, GetName(), laLines, isFirstPage || isSinglePage);
	}

	@Override
	public int getIconResId() {
		return R.drawable.messier_search;
	}

	@Override
	public String GetLocalisedAppIndexingTitle() {
		// The title joins the built name and the common name with a space, e.g. "M31" followed by
		// its common name.
		return GetName() + " " + GetSubName();
	}

	@Override
	public String GetLocalisedAppIndexingDescription() {
		return StarChartBase.getContext().getString(R.string.indexing_messier, GetName(), GetSubName());
	}
}
