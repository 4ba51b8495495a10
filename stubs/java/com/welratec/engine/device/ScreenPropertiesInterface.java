// Stand-in for the maker's engine host (com.welratec.engine.device.ScreenPropertiesInterface): it
// keeps the screen density the app reports.
package com.welratec.engine.device;

import android.util.Log;

public class ScreenPropertiesInterface {
   private static int siDPI;

   public static void SetDPI(int dpi) {
      siDPI = dpi;
      Log.d("ScreenProperties", "DPI " + dpi);
   }
}
