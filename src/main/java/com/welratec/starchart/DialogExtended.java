/*
 * Builds a dialog whose whole content is one indeterminate ProgressBar, so it shows a spinner
 * until it is dismissed.
 */
package com.welratec.starchart;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A waiting dialog: a title over a spinning progress bar, shown while the store is being reached.
 */
public class DialogExtended extends Dialog {

	public DialogExtended(Context context) {
		super(context);
		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		setContentView(progress);
	}
}
