/*
 * Drives the location page of a running StarChart activity in two ways: finding a position through
 * the shadow LocationManager, and typing a latitude and longitude by hand. The tests check the
 * status text, the current-location text, toasts and the GPSManual settings in native app data.
 * setUp clears the LocationDelegate singleton by reflection before building the activity, then
 * opens the page through the UI manager. click and type idle the main looper after each press so
 * that handlers and location callbacks have run before anything is asserted.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import static com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum.GPSManualLatitude_Setting;
import static com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum.GPSManualLongitude_Setting;
import static com.welratec.starchart.xplat.AppDataNativeInterface.GetAppDataFloat;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welratec.starchart.LocationDelegate;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationMenuTest {
	private StarChart mxActivity;
	private ShadowLocationManager mxLocations;

	@Before
	public void setUp() {
		// The delegate is process-wide; each test is a fresh process with its own LocationManager.
		ReflectionHelpers.setStaticField(LocationDelegate.class, "instance", null);
		mxActivity = Robolectric.buildActivity(StarChart.class).setup().get();
		// The shadow of the activity's location service, used to switch providers and inject
		// fixes.
		mxLocations = shadowOf((LocationManager)mxActivity.getSystemService(Context.LOCATION_SERVICE));
		AndroidUIManager.GetInstance().OnOptionMenuSelected(MainMenuCategoryEnum.LOCATION_MENU,
				MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
		idle();
	}

	private static void idle() {
		// Runs every main-looper task that is due, without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int iId) {
		return ((TextView)mxActivity.findViewById(iId)).getText().toString();
	}

	private void click(int iId) {
		mxActivity.findViewById(iId).performClick();
		idle();
	}

	private void type(String sLat, String sLong) {
		((EditText)mxActivity.findViewById(R.id.location_latitude_edit)).setText(sLat);
		((EditText)mxActivity.findViewById(R.id.location_longitude_edit)).setText(sLong);
		click(R.id.location_set_button);
	}

	@Test
	public void searchReportsStatusAndFixReachesPageAndAppData() {
		// With both providers off, find shows the no-provider toast.
		mxLocations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		mxLocations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		click(R.id.location_find_button);
		assertEquals(mxActivity.getString(R.string.location_no_provider), ShadowToast.getTextOfLatestToast());

		mxLocations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		mxLocations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// A search in progress updates the status line and disables find until a fix arrives.
		click(R.id.location_find_button);
		assertEquals("Status: Started looking for location", text(R.id.location_status_text));
		assertFalse(mxActivity.findViewById(R.id.location_find_button).isEnabled());
		// Switching a provider off mid-search is reported in the status line.
		mxLocations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		idle();
		assertEquals("Status: Provider disabled", text(R.id.location_status_text));

		// A GPS fix of 48.25, -3.5 is written to the manual latitude and longitude settings, shown
		// as the current location, and re-enables find. Both values are exact in float, so a zero
		// delta is enough.
		Location xFix = new Location(LocationManager.GPS_PROVIDER);
		xFix.setLatitude(48.25);
		xFix.setLongitude(-3.5);
		mxLocations.simulateLocation(xFix);
		idle();
		assertEquals(48.25f, GetAppDataFloat(GPSManualLatitude_Setting), 0f);
		assertEquals(-3.5f, GetAppDataFloat(GPSManualLongitude_Setting), 0f);
		assertTrue(text(R.id.location_status_text).startsWith("Status: Location changed"));
		assertEquals(mxActivity.getString(R.string.location_current, 48.25f, -3.5f), text(R.id.location_current_text));
		assertTrue(mxActivity.findViewById(R.id.location_find_button).isEnabled());
	}

	@Test
	public void typedLocationAcceptedAndBadValuesRefused() {
		// A leading space does not stop the latitude from being accepted.
		type(" -33.75", "151.5");
		assertEquals(-33.75f, GetAppDataFloat(GPSManualLatitude_Setting), 0f);
		assertEquals(151.5f, GetAppDataFloat(GPSManualLongitude_Setting), 0f);
		assertEquals(mxActivity.getString(R.string.location_current, -33.75f, 151.5f), text(R.id.location_current_text));

		// Each bad entry shows its own toast: a non-number, a latitude past 90 and a longitude
		// past -180. None of them replaces the stored -33.75, 151.5.
		type("north", "10");
		assertEquals(mxActivity.getString(R.string.location_not_a_number), ShadowToast.getTextOfLatestToast());
		type("90.5", "10");
		assertEquals(mxActivity.getString(R.string.location_out_of_range), ShadowToast.getTextOfLatestToast());
		type("10", "-180.01");
		assertEquals(mxActivity.getString(R.string.location_out_of_range), ShadowToast.getTextOfLatestToast());
		assertEquals(-33.75f, GetAppDataFloat(GPSManualLatitude_Setting), 0f);
		assertEquals(151.5f, GetAppDataFloat(GPSManualLongitude_Setting), 0f);
	}
}
