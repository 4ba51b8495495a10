/*
 * Nine planet names, in order from the Sun; ordinals run 0 to 8.
 */
package com.welratec.starchart.components2;

/**
 * The planets the engine holds, by name. Planets.getPlanetByEnum finds a planet by this name.
 */
public enum Names {
	Mercury, Venus, Earth, Mars, Jupiter, Saturn, Uranus, Neptune, Pluto;
}
