// Stand-in for the maker's GL framework "Bliss" (com.welratec.android.opengl): only the device
// facts the app asks for. It records the display rotation that sensor readings are turned by.
package com.welratec.android.opengl;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

public class Bliss {
   private static int siDeviceRotation = Surface.ROTATION_0;

   /// Multi-touch events (pointer counts, pinches) exist from Android 2.0.
   public static boolean supportsMultiTouch() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
   }

   /// Records the default display's rotation (a Surface.ROTATION_* value).
   public static void updateDeviceRotation(Context context) {
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      siDeviceRotation = windowManager.getDefaultDisplay().getRotation();
      Log.d("Bliss", "Device rotation " + siDeviceRotation);
   }

   public static int getDeviceRotation() {
      return siDeviceRotation;
   }
}
