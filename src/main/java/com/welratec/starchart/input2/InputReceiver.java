/*
 * Adapter the engine polls for input. The swipe vector, pinch, touch and tap state come from
 * InputProcessor, the orientation angles come from OrientationManager, and the screen width comes
 * from the system display metrics.
 */
package com.welratec.starchart.input2;

import android.content.res.Resources;

import com.welratec.starchart.OrientationManager;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.xplat.input.IInputReceiver;

/**
 * Hands the engine the values InputProcessor published for this frame and the device orientation.
 */
public class InputReceiver implements IInputReceiver {

	private final InputProcessor mpxInputProcessor;
	private final OrientationManager mpxOrientationManager;

	public InputReceiver(InputProcessor pxInputProcessor, OrientationManager pxOrientationManager) {
		mpxInputProcessor = pxInputProcessor;
		mpxOrientationManager = pxOrientationManager;
	}

	public float GetSwipeX() {
		return mpxInputProcessor.GetCameraSwipeVector().x;
	}

	public float GetSwipeY() {
		return mpxInputProcessor.GetCameraSwipeVector().y;
	}

	/**
	 * InputProcessor keeps the last pinch after release, so it reaches the engine only while two
	 * fingers are down.
	 */
	public float GetPinchScale() {
		// Example: after a pinch the user lifts one finger, the touch count drops to 1, and 0.0 is
		// returned even though InputProcessor still holds the last scale.
		return (mpxInputProcessor.GetTouchCount() == 2) ? mpxInputProcessor.GetPinchScale() : 0.0f;
	}

	/**
	 * Read once a frame, after updateInputs has turned touching on for a touch start; the start is
	 * consumed here, so that touching ends when the finger lifts.
	 */
	public boolean IsTouching() {
		mpxInputProcessor.ConsumeStartedTouchingThisFrame();
		return mpxInputProcessor.IsTouching();
	}

	public boolean IsScreenTapped() {
		return mpxInputProcessor.IsScreenTapped();
	}

	/**
	 * InputProcessor clears the tap together with the twist.
	 */
	public void ClearTap() {
		mpxInputProcessor.ClearAll();
	}

	public float GetScreenWidth() {
		// Read in pixels from the system's resources rather than the activity's, so it gives the
		// display's width.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public float GetAzimuth() {
		return mpxOrientationManager.GetAzimuth();
	}

	public float GetAltitude() {
		return mpxOrientationManager.GetAltitude();
	}

	public float GetRoll() {
		return mpxOrientationManager.GetRoll();
	}
}
