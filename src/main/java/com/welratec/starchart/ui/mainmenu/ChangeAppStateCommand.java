/*
 * A command that carries an app state; when it runs, it passes that state and the stored hash to
 * AppStateInterface.SetAppState.
 */
package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * Custom command that puts the engine into an app state, aimed at the body with the given hash
 * (0 for none).
 */
public class ChangeAppStateCommand extends CommandStructWrapper
{
	private final AppState meAppState;
	
	
	public ChangeAppStateCommand(AppState eAppState)
	{
		this(eAppState, 0);
	}
	
	
	public ChangeAppStateCommand(AppState eAppState, long lHash)
	{
		// The base class keeps the hash, and GetHash reads it back when the command runs.
		super(CommandID.CustomCommand, lHash);
		meAppState = eAppState;
	}
	
	
	@Override
	public void DoCustomCommand()
	{
		AppStateInterface.SetAppState(meAppState, GetHash(), false);
	}
}
