/*
 * Reads and writes boolean and float values that native code keeps, keyed only by an int. Each
 * public method turns the enum constant into ordinal() and forwards it to the matching native
 * method. The enum's order is therefore the key shared with native code: inserting, removing or
 * reordering a constant shifts the key of every constant after it. The static block loads the
 * library when the class is first initialised, so it is loaded before any native call here.
 */
package com.welratec.starchart.xplat;

/**
 * Java interface for the app data the native side keeps: upgrade flags, display settings and the
 * manual location. Each element is passed to native code as its ordinal.
 */
public class AppDataNativeInterface {

	public enum AppDataElementEnum {
		// Upgrades (in-app purchases)
		MeteorShowers,
		Comets_IAP,
		Satellites,
		ExtendedSolarSystem,
		Messiers,
		ExploreMode,
		BasicConstellationImages,
		// Display settings
		ConstellationLines_Setting,
		ConstellationLabels_Setting,
		ConstellationImages_Setting,
		StarLabels_Setting,
		PlanetLabels_Setting,
		MessierLabels_Setting,
		CometLabels_Setting,
		SatelliteLabels_Setting,
		MeteorLabels_Setting,
		Atmosphere_Setting,
		EquatorialGrid_Setting,
		IdleTours_Setting,
		// Modes
		ARMode_Setting,
		NightMode_Setting,
		// Location typed by the user
		GPSManualLatitude_Setting,
		GPSManualLongitude_Setting
	};

	/**
	 * Nothing here ties an element to bool or float; the caller must pick the accessor that fits
	 * the element.
	 */
	public static boolean GetAppDataBool(AppDataElementEnum eElement) {
		return GetCppAppDataBool(eElement.ordinal());
	}

	public static void SetAppDataBool(AppDataElementEnum eElement, boolean bValue) {
		SetCppAppDataBool(eElement.ordinal(), bValue);
	}

	public static float GetAppDataFloat(AppDataElementEnum eElement) {
		return GetCppAppDataFloat(eElement.ordinal());
	}

	public static void SetAppDataFloat(AppDataElementEnum eElement, float fValue) {
		SetCppAppDataFloat(eElement.ordinal(), fValue);
	}

	////////////////
	//
	// The rest is C++ calls
	//
	private static native boolean GetCppAppDataBool(int iElement);
	private static native void SetCppAppDataBool(int iElement, boolean bValue);
	private static native float GetCppAppDataFloat(int iElement);
	private static native void SetCppAppDataFloat(int iElement, float fValue);

	static {
		// App data is read at start before any other native class may have loaded the library.
		System.loadLibrary("scxplat");
	}
}
