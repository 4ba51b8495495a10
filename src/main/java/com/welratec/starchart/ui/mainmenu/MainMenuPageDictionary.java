/*
 * Builds the page to open when a main menu item is chosen. GetPage switches on the top-level
 * category and either constructs a controller directly or hands the subcategory to a helper that
 * picks among that category's pages. The activity, command dispatcher, IAP model and location
 * model passed to the constructor are kept and passed into whichever controllers need them. Each
 * call creates a new page object, and nothing is cached.
 */
package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;

import com.welratec.starchart.Planets;
import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.submenus.CommandMenuAdapter;
import com.welratec.starchart.ui.mainmenu.submenus.LocationMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.SearchMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.ShareMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.SupportPageMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.TimeShiftCommand;
import com.welratec.starchart.ui.mainmenu.submenus.ToursMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.TroubleshootingMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.iaps.IAPMenuPageController;
import com.welratec.starchart.ui.mainmenu.submenus.preferences.PreferencesMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;
import com.welratec.starchart.ui.mainmenu.submenus.share.ShareScreenshotMenuController;
import com.welratec.starchart.xplat.AppStateInterface.AppState;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class MainMenuPageDictionary
{
	/**
	 * Set once in the constructor and only read afterwards, as constructor arguments for the
	 * controllers built below.
	 */
	private Activity mxActivity;
	private IAPModel mxIAPModel;
	private LocationModel mxLocationModel;
	private UICommandDispatcher mxCommandDispatcher;
	
	
	public MainMenuPageDictionary(Activity ixActivity, UICommandDispatcher ixCommandDispatcher, IAPModel ixIAPModel, LocationModel ixLocationModel)
	{
		mxActivity = ixActivity;
		mxCommandDispatcher = ixCommandDispatcher;
		mxIAPModel = ixIAPModel;
		mxLocationModel = ixLocationModel;
	}
	
	
	/**
	 * A null result means no page: NULL_COMMAND and HOME_MENU have no case here, and
	 * GetSettingsPage also returns null for the settings subcategories it does not handle.
	 */
	public IMenuPage GetPage(MainMenuCategoryEnum ieMainCat, MainMenuSubCategoryEnum ieSubCat)
	{
		IMenuPage xPage = null;
		switch (ieMainCat)
		{
		case IAP_MENU:
			xPage = GetIAPPage(ieSubCat);
			break;
		case SEARCH_MENU:
			xPage = GetSearchPage(ieSubCat);
			break;
		case SETTINGS_MENU:
			xPage = GetSettingsPage(ieSubCat);
			break;
		case SUPPORT_MENU:
			xPage = GetSupportPage(ieSubCat);
			break;
		case LOCATION_MENU:
			xPage = new LocationMenuController(mxActivity, mxCommandDispatcher, mxLocationModel);
			break;
		case TROUBLESHOOTING_MENU:
			xPage = new TroubleshootingMenuController(mxActivity, mxCommandDispatcher);
			break;
		case SHARE_MENU:
			// Share is the only directly built controller that receives the subcategory, so one
			// controller serves all three share items.
			xPage = new ShareMenuController(mxActivity, ieSubCat);
			break;
		case SHARE_SCREENSHOT_MENU:
			xPage = new ShareScreenshotMenuController(mxActivity);
			break;
		case TOURS_MENU:
			xPage = new ToursMenuController(mxActivity, mxCommandDispatcher);
			break;
		case TIME_SHIFT_MENU:
			// The command is built with the opposite of the HUD's current time-shift flag, so
			// picking this item asks for the other mode. It is the last case, so falling out of
			// the switch needs no break.
			xPage = new CommandMenuAdapter(mxActivity, mxCommandDispatcher, new TimeShiftCommand(!HUD.inTimeShiftMode));
		}
		return xPage;
	}
	
	
	private IMenuPage GetIAPPage(MainMenuSubCategoryEnum ieSubCat)
	{
		return new IAPMenuPageController(mxActivity, mxIAPModel, ieSubCat);
	}
	
	
	/**
	 * Tours is filed under SEARCH_MENU in the raw menu data, but it opens the tours controller,
	 * the same one TOURS_MENU builds, rather than a search list.
	 */
	private IMenuPage GetSearchPage(MainMenuSubCategoryEnum ieSubCat)
	{
		// Special case for Tours
		if (ieSubCat == MainMenuSubCategoryEnum.TOURS_SUBCATEGORY)
		{
			return new ToursMenuController(mxActivity, mxCommandDispatcher);
		}
		// Find out which category we're creating
		SearchType eSearchType;
		// Any subcategory not listed, such as NULL_SUBCATEGORY, still yields a search controller;
		// it is shown with NULL_SEARCH_TYPE.
		switch(ieSubCat)
		{
		case STARS_SUBCATEGORY:
			eSearchType = SearchType.STARS;
			break;			
			
		case PLANETS_SUBCATEGORY:
			eSearchType = SearchType.PLANETS;
			break;			
			
		case CONSTELLATIONS_SUBCATEGORY:
			eSearchType = SearchType.CONSTELLATIONS;
			break;			
			
		case MESSIERS_SUBCATEGORY:			
			eSearchType = SearchType.MESSIERS;
			break;			
			
		case METEORS_SUBCATEGORY:
			eSearchType = SearchType.METEORITES;
			break;			
			
		case SATELLITES_SUBCATEGORY:
			eSearchType = SearchType.SATELLITES;
			break;
		case COMETS_SUBCATEGORY:
			eSearchType = SearchType.COMETS;
			break;
		default:
			eSearchType = SearchType.NULL_SEARCH_TYPE;
			break;
		}
		SearchMenuController xSearchMenu = new SearchMenuController(mxActivity);
		// The category is applied before the page is returned, so the caller receives a controller
		// already showing the chosen list.
		xSearchMenu.ShowCategory(eSearchType);
		return xSearchMenu;
	}
	
	
	/**
	 * ieSubCat is not read; Online Support Page is the only SUPPORT_MENU item in the raw data.
	 */
	private IMenuPage GetSupportPage(MainMenuSubCategoryEnum ieSubCat)
	{
		// All support pages are the same (online support page).
		return new SupportPageMenuController(mxActivity);
	}
	
	
	/**
	 * NULL_SUBCATEGORY is the Display Settings item. AR_SUBCATEGORY and NIGHTMODE_SUBCATEGORY are
	 * also listed under SETTINGS_MENU in the raw data, but they fall to default and get null.
	 */
	private IMenuPage GetSettingsPage(MainMenuSubCategoryEnum ieSubCat)
	{
		IMenuPage xPage = null;
		switch(ieSubCat)
		{
		case NULL_SUBCATEGORY:
			xPage = new PreferencesMenuController(mxActivity);
			break;
		case EXPLORE_MODE_SUBCATEGORY:
			// The Explore3D state change carries Earth's hash, looked up from the planet list, so
			// the command names which planet to explore.
			long lPlanetHash = Planets.getPlanetByEnum(Names.Earth).getHash();
			CommandStructWrapper xCommand = new ChangeAppStateCommand(AppState.Explore3D, lPlanetHash );
			xPage = new CommandMenuAdapter(mxActivity, mxCommandDispatcher, xCommand);
			break;
		case SKYVIEW_MODE_SUBCATEGORY:
			// Sky view goes back to the Home app state, and this constructor form takes no planet
			// hash.
			xPage = new CommandMenuAdapter(mxActivity, mxCommandDispatcher, new ChangeAppStateCommand(AppState.Home));
			break;
		default:
			break;
		}
		return xPage;
	}
}
