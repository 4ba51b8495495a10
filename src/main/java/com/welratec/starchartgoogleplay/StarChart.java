/*
 * Activity built on the shared star chart base and bound to the Google store. On each start it
 * asks the inherited scheduled notification manager for up to two sale notifications. Each
 * scheduler builds a fixed local-time moment and schedules only while that moment is still ahead.
 * The upgrade notification is also skipped once all four upgrade flags are set.
 */
package com.welratec.starchartgoogleplay;

import android.net.Uri;
import android.os.Bundle;

import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.Calendar;
import java.util.Date;

public class StarChart extends StarChartBase
{
	public void onCreate(Bundle savedInstanceState) 
	{
		// Both store-type arguments are GOOGLE.
		super.onCreate(savedInstanceState,StoreType.GOOGLE,StoreType.GOOGLE);
	}
	public void onStart() 
	{
		super.onStart();

		//Schedule the sale notifications
		scheduleStarChartInfiniteSaleNotification();
		scheduleInAppPurchaseSaleNotification();
	}
	public void onStop() 
	{
		super.onStop();		
	}
	
	private void scheduleInAppPurchaseSaleNotification()
	{
		//Test to see if they have bought every upgrade
		boolean lbPurchasedEverything = true;

		// Each &= folds in one purchase flag, so a single false among the four makes the result
		// false.
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.MeteorShowers);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.Comets_IAP);
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.Satellites);

		//Did they buy the extended solar system?
		lbPurchasedEverything &= AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.ExtendedSolarSystem);

        // Only owners missing at least one upgrade get this notification.
        if(lbPurchasedEverything == false)
        {
            Calendar lCalendar = Calendar.getInstance();
            // clear() zeroes every field, so minutes, seconds and milliseconds stay 0; without it
            // the current time's minutes and seconds would carry into the trigger time.
            lCalendar.clear();
            // The hour is set separately, in local time.
            lCalendar.set(2013, Calendar.DECEMBER, 26);
            lCalendar.set(Calendar.HOUR_OF_DAY, 20);

            long timeMs = lCalendar.getTimeInMillis();
            Date lDateNow = new Date();
            // Once the moment has passed, each later start schedules nothing.
            if (timeMs > lDateNow.getTime()) {
                //Point the notification at the first upgrade not yet bought
                Uri iapUri = Uri.parse("starchart://extendedsolarsystem/styx");
                int liIcon = R.drawable.solar_system_ext;
                if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.MeteorShowers) == false) {
                    iapUri = Uri.parse("starchart://meteorshower/Ursids");
                    liIcon = R.drawable.meteor_search;
                } else if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.Comets_IAP) == false) {
                    iapUri = Uri.parse("starchart://comet/lovejoy");
                    liIcon = R.drawable.comet_search;
                } else if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.Satellites) == false) {
                    iapUri = Uri.parse("starchart://satellite/iss");
                    liIcon = R.drawable.satellite_search;
                }

                int liHeader = R.string.Star_Chart_Holiday_Sale;
                int liBody = R.string.All_upgrades_are_reduced_this_week;


                mScheduledNotificationManager.CreateAndScheduleIntent(iapUri, liHeader, liBody, timeMs, liIcon);
            }
        }
	}

	private void scheduleStarChartInfiniteSaleNotification()
	{
		{	
			Calendar lCalendar = Calendar.getInstance();
			// Cleared for the same reason as above, so the trigger falls exactly on the hour.
			lCalendar.clear();
			lCalendar.set(2013, Calendar.DECEMBER,31);
			lCalendar.set(Calendar.HOUR_OF_DAY, 20);
			
			long timeMs = lCalendar.getTimeInMillis();
			Date lDateNow = new Date();
			// Unlike the upgrade sale, no purchase flag is checked here, only the time.
			if(timeMs > lDateNow.getTime())
			{			  			 
				Uri marketUri;	        
		       // This link opens a store listing rather than an in-app screen.
		       marketUri = Uri.parse("market://details?id=com.welratec.starchartgoogleeducation");	        
		        int liIcon = R.drawable.solar_system_ext;
	   				
		        int liHeader = R.string.The_Ultimate_Star_Chart_Experience;
		        int liBody = R.string.Star_Chart_Infinite_half_price_today;
						                
		        mScheduledNotificationManager.CreateAndScheduleIntent(marketUri, liHeader, liBody, timeMs, liIcon);
			}
		}	
	}
	
}
