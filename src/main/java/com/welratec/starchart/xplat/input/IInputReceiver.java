/*
 * The engine polls these values each frame. A tap stays reported until the engine calls ClearTap,
 * so a tap that lands between two frames is still seen by the next one. The orientation values let
 * the camera follow the device.
 */
package com.welratec.starchart.xplat.input;

/**
 * What the engine reads from the platform's input each frame (StarChartXPlat.ProcessInputs).
 * The engine calls these by name through JNI.
 */
public interface IInputReceiver {
	/** Camera swipe of this frame, in pixels. */
	float GetSwipeX();
	float GetSwipeY();

	/** Pinch change of this frame; positive spreads the fingers. */
	float GetPinchScale();

	boolean IsTouching();

	/** True after a tap until ClearTap. */
	boolean IsScreenTapped();
	void ClearTap();

	/** Width of the screen the touches are measured on, in pixels. */
	float GetScreenWidth();

	/** Where the back of the device points, and its roll, in degrees. */
	float GetAzimuth();
	float GetAltitude();
	float GetRoll();
}
