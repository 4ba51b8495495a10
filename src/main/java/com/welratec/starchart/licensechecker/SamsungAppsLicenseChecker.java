/*
 * Samsung Apps licence checker that adds nothing to SCLicenseChecker beyond passing the activity
 * up to it.
 */
package com.welratec.starchart.licensechecker;

import android.app.Activity;

/**
 * Licence checker of Samsung Apps builds. Grants nothing (see SCLicenseChecker).
 */
public class SamsungAppsLicenseChecker extends SCLicenseChecker {

	public SamsungAppsLicenseChecker(Activity xActivity) {
		super(xActivity);
	}
}
