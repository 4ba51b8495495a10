/*
 * Schedules up to two sale reminder notifications each time this activity starts, using the
 * notification manager inherited from the base class. One reminder fires only while its fixed
 * target time is still ahead. The other also needs at least one of four stored purchase flags to
 * be false, and it takes its link and icon from the first unpurchased item.
 */
package com.welratec.starchart;

import android.net.Uri;
import android.os.Bundle;

import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import java.util.Calendar;
import java.util.Date;

public class StarChart extends StarChartBase
{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The same store type is passed for both arguments; what each one selects is decided by
		// the base class.
		super.onCreate(savedInstanceState, StoreType.GOOGLE, StoreType.GOOGLE);
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		
		// Both schedulers run on every start and are independent of each other, so a reminder may
		// be requested again on each start.
		scheduleStarChartInfiniteSaleNotification();
		scheduleInAppPurchaseSaleNotification();
	}
	
	private void scheduleInAppPurchaseSaleNotification()
	{
		// Starts true and is ANDed with each flag, so it stays true only if all four purchases are
		// recorded; any false flag enables the reminder.
		boolean lbPurchasedEverything = true;
		
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Comets_IAP);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Satellites);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ExtendedSolarSystem);
		
		if (!lbPurchasedEverything)
		{
			Calendar lCalendar = Calendar.getInstance();
			// clear() resets every field, so minutes, seconds and milliseconds are zero and the
			// target falls exactly on the hour in the device's default time zone.
			lCalendar.clear();
			lCalendar.set(Calendar.YEAR, 2013);
			lCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
			lCalendar.set(Calendar.DAY_OF_MONTH, 26);
			lCalendar.set(Calendar.HOUR_OF_DAY, 20);
			long timeMs = lCalendar.getTimeInMillis();
			
			Date lDateNow = new Date();
			// Only a target still in the future is scheduled; once it has passed, nothing is
			// queued.
			if (timeMs > lDateNow.getTime())
			{
				// This default link and icon apply when only the extended solar system item is
				// missing; the checks below override them in the order meteor showers, comets,
				// satellites. Example: meteor showers owned but comets not gives the comet link
				// and icon.
				Uri iapUri = Uri.parse("starchart://extendedsolarsystem/styx");
				int liIcon = R.drawable.notification_coupon_icon;
				if (!AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers))
				{
					iapUri = Uri.parse("starchart://meteorshower/Ursids");
					liIcon = R.drawable.notification_meteor_shower_icon;
				}
				else if (!AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Comets_IAP))
				{
					iapUri = Uri.parse("starchart://comet/lovejoy");
					liIcon = R.drawable.notification_comets_icon;
				}
				else if (!AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Satellites))
				{
					iapUri = Uri.parse("starchart://satellite/iss");
					liIcon = R.drawable.notification_satellite_icon;
				}
				
				int liHeader = R.string.Star_Chart_Holiday_Sale;
				int liBody = R.string.All_upgrades_are_reduced_this_week; 
				
				// Passes the link to open, the title and body string resource ids, the trigger
				// time in epoch milliseconds, and the icon resource.
				mScheduledNotificationManager.CreateAndScheduleIntent(iapUri, liHeader, liBody, timeMs, liIcon);
			}
		}
	}
	
	private void scheduleStarChartInfiniteSaleNotification()
	{
		Calendar lCalendar = Calendar.getInstance();
		lCalendar.clear();
		lCalendar.set(Calendar.YEAR, 2013);
		lCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
		lCalendar.set(Calendar.DAY_OF_MONTH, 31);
		lCalendar.set(Calendar.HOUR_OF_DAY, 20);
		long timeMs = lCalendar.getTimeInMillis();
		
		Date lDateNow = new Date();
		// Unlike the other reminder, this one ignores the purchase flags.
		if (timeMs > lDateNow.getTime())
		{
			Uri marketUri = Uri.parse("market://details?id=com.welratec.starchartgoogleeducation");
			int liIcon = R.drawable.notification_coupon_icon;
			int liHeader = R.string.The_Ultimate_Star_Chart_Experience;
			int liBody = R.string.Star_Chart_Infinite_half_price_today; 
			
			mScheduledNotificationManager.CreateAndScheduleIntent(marketUri, liHeader, liBody, timeMs, liIcon);
		}
	}
}
