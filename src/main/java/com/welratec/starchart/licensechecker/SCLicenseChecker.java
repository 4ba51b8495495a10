/*
 * Base class of the per-store licence checkers, holding the activity until onDestroy releases it.
 */
package com.welratec.starchart.licensechecker;

import android.app.Activity;

/**
 * A store's licence checker, built by PlatformSpecificObjects.GetLicenseChecker for the licence
 * type of the build. It grants nothing: no check is started in this version, and without a
 * store's answer the app counts as unlicensed.
 */
public abstract class SCLicenseChecker {

	/**
	 * Null after onDestroy, so subclass code must check it before use.
	 */
	protected Activity mxActivity;

	protected SCLicenseChecker(Activity xActivity) {
		mxActivity = xActivity;
	}

	/** Releases the activity when it is destroyed. */
	public void onDestroy() {
		mxActivity = null;
	}
}
