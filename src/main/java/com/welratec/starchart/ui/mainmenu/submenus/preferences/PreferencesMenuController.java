package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.components.GenericExpandableListAdapter;
import com.welratec.starchart.ui.mainmenu.components.GenericGroupItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.ui.mainmenu.components.ISectionItemData;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import java.util.ArrayList;

/**
 * Settings page that lists preferences in expandable sections, hides settings for features the
 * user does not own, and saves preferences on close.
 */
public class PreferencesMenuController extends BasicMenuPage {

	private static final int SETTINGS_MENU_LAYOUT = R.layout.settingsmenu;
	private static final int LISTVIEW = R.id.prefs_listview;

	private View mxView;

	public PreferencesMenuController(Activity pxActivity) {
		super(pxActivity);
	}

	@Override
	protected void OnOpenView() {
		// mxView must be assigned before SetupLists, which looks up the list view inside it.
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, SETTINGS_MENU_LAYOUT);
		SetupLists();
	}

	/**
	 * Set up correct adapter for list view.
	 */
	private void SetupLists() {

		// Setup list containers
		ExpandableListView xListView = (ExpandableListView)mxView.findViewById(LISTVIEW);
		xListView.setGroupIndicator(null); // Disable the default expand/collapse group indicator icon.

		// Get the raw section info.
		ISectionItemData[] saxSectionData = GetFilteredMenuSections();

		// Set up the expandable list adapter.
		LayoutInflater xLayoutInflater =  LayoutInflater.from(mpxActivity);
		GenericGroupItemBuilder xGroupItemBuilder = new GenericGroupItemBuilder(mpxActivity,
				xLayoutInflater);
		PreferenceChildItemBuilder xChildItemBuilder = new PreferenceChildItemBuilder(xLayoutInflater);

		GenericExpandableListAdapter xAdapter =
				new GenericExpandableListAdapter(xListView, xGroupItemBuilder, xChildItemBuilder, saxSectionData);
		xListView.setAdapter(xAdapter);

		// Expand the first category
		xListView.expandGroup(0);
	}

	/**
	 * Get prefs section data, filtered according to IAP ownership et cetera
	 * @return Array of section data that can be edited by the user.
	 */
	private ISectionItemData[] GetFilteredMenuSections() {
		ArrayList<ISectionItemData> pxFilteredDataList = new ArrayList<ISectionItemData>();
		// Sections and the items inside them keep their raw order. The flags are read each time
		// the page opens, so a newly owned feature shows up on the next open.
		for (GenericSectionData pxRawSectionData : PreferenceRawData.saxMainPreferenceSectionData) {
			ArrayList<IListItemData> pxValidListItems = new ArrayList<IListItemData>();
			for (IListItemData pxListItemData : pxRawSectionData.GetData()) {
				// Assumes every raw item is a PreferenceListItemData; any other type throws
				// ClassCastException here.
				PreferenceListItemData pxPrefItem = (PreferenceListItemData)pxListItemData;
				switch (pxPrefItem.GetPreference()) {
					// Disable comet labels if user doesn't own appropriate IAP
					case CometLabels_Setting:
						// A gated setting is listed only while its app-data flag is true.
						if (AppDataNativeInterface.GetAppDataBool(
								AppDataNativeInterface.AppDataElementEnum.Comets_IAP)) {
							pxValidListItems.add(pxListItemData);
						}
						break;
					// Disable SatelliteLabels_Setting labels if user doesn't own appropriate IAP
					case SatelliteLabels_Setting:
						if (AppDataNativeInterface.GetAppDataBool(
								AppDataNativeInterface.AppDataElementEnum.Satellites)) {
							pxValidListItems.add(pxListItemData);
						}
						break;
					// Disable MeteorLabels_Setting labels if user doesn't own appropriate IAP
					case MeteorLabels_Setting:
						if (AppDataNativeInterface.GetAppDataBool(
								AppDataNativeInterface.AppDataElementEnum.MeteorShowers)) {
							pxValidListItems.add(pxListItemData);
						}
						break;
					// Disable MessierLabels_Setting labels if user doesn't own appropriate IAP
					case MessierLabels_Setting:
						if (AppDataNativeInterface.GetAppDataBool(
								AppDataNativeInterface.AppDataElementEnum.Messiers)) {
							pxValidListItems.add(pxListItemData);
						}
						break;
					// Disable ConstellationImages_Setting images if user doesn't own appropriate IAP
					case ConstellationImages_Setting:
						if (AppDataNativeInterface.GetAppDataBool(
								AppDataNativeInterface.AppDataElementEnum.BasicConstellationImages)) {
							pxValidListItems.add(pxListItemData);
						}
						break;
					// Disable IdleTours_Setting tours if user doesn't own appropriate IAP
					case IdleTours_Setting:
						if (AppDataNativeInterface.GetAppDataBool(
								AppDataNativeInterface.AppDataElementEnum.ExploreMode)) {
							pxValidListItems.add(pxListItemData);
						}
						break;
					// Settings without a gate are always listed.
					default:
						pxValidListItems.add(pxListItemData);
				}
			}
			// Sections left with no items are dropped, so no empty header is shown. For example, a
			// section holding only CometLabels_Setting disappears when Comets_IAP is false.
			if (pxValidListItems.size() > 0) {
				// The typed array matches the cast above and is sized exactly, so toArray fills it
				// rather than allocating a new one.
				PreferenceListItemData[] saxValidListItems =
						new PreferenceListItemData[pxValidListItems.size()];
				pxValidListItems.toArray(saxValidListItems);
				GenericSectionData pxValidSectionData = new GenericSectionData(
						pxRawSectionData.GetName(), saxValidListItems);
				pxFilteredDataList.add(pxValidSectionData);
			}
		}
		GenericSectionData[] saxFilteredArray = new GenericSectionData[pxFilteredDataList.size()];
		pxFilteredDataList.toArray(saxFilteredArray);
		return saxFilteredArray;
	}


	@Override
	protected void OnCloseView() {
		if (mxView != null) {
			// Nulled so that a second close does not animate the same view out again.
			MenuAnimationFactory.AnimateOutFromRight(mxView);
			mxView = null;
		}
		// Preferences are saved on every close, even when no view was open.
		PreferencesLoader.SavePreferences();
	}
}
