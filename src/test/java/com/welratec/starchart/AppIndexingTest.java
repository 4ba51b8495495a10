package com.welratec.starchart;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppIndexingTest {
   @Test
   public void callAppIndexerRecordsTheDeepLinkWhileStarted() throws Exception {
      StarChartBase activity = AppLauncher.start("com.welratec.starchart.StarChart");
      activity.callAppIndexer("Mars", "The red planet", "planet/Mars");
      boolean recorded = false;
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppIndex")) {
         recorded |= item.msg.equals("http://schema.org/ViewAction android-app://com.welratec.starchart/starchart/planet/Mars");
      }
      assertTrue(recorded);
   }
}
