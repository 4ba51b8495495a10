/*
 * Turns rotation-vector sensor events into sky angles. The constructor registers the listener at
 * game rate when the sensor exists. Each event rebuilds a rotation matrix and overwrites the three
 * angle fields that the getters read.
 */
package com.welratec.starchart;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import com.welratec.android.opengl.Bliss;

/**
 * Follows the rotation-vector sensor and gives where the back of the device points (azimuth from
 * north towards east, altitude above the horizon) and the roll of the screen, all in degrees.
 * Without that sensor the values stay 0.
 */
public class OrientationManager implements SensorEventListener {

	/**
	 * Reused for every event; 9 entries make getRotationMatrixFromVector fill a 3×3 row-major
	 * matrix.
	 */
	private final float[] mafRotationMatrix = new float[9];
	private float mfAzimuth, mfAltitude, mfRoll;

	public OrientationManager(SensorManager pxSensorManager) {
		Sensor pxSensor = pxSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (pxSensor != null) {
			pxSensorManager.registerListener(this, pxSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public float GetAzimuth() {
		return mfAzimuth;
	}

	public float GetAltitude() {
		return mfAltitude;
	}

	public float GetRoll() {
		return mfRoll;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
			return;
		}
		// R maps device axes to world axes (x east, y north, z up); the back of the device is
		// its -z axis, so it points along minus R's third column.
		float[] R = mafRotationMatrix;
		SensorManager.getRotationMatrixFromVector(R, event.values);
		// Adding 360 before taking the remainder maps atan2's -180..180 onto 0..360: pointing west
		// gives -R[2] = -1 and -R[5] = 0, so -90 becomes 270.
		mfAzimuth = (float) ((Math.toDegrees(Math.atan2(-R[2], -R[5])) + 360.0) % 360.0);
		// Clamped because rounding can push -R[8] just past ±1, where asin would give NaN.
		mfAltitude = (float) Math.toDegrees(Math.asin(Math.max(-1.0f, Math.min(1.0f, -R[8]))));
		// Roll of the device's y axis from upright, less the display's own rotation.
		float fDeviceRoll = (float) Math.toDegrees(Math.atan2(R[6], R[7]));
		// Held with its x axis up, the device roll is atan2(1, 0) = 90, and with the display at
		// ROTATION_90 the roll comes to 0.
		mfRoll = fDeviceRoll - 90.0f * DisplayQuarterTurns();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private static int DisplayQuarterTurns() {
		switch (Bliss.getDeviceRotation()) {
		case Surface.ROTATION_90:
			return 1;
		case Surface.ROTATION_180:
			return 2;
		case Surface.ROTATION_270:
			return 3;
		default:
			return 0;
		}
	}
}
