/*
 * Holds one meteor shower and works out when it next peaks. The constructor turns the yearly month
 * and day into a full date with PeakTime.Next, counted from the clock at that moment. makeDataBox
 * prints that date in the user's long date form, together with the rate, radiant and parent body.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A meteor shower of the shower catalogue (assets/meteorshowers.tsv): its radiant (position and
 * constellation, the sub-name), its yearly peak, its rate (ZHR) and its parent body.
 */
public class Meteorite extends SelectableObject {

	/// The next peak of the shower: a date with a 1-based month.
	public PeakTime timePeak;
	private int miZenithalHourlyRate;
	private String msParentBody;

	/**
	 * The peak is the shower's next one counted from today: this year's date when it is today or
	 * later, else next year's.
	 */
	public Meteorite(String isName, String isRadiantConstellation, double idRa, double idDec, int iiPeakMonth, int iiPeakDay, int iiZenithalHourlyRate, String isParentBody) {
		super(isName, isRadiantConstellation, CatalogueData.MakeHash(CatalogueData.kiMeteoriteKind, isName));
		ra = idRa;
		dec = idDec;
		// The peak is fixed when the object is built; the catalogue keeps its objects, so the year
		// chosen here stays until they are built again.
		timePeak = PeakTime.Next(iiPeakMonth, iiPeakDay, Calendar.getInstance());
		miZenithalHourlyRate = iiZenithalHourlyRate;
		msParentBody = isParentBody;
	}

	/// A calendar date. Months run from 1 (January) to 12.
	public static class PeakTime {
		private int miYear;
		private int miMonth;
		private int miDay;

		public PeakTime(int iiYear, int iiMonth, int iiDay) {
			miYear = iiYear;
			miMonth = iiMonth;
			miDay = iiDay;
		}

		/// The first date on or after ixToday with this month (1-based) and day.
		static PeakTime Next(int iiMonth, int iiDay, Calendar ixToday) {
			int liYear = ixToday.get(Calendar.YEAR);
			// Calendar months start at 0, so 1 is added to compare with the 1-based peak month.
			int liTodayMonth = ixToday.get(Calendar.MONTH) + 1;
			// Only a peak earlier in the year than today moves to next year: with today at month 8
			// day 20, a peak of month 8 day 12 gets the year plus one, while month 8 day 20 or
			// month 12 day 14 keep this year.
			if (iiMonth < liTodayMonth || (iiMonth == liTodayMonth && iiDay < ixToday.get(Calendar.DAY_OF_MONTH))) {
				liYear++;
			}
			return new PeakTime(liYear, iiMonth, iiDay);
		}

		public int getYear() {
			return miYear;
		}

		public int getMonth() {
			return miMonth;
		}

		public int getDay() {
			return miDay;
		}
	}

	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage) {
		Calendar lxPeak = Calendar.getInstance();
		// clear resets all the fields, so the date carries no hour or minute from the current
		// time.
		lxPeak.clear();
		// The 1-based month is lowered by one for Calendar.
		lxPeak.set(timePeak.getYear(), timePeak.getMonth() - 1, timePeak.getDay());
		ArrayList<String> laLines = new ArrayList<String>();
		laLines.add(c.getString(R.string.databox_peak, DateFormat.getDateInstance(DateFormat.LONG).format(lxPeak.getTime())));
		laLines.add(c.getString(R.string.databox_zhr, miZenithalHourlyRate));
		laLines.add(c.getString(R.string.databox_constellation, GetSubName()));
		CatalogueData.AddRaDecLines(laLines, c, ra, dec);
		laLines.add(c.getString(R.string.databox_parent_body, msParentBody));
		// The name heads the first page.
		return CatalogueData.FillDataBox(dataLines, GetName(), laLines, isFirstPage || isSinglePage);
	}

	@Override
	public int getIconResId() {
		return R.drawable.meteor_search;
	}

	@Override
	public String GetLocalisedAppIndexingTitle() {
		return GetName();
	}

	@Override
	public String GetLocalisedAppIndexingDescription() {
		return StarChartBase.getContext().getString(R.string.indexing_meteor_shower, GetName(), GetSubName());
	}
}
