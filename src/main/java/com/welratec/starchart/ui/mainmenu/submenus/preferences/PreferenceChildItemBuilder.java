/*
 * Supplies child rows for an expandable settings list. Each call reuses or inflates a row, binds
 * its title from a PreferenceListItemData and sets the checkbox from the native app data. The
 * row's click handler reads the current value again, writes its inverse and updates the checkbox,
 * so the native store stays the only holder of the value.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.IChildItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * Builds a display settings row: the setting's title and a checkbox showing its app data value.
 * A click on the row switches the setting.
 */
public class PreferenceChildItemBuilder implements IChildItemBuilder {

	private static final int PREFERENCE_ROW_LAYOUT = R.layout.preference_row;

	private LayoutInflater mxLayoutInflater;

	PreferenceChildItemBuilder(LayoutInflater pxLayoutInflater) {
		mxLayoutInflater = pxLayoutInflater;
	}

	@Override
	public View GetChildView(IListItemData pxItemData, View pxConvertView, ViewGroup pxParent) {
		// The cast assumes the list only hands this builder PreferenceListItemData items.
		final AppDataElementEnum ePreference = ((PreferenceListItemData)pxItemData).GetPreference();
		View xRow = pxConvertView;
		if (xRow == null) {
			xRow = mxLayoutInflater.inflate(PREFERENCE_ROW_LAYOUT, pxParent, false);
		}
		TextView xTitle = (TextView)xRow.findViewById(R.id.preference_row_title);
		final CheckBox xCheckBox = (CheckBox)xRow.findViewById(R.id.preference_row_checkbox);
		xTitle.setText(((PreferenceListItemData)pxItemData).GetTitle());
		// Set from app data on every bind, never carried over from a recycled row's old state.
		xCheckBox.setChecked(AppDataNativeInterface.GetAppDataBool(ePreference));
		// A reused row gets the listener of the setting it now shows.
		xRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored value at click time rather than the checkbox, so a stored true
				// always becomes false, whatever the box showed.
				boolean bValue = !AppDataNativeInterface.GetAppDataBool(ePreference);
				AppDataNativeInterface.SetAppDataBool(ePreference, bValue);
				xCheckBox.setChecked(bValue);
			}
		});
		return xRow;
	}
}
