// Stand-in for the maker's GL framework geometry (com.welratec.android.opengl): a 3D float vector.
package com.welratec.android.opengl;

public class Vector3D {
   public float x;
   public float y;
   public float z;

   public Vector3D(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }
}
