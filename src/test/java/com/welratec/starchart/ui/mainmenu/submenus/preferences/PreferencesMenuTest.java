/*
 * Robolectric tests for the settings page. The page is opened through AndroidUIManager and its
 * ExpandableListView is read as a flat list of AppDataElementEnum preferences. One test toggles a
 * row, closes the menus so the settings are saved, and then reloads them with PreferencesLoader.
 * The other checks which settings are listed with the upgrade flags in GATES off and then on. The
 * flags live in AppDataNativeInterface, so they are cleared both before and after each test.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import static com.welratec.starchart.xplat.AppDataNativeInterface.GetAppDataBool;
import static com.welratec.starchart.xplat.AppDataNativeInterface.SetAppDataBool;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesMenuTest {
	/**
	 * Upgrade flags that the GATED settings depend on.
	 */
	private static final AppDataElementEnum[] GATES = { AppDataElementEnum.Comets_IAP,
			AppDataElementEnum.Satellites, AppDataElementEnum.MeteorShowers, AppDataElementEnum.Messiers,
			AppDataElementEnum.BasicConstellationImages, AppDataElementEnum.ExploreMode };
	/**
	 * Settings that the page lists only when their upgrades are owned.
	 */
	private static final AppDataElementEnum[] GATED = { AppDataElementEnum.CometLabels_Setting,
			AppDataElementEnum.SatelliteLabels_Setting, AppDataElementEnum.MeteorLabels_Setting,
			AppDataElementEnum.MessierLabels_Setting, AppDataElementEnum.ConstellationImages_Setting,
			AppDataElementEnum.IdleTours_Setting };
	private StarChart mxActivity;

	@Before
	public void setUp() {
		mxActivity = Robolectric.buildActivity(StarChart.class).setup().get();
		// Cleared after launch, so the page is always built with no upgrades owned.
		setGates(false);
	}

	@After
	public void tearDown() {
		// Cleared again so the flags set here do not reach later tests.
		setGates(false);
	}

	private static void setGates(boolean b) {
		for (AppDataElementEnum e : GATES) SetAppDataBool(e, b);
	}

	private static void idle() {
		// Runs every task already due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ExpandableListView openPage() {
		AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.SETTINGS_MENU,
				MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
		idle();
		// The settings page is the last child added to content_frame, so the list is looked up in
		// that child.
		ViewGroup xFrame = (ViewGroup)mxActivity.findViewById(R.id.content_frame);
		return (ExpandableListView)xFrame.getChildAt(xFrame.getChildCount() - 1).findViewById(R.id.prefs_listview);
	}

	private static List<AppDataElementEnum> listed(ExpandableListView xList) {
		// Walks every group and child in adapter order, so the result follows the page's layout.
		// Each child must be a PreferenceListItemData.
		List<AppDataElementEnum> xOut = new ArrayList<>();
		ExpandableListAdapter xAdapter = xList.getExpandableListAdapter();
		for (int g = 0; g < xAdapter.getGroupCount(); g++)
			for (int c = 0; c < xAdapter.getChildrenCount(g); c++)
				xOut.add(((PreferenceListItemData)xAdapter.getChild(g, c)).GetPreference());
		return xOut;
	}

	@Test
	public void toggleIsSavedOnCloseAndLoadedAgain() {
		// Fresh install: labels on, grid off.
		assertTrue(GetAppDataBool(AppDataElementEnum.StarLabels_Setting));
		assertFalse(GetAppDataBool(AppDataElementEnum.EquatorialGrid_Setting));
		ExpandableListView xList = openPage();
		// The first row of the first group is the star-labels setting.
		assertEquals(AppDataElementEnum.StarLabels_Setting,
				((PreferenceListItemData)xList.getExpandableListAdapter().getChild(0, 0)).GetPreference());
		// Passing a null convertView makes the adapter build a new row.
		View xRow = xList.getExpandableListAdapter().getChildView(0, 0, false, null, xList);
		assertTrue(((CheckBox)xRow.findViewById(R.id.preference_row_checkbox)).isChecked());
		// One click changes both the stored value and the checkbox, before any close or save.
		xRow.performClick();
		assertFalse(GetAppDataBool(AppDataElementEnum.StarLabels_Setting));
		assertFalse(((CheckBox)xRow.findViewById(R.id.preference_row_checkbox)).isChecked());

		// Set before closing so the test can show that saving does not also store the purchase
		// flag.
		SetAppDataBool(AppDataElementEnum.Comets_IAP, true);
		// Closing the menus is what saves the settings page.
		AndroidUIManager.GetInstance().CloseAllMenus();
		idle();
		// The engine starts again with its own values; loading restores the setting, not the purchase.
		SetAppDataBool(AppDataElementEnum.StarLabels_Setting, true);
		SetAppDataBool(AppDataElementEnum.Comets_IAP, false);
		PreferencesLoader.LoadPreferences();
		// Loading puts back the saved false, overwriting the true set just before.
		assertFalse(GetAppDataBool(AppDataElementEnum.StarLabels_Setting));
		// The purchase stays at its current false, so loading does not restore Comets_IAP.
		assertFalse(GetAppDataBool(AppDataElementEnum.Comets_IAP));
	}

	@Test
	public void gatedSettingsListedOnlyWhenTheirUpgradeIsOwned() {
		List<AppDataElementEnum> xListed = listed(openPage());
		// With every gate off, none of the GATED settings appears.
		for (AppDataElementEnum e : GATED) assertFalse(e.name(), xListed.contains(e));
		assertTrue(xListed.contains(AppDataElementEnum.StarLabels_Setting));
		assertTrue(xListed.contains(AppDataElementEnum.EquatorialGrid_Setting));
		// The page is closed before being opened again so the second list is built with the new
		// flags.
		AndroidUIManager.GetInstance().CloseAllMenus();
		idle();

		setGates(true);
		xListed = listed(openPage());
		for (AppDataElementEnum e : GATED) assertTrue(e.name(), xListed.contains(e));
	}
}
