/*
 * Names the five units in which distances are given or shown.
 */
package com.welratec.starchart;

/**
 * Units of SelectableObject.distanceFormatted: astronomical units, light years, parsecs,
 * kilometres and miles.
 */
public enum DistanceUnits {
	AU, LY, Parsec, KM, Miles;
}
