/*
 * A Robolectric test for the share menu item. It launches StarChart, steps frames until the
 * renderer stops loading, clicks R.id.share and reads the chooser intent the activity starts. It
 * then decodes the PNG behind the shared content URI and checks that it has the size of the
 * content_frame view.
 */
package com.welratec.starchart.ui.mainmenu.submenus.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenshotMenuControllerTest {
   @Test
   public void shareButtonSendsTheSkyViewAsPng() throws Exception {
      StarChartBase activity = Robolectric.buildActivity(StarChart.class).setup().get();
      // Capped at 2000 frames of 16 ms, so a renderer that never stops loading ends the wait and
      // does not hang the test.
      for (int i = 0; i < 2000 && activity.getRenderer().isLoading(); i++) {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      }
      shadowOf(activity).clickMenuItem(R.id.share);
      // 500 ms lets the posted capture and share work finish.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

      Intent chooser = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("image/png", send.getType());
      Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
      assertEquals("content", image.getScheme());
      // Read back through the activity's content resolver, as a receiving app would.
      Bitmap bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(image));
      View sky = activity.findViewById(R.id.content_frame);
      // The image must have the size of content_frame, not the screen.
      assertEquals(sky.getWidth(), bitmap.getWidth());
      assertEquals(sky.getHeight(), bitmap.getHeight());
   }
}
