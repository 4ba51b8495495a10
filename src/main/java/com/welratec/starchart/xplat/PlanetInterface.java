package com.welratec.starchart.xplat;

/**
 * Java interface for planet data retrieval.
 *
 */
public class PlanetInterface {
	/**
	 * Number of planets held natively. Valid GetHash indices are 0 to GetCount()-1, so a count of
	 * 9 allows 0 to 8. Every other getter takes the hash that GetHash returns, not the index.
	 */
	public static native int GetCount();

	/**
	 * Get hash from index (index must be in correct range).
	 * @param nIndex Must be in range [0, GetCount()-1]
	 * @return
	 */
	public static native long GetHash(int nIndex);

	/**
	 * Get string name of item.
	 * @param ulHash
	 * @return
	 */
	public static native String GetName(long ulHash);

	/**
	 * Get type index of item.  This will be the index of a value in an enum.
	 * @param ulHash
	 * @return
	 */
	public static native int GetPlanetType(long ulHash);

	/**
	 * Get absolute magnitude (different from standard magnitude; it is standard magnitude
	 * if the object is 32.6 light years away).
	 * @param ulHash
	 * @return
	 */
	public static native float GetAbsMag(long ulHash);

	/**
	 * Get the planet's axial tilt (obliquity).
	 * @param ulHash
	 * @return
	 */
	public static native float GetAxialTilt(long ulHash);

	/**
	 * Like the other getters, this returns the native value for the hash as it is, with no
	 * conversion on the Java side.
	 */
	public static native float GetEqDiameter(long ulHash);

	public static native float GetPolDiameter(long ulHash);

	public static native float GetSurfaceGravity(long ulHash);

	public static native float GetOrbitalPeriod(long ulHash);

	public static native float GetRotationalPeriod(long ulHash);

	/**
	 * Get planet's day temperature.
	 * @param ulHash
	 * @return
	 */
	public static native float GetTemperatureDay(long ulHash);

	/**
	 * Get planet's night temperature.
	 * @param ulHash
	 * @return
	 */
	public static native float GetTemperatureNight(long ulHash);

	/**
	 * Get number of satellites orbiting planet.
	 * @param ulHash
	 * @return
	 */
	public static native int GetSatelliteCount(long ulHash);

	/**
	 * Get the size the planet appears to be in pixels on the current display.
	 * @param ulHash
	 * @return
	 */
	public static native float GetPixelWidth(long ulHash);

	/**
	 * Get the position of the planet in local space.
	 * @param ulHash
	 * @return
	 */
	public static native double[] GetPosition(long ulHash);

	/**
	 * Get the pivot rotation of the planet, as a 3x3 matrix. This will need to be translated
	 * by the value retrieved by GetPosition() before it's used for rendering.
	 * @param ulHash
	 * @return
	 */
	public static native double[] GetPivotRotation(long ulHash);

	/**
	 * Get the rotation of the planet's system's barycentre, as a 3x3 matrix.
	 * This will need to be transformed by the Planet's local matrix, and the camera's matrix, before it's used for rendering.
	 * @param ulHash
	 * @return
	 */
	public static native double[] GetBaryCenterRotation(long ulHash);

	/**
	 * Update the planet's rotation.
	 */
	public static native void UpdateRotation(long ulHash);
}
