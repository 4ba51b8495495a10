/*
 * Wraps the activity's own action bar. The constructor enables its home button, and
 * onCreateOptionsMenu inflates the bar's menu resource. GetHeight reads the theme's action bar
 * size, which AndroidUIManager uses for the drawer's top margin.
 */
package com.welratec.starchart.ui.actionbar;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Menu;

import com.welratec.starchart.R;

/**
 * The activity's own action bar (API 14 and up), overlaid on the sky view. Its home button opens
 * the main menu; search, share and time shift are its items.
 */
public class ActionBarICS implements IActionBar
{
	private static final int ACTION_BAR_MENU = R.menu.actionbar;

	private Activity mxActivity;
	
	
	/**
	 * Call after the activity's content view is set, when its action bar exists.
	 */
	public ActionBarICS(Activity ixActivity)
	{
		mxActivity = ixActivity;
		// Throws if the activity has no action bar yet, which is why construction must wait for
		// the content view.
		ixActivity.getActionBar().setHomeButtonEnabled(true);
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu ixMenu)
	{
		mxActivity.getMenuInflater().inflate(ACTION_BAR_MENU, ixMenu);
	}
	
	
	/**
	 * The theme's action bar size, so it is known before the bar is laid out.
	 */
	@Override
	public int GetHeight()
	{
		TypedValue xValue = new TypedValue();
		mxActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, xValue, true);
		// Converts the theme dimension to whole pixels; for example, 56dp at density 2.0 gives
		// 112.
		return TypedValue.complexToDimensionPixelSize(xValue.data, mxActivity.getResources().getDisplayMetrics());
	}
}
