/*
 * Robolectric tests for the search menu, run against a launched StarChart activity whose renderer
 * has finished loading. Each test opens the menu through AndroidUIManager or the search key, reads
 * the list as comma-joined SearchItem names and drives it by typing into the field and clicking
 * rows. Selection is then checked through SelectionManager, along with the databox becoming
 * visible and the menu view going away. Two tests call SearchMenuController.FindObject directly:
 * one checks name lookup per SearchType, the other checks meteor shower peak dates.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welratec.starchart.Meteorite;
import com.welratec.starchart.Meteorites;
import com.welratec.starchart.Planets;
import com.welratec.starchart.R;
import com.welratec.starchart.SearchItem;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.PlanetInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SearchMenuControllerTest {

   /**
    * A new activity is built for every test by start(), so nothing on screen carries over between
    * tests.
    */
   private StarChartBase activity;

   /**
    * Moves the main looper's clock forward by ms and runs every task that falls due by then, so
    * delayed posts and animations advance without real waiting.
    */
   private static void idle(long ms) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
   }

   @Before
   public void start() {
      // setup() takes the activity through create, start and resume. The loop then steps the
      // looper in 16 ms frames until the renderer stops loading.
      activity = Robolectric.buildActivity(StarChart.class).setup().get();
      while (activity.getRenderer().isLoading()) {
         idle(16);
      }
      // The extra 100 ms lets work posted as loading ends run before the test begins.
      idle(100);
   }

   private ListView list() {
      // Looked up again on every call, so it returns null once the search menu is removed; the
      // tests use this to check that menus have closed.
      return (ListView) activity.findViewById(R.id.search_menu_list);
   }

   private String names() {
      // Joins the item names with commas and no spaces; three rows give
      // "Capella,Rigel,Betelgeuse". Every item must be a SearchItem, or the cast fails.
      StringBuilder out = new StringBuilder();
      for (int i = 0; i < list().getCount(); i++) {
         out.append(i > 0 ? "," : "").append(((SearchItem) list().getItemAtPosition(i)).getName());
      }
      return out.toString();
   }

   /// The filter runs on its own thread and posts its result to the main looper.
   private void type(String text, String expected) throws InterruptedException {
      ((EditText) activity.findViewById(R.id.search_menu_field)).setText(text);
      // Polls at most 200 times, sleeping 10 ms each time and then running tasks already due with
      // idle(0), so about two seconds at most. The final assert reports the last list seen if the
      // filter never matched.
      for (int i = 0; i < 200 && !names().equals(expected); i++) {
         Thread.sleep(10);
         idle(0);
      }
      assertEquals(expected, names());
   }

   private void choose(int row) {
      // Clicks with no view, passing the row as both position and id.
      list().performItemClick(null, row, row);
      // 500 ms lets the selection and menu-closing work posted by the click finish.
      idle(500);
   }

   @Test
   public void listsStarsFiltersByTypingAndSelectsTheChosenOne() throws Exception {
      AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.SEARCH_MENU,
            MainMenuSubCategoryEnum.STARS_SUBCATEGORY);
      // 300 ms lets the posted menu opening fill the list.
      idle(300);
      String all = "Sirius,Canopus,Arcturus,Vega,Capella,Rigel,Betelgeuse,Aldebaran,Deneb,Polaris";
      assertEquals(all, names());
      // Matching ignores case: "EL" keeps Capella, Rigel and Betelgeuse, in list order.
      type("EL", "Capella,Rigel,Betelgeuse");
      type("lyrae", "Vega");                   // sub-name "Alpha Lyrae"
      // Clearing the field brings back the full list in its first order.
      type("", all);
      type("vega", "Vega");

      // After the "vega" filter, row 0 is Vega.
      choose(0);
      // assertSame requires the selection to be the very object FindObject returns, not just an
      // equal one.
      assertSame(SearchMenuController.FindObject(SearchType.STARS, "Vega"),
            SelectionManager.GetInstance().GetSelectedItem());
      assertEquals(View.VISIBLE, activity.findViewById(R.id.databox).getVisibility());
      assertNull("the menus are closed", list());
   }

   @Test
   public void searchKeyListsTheKindsAndAKindListsItsObjects() {
      activity.onKeyUp(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
      idle(300);
      assertEquals("Stars,Planets,Constellations", names());   // the upgrades' kinds only once owned

      // Row 1 of the kinds list is Planets; opening a kind selects nothing yet.
      choose(1);
      assertEquals("Mercury,Venus,Earth,Mars,Jupiter,Saturn,Uranus,Neptune,Pluto", names());
      assertNull(SelectionManager.GetInstance().GetSelectedItem());
      // Row 2 of the planet list is Earth; choosing it selects the planet and closes the menus.
      choose(2);
      SelectableObject earth = Planets.getPlanetByEnum(Names.Earth);
      assertSame(earth, SelectionManager.GetInstance().GetSelectedItem());
      // Earth's hash equals engine planet index 2, matching its place in the list.
      assertEquals(PlanetInterface.GetHash(2), earth.getHash());
      assertNull(list());

      AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.Comets_IAP, true);
      // The flag is cleared in finally, so a failed assert still leaves comets unowned for later
      // tests.
      try {
         activity.onKeyUp(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
         idle(300);
         assertEquals("Stars,Planets,Constellations,Comets", names());
         // Row 3 is the Comets kind that appears only while Comets_IAP is set.
         choose(3);
         assertEquals("Halley's Comet,Encke's Comet,Comet Tempel-Tuttle,Comet Swift-Tuttle,Comet Hale-Bopp", names());
      } finally {
         AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.Comets_IAP, false);
      }
   }

   @Test
   public void findObjectMatchesNamesOfItsTypeIgnoringCase() {
      // Each row gives the SearchType name, the query in a different case, and the expected
      // GetName; the type name also serves as the assert message.
      String[][] found = {
            { "STARS", "betelgeuse", "Betelgeuse" }, { "PLANETS", "SATURN", "Saturn" },
            { "CONSTELLATIONS", "ursa major", "Ursa Major" }, { "MESSIERS", "m31", "M31" },
            { "METEORITES", "perseids", "Perseids" }, { "SATELLITES", "hubble space telescope", "Hubble Space Telescope" },
            { "COMETS", "HALLEY'S COMET", "Halley's Comet" } };
      for (String[] row : found) {
         SelectableObject object = SearchMenuController.FindObject(SearchType.valueOf(row[0]), row[1]);
         assertEquals(row[0], row[2], object.GetName());
      }
      assertEquals("Andromeda Galaxy", SearchMenuController.FindObject(SearchType.MESSIERS, "M31").GetSubName());
      // A name of another kind is not found under PLANETS.
      assertNull(SearchMenuController.FindObject(SearchType.PLANETS, "Sirius"));
      assertNull(SearchMenuController.FindObject(SearchType.STARS, "Nibiru"));
      // NULL_SEARCH_TYPE still finds a star by name.
      assertEquals("Sirius", SearchMenuController.FindObject(SearchType.NULL_SEARCH_TYPE, "Sirius").GetName());
      // A null name gives null rather than throwing.
      assertNull(SearchMenuController.FindObject(SearchType.STARS, null));
   }

   @Test
   public void meteorShowerPeaksAreTheNextDatesWithOneBasedMonths() {
      Meteorite perseids = (Meteorite) SearchMenuController.FindObject(SearchType.METEORITES, "Perseids");
      // getMonth is one-based here: 8 is August.
      assertEquals(8, perseids.timePeak.getMonth());
      assertEquals(12, perseids.timePeak.getDay());

      Calendar today = Calendar.getInstance();
      // Only the hour is cleared, so "today" still carries the current minutes and seconds.
      today.set(Calendar.HOUR_OF_DAY, 0);
      Calendar inAYear = (Calendar) today.clone();
      inAYear.add(Calendar.YEAR, 1);
      assertEquals(7, Meteorites.getMeteorites().size());
      for (Meteorite shower : Meteorites.getMeteorites()) {
         Calendar peak = Calendar.getInstance();
         // One is subtracted because Calendar months start at 0. Each peak is put at 20:00 on its
         // day.
         peak.set(shower.timePeak.getYear(), shower.timePeak.getMonth() - 1, shower.timePeak.getDay(), 20, 0);
         // Each peak must be today or later and less than a year away. A peak that has already
         // passed this year must therefore carry next year's date.
         assertTrue(shower.GetName(), !peak.before(today) && peak.before(inAYear));
      }
   }
}
