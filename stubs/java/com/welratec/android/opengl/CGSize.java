// Stand-in for the maker's GL framework geometry (com.welratec.android.opengl): a mutable size.
package com.welratec.android.opengl;

public class CGSize {
   public float width;
   public float height;

   public CGSize(float width, float height) {
      this.width = width;
      this.height = height;
   }
}
