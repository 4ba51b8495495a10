/*
 * Starts the main activity before each test, fills Plasma.catalogue as each case needs, then opens
 * PurchaseMenu. An empty catalogue must show the shop's error dialog. Four items show pages, a
 * thumbnail changes the page title, and a confirmed purchase leaves the upgrade unbought and ends
 * in the same dialog. The catalogue is static, so it is cleared after every test.
 */
package com.welratec.starchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Samsung shop on the Plasma stand-in, opened from the running app. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMenuTest {

   @Before
   public void startApp() {
      Robolectric.buildActivity(StarChart.class).setup();
   }

   @After
   public void emptyCatalogue() {
      Plasma.catalogue.clear();
   }

   private static PurchaseMenu openShop() {
      PurchaseMenu shop = Robolectric.buildActivity(PurchaseMenu.class).setup().get();
      // Idling runs the work the shop posted when it opened, so the page or the dialog exists
      // before the assertions.
      shadowOf(Looper.getMainLooper()).idle();
      return shop;
   }

   private static void assertErrorDialog(PurchaseMenu shop) {
      AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(error.isShowing());
      assertEquals(shop.getString(R.string.samsungselleroffice_error), shadowOf(error).getMessage().toString());
      // The negative button must finish the shop; the check runs after the click's posted work has
      // run.
      error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(shop.isFinishing());
   }

   @Test
   public void emptyCatalogueShowsTheErrorDialog() {
      assertErrorDialog(openShop());
   }

   @Test
   public void fourItemsShowPagesAndAPurchaseIsRefused() {
      for (String id : new String[] {"m", "c", "s", "p"}) {
         // Each item is priced 0.99 with the currency $, so the buy button below must read $0.99.
         Plasma.catalogue.add(new ItemInformation(id, 0.99, "$"));
      }
      PurchaseMenu shop = openShop();
      assertEquals(shop.getString(R.string.messier_objects), ((TextView) shop.findViewById(R.id.textView1)).getText());
      // thumbnail4 switches the shown page, which the title check then confirms as the planets
      // page.
      shop.findViewById(R.id.thumbnail4).performClick();
      assertEquals(shop.getString(R.string.planets), ((TextView) shop.findViewById(R.id.textView1)).getText());
      Button buy = (Button) shop.findViewById(R.id.button1);
      assertEquals("$0.99", buy.getText().toString());

      buy.performClick();
      // Confirming the purchase dialog starts the buy; it must not set planetsBought and must lead
      // to the error dialog.
      ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(Preferences.planetsBought);
      assertErrorDialog(shop);
   }
}
