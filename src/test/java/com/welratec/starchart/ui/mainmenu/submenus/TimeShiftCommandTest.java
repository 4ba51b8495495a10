/*
 * A Robolectric test for the time-shift menu item. It launches StarChart, steps frames until
 * loading ends, then clicks R.id.timeshift twice. It checks that HUD.inTimeShiftMode flips only
 * after the next frames run.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.components.ui.HUD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeShiftCommandTest {

   /**
    * Steps at least one 16 ms frame, keeps stepping until the renderer is no longer loading, then
    * idles 50 ms more for posted work.
    */
   private static void frames(StarChartBase activity) {
      do {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      } while (activity.getRenderer().isLoading());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
   }

   @Test
   public void eachTapOnTheItemSwitchesTimeShiftMode() {
      HUD.inTimeShiftMode = true;   // left on by an earlier launch in this process
      StarChartBase activity = Robolectric.buildActivity(StarChart.class).setup().get();
      frames(activity);

      // clickMenuItem returns true only if the activity handled the item.
      assertTrue(shadowOf(activity).clickMenuItem(R.id.timeshift));
      assertFalse("runs on the next frame", HUD.inTimeShiftMode);
      frames(activity);
      // Starting from the value forced to true above, two toggles in a row end at true again.
      assertTrue(HUD.inTimeShiftMode);

      assertTrue(shadowOf(activity).clickMenuItem(R.id.timeshift));
      frames(activity);
      assertFalse(HUD.inTimeShiftMode);
   }
}
