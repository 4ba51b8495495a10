/*
 * A plain mutable holder: GetCameraVars writes into an instance the caller supplies. The tests
 * fill two instances and compare them, one before an input and one after it.
 */
package com.welratec.starchart.xplat;

/**
 * The engine camera's values, filled by StarChartXPlat.GetCameraVars.
 */
public class JNICamera {
	/** Field of view, yaw, pitch and roll, in degrees. */
	public float mfFieldOfView;
	public float mfYaw;
	public float mfPitch;
	public float mfRoll;
	/** Hash of the body the camera is on, 0 for none. */
	public long mlTargetHash;
	/** True while the camera flies to its target. */
	public boolean mbFlying;
}
