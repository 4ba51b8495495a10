/*
 * What GenericExpandableListAdapter reads for each group: its title and its rows.
 */
package com.welratec.starchart.ui.mainmenu.components;

/**
 * A titled section of an expandable list and the rows under it.
 */
public interface ISectionItemData
{
	/**
	 * String resource id of the section title.
	 */
	int GetName();

	IListItemData[] GetData();
}
