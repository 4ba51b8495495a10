/*
 * Google Play licence checker that adds nothing to SCLicenseChecker beyond passing the activity up
 * to it.
 */
package com.welratec.starchart.licensechecker;

import android.app.Activity;

/**
 * Licence checker of Google Play builds. Grants nothing (see SCLicenseChecker).
 */
public class GooglePlayLicenseChecker extends SCLicenseChecker {

	public GooglePlayLicenseChecker(Activity xActivity) {
		super(xActivity);
	}
}
