/*
 * Builds PlatformSpecificObjects once for each StoreType value, with DUMMY always as the first
 * store argument, and checks which checker GetLicenseChecker returns. GOOGLE must give a
 * GooglePlayLicenseChecker, SAMSUNG a SamsungAppsLicenseChecker, and every other value null.
 */
package com.welratec.starchart.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.licensechecker.GooglePlayLicenseChecker;
import com.welratec.starchart.licensechecker.SCLicenseChecker;
import com.welratec.starchart.licensechecker.SamsungAppsLicenseChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Licence checkers: one per licence type that has a store checker, null for the rest. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSpecificObjectsTest {

   @Test
   public void licenseCheckerPerStoreType() {
      // The activity is only built, never started.
      Activity activity = Robolectric.buildActivity(Activity.class).get();
      for (StoreType type : StoreType.values()) {
         SCLicenseChecker checker = new PlatformSpecificObjects(activity, StoreType.DUMMY, type).GetLicenseChecker();
         Class<?> expected = type == StoreType.GOOGLE ? GooglePlayLicenseChecker.class
               : type == StoreType.SAMSUNG ? SamsungAppsLicenseChecker.class : null;
         // Comparing classes, with null standing for no checker, covers all three outcomes in one
         // assertion. The type's name is the failure message.
         assertEquals(type.name(), expected, checker == null ? null : checker.getClass());
      }
   }
}
