// Stand-in for the maker's GL framework geometry (com.welratec.android.opengl): a rectangle of an
// origin and a size.
package com.welratec.android.opengl;

public class CGRect {
   public CGPoint origin;
   public CGSize size;

   public CGRect(float x, float y, float width, float height) {
      origin = new CGPoint(x, y);
      size = new CGSize(width, height);
   }
}
