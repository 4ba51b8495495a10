/*
 * Keeps the menu's state on the UI thread: the drawer view, the list adapter fed by
 * MainMenuSectionFilter, and mxOpenPage, the single page that can be open. Opening the drawer or a
 * new page always closes the current page first, and CloseOpenPage is the only path that clears
 * mxOpenPage. Back is handled in order by the page, then the drawer, then the activity. The
 * controller registers itself with the menu view, which calls RefreshList back.
 */
package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import com.welratec.starchart.ui.mainmenu.components.GenericExpandableListAdapter;
import com.welratec.starchart.ui.mainmenu.components.GenericGroupItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;

/**
 * Owns the main menu: the drawer (through its platform view), its list of filtered sections, and
 * the one page open at a time. Runs on the UI thread; MainMenuThreadManager posts calls to it.
 */
public class MainMenuController implements MainMenuViewController
{
	private Activity mxActivity;
	private IPlatformMenuView mxMenuView;
	private MainMenuPageDictionary mxPageDictionary;
	private MainMenuSectionFilter mxSectionFilter;
	private GenericExpandableListAdapter mxListAdapter;
	/**
	 * Null when no page is open; only OpenPage sets it and only CloseOpenPage clears it.
	 */
	private IMenuPage mxOpenPage = null;
	
	
	/**
	 * The drawer list starts empty; it is filled when the drawer opens or RefreshList is called.
	 */
	public MainMenuController(Activity ixActivity, IPlatformMenuView ixMenuView, MainMenuPageDictionary ixPageDictionary,
			MainMenuSectionFilter ixSectionFilter)
	{
		mxActivity = ixActivity;
		mxMenuView = ixMenuView;
		mxPageDictionary = ixPageDictionary;
		mxSectionFilter = ixSectionFilter;
		
		ExpandableListView xListView = ixMenuView.GetListView();
		// Removes the default expand arrows, since RefreshList keeps every group expanded.
		xListView.setGroupIndicator(null);
		LayoutInflater xLayoutInflater = LayoutInflater.from(ixActivity);
		mxListAdapter = new GenericExpandableListAdapter(xListView, new GenericGroupItemBuilder(ixActivity, xLayoutInflater),
				new MainMenuChildItemBuilder(xLayoutInflater), new GenericSectionData[0]);
		xListView.setAdapter(mxListAdapter);
		
		// Comes last, so any RefreshList the view makes from here on finds the adapter in place.
		ixMenuView.Initialise(this);
	}
	
	
	/**
	 * Rebuilds the drawer's sections with MainMenuSectionFilter, all expanded.
	 */
	@Override
	public void RefreshList()
	{
		mxListAdapter.SetSectionData(mxSectionFilter.GetFilteredMenuSections());
		// Runs after the new data is set, so it covers the new number of sections.
		mxListAdapter.ExpandAllGroups();
	}
	
	
	/**
	 * Opens the drawer; an open page is closed first.
	 */
	public void OpenMenu()
	{
		CloseOpenPage();
		mxMenuView.Open();
	}
	
	
	/**
	 * Closes the drawer and opens the item's page in place of any open one. Items without a page
	 * only close the drawer.
	 */
	public void OpenPage(MainMenuCategoryEnum eMainCat, MainMenuSubCategoryEnum eSubCat)
	{
		IMenuPage xPage = mxPageDictionary.GetPage(eMainCat, eSubCat);
		// The drawer closes even when the item has no page.
		mxMenuView.Close();
		if (xPage != null)
		{
			// Example: with the stars page open, choosing planets closes stars and then opens
			// planets. The new page is recorded before Open, so a ClosePage from inside Open finds
			// it.
			CloseOpenPage();
			mxOpenPage = xPage;
			xPage.Open();
		}
	}
	
	
	/**
	 * Closes ixPage if it is the open page.
	 */
	public void ClosePage(IMenuPage ixPage)
	{
		if (ixPage == mxOpenPage)
		{
			CloseOpenPage();
		}
	}
	
	
	/**
	 * Closes the open page and the drawer.
	 */
	public void OnClosed()
	{
		CloseOpenPage();
		mxMenuView.Close();
	}
	
	
	/**
	 * The open page handles back itself; otherwise back closes the drawer, and with nothing open
	 * it leaves the activity.
	 */
	public void OnBackPressed()
	{
		if (mxOpenPage != null)
		{
			// The page decides what back does; BasicMenuPage closes itself through ClosePage.
			mxOpenPage.OnBackPressed();
		}
		else if (mxMenuView.IsOpen())
		{
			mxMenuView.Close();
		}
		else
		{
			mxActivity.finish();
		}
	}
	
	
	/**
	 * True while a page or the drawer is open.
	 */
	public boolean IsOpen()
	{
		return mxOpenPage != null || mxMenuView.IsOpen();
	}
	
	
	public boolean IsMainMenuOpen()
	{
		return mxMenuView.IsOpen();
	}
	
	
	public void onConfigurationChanged(Configuration inConfig)
	{
		if (mxOpenPage != null)
		{
			mxOpenPage.onConfigurationChanged(inConfig);
		}
	}
	
	
	private void CloseOpenPage()
	{
		// Cleared before Close, so a page that closes the menus while closing is not closed twice.
		IMenuPage xPage = mxOpenPage;
		mxOpenPage = null;
		if (xPage != null)
		{
			xPage.Close();
		}
	}
}
