// Stand-in for Google Play services' GoogleApiClient (not served by any registry): it tracks connect and
// disconnect and keeps the actions the App Indexing stand-in records on it.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
   private final List<Object> apis;
   private final List<Object> recordedActions = new ArrayList<Object>();
   private boolean connected;

   private GoogleApiClient(List<Object> apis) {
      this.apis = apis;
   }

   /**
    * Connects at once here; the real client connects asynchronously and reports the result through
    * its connection callbacks.
    */
   public void connect() { connected = true; }
   public void disconnect() { connected = false; }
   public boolean isConnected() { return connected; }
   public boolean hasApi(Object api) { return apis.contains(api); }
   public List<Object> getRecordedActions() { return recordedActions; }

   public static class Builder {
      private final List<Object> apis = new ArrayList<Object>();

      public Builder(Context context) { }
      public Builder addApi(Object api) { apis.add(api); return this; }
      public GoogleApiClient build() { return new GoogleApiClient(apis); }
   }
}
