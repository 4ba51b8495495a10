/*
 * Hard-coded description of the main menu. Each item pairs a title string and an icon with the
 * category and subcategory that the page dictionary switches on. The items are grouped into five
 * named sections in saxMainMenuSectionData. MainMenuSectionFilter walks those sections in order,
 * keeps items that pass its rules and drops sections left empty, so not every entry here is shown.
 */
package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;

public class MainMenuRawData
{
	/**
	 * Every item here routes to SEARCH_MENU, and the subcategory picks the search list. Meteors,
	 * Messiers, Satellites and Comets are shown only once their matching IAP item is bought, while
	 * Solar System, Stars and Constellations always pass the filter.
	 */
	private static final MainMenuItemData[] sxNightSkyObjectsListData = new MainMenuItemData[]
	{
		new MainMenuItemData(R.string.Solar_System
				, R.drawable.planet_search
				, MainMenuCategoryEnum.SEARCH_MENU
				, MainMenuSubCategoryEnum.PLANETS_SUBCATEGORY),
	 	new MainMenuItemData(R.string.Stars
				, R.drawable.star_search
				, MainMenuCategoryEnum.SEARCH_MENU
				, MainMenuSubCategoryEnum.STARS_SUBCATEGORY)
	 	,new MainMenuItemData(R.string.Constellations
	 			, R.drawable.constellation_search
	 			, MainMenuCategoryEnum.SEARCH_MENU
	 			, MainMenuSubCategoryEnum.CONSTELLATIONS_SUBCATEGORY)
	 	,new MainMenuItemData(R.string.Messier_Objects
				, R.drawable.messier_search
				, MainMenuCategoryEnum.SEARCH_MENU
				, MainMenuSubCategoryEnum.MESSIERS_SUBCATEGORY)
		,new MainMenuItemData(R.string.Meteor_Showers
				, R.drawable.meteor_search
				, MainMenuCategoryEnum.SEARCH_MENU
				, MainMenuSubCategoryEnum.METEORS_SUBCATEGORY)
		,new MainMenuItemData(R.string.Satellites
				, R.drawable.satellite_search
				, MainMenuCategoryEnum.SEARCH_MENU
				, MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY)
		,new MainMenuItemData(R.string.Comets
				, R.drawable.comet_search
				, MainMenuCategoryEnum.SEARCH_MENU
				, MainMenuSubCategoryEnum.COMETS_SUBCATEGORY, 0.707f),
	};

	/**
	 * This section mixes categories: Tours routes to SEARCH_MENU, where GetSearchPage
	 * special-cases it. The filter shows Explore only in the Home state and Sky View only outside
	 * it, both only when ExploreMode is bought, so at most one of the two appears. AR needs a
	 * compass.
	 */
	private static final MainMenuItemData[] sxModeListData = new MainMenuItemData[]
	{
		new MainMenuItemData(R.string.AR_Mode
				, R.drawable.ar_mode
				, MainMenuCategoryEnum.SETTINGS_MENU
				, MainMenuSubCategoryEnum.AR_SUBCATEGORY),
		new MainMenuItemData(R.string.Night_Mode
				, R.drawable.nightmode_on
				, MainMenuCategoryEnum.SETTINGS_MENU
				, MainMenuSubCategoryEnum.NIGHTMODE_SUBCATEGORY),
		new MainMenuItemData(R.string.Sky_View
				, R.drawable.star_search
				, MainMenuCategoryEnum.SETTINGS_MENU
				, MainMenuSubCategoryEnum.SKYVIEW_MODE_SUBCATEGORY),
		new MainMenuItemData(R.string.explore_mode_iap_title
				, R.drawable.explore_icon
				, MainMenuCategoryEnum.SETTINGS_MENU
				, MainMenuSubCategoryEnum.EXPLORE_MODE_SUBCATEGORY),
		new MainMenuItemData(R.string.Tours
				, R.drawable.tours
				, MainMenuCategoryEnum.SEARCH_MENU
				, MainMenuSubCategoryEnum.TOURS_SUBCATEGORY),
	};

	/**
	 * Display Settings reaches the preferences page through SETTINGS_MENU with NULL_SUBCATEGORY,
	 * while Location has its own top-level category and controller.
	 */
	private static final MainMenuItemData[] sxSettingsListData = new MainMenuItemData[]
	{
		new MainMenuItemData(R.string.Display_Settings
				, R.drawable.display_settings
				, MainMenuCategoryEnum.SETTINGS_MENU
				, MainMenuSubCategoryEnum.NULL_SUBCATEGORY),
		new MainMenuItemData(R.string.Location
				, R.drawable.location
				, MainMenuCategoryEnum.LOCATION_MENU
				, MainMenuSubCategoryEnum.NULL_SUBCATEGORY),
	};

	/**
	 * Redeem Code routes to the IAP page with its own subcategory. The filter hides it once
	 * nothing is left to buy or once Satellites is owned.
	 */
	private static final MainMenuItemData[] sxSupportListData = new MainMenuItemData[]
	{
		new MainMenuItemData(R.string.Online_Support_Page
				, R.drawable.online_manual
				, MainMenuCategoryEnum.SUPPORT_MENU
				, MainMenuSubCategoryEnum.NULL_SUBCATEGORY),
		new MainMenuItemData(R.string.Troubleshooting
				, R.drawable.troubleshooting
				, MainMenuCategoryEnum.TROUBLESHOOTING_MENU
				, MainMenuSubCategoryEnum.NULL_SUBCATEGORY),
		new MainMenuItemData(R.string.Redeem_Code
				, R.drawable.redeem
				, MainMenuCategoryEnum.IAP_MENU
				, MainMenuSubCategoryEnum.REDEEM_CODE_SUBCATEGORY),
	};

	/**
	 * All three items use SHARE_MENU and differ only by subcategory, which the page dictionary
	 * hands to ShareMenuController.
	 */
	private static final MainMenuItemData[] sxShareListData = new MainMenuItemData[]
  	{
		new MainMenuItemData(R.string.Google_Plus
				, R.drawable.google_plus_icon
				, MainMenuCategoryEnum.SHARE_MENU
				, MainMenuSubCategoryEnum.GOOGLE_PLUS_SUBCATEGORY),
		new MainMenuItemData(R.string.Facebook
				, R.drawable.facebook_icon
				, MainMenuCategoryEnum.SHARE_MENU
				, MainMenuSubCategoryEnum.FACEBOOK_SUBCATEGORY),
		new MainMenuItemData(R.string.Twitter
				, R.drawable.twitter_icon
				, MainMenuCategoryEnum.SHARE_MENU
				, MainMenuSubCategoryEnum.TWITTER_SUBCATEGORY),
	};

	/**
	 * Section order here is the display order after any Upgrades section. Social comes before
	 * Support even though their arrays are declared the other way round.
	 */
	public static final GenericSectionData[] saxMainMenuSectionData = new GenericSectionData[]
	{
		new GenericSectionData(R.string.Night_Sky_Objects, sxNightSkyObjectsListData)
		, new GenericSectionData(R.string.Mode, sxModeListData)
		, new GenericSectionData(R.string.Settings, sxSettingsListData)
		, new GenericSectionData(R.string.social, sxShareListData)
		, new GenericSectionData(R.string.Support, sxSupportListData)
	};
	
	/**
	 * Private and empty, so the class is never instantiated and only its static arrays are used.
	 */
	private MainMenuRawData()
	{
		
	}
	
}
