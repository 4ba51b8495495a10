/*
 * Opens pages of a running StarChart activity through the UI manager's menu handler and checks
 * their effects. The support page posts device fields to its web view, a social row starts a view
 * intent, a tour sets tour mode and a troubleshooting row returns to Home. start builds the
 * activity and waits for the renderer, and choose and click each run 500 ms of main-looper time so
 * pages open and close before asserting. Only the support test installs PostRecordingWebView
 * through @Config.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
   /** Robolectric's WebView keeps no POST: this one records it and loads its URL. */
   @Implements(WebView.class)
   public static class PostRecordingWebView extends ShadowWebView {
      /**
       * Static so the test can read it without reaching the shadow instance. It holds the last
       * body posted in the process.
       */
      static byte[] body;

      @Implementation
      protected void postUrl(String url, byte[] postData) {
         body = postData;
         // Loading the URL keeps getLastLoadedUrl meaningful for the test's assertion.
         loadUrl(url);
      }
   }

   private StarChartBase activity;

   private void start() {
      activity = Robolectric.buildActivity(StarChart.class).setup().get();
      // Gives up after 2000 steps of 16 ms (32 s simulated) if the renderer is still loading.
      for (int i = 0; i < 2000 && activity.getRenderer().isLoading(); i++) {
         run(16);
      }
   }

   private static void run(long ms) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
   }

   private void choose(MainMenuCategoryEnum cat, MainMenuSubCategoryEnum sub) {
      AndroidUIManager.GetInstance().OnOptionMenuSelected(cat, sub);
      run(500);
   }

   private void click(int listId, int position) {
      ListView list = (ListView) activity.findViewById(listId);
      // Passes the row's view, position and id as a real tap would. The assertion below then
      // requires the list's page to be gone.
      list.performItemClick(list.getChildAt(position), position, position);
      run(500);
      assertNull("menus closed", activity.findViewById(listId));
   }

   @Test
   @Config(shadows = PostRecordingWebView.class)
   public void supportPagePostsDeviceFieldsAndBackLeavesFromHome() {
      start();
      // Set before the page opens, so the body must carry lat=12.5.
      AppDataNativeInterface.SetAppDataFloat(AppDataElementEnum.GPSManualLatitude_Setting, 12.5f);
      choose(MainMenuCategoryEnum.SUPPORT_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
      WebView web = (WebView) activity.findViewById(R.id.support_page_webview);
      assertEquals("https://docs.example/site/skyguide/home", shadowOf(web).getLastLoadedUrl());
      String body = new String(PostRecordingWebView.body);
      // The body begins with the device brand and model, followed by the SDK field. Product name
      // and latitude appear later in it.
      assertTrue(body, body.startsWith("brand=" + Build.BRAND + "&model=" + Build.MODEL + "&sdk="));
      assertTrue(body, body.contains("&product=Star Chart&lat=12.5&long="));
      activity.onBackPressed();
      run(500);
      assertNull(activity.findViewById(R.id.support_page_webview));
   }

   @Test
   public void backBeforeThePageLoadsLeaves() {
      start();
      choose(MainMenuCategoryEnum.SUPPORT_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
      // Before anything loads, the web view has no URL, and back must still close the page.
      assertNull(((WebView) activity.findViewById(R.id.support_page_webview)).getUrl());
      activity.onBackPressed();
      run(500);
      assertNull(activity.findViewById(R.id.support_page_webview));
   }

   @Test
   public void socialRowOpensItsLink() {
      start();
      choose(MainMenuCategoryEnum.SHARE_MENU, MainMenuSubCategoryEnum.FACEBOOK_SUBCATEGORY);
      // The view intent is recorded on the application rather than the activity.
      Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, opened.getAction());
      assertEquals("http://social-one.example/app", opened.getDataString());
   }

   @Test
   public void tourStartsTourModeAndGoHomeFixEndsIt() {
      start();
      choose(MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.TOURS_SUBCATEGORY);
      // The third tour row (position 2) starts tour mode.
      click(R.id.tours_listview, 2);
      assertEquals(AppState.TourMode, AppStateInterface.GetAppState());

      choose(MainMenuCategoryEnum.TROUBLESHOOTING_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
      // The first troubleshooting row ends tour mode and returns the app to Home.
      click(R.id.troubleshooting_listview, 0);
      assertEquals(AppState.Home, AppStateInterface.GetAppState());
   }
}
