package com.welratec.starchart.ui;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScratchUiTest {
   @Test
   public void t() {
      StarChartBase a = Robolectric.buildActivity(StarChart.class).setup().get();
      long t0 = System.currentTimeMillis();
      for (int i = 0; i < 2000 && a.getRenderer().isLoading(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      System.out.println("loaded in " + (System.currentTimeMillis()-t0));
      DrawerLayout d = (DrawerLayout) a.findViewById(R.id.root_layout);
      System.out.println("w=" + d.getWidth() + " list w=" + a.findViewById(R.id.left_drawer).getWidth());
      a.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
      shadowOf(Looper.getMainLooper()).idle();
      System.out.println("open after idle " + d.isDrawerOpen(a.findViewById(R.id.left_drawer)) + " visible " + d.isDrawerVisible(a.findViewById(R.id.left_drawer)));
      android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10,10,android.graphics.Bitmap.Config.ARGB_8888)); for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); a.getWindow().getDecorView().draw(c);} shadowOf(Looper.getMainLooper()).idle();
      System.out.println("open after 1s " + d.isDrawerOpen(a.findViewById(R.id.left_drawer)) + " visible " + d.isDrawerVisible(a.findViewById(R.id.left_drawer)));
   }
}
