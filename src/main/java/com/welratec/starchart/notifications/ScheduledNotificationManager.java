package com.welratec.starchart.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.welratec.starchart.Meteorite;
import com.welratec.starchart.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Schedules the app's event notifications as wake-up alarms that broadcast a view intent to
 * AlarmReceiver, with the heading, body, time and icon carried as extras.
 */
public class ScheduledNotificationManager
{
	private Context mContext;
	
	// Constructor
 	public ScheduledNotificationManager(Context iContext) 
	{
		mContext = iContext;
	}

 	public void scheduleCalendarEvents()
 	{
		// Set up pending intents
		AlarmManager lAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		// Calendars
		Calendar lCalendar = Calendar.getInstance();
		// Read once so every event in this pass is compared against the same instant.
		Calendar lTimeNow = Calendar.getInstance();
		// Loop through all of the calendar events and create their associated intent.
		for (CalendarData lCalendarEvent : CalendarData.gaCalendarData)
		{
			// Some events repeat, some do not
			if (lCalendarEvent.mbAnnuallyRepeats)
			{
				// Only the month, day and time of day of mTimeMs are kept. The year is replaced
				// below.
				Calendar lAnnualCalendar = Calendar.getInstance();
				lAnnualCalendar.clear();
				lAnnualCalendar.setTimeInMillis(lCalendarEvent.mTimeMs);
				// Base the year off the current year
				int liYear = lTimeNow.get(Calendar.YEAR);
				// A lenient Calendar rolls a day that does not exist in the chosen year forward,
				// so a 29 February entry becomes 1 March.
				lAnnualCalendar.set(Calendar.YEAR, liYear);
				// If this year's date has already passed, use next year instead
				if (lAnnualCalendar.getTimeInMillis() <= lTimeNow.getTimeInMillis())
				{
					lAnnualCalendar.set(Calendar.YEAR, liYear + 1);
				}
				// Generate the event intent
				CreateAndScheduleIntent(lCalendarEvent.mUri, lCalendarEvent.miHeadingTextId, lCalendarEvent.miBodyTextId, lAnnualCalendar.getTimeInMillis(), lCalendarEvent.miIconId, lAlarmManager, lCalendar);
			}
			else
			{
				// Non-repeating events only care for events that haven't already passed
				if (lCalendarEvent.mTimeMs > lTimeNow.getTimeInMillis())
				{
					// Create the event
					CreateAndScheduleIntent(lCalendarEvent.mUri, lCalendarEvent.miHeadingTextId, lCalendarEvent.miBodyTextId, lCalendarEvent.mTimeMs, lCalendarEvent.miIconId, lAlarmManager, lCalendar);
				}
			}
		}
 	}
	
	/**
	 * Convenience overload that fetches the AlarmManager and a scratch Calendar itself.
	 */
	public void CreateAndScheduleIntent(Uri lUri, int liHeadingTextId, int liBodyTextId, long lTimeMs, int liIconId)
	{
		// Set up pending intents
		AlarmManager lAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		// Calendars
		Calendar lCalendar = Calendar.getInstance();
		CreateAndScheduleIntent(lUri, liHeadingTextId, liBodyTextId, lTimeMs, liIconId, lAlarmManager, lCalendar);
	}
	
	public void ScheduleMeteorShowerNotifications(ArrayList<Meteorite> iaMeteorites)
	{
		Calendar lTimeNow = Calendar.getInstance();
		for (Meteorite lMeteorite : iaMeteorites)
		{
			// Alarm manager and calendars
			AlarmManager lAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			Calendar lCalendar = Calendar.getInstance();
			Calendar lMeteorCalendar = Calendar.getInstance();
			// Set the date of this meteor calendar
			int liMonth = lMeteorite.timePeak.getMonth() - 1;
			lMeteorCalendar.set(lMeteorite.timePeak.getYear(), liMonth, lMeteorite.timePeak.getDay());
			// Set the calendar to 8:00pm
			lMeteorCalendar.set(Calendar.HOUR_OF_DAY, 20);
			lMeteorCalendar.set(Calendar.MINUTE, 0);
			lMeteorCalendar.set(Calendar.SECOND, 0);
			lMeteorCalendar.set(Calendar.MILLISECOND, 0);
			// Create and set the intent
			if (lMeteorCalendar.getTimeInMillis() > lTimeNow.getTimeInMillis())
			{
				// The shower name in the URI keeps each shower's PendingIntent distinct, even when
				// two peaks share the same hour id.
				Uri lUri = Uri.parse("starchart://meteorshower/" + lMeteorite.GetName());
				int liIconId = R.drawable.meteor_search;
				int liHeadingTextId = R.string.Meteor_Showers;
				int liBodyTextId = R.string.Event_MeteorShowerPeak_body;
				CreateAndScheduleIntent(lUri, liHeadingTextId, liBodyTextId, lMeteorCalendar.getTimeInMillis(), liIconId, lAlarmManager, lCalendar);
			}
		}
	}	
	
	/**
	 * lCalendar is only scratch space and is overwritten here. Callers must not rely on its value
	 * afterwards.
	 */
	protected void CreateAndScheduleIntent(Uri lUri, int liHeadingTextId, int liBodyTextId, long lTimeMs, int liIconId, AlarmManager lAlarmManager, Calendar lCalendar)
	{
		// Create the intents
		Intent lIntent = new Intent(Intent.ACTION_VIEW, lUri, mContext, AlarmReceiver.class);
		lIntent.putExtra("com.welratec.starchart.notifications.headStringId", liHeadingTextId);
		lIntent.putExtra("com.welratec.starchart.notifications.bodyStringId", liBodyTextId);
		lIntent.putExtra("com.welratec.starchart.notifications.eventTime", lTimeMs);
		lIntent.putExtra("com.welratec.starchart.notifications.iconId", liIconId);

		// Generate a good intent id for it
		lCalendar.setTimeInMillis(lTimeMs);
		// The request code packs year, 0-based month, day and hour as YYYYMMDDHH-style digits. For
		// example, year Y, month index 3, day 9, hour 20 gives Y*1000000 + 30000 + 900 + 20.
		int lId = (lCalendar.get(Calendar.YEAR)) * 1000000 
				+ (lCalendar.get(Calendar.MONTH)) * 10000 
				+ (lCalendar.get(Calendar.DATE)) * 100
				+ (lCalendar.get(Calendar.HOUR_OF_DAY));
		
		Log.i("Notifications", "Scheduling event " + lId);
		// With flags 0, an existing PendingIntent with the same request code and an equal intent
		// (same URI) is reused with its original extras. Set then replaces that alarm instead of
		// adding a second one.
		PendingIntent lPendingIntent = PendingIntent.getBroadcast(mContext, lId, lIntent, 0);
		lAlarmManager.set(AlarmManager.RTC_WAKEUP, lTimeMs, lPendingIntent);
	}
	
}
