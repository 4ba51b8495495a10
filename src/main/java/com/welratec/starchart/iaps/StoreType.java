/*
 * Enumerates the stores a build can name for its purchases and for its licence check, with one
 * constant per store.
 */
package com.welratec.starchart.iaps;

/**
 * The stores a build can sell its upgrades through (and check its licence with). The activity
 * names one for purchases and one for the licence check; PlatformSpecificObjects builds the
 * matching bridge and checker.
 */
public enum StoreType {
	GOOGLE,
	SAMSUNG,
	AMAZON,
	GOOGLE_EDUCATION,
	DUMMY
}
