/*
 * Holds one comet from the comet catalogue and shows it in a data box. Its hash comes from its
 * name under the comet kind. makeDataBox turns the designation, period, perihelion distance and
 * last perihelion into text lines for CatalogueData.FillDataBox.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A comet of the comet catalogue (assets/comets.tsv): its name, designation (sub-name), orbital
 * period, perihelion distance and last perihelion date.
 */
public class Comet extends SelectableObject {

	private float mfPeriodYears;
	private float mfPerihelionAU;
	/**
	 * Kept as the text from the file; it is parsed only when the data box is built.
	 */
	private String msLastPerihelion;

	/// isLastPerihelion is a date as year-month-day, e.g. "1986-02-09".
	public Comet(String isName, String isDesignation, float ifPeriodYears, float ifPerihelionAU, String isLastPerihelion) {
		super(isName, isDesignation, CatalogueData.MakeHash(CatalogueData.kiCometKind, isName));
		mfPeriodYears = ifPeriodYears;
		mfPerihelionAU = ifPerihelionAU;
		msLastPerihelion = isLastPerihelion;
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage) {
		ArrayList<String> laLines = new ArrayList<String>();
		laLines.add(GetSubName());
		// Formatted in the user's locale, so 75.3 may show as 75,3.
		laLines.add(c.getString(R.string.databox_period_years, String.format(Locale.getDefault(), "%.1f", mfPeriodYears)));
		laLines.add(c.getString(R.string.databox_perihelion, String.format(Locale.getDefault(), "%.3f %s", mfPerihelionAU, c.getString(R.string.AU))));
		String lsDate = msLastPerihelion;
		try {
			// The file's year-month-day text is parsed with a fixed US pattern and printed again
			// as a long date in the user's locale; text that doesn't parse throws ParseException
			// and is shown unchanged.
			lsDate = DateFormat.getDateInstance(DateFormat.LONG).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(msLastPerihelion));
		} catch (ParseException e) {
			// Shown as written in the file.
		}
		laLines.add(c.getString(R.string.databox_last_perihelion, lsDate));
		// The name heads the first page.
		return CatalogueData.FillDataBox(dataLines, GetName(), laLines, isFirstPage || isSinglePage);
	}

	@Override
	public int getIconResId() {
		return R.drawable.comet_search;
	}

	@Override
	public String GetLocalisedAppIndexingTitle() {
		return GetName();
	}

	@Override
	public String GetLocalisedAppIndexingDescription() {
		return StarChartBase.getContext().getString(R.string.indexing_comet, GetName(), GetSubName());
	}
}
