// Stand-in for the maker's GL framework texture (com.welratec.android.opengl): a text texture takes
// its size from the Paint's text metrics; there is no GL here, so nothing is uploaded or drawn.
package com.welratec.android.opengl;

import android.graphics.Paint;

public class Texture2D {
   public int width;
   public int height;

   public Texture2D(String text, Paint paint) {
      Paint.FontMetrics metrics = paint.getFontMetrics();
      width = (int) Math.ceil(paint.measureText(text));
      height = (int) Math.ceil(metrics.descent - metrics.ascent);
   }

   /// Would draw the texture centred at the point, rotated and scaled; with no GL it draws nothing.
   public void drawCentredAtPoint(CGPoint point, float rotation, float scale) {
   }
}
