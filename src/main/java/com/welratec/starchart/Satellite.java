/*
 * Wraps one row of the satellite catalogue as a selectable object. Satellites builds each one from
 * the parsed fields, and the data box and app-indexing calls turn the stored numbers into
 * localised text. The position fields inherited from SelectableObject are not set here.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;

import java.util.ArrayList;
import java.util.Locale;

/**
 * An Earth satellite of the satellite catalogue (assets/satellites.tsv): its name, catalogue
 * number (sub-name), launch year, mean altitude, inclination and orbital period.
 */
public class Satellite extends SelectableObject {

	private int miLaunchYear;
	private float mfAltitudeKM;
	private float mfInclination;
	private float mfPeriodMinutes;

	public Satellite(String isName, String isCatalogueNumber, int iiLaunchYear, float ifAltitudeKM, float ifInclination, float ifPeriodMinutes) {
		// The hash is made from the satellite kind and the name, not the catalogue number, which
		// is passed as the sub-name.
		super(isName, isCatalogueNumber, CatalogueData.MakeHash(CatalogueData.kiSatelliteKind, isName));
		miLaunchYear = iiLaunchYear;
		mfAltitudeKM = ifAltitudeKM;
		mfInclination = ifInclination;
		mfPeriodMinutes = ifPeriodMinutes;
	}

	/**
	 * Lines go sub-name, launch year, altitude, inclination, then period. The numbers are
	 * formatted with the default locale, so an inclination of 51.6412 shows as "51.64" in an
	 * English locale and "51,64" in a German one; a period of 92.68 rounds to "92.7".
	 */
	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage) {
		ArrayList<String> laLines = new ArrayList<String>();
		laLines.add(GetSubName());
		laLines.add(c.getString(R.string.databox_launched, miLaunchYear));
		laLines.add(c.getString(R.string.databox_altitude, distanceFormatted(mfAltitudeKM, DistanceUnits.KM, DistanceUnits.KM, c)));
		laLines.add(c.getString(R.string.databox_inclination, String.format(Locale.getDefault(), "%.2f", mfInclination)));
		laLines.add(c.getString(R.string.databox_period_minutes, String.format(Locale.getDefault(), "%.1f", mfPeriodMinutes)));
		// The name heads the first page.
		return CatalogueData.FillDataBox(dataLines, GetName(), laLines, isFirstPage || isSinglePage);
	}

	@Override
	public int getIconResId() {
		return R.drawable.satellite_search;
	}

	@Override
	public String GetLocalisedAppIndexingTitle() {
		return GetName();
	}

	/**
	 * Reads the context from StarChartBase rather than a passed one.
	 */
	@Override
	public String GetLocalisedAppIndexingDescription() {
		return StarChartBase.getContext().getString(R.string.indexing_satellite, GetName());
	}
}
