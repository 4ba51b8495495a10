/*
 * Builds and fronts the activity's menus. The constructor creates the page dictionary, the
 * MainMenuController and the MainMenuThreadManager that posts calls to it, and sends drawer row
 * taps into OnOptionMenuSelected. Activity events such as selection, back, configuration changes
 * and resume go to the thread manager. ClosePage is the exception and goes straight to the
 * controller. The newest instance sits in a static field, and pages and the static helpers reach
 * the UI and display metrics through it. Settings toggles are written through
 * AppDataNativeInterface, and then the menus are closed.
 */
package com.welratec.starchart.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welratec.android.opengl.BlissSurfaceView;
import com.welratec.android.opengl.CGRect;
import com.welratec.starchart.R;
import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.actionbar.IActionBar;
import com.welratec.starchart.ui.mainmenu.IMenuPage;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuController;
import com.welratec.starchart.ui.mainmenu.MainMenuItemData;
import com.welratec.starchart.ui.mainmenu.MainMenuPageDictionary;
import com.welratec.starchart.ui.mainmenu.MainMenuSectionFilter;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuThreadManager;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * The activity's UI over the sky view: action bar, main menu drawer and menu pages. Menu
 * requests may come from any thread; they reach the MainMenuController on the UI thread through
 * a MainMenuThreadManager.
 */
public class AndroidUIManager
{
	/**
	 * Both this class and PageViewFactory add their views to this frame.
	 */
	private static final int CONTENT_FRAME = R.id.content_frame;

	/**
	 * The most recently created manager.
	 */
	private static AndroidUIManager sxInstance;

