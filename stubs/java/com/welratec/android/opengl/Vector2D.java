// Stand-in for the maker's GL framework geometry (com.welratec.android.opengl): a 2D vector that
// changes in place.
package com.welratec.android.opengl;

public class Vector2D {
   public float x;
   public float y;

   public Vector2D() {
   }

   public Vector2D(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public void set(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public float length() {
      return (float) Math.sqrt(x * x + y * y);
   }

   public void subtract(Vector2D other) {
      x -= other.x;
      y -= other.y;
   }

   public void scalarMultiply(float factor) {
      x *= factor;
      y *= factor;
   }

   public void scalarDivide(float divisor) {
      x /= divisor;
      y /= divisor;
   }
}
