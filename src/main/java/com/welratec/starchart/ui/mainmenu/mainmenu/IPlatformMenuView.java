/*
 * The drawer interface the controller drives: it supplies the list view, opens and closes the
 * drawer, and sets its top margin from the action bar height.
 */
package com.welratec.starchart.ui.mainmenu.mainmenu;

import android.widget.ExpandableListView;

import com.welratec.starchart.ui.mainmenu.MainMenuViewController;

/**
 * The platform's main menu drawer: the list view that holds the menu, and showing or hiding it.
 */
public interface IPlatformMenuView
{
	/**
	 * Gives the view the controller it calls back when the drawer changes.
	 */
	void Initialise(MainMenuViewController ixViewController);

	ExpandableListView GetListView();

	void Open();

	void Close();

	boolean IsOpen();

	/**
	 * Moves the list down by the given pixels, below an overlaid action bar.
	 */
	void RefreshTopMargin(int aiTopMargin);
}
