/*
 * Passes the app's top-level state between Java and native code as integers 0 to 4, which match
 * the order in which the AppState values are declared.
 */
package com.welratec.starchart.xplat;

public class AppStateInterface {

	/**
	 * Declaration order matters, because GetAppState turns the native integer into a value by its
	 * position here.
	 */
	public enum AppState {
		Home,
		Flying,
		Explore3D,
		TourMode,
		Location_Menu
	};

	public static AppState GetAppState() {
		int iAppState = GetCppAppState();
		// A native value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		return AppState.values()[iAppState];
	}

	public static void SetAppState(AppState eAppState, long hash, boolean bForceInstantLoad) {
		switch (eAppState) {
		case Home:
			SetCppAppState(0, hash, bForceInstantLoad);
			break;

		case Flying:
			SetCppAppState(1, hash, bForceInstantLoad);
			break;

		case Explore3D:
			SetCppAppState(2, hash, bForceInstantLoad);
			break;

		case TourMode:
			SetCppAppState(3, hash, bForceInstantLoad);
			break;

		case Location_Menu:
			SetCppAppState(4, hash, bForceInstantLoad);
			break;

		}
	}

	////////////////
	//
	// The rest is C++ calls
	//
	private static native int GetCppAppState();
	private static native void SetCppAppState(int iAppState, long hash, boolean bForceInstantLoad);
}
