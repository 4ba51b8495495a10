/*
 * Static table of sky events for notification alarms. Each entry holds a UTC time in milliseconds,
 * a repeat flag, a parsed deep-link URI and resource ids. UtcTimeMs turns a calendar date and a
 * time of day into epoch milliseconds while the table is built at class load.
 */
package com.welratec.starchart.notifications;

import android.net.Uri;

import com.welratec.starchart.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One sky event that ScheduledNotificationManager turns into a notification alarm: its time, the
 * deep link it opens, its heading, body and icon. gaCalendarData is the app's table of events.
 */
public class CalendarData
{
	/**
	 * Milliseconds since the epoch in UTC, as UtcTimeMs returns them.
	 */
	public long mTimeMs;
	public boolean mbAnnuallyRepeats;
	public Uri mUri;
	public int miHeadingTextId;
	public int miBodyTextId;
	public int miIconId;
	
	/**
	 * The equinoxes and solstices repeat every year; only their month, day and time of day are
	 * used, so the year given for them does not matter. They open Earth, whose tilt makes them.
	 * Oppositions happen once and open their planet. Times are UTC.
	 */
	public static CalendarData[] gaCalendarData = new CalendarData[] {
		new CalendarData(UtcTimeMs(2024, Calendar.MARCH, 20, 3, 6), true, "starchart://planet/Earth",
				R.string.Event_MarchEquinox_heading, R.string.Event_MarchEquinox_body, R.drawable.planet_search),
		new CalendarData(UtcTimeMs(2024, Calendar.JUNE, 20, 20, 51), true, "starchart://planet/Earth",
				R.string.Event_JuneSolstice_heading, R.string.Event_JuneSolstice_body, R.drawable.planet_search),
		new CalendarData(UtcTimeMs(2024, Calendar.SEPTEMBER, 22, 12, 44), true, "starchart://planet/Earth",
				R.string.Event_SeptemberEquinox_heading, R.string.Event_SeptemberEquinox_body, R.drawable.planet_search),
		new CalendarData(UtcTimeMs(2024, Calendar.DECEMBER, 21, 9, 20), true, "starchart://planet/Earth",
				R.string.Event_DecemberSolstice_heading, R.string.Event_DecemberSolstice_body, R.drawable.planet_search),
		new CalendarData(UtcTimeMs(2026, Calendar.JANUARY, 10, 20, 0), false, "starchart://planet/Jupiter",
				R.string.Event_JupiterOpposition_heading, R.string.Event_JupiterOpposition_body, R.drawable.planet_search),
		new CalendarData(UtcTimeMs(2027, Calendar.FEBRUARY, 19, 20, 0), false, "starchart://planet/Mars",
				R.string.Event_MarsOpposition_heading, R.string.Event_MarsOpposition_body, R.drawable.planet_search),
	};
	
	public CalendarData(long lTimeMs, boolean bAnnuallyRepeats, String sUri, int iHeadingTextId, int iBodyTextId, int iIconId)
	{
		mTimeMs = lTimeMs;
		mbAnnuallyRepeats = bAnnuallyRepeats;
		// Uri.parse does not validate its input, so a malformed string still yields a Uri object.
		mUri = Uri.parse(sUri);
		miHeadingTextId = iHeadingTextId;
		miBodyTextId = iBodyTextId;
		miIconId = iIconId;
	}
	
	private static long UtcTimeMs(int iYear, int iMonth, int iDay, int iHour, int iMinute)
	{
		// A UTC calendar makes the result independent of the device's time zone.
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// clear zeroes every field, seconds and milliseconds included, so the result falls on a
		// whole minute instead of carrying the current time's seconds.
		lCalendar.clear();
		// Months are the zero-based Calendar constants, so callers pass Calendar.MARCH rather than
		// the month's number.
		lCalendar.set(iYear, iMonth, iDay, iHour, iMinute);
		// Adding one to iMinute adds exactly 60000 to the result.
		return lCalendar.getTimeInMillis();
	}
}
