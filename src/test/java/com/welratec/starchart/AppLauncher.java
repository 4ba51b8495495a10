/*
 * start builds an activity from a class name and steps the main looper while the renderer reports
 * loading. texts flattens a view tree into the strings of its TextViews so menu rows can be
 * printed. checkAndPrint asserts that loading ended and that the drawer has sections, then prints
 * the action-bar titles and each section with its rows. The test does this for each flavour, then
 * opens the drawer with the menu key.
 */
package com.welratec.starchart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in its host: builds the StarChart activity (the one named by the system property
 * starchart.activity, else the main flavour), runs frames until loading ends, and prints what the screen
 * offers. It is also the start test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

   @SuppressWarnings("unchecked")
   static StarChartBase start(String className) throws Exception {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
      StarChartBase activity = (StarChartBase) Robolectric.buildActivity(cls).setup().get();
      // At most 2000 steps of 16 ms, about 32 seconds of simulated time. A renderer that never
      // finishes loading ends the loop instead of hanging, and checkAndPrint then fails its
      // loading assertion.
      for (int i = 0; i < 2000 && activity.getRenderer().isLoading(); i++) {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      }
      // An extra 100 ms lets work posted when loading ended run before the caller looks at the
      // activity.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return activity;
   }

   static String texts(View view) {
      // A TextView returns its own text straight away; only ViewGroups are searched further.
      if (view instanceof TextView) {
         return ((TextView) view).getText().toString();
      }
      StringBuilder out = new StringBuilder();
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            String s = texts(((ViewGroup) view).getChildAt(i));
            // Empty subtrees are skipped, so no double spaces appear: children with texts A, empty
            // and B give A B.
            if (s.length() > 0) {
               out.append(out.length() > 0 ? " " : "").append(s);
            }
         }
      }
      return out.toString();
   }

   static StarChartBase checkAndPrint(String className) throws Exception {
      StarChartBase activity = start(className);
      assertFalse("loading ended", activity.getRenderer().isLoading());
      System.out.println("== " + className);
      // The options menu is read from Robolectric's shadow; its items are what the action bar
      // offers.
      Menu menu = shadowOf(activity).getOptionsMenu();
      for (int i = 0; i < menu.size(); i++) {
         System.out.println("Action bar: " + menu.getItem(i).getTitle());
      }
      ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.left_drawer);
      ExpandableListAdapter adapter = list.getExpandableListAdapter();
      assertTrue("main menu has sections", adapter.getGroupCount() > 0);
      for (int g = 0; g < adapter.getGroupCount(); g++) {
         // Adapters are asked for fresh views, with a null convertView and the list as parent, so
         // no recycled row is reused.
         System.out.println("Section: " + texts(adapter.getGroupView(g, true, null, list)));
         for (int c = 0; c < adapter.getChildrenCount(g); c++) {
            // isLastChild is true only for the final row of each group, as the list itself would
            // pass it.
            System.out.println("   " + texts(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list)));
         }
      }
      return activity;
   }

   @Test
   public void startsAndShowsMainMenu() throws Exception {
      String chosen = System.getProperty("starchart.activity");
      // The system property narrows the run to one activity class; without it, both flavours are
      // checked in turn.
      String[] flavours = chosen != null ? new String[] {chosen}
            : new String[] {"com.welratec.starchart.StarChart", "com.welratec.starchartgoogleplay.StarChart"};
      for (String flavour : flavours) {
         StarChartBase activity = checkAndPrint(flavour);
         activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
         // Robolectric draws nothing by itself; draw passes move the drawer.
         Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
         // 30 frames of 16 ms give the drawer about 480 ms of simulated time to finish opening
         // before it is checked.
         for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
         }
         DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.root_layout);
         assertTrue("drawer opens", drawer.isDrawerOpen(activity.findViewById(R.id.left_drawer)));
      }
   }
}
