/*
 * Subcategory keys that pair with a MainMenuCategoryEnum to name one menu item.
 */
package com.welratec.starchart.ui.mainmenu;

/**
 * Second key of a menu item, beside its MainMenuCategoryEnum: which search list, upgrade, mode or
 * share target the item stands for. NULL_SUBCATEGORY when the category alone picks the page.
 */
public enum MainMenuSubCategoryEnum 
{
	/**
	 * Under SETTINGS_MENU, AR_SUBCATEGORY and NIGHTMODE_SUBCATEGORY toggle a setting instead of
	 * opening a page.
	 */
	NULL_SUBCATEGORY
	// Search lists (and the upgrades that unlock them)
	,PLANETS_SUBCATEGORY
	,STARS_SUBCATEGORY
	,CONSTELLATIONS_SUBCATEGORY
	,MESSIERS_SUBCATEGORY
	,METEORS_SUBCATEGORY
	,SATELLITES_SUBCATEGORY
	,COMETS_SUBCATEGORY
	,TOURS_SUBCATEGORY
	// Modes
	,AR_SUBCATEGORY
	,NIGHTMODE_SUBCATEGORY
	,SKYVIEW_MODE_SUBCATEGORY
	,EXPLORE_MODE_SUBCATEGORY
	// Upgrades
	,REDEEM_CODE_SUBCATEGORY
	// Share targets
	,GOOGLE_PLUS_SUBCATEGORY
	,FACEBOOK_SUBCATEGORY
	,TWITTER_SUBCATEGORY
}
