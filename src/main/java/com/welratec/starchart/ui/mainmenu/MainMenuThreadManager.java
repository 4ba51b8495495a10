/*
 * Forwards menu requests to a MainMenuController by posting each one as a Runnable to the given
 * Handler, so the controller runs on that Handler's looper thread in the order the requests were
 * posted. The calls that open, close, refresh, handle back or pass on a configuration change
 * return before the work happens. Only the two state queries call the controller straight away, on
 * the caller's thread.
 */
package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

public class MainMenuThreadManager
{
	MainMenuController mpxMainMenuController;
	Handler mpxHandler;
	Activity mActivity;
	
	public MainMenuThreadManager(MainMenuController mainMenuController, Handler handler, Activity activity)
	{
		mpxMainMenuController = mainMenuController;
		mpxHandler = handler;
		mActivity = activity;
	}

	public void OnBackPressed()
	{
		// Posting here means the back press is handled later, on the Handler's thread, not inside
		// this call.
		mpxHandler.post(new Runnable() {
			
			@Override
			public void run() 
			{
				mpxMainMenuController.OnBackPressed();
			}
		});
	}

	public void OpenMenu()
	{
		mpxHandler.post(new Runnable() {
			
			@Override
			public void run() 
			{
				mpxMainMenuController.OpenMenu();
			}
		});
	}

	/**
	 * mainCat and subCat are final so that the posted Runnable can capture them.
	 */
	public void OpenPage(final MainMenuCategoryEnum mainCat, final MainMenuSubCategoryEnum subCat)
	{
		Log.v("MainMenuThreadManager", "OpenPage()");
		mpxHandler.post(new Runnable() {
			
			@Override
			public void run() 
			{
				Log.v("MainMenuThreadManager", "OpenPage()");
				mpxMainMenuController.OpenPage(mainCat, subCat);
			}
		});
	}

	public void CloseAllMenus()
	{
		mpxHandler.post(new Runnable() {
			
			@Override
			public void run() 
			{
				mpxMainMenuController.OnClosed();
			}
		});
		
	}
	
	/**
	 * This is read at once and is not posted, so a request posted just before it may not yet show
	 * in the result.
	 */
	public boolean IsMenuOpen()
	{
		return mpxMainMenuController.IsOpen();
	}
	
	public boolean IsMainMenuOpen()
	{
		return mpxMainMenuController.IsMainMenuOpen();
	}

	public void onConfigurationChanged(final Configuration inConfig)
	{
		mpxHandler.post(new Runnable() {
			
			@Override
			public void run() 
			{
				mpxMainMenuController.onConfigurationChanged(inConfig);
			}
		});
	}

	public void RefreshList() 
	{
		mpxHandler.post(new Runnable() {
			
			@Override
			public void run() 
			{
				mpxMainMenuController.RefreshList();
			}
		});
	}
}
