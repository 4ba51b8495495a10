/*
 * Wraps one row of the star catalogue as a selectable object with a sky position. Stars builds
 * each one from the parsed fields. The data box turns the stored numbers into localised lines, and
 * the app-indexing calls give the name and sub-name.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A star of the star catalogue (assets/stars.tsv): its position, apparent magnitude, distance
 * and spectral type.
 */
public class Star extends SelectableObject {

	private float mfMagnitude;
	private float mfDistanceLY;
	private String msSpectralType;

	public Star(String isName, String isSubName, double idRa, double idDec, float ifMagnitude, float ifDistanceLY, String isSpectralType) {
		// The hash is made from the star kind and the name only.
		super(isName, isSubName, CatalogueData.MakeHash(CatalogueData.kiStarKind, isName));
		// ra and dec are SelectableObject's inherited position fields, set here rather than
		// through the super constructor.
		ra = idRa;
		dec = idDec;
		mfMagnitude = ifMagnitude;
		mfDistanceLY = ifDistanceLY;
		msSpectralType = isSpectralType;
	}

	/**
	 * Lines go sub-name, RA and Dec, magnitude, distance, then spectral type. A magnitude of -1.46
	 * prints as "-1.46", with the default locale's decimal mark.
	 */
	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage) {
		ArrayList<String> laLines = new ArrayList<String>();
		laLines.add(GetSubName());
		CatalogueData.AddRaDecLines(laLines, c, ra, dec);
		laLines.add(c.getString(R.string.databox_magnitude, String.format(Locale.getDefault(), "%.2f", mfMagnitude)));
		laLines.add(c.getString(R.string.databox_distance, distanceFormatted(mfDistanceLY, DistanceUnits.LY, DistanceUnits.LY, c)));
		laLines.add(c.getString(R.string.databox_spectral_type, msSpectralType));
		// The name heads the first page.
		return CatalogueData.FillDataBox(dataLines, GetName(), laLines, isFirstPage || isSinglePage);
	}

	@Override
	public int getIconResId() {
		return R.drawable.star_search;
	}

	@Override
	public String GetLocalisedAppIndexingTitle() {
		return GetName();
	}

	@Override
	public String GetLocalisedAppIndexingDescription() {
		// The description gets both the name and the sub-name.
		return StarChartBase.getContext().getString(R.string.indexing_star, GetName(), GetSubName());
	}
}
