// Stand-in for Google Play services App Indexing (not served by any registry): a Thing keeps the values its
// builder was given.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
   public final String type, name, description;
   public final Uri url;

   private Thing(Builder b) {
      type = b.type;
      name = b.name;
      description = b.description;
      url = b.url;
   }

   public static class Builder {
      private String type, name, description;
      private Uri url;

      public Builder setType(String t) { type = t; return this; }
      public Builder setName(String n) { name = n; return this; }
      public Builder setDescription(String d) { description = d; return this; }
      public Builder setUrl(Uri u) { url = u; return this; }
      public Thing build() { return new Thing(this); }
   }
}
