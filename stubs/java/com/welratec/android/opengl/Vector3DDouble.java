// Stand-in for the maker's GL framework geometry (com.welratec.android.opengl): a 3D vector in
// double precision.
package com.welratec.android.opengl;

public class Vector3DDouble {
   public double x;
   public double y;
   public double z;

   public Vector3DDouble(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }
}
