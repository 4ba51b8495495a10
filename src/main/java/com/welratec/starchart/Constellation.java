/*
 * Holds one constellation and builds its data box. Unlike the other catalogues, its hash is made
 * from its key and not its name, so the key decides which constellation it is. makeDataBox lists
 * the English name, position, area and brightest star for CatalogueData.FillDataBox.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;

import java.util.ArrayList;

/**
 * A constellation of the constellation catalogue (assets/constellations.tsv): its Latin name,
 * English name (sub-name), key (the IAU abbreviation), centre position, area and brightest star.
 */
public class Constellation extends SelectableObject {

	private String msKeyName;
	private int miAreaSquareDegrees;
	private String msBrightestStar;

	public Constellation(String isKeyName, String isName, String isSubName, double idRa, double idDec, int iiAreaSquareDegrees, String isBrightestStar) {
		super(isName, isSubName, CatalogueData.MakeHash(CatalogueData.kiConstellationKind, isKeyName));
		msKeyName = isKeyName;
		// ra and dec are the inherited position fields, in hours and degrees as read from the
		// file, so that AddRaDecLines can format them.
		ra = idRa;
		dec = idDec;
		miAreaSquareDegrees = iiAreaSquareDegrees;
		msBrightestStar = isBrightestStar;
	}

	/// The key the catalogue finds it by, e.g. "Ori".
	public String getKeyName() {
		return msKeyName;
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage) {
		ArrayList<String> laLines = new ArrayList<String>();
		laLines.add(GetSubName());
		CatalogueData.AddRaDecLines(laLines, c, ra, dec);
		// The area is an integer, so it prints with no decimals and no locale grouping, e.g. 1303
		// as "1303".
		laLines.add(c.getString(R.string.databox_area, String.valueOf(miAreaSquareDegrees)));
		// The brightest star is the file's text, shown as it stands.
		laLines.add(c.getString(R.string.databox_brightest_star, msBrightestStar));
		// The name heads the first page.
		return CatalogueData.FillDataBox(dataLines, GetName(), laLines, isFirstPage || isSinglePage);
	}

	@Override
	public int getIconResId() {
		return R.drawable.constellation_search;
	}

	@Override
	public String GetLocalisedAppIndexingTitle() {
		return GetName();
	}

	@Override
	public String GetLocalisedAppIndexingDescription() {
		return StarChartBase.getContext().getString(R.string.indexing_constellation, GetName(), GetSubName());
	}
}
