/*
 * Shows the menu as a navigation drawer. The root view is a DrawerLayout and the drawer content is
 * an ExpandableListView. Every call finds both views again through findViewById on the activity
 * instead of keeping them. Initialise registers this object as the drawer listener and stores the
 * view controller. After that, the drawer's opened, closed and state-change events each ask that
 * controller to refresh the list.
 */
package com.welratec.starchart.ui.mainmenu.mainmenu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.MainMenuViewController;

public class MainMenuViewICS implements IPlatformMenuView, DrawerLayout.DrawerListener
{
	
	private static final int ROOT_LAYOUT = R.id.root_layout;
	private static final int LEFT_DRAWER = R.id.left_drawer;

	private Activity mxActivity;
	private MainMenuViewController mxViewController;

	public MainMenuViewICS(Activity activity)
	{
		mxActivity = activity;
	}

	@Override
	public void Initialise(MainMenuViewController ixViewController)
	{
		DrawerLayout drawer = GetRootLayout();
		drawer.setDrawerListener(this);
		
		// The listener methods use this field, so Initialise must run before any drawer event
		// arrives.
		mxViewController = ixViewController;
	}
	
	@Override
	public ExpandableListView GetListView()
	{
		return (ExpandableListView)mxActivity.findViewById(LEFT_DRAWER);
	}
	
	private DrawerLayout GetRootLayout()
	{
		return (DrawerLayout)mxActivity.findViewById(ROOT_LAYOUT);
	}
	
	@Override
	public void Open()
	{
		GetRootLayout().openDrawer(GetListView());
	}
	
	@Override
	public void Close()
	{
		GetRootLayout().closeDrawer(GetListView());
	}

	@Override
	public boolean IsOpen()
	{
		return GetRootLayout().isDrawerOpen(GetListView());
	}

	@Override
	public void RefreshTopMargin(int aiTopMargin)
	{
		View listView = GetListView();
		// The cast holds for a child of a DrawerLayout, whose layout params extend
		// MarginLayoutParams.
		ViewGroup.MarginLayoutParams flp = (ViewGroup.MarginLayoutParams)listView.getLayoutParams(); 
		flp.topMargin = aiTopMargin; 
		// Setting the params again makes the view lay itself out with the new margin.
		listView.setLayoutParams(flp); 
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
		mxViewController.RefreshList();
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
		mxViewController.RefreshList();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
		// Do nothing
	}

	@Override
	public void onDrawerStateChanged(int newState)
	{
		// Every state change (idle, dragging, settling) refreshes, as do onDrawerOpened and
		// onDrawerClosed, so one open or close refreshes the list more than once.
		mxViewController.RefreshList();
	}
	
}