	private Activity mxActivity;
	/**
	 * Supplies the drawer's top margin and the static action bar height; this may be the bar that
	 * reports height 0.
	 */
	private IActionBar mxActionBar;
	private IPlatformMenuView mxMenuView;
	private MainMenuController mxMainMenuController;
	private MainMenuThreadManager mxMainMenuThreadManager;
	/**
	 * Main-looper handler, shared with the thread manager and used for margin updates.
	 */
	private Handler mxUIHandler;
	
	
	public static AndroidUIManager GetInstance()
	{
		return sxInstance;
	}
	
	
	/**
	 * Views are measured from the activity itself, so the screen rectangle is not kept; nor is
	 * the IAP notification flag, which the menus do not use.
	 */
	public AndroidUIManager(Activity ixActivity, UICommandDispatcher ixCommandDispatcher, IActionBar ixActionBar,
			IPlatformMenuView ixMenuView, IAPModel ixIAPModel, LocationModel ixLocationModel, CGRect ixScreenRect,
			boolean ibMuteIAPNotifications)
	{
		// Set first, so GetInstance and the static helpers see this manager from here on; a later
		// manager replaces it.
		sxInstance = this;
		mxActivity = ixActivity;
		mxActionBar = ixActionBar;
		mxMenuView = ixMenuView;
		// Bound to the main looper, so anything posted to it runs on the UI thread, whichever
		// thread posts it.
		mxUIHandler = new Handler(Looper.getMainLooper());
		// The engine has just been launched, with time shift off.
		HUD.inTimeShiftMode = false;
		
		MainMenuPageDictionary xPageDictionary = new MainMenuPageDictionary(ixActivity, ixCommandDispatcher, ixIAPModel,
				ixLocationModel);
		mxMainMenuController = new MainMenuController(ixActivity, ixMenuView, xPageDictionary,
				new MainMenuSectionFilter(ixIAPModel));
		// Every menu request below goes through this object, which passes the call on to the
		// controller through the UI handler.
		mxMainMenuThreadManager = new MainMenuThreadManager(mxMainMenuController, mxUIHandler, ixActivity);
		
		// A tap on a drawer row selects its item like any other menu request.
		ixMenuView.GetListView().setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView ixParent, View ixView, int iGroup, int iChild, long lID)
			{
				// Drawer rows are drawn by MainMenuChildItemBuilder, which makes the same cast, so
				// every child here is a MainMenuItemData.
				MainMenuItemData xItem = (MainMenuItemData)ixParent.getExpandableListAdapter().getChild(iGroup, iChild);
				OnOptionMenuSelected(xItem.GetMenuCategory(), xItem.GetMenuSubCategory());
				// Returning true marks the click as handled by the listener.
				return true;
			}
		});
	}
	
	
	/**
	 * Font size in pixels for a size given in density-independent units.
	 */
	public static float getActualFontSize(int iSize)
	{
		// Before any manager exists, the system resources are used, which carry the default
		// display density. Example: a size of 12 at density 2.0 gives 24.0 pixels.
		Resources xResources = (sxInstance != null) ? sxInstance.mxActivity.getResources() : Resources.getSystem();
		return iSize * xResources.getDisplayMetrics().density;
	}
	
	
	/**
	 * Height in pixels of the action bar over the sky view; 0 without one.
	 */
	public static float GetActionBarHeight()
	{
		// Reads the newest manager, so one must have been constructed before this is called.
		return sxInstance.mxActionBar.GetHeight();
	}
	
	
	/**
	 * Puts the sky view at the bottom of the content frame, under the pages, panels and drawer.
	 */
	public void addGLView(BlissSurfaceView ixSurfaceView)
	{
		// Index 0 puts the sky view first in the frame's drawing order, so views added later, such
		// as pages from PageViewFactory, are drawn over it; it fills the frame in both directions.
		ViewGroup xContentFrame = (ViewGroup)mxActivity.findViewById(CONTENT_FRAME);
		xContentFrame.addView(ixSurfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	
	public void onCreateOptionsMenu(Menu ixMenu)
	{
		mxActionBar.onCreateOptionsMenu(ixMenu);
	}
	
	
	/**
	 * HOME_MENU opens the drawer and NULL_COMMAND does nothing. The AR and night mode items have
	 * no page: they switch their setting and close the menus. Every other item opens its page.
	 */
	public void OnOptionMenuSelected(MainMenuCategoryEnum eMainCat, MainMenuSubCategoryEnum eSubCat)
	{
		// Example: (SETTINGS_MENU, NIGHTMODE_SUBCATEGORY) flips NightMode_Setting and closes the
		// menus, while (SETTINGS_MENU, STARS_SUBCATEGORY) and every category not listed go to
		// OpenPage.
		switch (eMainCat)
		{
		case NULL_COMMAND:
			break;
		case HOME_MENU:
			mxMainMenuThreadManager.OpenMenu();
			break;
		case SETTINGS_MENU:
			if (eSubCat == MainMenuSubCategoryEnum.AR_SUBCATEGORY)
			{
				ToggleSetting(AppDataElementEnum.ARMode_Setting);
			}
			else if (eSubCat == MainMenuSubCategoryEnum.NIGHTMODE_SUBCATEGORY)
			{
				ToggleSetting(AppDataElementEnum.NightMode_Setting);
			}
			else
			{
				mxMainMenuThreadManager.OpenPage(eMainCat, eSubCat);
			}
			break;
		default:
			mxMainMenuThreadManager.OpenPage(eMainCat, eSubCat);
			break;
		}
	}
	
	
	private void ToggleSetting(AppDataElementEnum eSetting)
	{
		// Writes the opposite of the current value, so true becomes false and false becomes true;
		// the menus are closed afterwards because these items have no page to show.
		AppDataNativeInterface.SetAppDataBool(eSetting, !AppDataNativeInterface.GetAppDataBool(eSetting));
		CloseAllMenus();
	}
	
	
	/**
	 * Back goes to the open page, else closes the drawer, else finishes the activity.
	 */
	public void OnBackPressed()
	{
		mxMainMenuThreadManager.OnBackPressed();
	}
	
	
	/**
	 * Closes the open page and the drawer.
	 */
	public void CloseAllMenus()
	{
		mxMainMenuThreadManager.CloseAllMenus();
	}
	
	
	/**
	 * Closes ixPage if it is the open page. Call on the UI thread.
	 */
	public void ClosePage(IMenuPage ixPage)
	{
		mxMainMenuController.ClosePage(ixPage);
	}
	
	
	/**
	 * Rebuilds the drawer list, e.g. after a purchase or an app-state change.
	 */
	public void RefreshList()
	{
		mxMainMenuThreadManager.RefreshList();
	}
	
	
	/**
	 * Called once loading has finished and on each later resume: the drawer is placed below the
	 * action bar and its list rebuilt.
	 */
	public void OnAppResume()
	{
		// RefreshTopMargin is posted to the UI thread, so it takes effect there even when resume
		// is reported from elsewhere.
		RefreshTopMargin();
		RefreshList();
	}
	
	
	/**
	 * The open page is told of the change; the action bar height may have changed with it.
	 */
	public void onConfigurationChanged(Configuration inConfig)
	{
		mxMainMenuThreadManager.onConfigurationChanged(inConfig);
		// The bar height is read again rather than kept, because the theme's size can differ with
		// the new configuration.
		RefreshTopMargin();
	}
	
	
	/**
	 * Posted through the UI handler so callers on any thread may use it; the height is read when
	 * the post runs, not when it is queued.
	 */
	private void RefreshTopMargin()
	{
		mxUIHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mxMenuView.RefreshTopMargin(mxActionBar.GetHeight());
			}
		});
	}
}
