/*
 * Lets a single command sit in the menu next to real pages by reusing the BasicMenuPage open and
 * close hooks. No page view is ever created, so closing has nothing to undo.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;

import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * A menu item that runs a command instead of showing a page: opening it queues the command for
 * the renderer's next frame and closes the menus.
 */
public class CommandMenuAdapter extends BasicMenuPage
{
	private UICommandDispatcher mpxCommandDispatcher;
	private CommandStructWrapper mxCommand;
	
	
	public CommandMenuAdapter(Activity pxActivity, UICommandDispatcher pxCommandDispatcher, CommandStructWrapper xCommand)
	{
		super(pxActivity);
		mpxCommandDispatcher = pxCommandDispatcher;
		mxCommand = xCommand;
	}
	
	
	@Override
	protected void OnOpenView()
	{
		// The same wrapper instance that was given to the constructor is passed on every open.
		mpxCommandDispatcher.QueueCommand(mxCommand);
		CloseAllMenus();
	}
	
	
	@Override
	protected void OnCloseView()
	{
		// No view was shown.
	}
}
