/*
 * Pairs a data box line's text with its measured pixel width, so that the box can be sized from
 * its widest line.
 */
package com.welratec.starchart;

import android.graphics.Paint;

/**
 * One line of an object's data box: its text and its width in pixels, measured with the Paint the
 * line is made with. SelectableObject.determineDataBoxSize takes the widest line.
 */
public class DataDisplay {

	public final String text;
	public float width;

	/// A line measured with the given Paint (its text size and typeface).
	public DataDisplay(String inText, Paint pxPaint) {
		// Null text becomes empty, so its width is 0.
		text = (inText != null) ? inText : "";
		width = pxPaint.measureText(text);
	}

	public String GetText()
		{ return text; }
}
