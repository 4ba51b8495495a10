/*
 * Static helpers that start 200 ms horizontal slide animations on menu views. A slide-in starts
 * the view offset by a given width and ends at its layout position. A slide-out starts at that
 * position and moves by the view's own width. A listener then removes the view from its parent
 * once the slide ends. The private constructor means the class is used only through its static
 * methods.
 */
package com.welratec.starchart.ui.mainmenu.factories;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MenuAnimationFactory
{

	private static final String TAG = "MenuAnimationFactory";
	/**
	 * setDuration takes milliseconds, so every slide lasts 200 ms.
	 */
	private static final int siAnimationTime = 200;

	private MenuAnimationFactory()
	{
	}
	
	private static TranslateAnimation CreateTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
	{
		TranslateAnimation lAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		lAnim.setDuration(siAnimationTime);
		return lAnim;
	}
	
	/**
	 * Attached only to slide-out animations, so views that slide in are never removed by it.
	 */
	private static class MenuAnimationListener implements Animation.AnimationListener
	{
		private View mxView;

		public MenuAnimationListener(View inView) 
		{
			mxView = inView;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A new Handler binds to the current thread's looper, so the removal runs as a later
			// message after onAnimationEnd has returned.
			Handler lHandler = new Handler();
			lHandler.post(new Runnable() 
			{
				@Override
				public void run()
				{
					((ViewGroup)mxView.getParent()).removeView(mxView);
				}
			});
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
		
	}

	public static void AnimateInFromLeft(View inView, int inWidth) {
		// For example, an inWidth of 300 starts the view 300 pixels to the left (fromXDelta -300)
		// and moves it to 0.
		inView.startAnimation(MenuAnimationFactory.CreateTranslateAnimation( -inWidth, 0, 0, 0));
	}

	public static void AnimateInFromRight(View inView, int inWidth) {
		inView.startAnimation(MenuAnimationFactory.CreateTranslateAnimation( inWidth, 0, 0, 0));
	}

	public static void AnimateOutFromLeft(View inView) 
	{
		// The distance is the view's width when this is called, so a view that has not been laid
		// out has width 0 and does not move.
		TranslateAnimation lAnim = MenuAnimationFactory.CreateTranslateAnimation( 0, -inView.getWidth(), 0, 0);
		lAnim.setAnimationListener(new MenuAnimationListener(inView));
		inView.startAnimation(lAnim);
	}
		
	public static void AnimateOutFromRight(View inView) 
	{
		TranslateAnimation lAnim = MenuAnimationFactory.CreateTranslateAnimation( 0, inView.getWidth(), 0, 0);
		lAnim.setAnimationListener(new MenuAnimationListener(inView));
		inView.startAnimation(lAnim);
	}
}
