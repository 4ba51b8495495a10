/*
 * Drives a real StarChart activity under Robolectric and checks selection, deep links and camera
 * input end to end. frames steps the main looper in 16 ms steps until the renderer stops loading,
 * then 50 ms more, and every test calls it before it asserts. link clears the selection, delivers
 * a VIEW intent through the controller and waits the same way. The camera tests read JNICamera
 * values before and after the input and compare them.
 */
package com.welratec.starchart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.JNICamera;
import com.welratec.starchart.xplat.StarChartXPlat;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StarChartRendererTest {

   private static void frames(StarChartBase activity) {
      // do-while takes at least one 16 ms step even when loading is already over, so the caller's
      // last action gets a frame.
      do {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      } while (activity.getRenderer().isLoading());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
   }

   private static void link(ActivityController<StarChart> controller, String uri) {
      // Deselecting first means a link that selects nothing leaves the selection null, which the
      // unowned-upgrade case asserts.
      SelectionManager.GetInstance().deselectItem();
      controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
      frames(controller.get());
   }

   @Test
   public void spaceKeyDeselectsThenSelectsAgain() {
      StarChartBase activity = Robolectric.buildActivity(StarChart.class).setup().get();
      frames(activity);
      SelectableObject planet = Planets.getPlanet("Mars");
      // Selecting through the search path shows the data box, which the space-key toggle needs
      // first.
      StarChartRenderer.setSelectedObjectFromSearch(planet);
      View box = activity.findViewById(R.id.databox);
      assertEquals(View.VISIBLE, box.getVisibility());

      KeyEvent space = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE);
      // The first space release clears the selection and hides the box. The second one restores
      // the same object, so the previous selection must be kept.
      activity.onKeyUp(KeyEvent.KEYCODE_SPACE, space);
      assertNull(SelectionManager.GetInstance().GetSelectedItem());
      assertEquals(View.GONE, box.getVisibility());

      activity.onKeyUp(KeyEvent.KEYCODE_SPACE, space);
      assertSame(planet, SelectionManager.GetInstance().GetSelectedItem());
      assertEquals(View.VISIBLE, box.getVisibility());
   }

   @Test
   public void deepLinksOpenUnownedUpgradeOrSelect() {
      ActivityController<StarChart> controller = Robolectric.buildActivity(StarChart.class).setup();
      frames(controller.get());

      // Typed, messier and untyped links into an unowned kind open its upgrade page; owned, they select.
      Object[][] links = { { "starchart://meteorshower/Perseids", AppDataElementEnum.MeteorShowers, "Perseids" },
            { "starchart://messier/M31", AppDataElementEnum.Messiers, "M31" },
            { "starchart://searchable/Orionids", AppDataElementEnum.MeteorShowers, "Orionids" } };
      // Each row holds a link, its upgrade flag and the expected selected name. With the flag off
      // the link must open the upgrade page and select nothing. With it on the link must select
      // that name.
      for (Object[] row : links) {
         AppDataElementEnum upgrade = (AppDataElementEnum) row[1];
         link(controller, (String) row[0]);
         assertNull(SelectionManager.GetInstance().GetSelectedItem());
         TextView title = (TextView) controller.get().findViewById(R.id.iap_title);
         // The expected title comes from the IAP item mapped to the upgrade, so the check follows
         // the resource text.
         int titleId = IAPItemDatabase.GetItemForAppDataEnum(upgrade).miTitleStringID;
         assertEquals(controller.get().getString(titleId), title.getText().toString());
         // Back closes the upgrade page before the owned case opens the same link.
         controller.get().onBackPressed();

         AppDataNativeInterface.SetAppDataBool(upgrade, true);
         try {
            link(controller, (String) row[0]);
            assertEquals(row[2], SelectionManager.GetInstance().GetSelectedItem().GetName());
         } finally {
            // The flag is reset in finally, so a failed assertion cannot leave the upgrade owned
            // for later rows or tests.
            AppDataNativeInterface.SetAppDataBool(upgrade, false);
         }
      }

      // Planets need no upgrade, so this link must select Saturn directly.
      link(controller, "starchart://planet/Saturn");
      assertSame(Planets.getPlanet("Saturn"), SelectionManager.GetInstance().GetSelectedItem());
   }

   @Test
   public void dpadZoomsCameraWithoutSelection() {
      StarChartBase activity = Robolectric.buildActivity(StarChart.class).setup().get();
      frames(activity);
      // The test covers the case with no selection, so it starts from one.
      SelectionManager.GetInstance().deselectItem();
      JNICamera before = new JNICamera(), after = new JNICamera();
      StarChartXPlat.GetCameraVars(before);
      activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
      frames(activity);
      StarChartXPlat.GetCameraVars(after);
      // DPAD_UP must narrow mfFieldOfView, that is, zoom in.
      assertTrue(after.mfFieldOfView < before.mfFieldOfView);
   }

   @Test
   public void swipeOnTheSkyViewTurnsTheCamera() {
      StarChartBase activity = Robolectric.buildActivity(StarChart.class).setup().get();
      frames(activity);
      // The first child of content_frame is the view that takes the sky touches.
      View sky = ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
      JNICamera before = new JNICamera(), after = new JNICamera();
      StarChartXPlat.GetCameraVars(before);
      long t = SystemClock.uptimeMillis();
      // The finger goes down at x 300, then moves 30 px left every 20 ms: 270, 240, 210, 180, 150.
      // The looper idles 16 ms after each move so frames can read the swipe. It lifts at x 150
      // with y held at 300.
      sky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
      for (int i = 1; i <= 5; i++) {
         sky.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 300 - 30 * i, 300, 0));
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      }
      sky.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 150, 300, 0));
      frames(activity);
      StarChartXPlat.GetCameraVars(after);
      // Only a yaw change above 0.5 degrees is required; its direction and size are not checked.
      assertTrue(Math.abs(after.mfYaw - before.mfYaw) > 0.5f);
   }
}
