/*
 * Drives the upgrade flow end to end on a Robolectric-built StarChart activity. Each test builds
 * the activity, waits for the renderer to finish loading, opens an upgrade page through
 * AndroidUIManager, and then checks the drawer, the buy button, the store request and the native
 * app-data flags. Ownership flags persist in native memory for the whole run, so unbuyAll runs
 * both inside start and after each test. drawerUpgrades reads what the drawer's adapter offers and
 * allUpgrades reads what IAPItemDatabase defines. Comparing the two shows which owned items the
 * drawer hides.
 */
package com.welratec.starchart.iaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuItemData;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Upgrades through the running app, its drawer, pages and the Google store bridge. */
@RunWith(RobolectricTestRunner.class)
public class IAPModelTest {

   /**
    * The activity under test, rebuilt by start before every test.
    */
   private StarChartBase app;

   @Before
   public void start() {
      app = Robolectric.buildActivity(StarChart.class).setup().get();
      // Clears every upgrade flag before the loading wait, so a test never starts with an item
      // owned from an earlier test in the same native process.
      unbuyAll();
      // Steps the main looper 16 ms at a time while the renderer loads, giving up after 2000 steps
      // (32 s of simulated time). The final 100 ms below lets work posted at the end of loading
      // run.
      for (int i = 0; i < 2000 && app.getRenderer().isLoading(); i++) {
         idle(16);
      }
      idle(100);
   }

   /** App data lives in the native library for the whole run: leave no upgrade owned. */
   @After
   public void unbuyAll() {
      for (IAPItem item : IAPItemDatabase.GetItems()) {
         AppDataNativeInterface.SetAppDataBool(item.meIAPDataValue, false);
      }
   }

   private static void idle(long ms) {
      // Nothing on the main looper runs unless simulated time is advanced, so every UI step in
      // these tests is followed by a call here.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
   }

   /** The upgrade pages the drawer offers, in order. */
   private List<MainMenuSubCategoryEnum> drawerUpgrades() {
      ExpandableListAdapter adapter = ((ExpandableListView) app.findViewById(R.id.left_drawer)).getExpandableListAdapter();
      List<MainMenuSubCategoryEnum> upgrades = new ArrayList<MainMenuSubCategoryEnum>();
      // Walks every group and child but keeps only upgrade-section rows, leaving out Redeem Code,
      // so the result can be compared with allUpgrades element by element.
      for (int g = 0; g < adapter.getGroupCount(); g++) {
         for (int c = 0; c < adapter.getChildrenCount(g); c++) {
            MainMenuItemData item = (MainMenuItemData) adapter.getChild(g, c);
            if (item.GetMenuCategory() == MainMenuCategoryEnum.IAP_MENU
                  && item.GetMenuSubCategory() != MainMenuSubCategoryEnum.REDEEM_CODE_SUBCATEGORY) {
               upgrades.add(item.GetMenuSubCategory());
            }
         }
      }
      return upgrades;
   }

   /**
    * Lists every item in IAPItemDatabase order. The tests expect the drawer to follow the same
    * order when nothing is owned.
    */
   private static List<MainMenuSubCategoryEnum> allUpgrades() {
      List<MainMenuSubCategoryEnum> all = new ArrayList<MainMenuSubCategoryEnum>();
      for (IAPItem item : IAPItemDatabase.GetItems()) {
         all.add(item.meMenuSubCatEnum);
      }
      return all;
   }

   private void open(MainMenuSubCategoryEnum page) {
      // Selects the page through the UI manager's menu handler rather than the drawer, then allows
      // 500 ms for it to appear.
      AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, page);
      idle(500);
   }

   /** Opens the meteor showers page, presses buy and returns the store request it made. */
   private IntentForResult buyMeteorShowers() {
      open(MainMenuSubCategoryEnum.METEORS_SUBCATEGORY);
      View buy = app.findViewById(R.id.iap_buy_button);
      // The buy button must be showing before the press. Owned items hide it, so this also checks
      // that the item is still unowned.
      assertEquals(View.VISIBLE, buy.getVisibility());
      buy.performClick();
      // Robolectric records the started-for-result activity instead of launching it. The returned
      // request is the intent that later results are delivered against.
      IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
      assertEquals("com.android.vending", request.intent.getPackage());
      assertEquals("meteor_showers", request.intent.getStringExtra("ITEM_ID"));
      return request;
   }

   @Test
   public void upgradesSectionListsEveryItemWhileNothingIsOwned() {
      // Seven items are defined, and with none owned the drawer offers all seven in database
      // order.
      assertEquals(7, allUpgrades().size());
      assertEquals(allUpgrades(), drawerUpgrades());
   }

   @Test
   public void purchaseTheStoreDeliversSetsTheFlagAndHidesTheItem() {
      IntentForResult request = buyMeteorShowers();
      // Response code 0 with purchaseState 0 in the purchase JSON is the accepted case. It is
      // delivered as RESULT_OK against the same request intent.
      Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
            .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"meteor_showers\",\"purchaseState\":0}");
      shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK, data);
      idle(500);

      assertTrue(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers));
      assertEquals(View.GONE, app.findViewById(R.id.iap_buy_button).getVisibility());
      // Only meteor showers leaves the drawer, and the other six keep their order.
      List<MainMenuSubCategoryEnum> left = allUpgrades();
      left.remove(MainMenuSubCategoryEnum.METEORS_SUBCATEGORY);
      assertEquals(left, drawerUpgrades());

   }

   @Test
   public void buyingWithoutTheStoresPurchaseLeavesItUnowned() {
      IntentForResult request = buyMeteorShowers();
      // A cancelled result carrying no data must not grant the item. The second buyMeteorShowers
      // call re-asserts that the buy button is still visible.
      shadowOf(app).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
      request = buyMeteorShowers();
      // A success response code whose purchase data has purchaseState 2 must not grant the item
      // either.
      Intent pending = new Intent().putExtra("RESPONSE_CODE", 0)
            .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"meteor_showers\",\"purchaseState\":2}");
      shadowOf(app).receiveResult(request.intent, Activity.RESULT_OK, pending);
      idle(500);

      assertFalse(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers));
      assertEquals(View.VISIBLE, app.findViewById(R.id.iap_buy_button).getVisibility());
      assertEquals(allUpgrades(), drawerUpgrades());
   }

   @Test
   public void redeemRefusesAnEmptyCodeAndHandsOthersToTheStore() {
      open(MainMenuSubCategoryEnum.REDEEM_CODE_SUBCATEGORY);
      AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
      EditText code = (EditText) dialog.findViewById(R.id.iap_redeem_code);
      // A whitespace-only code counts as empty: the positive button shows a toast, keeps the
      // dialog open and starts nothing.
      code.setText("  ");
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      assertEquals(app.getString(R.string.iap_redeem_empty), ShadowToast.getTextOfLatestToast());
      assertTrue(dialog.isShowing());
      assertNull(shadowOf(app).getNextStartedActivity());

      // A non-blank code starts an activity whose data is the redeem URL with the code as its
      // query, and the dialog closes.
      code.setText("ABC123");
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      idle(100);
      Intent redeem = shadowOf(app).getNextStartedActivity();
      assertEquals("https://play.google.com/redeem?code=ABC123", redeem.getDataString());
      assertFalse(dialog.isShowing());
      // Redeeming grants nothing locally, so the drawer still lists every item.
      assertEquals(allUpgrades(), drawerUpgrades());
      app.onBackPressed();   // the page closed with its dialog: the first back leaves
      idle(100);
      assertTrue(app.isFinishing());
   }
}
