package com.welratec.starchart.utilities;

import android.content.Context;
import android.util.TypedValue;

public class ScreenDensity {

	private static Context sContext;

	/**
	 * Init screen density code with a context.  This should be called as early
	 * as possible, as it is a prerequisite to use the other functions.
	 * @param xContext
	 */
	public static void Init(Context xContext) {
		sContext = xContext;
	}

	/**
	 * Converts an amount in DIPs (device independent pixels) to actual screen pixels for the
	 * current screen density, for the current screen.
	 * @param dips
	 * @return
	 */
    public static float ConvertDIPToPixels(float dips) {
        // Init must have run first, because a null sContext throws NullPointerException here. At a
        // density of 2.0, 16 dips gives 32 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
              sContext.getResources().getDisplayMetrics());
    }

}
