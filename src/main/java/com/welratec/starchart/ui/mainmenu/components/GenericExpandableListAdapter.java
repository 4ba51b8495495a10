/*
 * Serves an array of sections to an ExpandableListView. Group positions index the array, and child
 * positions index a section's GetData. Views come from the builders given at construction.
 * SetSectionData swaps the whole array and notifies the list.
 */
package com.welratec.starchart.ui.mainmenu.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list of sections (groups) and their rows (children). Headers come from the group
 * builder, rows from the list's own child builder.
 */
public class GenericExpandableListAdapter extends BaseExpandableListAdapter
{
	private ExpandableListView mxListView;
	private GenericGroupItemBuilder mxGroupItemBuilder;
	private IChildItemBuilder mxChildItemBuilder;
	/**
	 * An empty array gives an empty list: zero groups, and ExpandAllGroups does nothing.
	 */
	private ISectionItemData[] maxSectionData;
	
	
	public GenericExpandableListAdapter(ExpandableListView ixListView, GenericGroupItemBuilder ixGroupItemBuilder,
			IChildItemBuilder ixChildItemBuilder, ISectionItemData[] axSectionData)
	{
		mxListView = ixListView;
		mxGroupItemBuilder = ixGroupItemBuilder;
		mxChildItemBuilder = ixChildItemBuilder;
		maxSectionData = axSectionData;
	}
	
	
	/**
	 * Replaces the sections and redraws the list.
	 */
	public void SetSectionData(ISectionItemData[] axSectionData)
	{
		maxSectionData = axSectionData;
		notifyDataSetChanged();
	}
	
	
	/**
	 * Expands every section of the list this adapter was built for.
	 */
	public void ExpandAllGroups()
	{
		for (int i = 0; i < maxSectionData.length; i++)
		{
			// Example: with three sections, positions 0, 1 and 2 are expanded.
			mxListView.expandGroup(i);
		}
	}
	

	@Override
	public int getGroupCount()
	{
		return maxSectionData.length;
	}

	@Override
	public int getChildrenCount(int iGroup)
	{
		// iGroup must be below getGroupCount; the length of that section's array is its row count.
		return maxSectionData[iGroup].GetData().length;
	}

	@Override
	public Object getGroup(int iGroup)
	{
		return maxSectionData[iGroup];
	}

	@Override
	public Object getChild(int iGroup, int iChild)
	{
		return maxSectionData[iGroup].GetData()[iChild];
	}

	@Override
	public long getGroupId(int iGroup)
	{
		// Ids are just positions, so they change when sections are replaced; that is why
		// hasStableIds returns false.
		return iGroup;
	}

	@Override
	public long getChildId(int iGroup, int iChild)
	{
		// Unique only within its group.
		return iChild;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int iGroup, boolean bExpanded, View xConvertView, ViewGroup xParent)
	{
		return mxGroupItemBuilder.GetGroupView(maxSectionData[iGroup], xConvertView, xParent);
	}

	@Override
	public View getChildView(int iGroup, int iChild, boolean bLastChild, View xConvertView, ViewGroup xParent)
	{
		return mxChildItemBuilder.GetChildView(maxSectionData[iGroup].GetData()[iChild], xConvertView, xParent);
	}

	@Override
	public boolean isChildSelectable(int iGroup, int iChild)
	{
		return true;
	}
}
