package com.welratec.starchart.ui.mainmenu.components;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the row view of one child item for GenericExpandableListAdapter. Each list has its own
 * builder for its own IListItemData type.
 */
public interface IChildItemBuilder
{
	/**
	 * Returns the row for ixItemData, filling ixConvertView when it is not null (a row this
	 * builder made before) or inflating a new one into ixParent.
	 */
	View GetChildView(IListItemData ixItemData, View ixConvertView, ViewGroup ixParent);
}
