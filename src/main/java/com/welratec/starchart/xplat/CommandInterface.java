/*
 * Exposes two static native entry points that take an integer command code, one of them with a
 * 64-bit body hash.
 */
package com.welratec.starchart.xplat;

/**
 * Sends commands to the engine. Codes: 0 zoom in, 1 zoom out, 2 auto zoom, 3 fly to (these four
 * need a body hash), 4 go home, 5 start voice control, 6 enter and 7 leave time-shift mode.
 */
public class CommandInterface {

	public static native void CallCommand(int iCommand);
	public static native void CallCommandWithBodyHash(int iCommand, long lBodyHash);

	static {
		// Commands may come before StarChartXPlat is first used; loading twice is harmless.
		System.loadLibrary("scxplat");
	}
}
