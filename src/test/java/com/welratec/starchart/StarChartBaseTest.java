/*
 * Starts real flavours through AppLauncher and checks two things that happen as the activity runs:
 * the alarms it schedules at launch, and how onConfigurationChanged updates the rotation Bliss
 * keeps, depending on the AR-mode flag in app data.
 */
package com.welratec.starchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;

import com.welratec.android.opengl.Bliss;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class StarChartBaseTest {

   /// The sale dates (2013) have passed: starting either flavour schedules no sale notification.
   @Test
   public void noSaleNotificationAfterTheSaleDates() throws Exception {
      // Both flavours are started in turn, since each schedules its own alarms.
      for (String flavour : new String[] {"com.welratec.starchart.StarChart", "com.welratec.starchartgoogleplay.StarChart"}) {
         StarChartBase activity = AppLauncher.start(flavour);
         AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
         // Each alarm's saved intent carries a heading string id as an extra, defaulting to 0 when
         // absent; neither sale heading may appear.
         for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            int heading = shadowOf(alarm.operation).getSavedIntent()
                  .getIntExtra("com.welratec.starchart.notifications.headStringId", 0);
            assertFalse(heading == R.string.Star_Chart_Holiday_Sale || heading == R.string.The_Ultimate_Star_Chart_Experience);
         }
      }
   }

   /// With AR on, a configuration change hands the display's rotation to Bliss; with AR off it does not.
   @Test
   public void configurationChangeUpdatesDeviceRotationOnlyInArMode() throws Exception {
      StarChartBase activity = AppLauncher.start("com.welratec.starchart.StarChart");
      ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
      try {
         // AR is turned off first, so the first configuration change must leave the rotation at
         // ROTATION_0 even though the display now reports ROTATION_90.
         AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.ARMode_Setting, false);
         display.setRotation(Surface.ROTATION_90);
         // A copy of the current configuration is passed, so the two calls differ only in the AR
         // flag.
         activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
         assertEquals(Surface.ROTATION_0, Bliss.getDeviceRotation());

         // The display is left as it is; turning AR on alone makes the same call pick up
         // ROTATION_90.
         AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.ARMode_Setting, true);
         activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
         assertEquals(Surface.ROTATION_90, Bliss.getDeviceRotation());
      } finally {
         // The flag, the display and Bliss's stored rotation outlive this test, so they are put
         // back even when an assertion fails.
         AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.ARMode_Setting, false);
         display.setRotation(Surface.ROTATION_0);
         Bliss.updateDeviceRotation(activity);
      }
   }
}
