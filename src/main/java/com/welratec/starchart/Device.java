/*
 * Tests whether the running device matches a list of manufacturers and models. An overridable
 * extra check runs only after both names have matched.
 */
package com.welratec.starchart;

import android.os.Build;

import java.util.Locale;

/**
 * A device model, named by its manufacturers and model names (lower case). A subclass can narrow
 * the match further with extendedFilter.
 */
public class Device {

	private final String[] masManufacturers;
	private final String[] masModels;

	public Device(String[] asManufacturers, String[] asModels) {
		masManufacturers = asManufacturers;
		masModels = asModels;
	}

	/// Further test that a matched device must pass; none by default.
	public boolean extendedFilter() {
		return true;
	}

	/// True when this device's manufacturer and model are among the names and extendedFilter agrees.
	public boolean isThisDevice() {
		return contains(masManufacturers, Build.MANUFACTURER)
				&& contains(masModels, Build.MODEL)
				&& extendedFilter();
	}

	private static boolean contains(String[] asNames, String sValue) {
		if (sValue == null) {
			return false;
		}
		// Only the device's value is lowered, so the names passed in must already be lower case to
		// match; a null value never matches.
		String lsValue = sValue.toLowerCase(Locale.US);
		for (String lsName : asNames) {
			if (lsName.equals(lsValue)) {
				return true;
			}
		}
		return false;
	}
}
