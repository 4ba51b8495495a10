/*
 * Holds the screen rectangle and, once SetUIManager has been called, the AndroidUIManager; until
 * then mpxUIManager is null.
 */
package com.welratec.starchart.ui;

import com.welratec.android.opengl.CGRect;
import com.welratec.starchart.xplat.input.IPlatformUIManager;

/**
 * The UI manager as the native engine is given it at launch. It is made before the
 * AndroidUIManager, with the screen rectangle, and joined to it afterwards.
 */
public class UIManagerXPlatAdapter implements IPlatformUIManager
{
	private CGRect mxScreenRect;
	private AndroidUIManager mpxUIManager = null;
	
	
	public UIManagerXPlatAdapter(CGRect ixScreenRect)
	{
		mxScreenRect = ixScreenRect;
	}
	
	
	/**
	 * Call once the AndroidUIManager exists.
	 */
	public void SetUIManager(AndroidUIManager pxUIManager)
	{
		mpxUIManager = pxUIManager;
	}
}
