/*
 * Reports the device's API level and spots two tablet families from the build's manufacturer,
 * brand and model.
 */
package com.welratec.starchart;

import android.os.Build;

/**
 * What the device is: its SDK level and the makers whose touch screens need special handling.
 */
public class Platform {

   /// The device's API level.
   public static int SDKVersion = Build.VERSION.SDK_INT;

   /**
    * True when the device's level is at least the one asked for, e.g. level 21 supports 19.
    */
   public static boolean SupportsSDKVersion(int iVersion) {
      return SDKVersion >= iVersion;
   }

   /// Amazon's Kindle Fire tablets (model names "Kindle Fire" and "KF...").
   public static boolean isKindleFire() {
      String lsModel = (Build.MODEL != null) ? Build.MODEL : "";
      // A null model counts as empty and never matches; the manufacturer test ignores case but the
      // model prefix tests don't.
      return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
            && (lsModel.startsWith("Kindle Fire") || lsModel.startsWith("KF"));
   }

   /// Barnes & Noble's Nook readers.
   public static boolean isNook() {
      return "BarnesAndNoble".equalsIgnoreCase(Build.MANUFACTURER)
            || "nook".equalsIgnoreCase(Build.BRAND);
   }
}
