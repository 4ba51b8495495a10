/*
 * Exercises the navigation drawer of a running StarChart activity through the entry points a user
 * reaches: the menu key, the action bar home item, row taps, back presses and the UI manager's
 * menu handler. Robolectric never draws on its own, so frames idles the main looper and draws the
 * decor view into a small offscreen canvas at every step. sections and rows read the text the
 * adapter's views display, so tests compare against resource strings. tearDown resets the native
 * Explore Mode flag and the app state, since both outlive a test.
 */
package com.welratec.starchart.ui;

import static com.welratec.starchart.xplat.AppDataNativeInterface.GetAppDataBool;
import static com.welratec.starchart.xplat.AppDataNativeInterface.SetAppDataBool;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private StarChartBase mxActivity;
	private ExpandableListView mxList;
	/**
	 * An 8×8 bitmap is enough, because the canvas only exists so that draw() runs.
	 */
	private final Canvas mxCanvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

	@Before
	public void setUp() {
		mxActivity = Robolectric.buildActivity(StarChart.class).setup().get();
		// Steps one frame at a time until the renderer reports loading finished.
		while (mxActivity.getRenderer().isLoading()) {
			frames(1);
		}
		mxList = (ExpandableListView) mxActivity.findViewById(R.id.left_drawer);
	}

	@After
	public void tearDown() {
		SetAppDataBool(AppDataElementEnum.ExploreMode, false);
		AppStateInterface.SetAppState(AppState.Home, 0, false);
	}

	/** Robolectric draws nothing; the draw pass moves the drawer and the page animations. */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			mxActivity.getWindow().getDecorView().draw(mxCanvas);
		}
	}

	private void key(int iCode) {
		// The menu key acts on key up. The 30 frames that follow give about 480 ms of simulated
		// time for the drawer to animate.
		mxActivity.onKeyUp(iCode, new KeyEvent(KeyEvent.ACTION_UP, iCode));
		frames(30);
	}

	private void back() {
		mxActivity.onBackPressed();
		frames(30);
	}

	private boolean drawerOpen() {
		// The drawer is identified by its list view inside the root DrawerLayout.
		return ((DrawerLayout) mxActivity.findViewById(R.id.root_layout)).isDrawerOpen(mxList);
	}

	private List<String> sections() {
		ExpandableListAdapter xAdapter = mxList.getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < xAdapter.getGroupCount(); g++) {
			// Reads the label each group view displays, so the result is in the device's language.
			out.add(((TextView) xAdapter.getGroupView(g, true, null, mxList)).getText().toString());
		}
		return out;
	}

	private List<String> rows(int g) {
		ExpandableListAdapter xAdapter = mxList.getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		for (int c = 0; c < xAdapter.getChildrenCount(g); c++) {
			// Child rows keep their label in the mainmenu_child_text view.
			TextView xText = (TextView) xAdapter.getChildView(g, c, false, null, mxList).findViewById(R.id.mainmenu_child_text);
			out.add(xText.getText().toString());
		}
		return out;
	}

	private List<String> strings(int... aiIDs) {
		List<String> out = new ArrayList<String>();
		for (int iID : aiIDs) {
			out.add(mxActivity.getString(iID));
		}
		return out;
	}

	@Test
	public void menuKeyOpensDrawerWithUpgradesFirstWhenNothingOwned() {
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(drawerOpen());
		// With nothing owned, the upgrades section comes first, followed by five fixed sections.
		assertEquals(strings(R.string.Upgrades, R.string.Night_Sky_Objects, R.string.Mode, R.string.Settings,
				R.string.social, R.string.Support), sections());
		List<String> upgrades = new ArrayList<String>();
		for (IAPItem xItem : IAPItemDatabase.GetItems()) {
			upgrades.add(mxActivity.getString(xItem.miTitleStringID));
		}
		// The upgrade rows must be every item's title, in database order.
		assertEquals(upgrades, rows(0));
		assertEquals(strings(R.string.Solar_System, R.string.Stars, R.string.Constellations), rows(1));
		// No compass on this host, no Explore Mode owned.
		assertEquals(strings(R.string.Night_Mode), rows(2));
		// Redeem Code sits in the last (sixth) section.
		assertTrue(rows(5).contains(mxActivity.getString(R.string.Redeem_Code)));
	}

	@Test
	public void tappedRowOpensItsPageAndBackStepsOutPageDrawerActivity() {
		// The action bar home item opens the drawer.
		mxActivity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		frames(30);
		assertTrue(drawerOpen());
		assertEquals(mxActivity.getString(R.string.Display_Settings), rows(3).get(0));
		// Taps the first settings row (group 3, child 0) at its flat list position, which is the
		// position a real tap passes to the list.
		mxList.performItemClick(null, mxList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0)), 0);
		frames(30);
		assertFalse(drawerOpen());
		assertNotNull(mxActivity.findViewById(R.id.prefs_listview));

		// Back steps out one level at a time. It closes the page first, then the reopened drawer,
		// and only the third back finishes the activity.
		back();
		assertNull(mxActivity.findViewById(R.id.prefs_listview));
		assertFalse(mxActivity.isFinishing());
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(drawerOpen());
		back();
		assertFalse(drawerOpen());
		assertFalse(mxActivity.isFinishing());
		back();
		assertTrue(mxActivity.isFinishing());
	}

	@Test
	public void modeRowsToggleSettingsOrChangeAppState() {
		AndroidUIManager xUI = AndroidUIManager.GetInstance();
		for (AppDataElementEnum eSetting : new AppDataElementEnum[] {AppDataElementEnum.ARMode_Setting,
				AppDataElementEnum.NightMode_Setting}) {
			MainMenuSubCategoryEnum eSub = eSetting == AppDataElementEnum.ARMode_Setting
					? MainMenuSubCategoryEnum.AR_SUBCATEGORY : MainMenuSubCategoryEnum.NIGHTMODE_SUBCATEGORY;
			// Selecting the same row twice inverts the current value and then restores it. The
			// test therefore holds whatever the starting value was, and leaves the flag as it
			// found it.
			boolean bBefore = GetAppDataBool(eSetting);
			xUI.OnOptionMenuSelected(MainMenuCategoryEnum.SETTINGS_MENU, eSub);
			assertEquals(!bBefore, GetAppDataBool(eSetting));
			xUI.OnOptionMenuSelected(MainMenuCategoryEnum.SETTINGS_MENU, eSub);
			assertEquals(bBefore, GetAppDataBool(eSetting));
		}

		// Explore and Sky View go through the command queue to the engine.
		SetAppDataBool(AppDataElementEnum.ExploreMode, true);
		xUI.OnOptionMenuSelected(MainMenuCategoryEnum.SETTINGS_MENU, MainMenuSubCategoryEnum.EXPLORE_MODE_SUBCATEGORY);
		frames(5);
		assertEquals(AppState.Explore3D, AppStateInterface.GetAppState());
		xUI.OnOptionMenuSelected(MainMenuCategoryEnum.SETTINGS_MENU, MainMenuSubCategoryEnum.SKYVIEW_MODE_SUBCATEGORY);
		frames(5);
		assertEquals(AppState.Home, AppStateInterface.GetAppState());
	}

	@Test
	public void actionBarAndKeys() {
		assertNotNull(shadowOf(mxActivity).getOptionsMenu().findItem(R.id.timeshift));
		int iChildren = ((ViewGroup) mxActivity.findViewById(R.id.content_frame)).getChildCount();
		// An unknown item id (12345) neither opens the drawer nor adds a page to the content
		// frame.
		mxActivity.onOptionsItemSelected(new RoboMenuItem(12345));
		frames(30);
		assertFalse(drawerOpen());
		assertEquals(iChildren, ((ViewGroup) mxActivity.findViewById(R.id.content_frame)).getChildCount());

		// Volume keys are not consumed, so the system still handles them. The same event object is
		// passed for both codes; only the code argument differs.
		KeyEvent xVolume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		assertFalse(mxActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, xVolume));
		assertFalse(mxActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, xVolume));
	}
}
