/*
 * Keeps the chart's observer position in two app-data floats, fed both by fixes from the
 * LocationDelegate singleton and by SetLocation calls. The constructor initialises the delegate
 * with the system LocationManager and registers this model as a handler; other handlers register
 * through the model. Reads always come from app data, so the latest write wins, whatever its
 * source.
 */
package com.welratec.starchart.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.welratec.starchart.LocationDelegate;
import com.welratec.starchart.LocationUpdateHandler;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * The observer's location the chart uses: the latest fix the LocationDelegate reports, or the
 * latitude/longitude the user typed, whichever came last. Both are written to the app data
 * settings GPSManualLatitude_Setting and GPSManualLongitude_Setting, which are saved with the
 * other preferences.
 */
public class LocationModel implements LocationUpdateHandler {

	private final LocationDelegate mxDelegate;

	public LocationModel(Activity pxActivity) {
		// Every LocationModel that is constructed calls init again with its activity's
		// LocationManager before fetching the delegate.
		LocationDelegate.init((LocationManager)pxActivity.getSystemService(Context.LOCATION_SERVICE));
		mxDelegate = LocationDelegate.getInstance();
		mxDelegate.addLocationUpdateHandler(this);
	}

	/**
	 * Starts a GPS/network search. Returns false, starting nothing, when neither provider is
	 * enabled.
	 */
	public boolean StartLookingForLocation() {
		// Returns before the delegate's search is touched, so a device with location off leaves
		// any search state as it was.
		if (!mxDelegate.isGPSEnabled()) {
			return false;
		}
		mxDelegate.startLookingForLocation();
		return true;
	}

	public boolean IsLookingForLocation() {
		return mxDelegate.isLookingForGPS();
	}

	/** The delegate's status text. */
	public String GetStatus() {
		return mxDelegate.getCurrentStatus();
	}

	/** Handlers see the delegate's events after this model has taken any new fix. */
	public void AddLocationUpdateHandler(LocationUpdateHandler pxHandler) {
		mxDelegate.addLocationUpdateHandler(pxHandler);
	}

	public void RemoveLocationUpdateHandler(LocationUpdateHandler pxHandler) {
		mxDelegate.removeLocationUpdateHandler(pxHandler);
	}

	public float GetLatitude() {
		// Reads app data, so it returns the typed position or the latest fix, whichever was
		// written last, or the engine's own value before either.
		return AppDataNativeInterface.GetAppDataFloat(AppDataElementEnum.GPSManualLatitude_Setting);
	}

	public float GetLongitude() {
		return AppDataNativeInterface.GetAppDataFloat(AppDataElementEnum.GPSManualLongitude_Setting);
	}

	/**
	 * Makes the given position the observer's location. Returns false, changing nothing, when the
	 * latitude is outside -90..90 or the longitude outside -180..180 (NaN included).
	 */
	public boolean SetLocation(double dLatitude, double dLongitude) {
		// The test is written negated so that NaN, which fails every comparison, is rejected too.
		// Example: (45.5, -200.0) fails on the longitude and returns false, while (90.0, 180.0)
		// passes because the bounds are inclusive.
		if (!(dLatitude >= -90.0 && dLatitude <= 90.0 && dLongitude >= -180.0 && dLongitude <= 180.0)) {
			return false;
		}
		// The cast to float keeps about seven significant digits, so a position read back can
		// differ slightly from the one set.
		AppDataNativeInterface.SetAppDataFloat(AppDataElementEnum.GPSManualLatitude_Setting, (float)dLatitude);
		AppDataNativeInterface.SetAppDataFloat(AppDataElementEnum.GPSManualLongitude_Setting, (float)dLongitude);
		return true;
	}

	@Override
	public void onLocationChanged(Location pxLocation) {
		// A fix outside the valid ranges is dropped without notice, leaving the previous position
		// in place.
		SetLocation(pxLocation.getLatitude(), pxLocation.getLongitude());
	}

	// Search start/stop and provider status changes do not move the observer.
	@Override
	public void onStartFindingLocation() {
	}

	@Override
	public void onStopFindingLocation() {
	}

	@Override
	public void onStatusChange() {
	}
}
