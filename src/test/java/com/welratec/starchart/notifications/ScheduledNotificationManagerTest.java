/*
 * Checks ScheduledNotificationManager against Robolectric's shadow AlarmManager and
 * NotificationManager. The tests cover which alarms scheduleCalendarEvents and
 * ScheduleMeteorShowerNotifications set and for when, and what notification an alarm posts once
 * fired. The application context and its alarm service are created per test instance. Tests
 * inspect scheduled alarms or fire them directly instead of waiting.
 */
package com.welratec.starchart.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welratec.starchart.Meteorite;
import com.welratec.starchart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationManagerTest {
   private final Context context = RuntimeEnvironment.getApplication();
   private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

   /**
    * Reduces a time to zero-based month, day of month, hour and minute in the default zone. This
    * lets an annual event stored for one year match an alarm set in another.
    */
   private static int[] monthDayTime(long ms) {
      Calendar c = Calendar.getInstance();
      c.setTimeInMillis(ms);
      return new int[] {c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
   }

   @Test
   public void oneAlarmPerEventAnnualOnesInTheComingYear() {
      // Taken before scheduling, so every future alarm the manager sets is later than it.
      long now = System.currentTimeMillis();
      new ScheduledNotificationManager(context).scheduleCalendarEvents();
      List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
      int expected = 0;
      // One-off events already past must have no alarm and are not counted. Every other event must
      // match some alarm, and the final count check rules out extra alarms.
      for (CalendarData event : CalendarData.gaCalendarData) {
         if (!event.mbAnnuallyRepeats && event.mTimeMs <= now) {
            continue;
         }
         expected++;
         boolean found = false;
         for (ScheduledAlarm alarm : scheduled) {
            // An annual event matches an alarm with the same month, day, hour and minute that
            // falls within the next 366 days (366L × 86400000 ms). A one-off event matches only
            // its exact stored millisecond.
            found |= event.mbAnnuallyRepeats
                  ? java.util.Arrays.equals(monthDayTime(alarm.triggerAtTime), monthDayTime(event.mTimeMs))
                        && alarm.triggerAtTime > now && alarm.triggerAtTime < now + 366L * 86400000L
                  : alarm.triggerAtTime == event.mTimeMs;
         }
         assertTrue(event.mUri.toString(), found);
      }
      assertEquals(expected, scheduled.size());
   }

   @Test
   public void alarmPostsTheEventNotificationThatOpensTheApp() {
      // One hour ahead, so the alarm is in the future when it is set.
      long time = System.currentTimeMillis() + 3600000L;
      Uri uri = Uri.parse("starchart://planet/Mars");
      // The URI, strings and icon need not belong together. The test only checks that each reaches
      // the notification unchanged.
      new ScheduledNotificationManager(context).CreateAndScheduleIntent(uri, R.string.Event_MarchEquinox_heading,
            R.string.Event_MarchEquinox_body, time, R.drawable.planet_search);
      // Firing delivers the alarm's pending intent. Idling the main looper then lets the receiver
      // post the notification.
      shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
      shadowOf(Looper.getMainLooper()).idle();

      NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      List<Notification> posted = shadowOf(manager).getAllNotifications();
      assertEquals(1, posted.size());
      Notification n = posted.get(0);
      assertEquals(context.getString(R.string.Event_MarchEquinox_heading), n.extras.getString(Notification.EXTRA_TITLE));
      assertEquals(context.getString(R.string.Event_MarchEquinox_body), n.extras.getString(Notification.EXTRA_TEXT));
      assertEquals(R.drawable.planet_search, n.getSmallIcon().getResId());
      // The notification's time is the event time passed in, not the time it was posted.
      assertEquals(time, n.when);
      assertNotNull(manager.getNotificationChannel(n.getChannelId()));
      // Tapping must open the StarChart activity with the event URI as its data.
      Intent tap = shadowOf(n.contentIntent).getSavedIntent();
      assertTrue(shadowOf(n.contentIntent).isActivity());
      assertEquals(uri, tap.getData());
      assertEquals("com.welratec.starchart.StarChart", tap.getComponent().getClassName());
   }

   /**
    * PeakTime takes a one-based month, hence the +1 on Calendar's zero-based month.
    */
   private static Meteorite shower(String name, int daysFromToday) {
      Calendar c = Calendar.getInstance();
      c.add(Calendar.DAY_OF_MONTH, daysFromToday);
      Meteorite m = new Meteorite(name, "Gem", 7.5, 32.0, 12, 14, 120, "Phaethon");
      m.timePeak = new Meteorite.PeakTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
      return m;
   }

   @Test
   public void meteorAlarmsAtEightPmOnFuturePeaksOnly() {
      ArrayList<Meteorite> showers = new ArrayList<Meteorite>();
      // A peak yesterday gets no alarm, while one ten days ahead gets exactly one.
      showers.add(shower("Passed", -1));
      showers.add(shower("Geminids", 10));
      new ScheduledNotificationManager(context).ScheduleMeteorShowerNotifications(showers);
      List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
      assertEquals(1, scheduled.size());
      Calendar peak = Calendar.getInstance();
      peak.add(Calendar.DAY_OF_MONTH, 10);
      int[] expected = monthDayTime(peak.getTimeInMillis());
      int[] actual = monthDayTime(scheduled.get(0).triggerAtTime);
      // Folds month and day into one number so a mismatch shows both. For example, zero-based
      // month 11 and day 24 give 1124.
      assertEquals(expected[0] * 100 + expected[1], actual[0] * 100 + actual[1]);
      assertEquals(20, actual[2]);
      // triggerAtTime % 60000 is the seconds and milliseconds within the minute, and actual[3] is
      // the minute. Both are non-negative, so the sum is 0 only for an alarm exactly on the hour.
      assertEquals("at 20:00:00.000", 0, scheduled.get(0).triggerAtTime % 60000 + actual[3]);
      // The alarm's intent carries the shower's name in a meteorshower URI.
      assertEquals(Uri.parse("starchart://meteorshower/Geminids"), shadowOf(scheduled.get(0).operation).getSavedIntent().getData());
   }
}
