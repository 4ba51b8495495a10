/*
 * The lifecycle a menu page offers the controller: open, close, back and configuration changes.
 */
package com.welratec.starchart.ui.mainmenu;

import android.content.res.Configuration;

/**
 * A page the main menu controller opens, one at a time.
 */
public interface IMenuPage {
	void Open();

	void Close();

	void OnBackPressed();

	void onConfigurationChanged(Configuration inConfig);
}
