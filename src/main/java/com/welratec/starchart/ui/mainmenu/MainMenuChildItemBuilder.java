/*
 * Draws one drawer row and reuses a recycled row view when the list supplies one.
 */
package com.welratec.starchart.ui.mainmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.IChildItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;

/**
 * Builds a main menu row from a MainMenuItemData: its icon, at the item's scale, and its title.
 */
public class MainMenuChildItemBuilder implements IChildItemBuilder
{
	private static final int CHILD_ITEM_LAYOUT = R.layout.mainmenu_child_item;
	private static final int ICON = R.id.mainmenu_child_icon;
	private static final int TITLE = R.id.mainmenu_child_text;

	private LayoutInflater mxLayoutInflater;
	
	
	public MainMenuChildItemBuilder(LayoutInflater ixLayoutInflater)
	{
		mxLayoutInflater = ixLayoutInflater;
	}
	
	
	@Override
	public View GetChildView(IListItemData ixItemData, View ixConvertView, ViewGroup ixParent)
	{
		// The controller pairs this builder only with the main menu list, so the cast to
		// MainMenuItemData holds.
		MainMenuItemData xItemData = (MainMenuItemData)ixItemData;
		View xRow = ixConvertView;
		if (xRow == null)
		{
			// Inflated against the parent for its layout params but not attached, because the list
			// adds the row itself.
			xRow = mxLayoutInflater.inflate(CHILD_ITEM_LAYOUT, ixParent, false);
		}
		ImageView xIcon = (ImageView)xRow.findViewById(ICON);
		// Every field is set on each call, because a recycled row still shows the previous item's
		// icon, scale and title.
		xIcon.setImageResource(xItemData.GetIconImageID());
		// A scale of 0.8 draws the icon at 80% of its size in both directions.
		xIcon.setScaleX(xItemData.GetIconScale());
		xIcon.setScaleY(xItemData.GetIconScale());
		((TextView)xRow.findViewById(TITLE)).setText(xItemData.GetTitleStringID());
		return xRow;
	}
}
