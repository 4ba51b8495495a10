/*
 * Tests MainMenuSectionFilter on its own, with no activity. Each test sets native app-data flags
 * and app state, then asks which category and subcategory pairs appear in GetFilteredMenuSections.
 * The filter wraps an IAPModel built with a null argument. setUp forces the engine class to load
 * before any native flag is touched. Every upgrade flag is cleared before and after each test, and
 * the app state is reset to Home afterwards, because these values outlive the test.
 */
package com.welratec.starchart.ui.mainmenu;

import static com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum.*;
import static com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum.*;
import static com.welratec.starchart.xplat.AppDataNativeInterface.SetAppDataBool;
import static org.junit.Assert.*;

import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSectionFilterTest {
	private final MainMenuSectionFilter mxFilter = new MainMenuSectionFilter(new IAPModel(null));

	@Before
	public void setUp() throws Exception {
		Class.forName("com.welratec.starchart.xplat.StarChartXPlat"); // loads the engine library
		buyAll(false);
	}

	@After
	public void tearDown() {
		buyAll(false);
		AppStateInterface.SetAppState(AppState.Home, 0, false);
	}

	private static void buyAll(boolean b) {
		for (IAPItem xItem : IAPItemDatabase.GetItems()) {
			SetAppDataBool(xItem.meIAPDataValue, b);
		}
	}

	/**
	 * Searches the sections returned by a fresh GetFilteredMenuSections call, so each check
	 * reflects the flags as they are at that moment.
	 */
	private boolean listed(MainMenuCategoryEnum eCat, MainMenuSubCategoryEnum eSub) {
		for (GenericSectionData xSection : mxFilter.GetFilteredMenuSections()) {
			for (IListItemData xData : xSection.GetData()) {
				MainMenuItemData xItem = (MainMenuItemData) xData;
				if (xItem.GetMenuCategory() == eCat && xItem.GetMenuSubCategory() == eSub) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void redeemCodeHiddenOnceSatellitesBoughtOrNothingLeft() {
		// With nothing owned, Redeem Code is offered and satellites appear only as an upgrade, not
		// under search.
		assertTrue(listed(IAP_MENU, REDEEM_CODE_SUBCATEGORY));
		assertFalse(listed(SEARCH_MENU, SATELLITES_SUBCATEGORY));
		// Owning satellites removes both Redeem Code and the satellites upgrade row, and adds
		// satellites to search.
		SetAppDataBool(AppDataElementEnum.Satellites, true);
		assertFalse(listed(IAP_MENU, REDEEM_CODE_SUBCATEGORY));
		assertFalse(listed(IAP_MENU, SATELLITES_SUBCATEGORY));
		assertTrue(listed(SEARCH_MENU, SATELLITES_SUBCATEGORY));

		// With every item owned except satellites, Redeem Code still shows. Owning satellites too
		// removes the whole upgrades section, so Night Sky Objects comes first.
		buyAll(true);
		SetAppDataBool(AppDataElementEnum.Satellites, false);
		assertTrue(listed(IAP_MENU, REDEEM_CODE_SUBCATEGORY));
		SetAppDataBool(AppDataElementEnum.Satellites, true);
		assertEquals(R.string.Night_Sky_Objects, mxFilter.GetFilteredMenuSections()[0].GetName());
		assertFalse(listed(IAP_MENU, REDEEM_CODE_SUBCATEGORY));
	}

	@Test
	public void exploreOnlyAtHomeAndSkyViewOnlyAwayBothWithExploreMode() {
		// At Home without Explore Mode owned, the explore row and tours are both hidden.
		AppStateInterface.SetAppState(AppState.Home, 0, false);
		assertFalse(listed(SETTINGS_MENU, EXPLORE_MODE_SUBCATEGORY));
		assertFalse(listed(SEARCH_MENU, TOURS_SUBCATEGORY));
		AppStateInterface.SetAppState(AppState.Explore3D, 0, false);
		assertFalse(listed(SETTINGS_MENU, SKYVIEW_MODE_SUBCATEGORY));

		// With Explore Mode owned, Sky View shows only away from Home and Explore only at Home.
		// Tours then appear in search.
		SetAppDataBool(AppDataElementEnum.ExploreMode, true);
		assertTrue(listed(SETTINGS_MENU, SKYVIEW_MODE_SUBCATEGORY));
		assertFalse(listed(SETTINGS_MENU, EXPLORE_MODE_SUBCATEGORY));
		AppStateInterface.SetAppState(AppState.Home, 0, false);
		assertTrue(listed(SETTINGS_MENU, EXPLORE_MODE_SUBCATEGORY));
		assertFalse(listed(SETTINGS_MENU, SKYVIEW_MODE_SUBCATEGORY));
		assertTrue(listed(SEARCH_MENU, TOURS_SUBCATEGORY));
	}
}
