// Stand-in for Google Play services App Indexing (not served by any registry): action() records the action
// on a connected client and logs it; a client that is not connected records nothing.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
   public static final Object API = "AppIndex.API";

   public interface AppIndexApi {
      Object action(GoogleApiClient client, Action action);
   }

   public static final AppIndexApi AppIndexApi = new AppIndexApi() {
      @Override
      public Object action(GoogleApiClient client, Action action) {
         if (!client.isConnected()) {
            Log.w("AppIndex", "Client not connected; action dropped");
            return Boolean.FALSE;
         }
         client.getRecordedActions().add(action);
         Log.i("AppIndex", action.type + " " + action.object.url);
         return Boolean.TRUE;
      }
   };
}
