/*
 * Makes section headers for GenericExpandableListAdapter from a layout whose root is a TextView,
 * and reuses a recycled header when one is given.
 */
package com.welratec.starchart.ui.mainmenu.components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welratec.starchart.R;

/**
 * Builds the header row of a section: its title.
 */
public class GenericGroupItemBuilder
{
	private static final int GROUP_ITEM_LAYOUT = R.layout.mainmenu_group_item;

	private Activity mxActivity;
	private LayoutInflater mxLayoutInflater;
	
	
	public GenericGroupItemBuilder(Activity ixActivity, LayoutInflater ixLayoutInflater)
	{
		mxActivity = ixActivity;
		mxLayoutInflater = ixLayoutInflater;
	}
	
	
	/**
	 * Returns the header for ixSectionData, filling ixConvertView when it is not null.
	 */
	public View GetGroupView(ISectionItemData ixSectionData, View ixConvertView, ViewGroup ixParent)
	{
		// The cast depends on the recycled view being a header this builder made earlier.
		TextView xTitle = (TextView)ixConvertView;
		if (xTitle == null)
		{
			xTitle = (TextView)mxLayoutInflater.inflate(GROUP_ITEM_LAYOUT, ixParent, false);
		}
		// GetName is a string resource id and is resolved through the activity.
		xTitle.setText(mxActivity.getString(ixSectionData.GetName()));
		return xTitle;
	}
}
