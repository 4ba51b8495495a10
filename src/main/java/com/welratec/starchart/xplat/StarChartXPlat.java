package com.welratec.starchart.xplat;

import com.welratec.starchart.xplat.input.IInputReceiver;
import com.welratec.starchart.xplat.input.IPlatformUIManager;

public class StarChartXPlat {

	public static native void onLaunch(IInputReceiver pxInputInterface,
			IPlatformUIManager pxUIInterface, boolean bUseOpenGL20);
	public static native void shutdown();

	public static native void GetCameraVars(JNICamera pxAddress);
	public static native boolean GetTapped();

	public static native void ProcessInputs();

	public static native void DoNextLoadJob();
	public static native boolean IsLoading();
	public static native float GetLoadingProgress();
	public static native void OnFinishedLoading();

	// Run an update//render cycle.  Does not need to actually use a
	// gl context, just requires that one is present.
	// Should run on the same thread as ProcessInputs()
	public static native void update();

	static {
		// Runs when the class is first used, so the library is loaded before any native method
		// here is called. If the library is missing, UnsatisfiedLinkError is thrown at class
		// initialisation.
		System.loadLibrary("scxplat");
	}
}
