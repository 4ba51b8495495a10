// Stand-in for the maker's engine host (com.welratec.engine.Engine), which sets up the native
// engine's platform side: it keeps the context and the asset manager until shutdown.
package com.welratec.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

public class Engine {
   private static final String TAG = "Engine";
   private static Context sxContext;
   private static AssetManager sxAssets;

   /// Checks the host can be reached before initialise; it needs nothing.
   public static void initialiseTestNoArgs() {
      Log.d(TAG, "initialiseTestNoArgs");
   }

   public static void initialise(Context context, AssetManager assets) {
      sxContext = context;
      sxAssets = assets;
      Log.d(TAG, "initialised for " + context.getPackageName());
   }

   public static void shutdown() {
      sxContext = null;
      sxAssets = null;
      Log.d(TAG, "shut down");
   }
}
