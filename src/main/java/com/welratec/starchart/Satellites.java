/*
 * Loads and caches the satellite catalogue and answers lookups by name and the search list. The
 * first successful getSatellites call parses every row into a Satellite and keeps the list;
 * getSatellite and getSatelliteSearchItems go through it, so they trigger that read too.
 */
package com.welratec.starchart;

import java.util.ArrayList;

/**
 * The satellite catalogue, read once from assets/satellites.tsv (name, catalogue number, launch
 * year, mean altitude in km, inclination in degrees, orbital period in minutes).
 */
public class Satellites {

	private static final String ksAssetName = "satellites.tsv";
	/**
	 * Null until a non-empty read; shared by every caller, who get this list itself.
	 */
	private static ArrayList<Satellite> saxSatellites = null;

	private Satellites() {
	}

	/// Every satellite, in the file's order. An empty read is not kept, so the next call reads again.
	public static synchronized ArrayList<Satellite> getSatellites() {
		if (saxSatellites != null) {
			return saxSatellites;
		}
		ArrayList<Satellite> laxSatellites = new ArrayList<Satellite>();
		for (String[] lasRow : CatalogueData.ReadRows(ksAssetName)) {
			laxSatellites.add(new Satellite(lasRow[0], lasRow[1], Integer.parseInt(lasRow[2]), Float.parseFloat(lasRow[3]),
					Float.parseFloat(lasRow[4]), Float.parseFloat(lasRow[5])));
		}
		if (!laxSatellites.isEmpty()) {
			saxSatellites = laxSatellites;
		}
		return laxSatellites;
	}

	/// The satellite with this name, ignoring case, or null.
	public static Satellite getSatellite(String isName) {
		return CatalogueData.FindByName(getSatellites(), isName);
	}

	public static SearchItem[] getSatelliteSearchItems() {
		return CatalogueData.MakeSearchItems(getSatellites());
	}
}
