/*
 * Starts the main flavour through AppLauncher, then selects Mars. It scans the log lines under the
 * tag AppIndex for the view action that carries Mars's deep link. Any one matching line passes.
 */
package com.welratec.starchart;

import static org.junit.Assert.assertTrue;

import com.welratec.starchart.ui.SelectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppIndexingTest {
   @Test
   public void selectingAnObjectRecordsItsDeepLinkWhileStarted() throws Exception {
      AppLauncher.start("com.welratec.starchart.StarChart");
      SelectionManager.GetInstance().SelectItem(Planets.getPlanet("Mars"));
      boolean recorded = false;
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppIndex")) {
         // With |= the flag stays true once a line matches, so later lines cannot clear it.
         recorded |= item.msg.equals("http://schema.org/ViewAction android-app://com.welratec.starchart/starchart/searchable/Mars");
      }
      assertTrue(recorded);
   }
}
