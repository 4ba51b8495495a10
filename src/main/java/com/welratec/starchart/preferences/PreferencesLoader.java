/*
 * Saves and restores selected app-data settings in a private SharedPreferences file, keyed by each
 * element's enum name. LoadPreferences walks the boolean list with its parallel defaults and
 * restores a float only when one is stored. SavePreferences writes every listed value back and
 * commits the file in the background. Nothing outside the two lists is read or written, and both
 * methods depend on StarChartBase.getContext for the context.
 */
package com.welratec.starchart.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * Moves the user's settings between the app's SharedPreferences and the app data the engine reads:
 * the display settings, AR and night mode, and the manual latitude/longitude. Each setting is
 * stored under its element name. Upgrade flags are never stored or read here: they come from the
 * store only.
 */
public class PreferencesLoader {

	/**
	 * Changing this name starts users over with the defaults, since their older values stay in the
	 * old file.
	 */
	private static final String PREFERENCES_FILE = "starchart_settings";

	/** The boolean settings kept across starts. */
	private static final AppDataElementEnum[] saeBoolSettings = new AppDataElementEnum[] {
		AppDataElementEnum.ConstellationLines_Setting,
		AppDataElementEnum.ConstellationLabels_Setting,
		AppDataElementEnum.ConstellationImages_Setting,
		AppDataElementEnum.StarLabels_Setting,
		AppDataElementEnum.PlanetLabels_Setting,
		AppDataElementEnum.MessierLabels_Setting,
		AppDataElementEnum.CometLabels_Setting,
		AppDataElementEnum.SatelliteLabels_Setting,
		AppDataElementEnum.MeteorLabels_Setting,
		AppDataElementEnum.Atmosphere_Setting,
		AppDataElementEnum.EquatorialGrid_Setting,
		AppDataElementEnum.IdleTours_Setting,
		AppDataElementEnum.ARMode_Setting,
		AppDataElementEnum.NightMode_Setting,
	};

	/** Value of each entry of saeBoolSettings on a fresh install (same order). */
	private static final boolean[] sabBoolDefaults = new boolean[] {
		true,	// constellation lines
		true,	// constellation labels
		true,	// constellation images
		true,	// star labels
		true,	// planet labels
		true,	// messier labels
		true,	// comet labels
		true,	// satellite labels
		true,	// meteor shower labels
		true,	// atmosphere
		false,	// equatorial grid
		false,	// idle tours
		false,	// AR mode
		false,	// night mode
	};

	/**
	 * The float settings kept across starts. A fresh install has none stored and keeps the
	 * engine's own values.
	 */
	private static final AppDataElementEnum[] saeFloatSettings = new AppDataElementEnum[] {
		AppDataElementEnum.GPSManualLatitude_Setting,
		AppDataElementEnum.GPSManualLongitude_Setting,
	};

	private PreferencesLoader() {
	}

	private static SharedPreferences GetSharedPreferences() {
		// MODE_PRIVATE makes the file readable by this app only, and Android returns the same
		// instance for this name on every call.
		return StarChartBase.getContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Reads the stored settings into app data; a setting never stored gets its fresh-install value.
	 */
	public static void LoadPreferences() {
		SharedPreferences xPrefs = GetSharedPreferences();
		// Index i pairs each setting with its default, so the two arrays must keep the same length
		// and order; a setting with no default throws ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < saeBoolSettings.length; i++) {
			AppDataElementEnum eSetting = saeBoolSettings[i];
			// The key is the enum constant's name, so renaming a constant orphans its stored value
			// and the default comes back.
			AppDataNativeInterface.SetAppDataBool(eSetting,
					xPrefs.getBoolean(eSetting.name(), sabBoolDefaults[i]));
		}
		for (AppDataElementEnum eSetting : saeFloatSettings) {
			// contains is checked because a float setting has no fresh-install value, so the 0.0
			// default below is never used.
			if (xPrefs.contains(eSetting.name())) {
				AppDataNativeInterface.SetAppDataFloat(eSetting, xPrefs.getFloat(eSetting.name(), 0.0f));
			}
		}
	}

	/**
	 * Writes the settings' current app data values to the app's SharedPreferences.
	 */
	public static void SavePreferences() {
		SharedPreferences.Editor xEditor = GetSharedPreferences().edit();
		for (AppDataElementEnum eSetting : saeBoolSettings) {
			xEditor.putBoolean(eSetting.name(), AppDataNativeInterface.GetAppDataBool(eSetting));
		}
		for (AppDataElementEnum eSetting : saeFloatSettings) {
			// Floats are always written, so after the first save the engine's values become the
			// stored ones.
			xEditor.putFloat(eSetting.name(), AppDataNativeInterface.GetAppDataFloat(eSetting));
		}
		// apply updates the in-memory preferences at once and writes the file asynchronously, so a
		// LoadPreferences that follows already sees these values.
		xEditor.apply();
	}
}
