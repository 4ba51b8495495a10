/*
 * An immutable pair of a title string id and the AppDataElementEnum it controls, read by
 * PreferenceChildItemBuilder. The constructor and getters are package-private, so rows are only
 * made inside this package, as PreferenceRawData does.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * One row of the display settings page: a title and the app data setting it switches.
 */
public class PreferenceListItemData implements IListItemData {

	private final int miTitleId;
	private final AppDataElementEnum mePreference;

	PreferenceListItemData(int iTitleId, AppDataElementEnum ePreference) {
		miTitleId = iTitleId;
		mePreference = ePreference;
	}

	/** String resource id of the row's title. */
	int GetTitle() {
		return miTitleId;
	}

	AppDataElementEnum GetPreference() {
		return mePreference;
	}
}
