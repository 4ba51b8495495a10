/*
 * Stands in for an action bar where there is none: it adds no menu items and reports zero height,
 * so the drawer gets no top margin.
 */
package com.welratec.starchart.ui.actionbar;

import android.view.Menu;

/**
 * Before ICS the activity has no action bar (its title is removed): nothing is added and nothing
 * covers the screen. The menu key opens the main menu instead.
 */
public class ActionBarGB implements IActionBar
{
	public ActionBarGB()
	{
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu ixMenu)
	{
		// No bar to add items to.
	}
	
	
	@Override
	public int GetHeight()
	{
		return 0;
	}
}
