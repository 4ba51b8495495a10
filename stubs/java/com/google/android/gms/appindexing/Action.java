// Stand-in for Google Play services App Indexing (not served by any registry): an Action keeps its type and
// the Thing it acts on.
package com.google.android.gms.appindexing;

public class Action {
   public static final String TYPE_VIEW = "http://schema.org/ViewAction";

   public final String type;
   public final Thing object;

   private Action(String t, Thing o) {
      type = t;
      object = o;
   }

   public static class Builder {
      private final String type;
      private Thing object;

      public Builder(String actionType) { type = actionType; }
      public Builder setObject(Thing t) { object = t; return this; }
      public Action build() { return new Action(type, object); }
   }
}
