// Stand-in for the maker's GL framework geometry (com.welratec.android.opengl): a mutable point.
package com.welratec.android.opengl;

public class CGPoint {
   public float x;
   public float y;

   public CGPoint() {
   }

   public CGPoint(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public void set(CGPoint point) {
      x = point.x;
      y = point.y;
   }

   public void set(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
