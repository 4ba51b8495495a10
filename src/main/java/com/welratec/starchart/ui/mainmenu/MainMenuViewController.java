package com.welratec.starchart.ui.mainmenu;

/**
 * What a platform menu view calls back when its drawer opens, closes or changes state.
 */
public interface MainMenuViewController
{
	/**
	 * Rebuilds the drawer list from the current purchases, sensors and app state.
	 */
	void RefreshList();
}
