/*
 * Answers whether the device reports a default magnetic field sensor, using the app context from
 * StarChartBase; with no context or no sensor service the answer is false.
 */
package com.welratec.starchart;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Which motion sensors the device has.
 */
public class AccelerometerManager {

	/// True when the device has a magnetic field sensor (needed for AR mode).
	public static boolean hasCompass() {
		Context pxContext = StarChartBase.getContext();
		if (pxContext == null) {
			return false;
		}
		SensorManager pxSensorManager = (SensorManager) pxContext.getSystemService(Context.SENSOR_SERVICE);
		return pxSensorManager != null
				&& pxSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
	}
}
