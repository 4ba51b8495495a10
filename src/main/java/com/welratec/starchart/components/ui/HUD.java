package com.welratec.starchart.components.ui;

/**
 * State of the on-screen display that the UI reads.
 */
public class HUD {
	/// Mirrors the engine's time-shift mode; TimeShiftCommand switches both.
	public static boolean inTimeShiftMode = false;
}
