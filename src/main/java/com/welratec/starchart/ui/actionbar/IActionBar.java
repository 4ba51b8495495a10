package com.welratec.starchart.ui.actionbar;

import android.view.Menu;

/**
 * The platform's action bar, if it has one.
 */
public interface IActionBar
{
	/**
	 * Adds the bar's items to the activity's options menu.
	 */
	void onCreateOptionsMenu(Menu ixMenu);

	/**
	 * Height in pixels the bar covers at the top of the screen; 0 without a bar.
	 */
	int GetHeight();
}
