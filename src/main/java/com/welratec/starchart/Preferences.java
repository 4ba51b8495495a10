/*
 * Holds the settings of the older screens as static fields that any code reads and writes
 * directly, with no getters or copies. The static initialiser fills them once from the stored
 * values, and save writes them all back in one edit. Nothing reloads them afterwards, so a value
 * changed in the shared preferences by other code is not seen until the class loads again in a new
 * process. The purchase and trial flags sit beside the settings but never pass through load or
 * save.
 */
package com.welratec.starchart;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings and purchases of the older screens (the Samsung shop, the old search, go-to and
 * preferences screens). save writes the settings to the shared preferences, each under its own
 * name; they are read back from the default shared preferences when this class is first used, if
 * the app has started (otherwise the defaults below stay). The purchase and trial flags are neither
 * saved nor read back: only a store's answer sets them.
 */
public class Preferences {

	/**
	 * Every process starts with nothing bought; these stay false until store code sets them.
	 */
	public static boolean completeEditionBought = false;
	public static boolean constellationsBought = false;
	public static boolean messiersBought = false;
	public static boolean planetsBought = false;
	/**
	 * The planets trial is offered by default on every start, since this flag is never stored.
	 */
	public static boolean planetsShowTrial = true;

	/**
	 * These initial values are the defaults: load passes each one as the fallback for a key that
	 * was never saved.
	 */
	public static boolean constellations = false;
	public static boolean messiers = false;
	public static boolean displayconstellations = false;
	public static boolean displayconstellationimages = false;
	public static boolean displayconstellationlabels = false;
	public static boolean displaymessierlabels = false;
	public static boolean displaygrid = false;
	public static boolean displayatmosphere = true;
	public static boolean displayorbits = true;
	public static boolean displaylabels = true;
	public static boolean displayplanetlabels = true;
	public static boolean namesinlatin = false;

	/** Index into the orientation angles of the preferences screen, 0..3. */
	public static int extraOrientationIndex = 0;
	/** Page of the shop to open on: 0 Messier objects, 1 constellations, 2 complete edition, 3 planets. */
	public static int shopPageNumber = 0;

	static {
		// Runs once, when the class is first used; if the context is still null then, load is not
		// tried again and the defaults hold for the whole process.
		Context context = StarChartBase.getContext();
		if (context != null) {
			load(PreferenceManager.getDefaultSharedPreferences(context));
		}
	}

	/**
	 * Only static members; no instances.
	 */
	private Preferences() {
	}

	/**
	 * Each key falls back to the field's current value, so a missing key leaves the initialiser's
	 * value. For example, with no "displaygrid" entry stored, displaygrid stays false.
	 */
	private static void load(SharedPreferences prefs) {
		constellations = prefs.getBoolean("constellations", constellations);
		messiers = prefs.getBoolean("messiers", messiers);
		displayconstellations = prefs.getBoolean("displayconstellations", displayconstellations);
		displayconstellationimages = prefs.getBoolean("displayconstellationimages", displayconstellationimages);
		displayconstellationlabels = prefs.getBoolean("displayconstellationlabels", displayconstellationlabels);
		displaymessierlabels = prefs.getBoolean("displaymessierlabels", displaymessierlabels);
		displaygrid = prefs.getBoolean("displaygrid", displaygrid);
		displayatmosphere = prefs.getBoolean("displayatmosphere", displayatmosphere);
		displayorbits = prefs.getBoolean("displayorbits", displayorbits);
		displaylabels = prefs.getBoolean("displaylabels", displaylabels);
		displayplanetlabels = prefs.getBoolean("displayplanetlabels", displayplanetlabels);
		namesinlatin = prefs.getBoolean("namesinlatin", namesinlatin);
		// Both ints are taken exactly as stored.
		extraOrientationIndex = prefs.getInt("extraOrientationIndex", extraOrientationIndex);
		shopPageNumber = prefs.getInt("shopPageNumber", shopPageNumber);
	}

	/**
	 * load reads only the default shared preferences, so values saved into any other
	 * SharedPreferences are not read back on the next start. apply updates the in-memory
	 * preferences at once and writes to disk in the background, so the caller is not blocked and
	 * gets no result.
	 */
	public static void save(SharedPreferences prefs) {
		prefs.edit()
			.putBoolean("constellations", constellations)
			.putBoolean("messiers", messiers)
			.putBoolean("displayconstellations", displayconstellations)
			.putBoolean("displayconstellationimages", displayconstellationimages)
			.putBoolean("displayconstellationlabels", displayconstellationlabels)
			.putBoolean("displaymessierlabels", displaymessierlabels)
			.putBoolean("displaygrid", displaygrid)
			.putBoolean("displayatmosphere", displayatmosphere)
			.putBoolean("displayorbits", displayorbits)
			.putBoolean("displaylabels", displaylabels)
			.putBoolean("displayplanetlabels", displayplanetlabels)
			.putBoolean("namesinlatin", namesinlatin)
			.putInt("extraOrientationIndex", extraOrientationIndex)
			.putInt("shopPageNumber", shopPageNumber)
			.apply();
	}
}
