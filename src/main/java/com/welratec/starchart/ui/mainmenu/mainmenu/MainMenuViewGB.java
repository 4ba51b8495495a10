/*
 * Implements the platform menu view without a drawer: the menu is the ExpandableListView found
 * under R.id.left_drawer in the activity, and opening or closing only toggles its visibility.
 * Initialise must be called before Open, because Open asks the controller to rebuild the list
 * before showing it. IsOpen reads that visibility back, and RefreshTopMargin pushes the list down
 * by the given margin.
 */
package com.welratec.starchart.ui.mainmenu.mainmenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.MainMenuViewController;

/**
 * Menu view for devices before ICS, which have no drawer: the list in starchart_gb is shown over
 * the sky view and hidden again.
 */
public class MainMenuViewGB implements IPlatformMenuView
{
	private static final int LEFT_DRAWER = R.id.left_drawer;

	private Activity mxActivity;
	private MainMenuViewController mxViewController;

	public MainMenuViewGB(Activity activity)
	{
		mxActivity = activity;
	}

	@Override
	public void Initialise(MainMenuViewController ixViewController)
	{
		mxViewController = ixViewController;
	}

	@Override
	public ExpandableListView GetListView()
	{
		// Looked up in the activity on every call rather than cached, so each method works on the
		// view that is in the layout at that moment.
		return (ExpandableListView)mxActivity.findViewById(LEFT_DRAWER);
	}

	/**
	 * The list is rebuilt as it is shown.
	 */
	@Override
	public void Open()
	{
		mxViewController.RefreshList();
		GetListView().setVisibility(View.VISIBLE);
	}

	@Override
	public void Close()
	{
		GetListView().setVisibility(View.GONE);
	}

	@Override
	public boolean IsOpen()
	{
		return GetListView().getVisibility() == View.VISIBLE;
	}

	@Override
	public void RefreshTopMargin(int aiTopMargin)
	{
		View listView = GetListView();
		// The cast assumes the list's parent gives it margin layout params; setting the params
		// again is what makes the view lay out with the new margin.
		ViewGroup.MarginLayoutParams flp = (ViewGroup.MarginLayoutParams)listView.getLayoutParams(); 
		flp.topMargin = aiTopMargin; 
		listView.setLayoutParams(flp); 
	}
}
