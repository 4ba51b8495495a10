/*
 * Static helper with no instances that adds a page view over the sky view and starts its slide-in.
 */
package com.welratec.starchart.ui.mainmenu.factories;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.starchart.R;

/**
 * Puts menu pages on screen. A page's view is closed with MenuAnimationFactory.AnimateOutFromRight,
 * which slides it out and removes it.
 */
public class PageViewFactory
{
	private static final int CONTENT_FRAME = R.id.content_frame;

	private PageViewFactory()
	{
	}
	
	/**
	 * Inflates the layout, adds it on top of the sky view in the activity's content frame and
	 * slides it in from the right edge of the screen.
	 */
	public static View OpenViewFromRight(Activity inActivity, int inLayoutID)
	{
		ViewGroup lContentFrame = (ViewGroup)inActivity.findViewById(CONTENT_FRAME);
		// Inflated against the frame for its layout params but not attached; addView then puts it
		// last, above the sky view at index 0.
		View lView = inActivity.getLayoutInflater().inflate(inLayoutID, lContentFrame, false);
		lContentFrame.addView(lView);
		// The screen width is the starting offset, so the view begins just past the right edge.
		MenuAnimationFactory.AnimateInFromRight(lView, inActivity.getResources().getDisplayMetrics().widthPixels);
		return lView;
	}
}
