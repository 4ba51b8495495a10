/*
 * Loads the meteor shower catalogue from its asset on first use and keeps it, working out each
 * shower's next peak as it goes. Lookups are by name, and search rows come from CatalogueData.
 */
package com.welratec.starchart;

import java.util.ArrayList;

/**
 * The meteor shower catalogue, read once from assets/meteorshowers.tsv (name, radiant
 * constellation, radiant RA in hours and Dec in degrees, peak month 1-12 and day, ZHR, parent
 * body).
 */
public class Meteorites {

	private static final String ksAssetName = "meteorshowers.tsv";
	private static ArrayList<Meteorite> saxMeteorites = null;

	private Meteorites() {
	}

	/// Every meteor shower from the data file, in the file's order. An empty read is not kept, so
	/// the next call reads again.
	public static synchronized ArrayList<Meteorite> getMeteorites() {
		if (saxMeteorites != null) {
			return saxMeteorites;
		}
		ArrayList<Meteorite> laxMeteorites = new ArrayList<Meteorite>();
		for (String[] lasRow : CatalogueData.ReadRows(ksAssetName)) {
			// Eight fields by position, with month, day and rate as integers; a short row or a
			// field that doesn't parse throws, and nothing is cached.
			laxMeteorites.add(new Meteorite(lasRow[0], lasRow[1], Double.parseDouble(lasRow[2]), Double.parseDouble(lasRow[3]),
					Integer.parseInt(lasRow[4]), Integer.parseInt(lasRow[5]), Integer.parseInt(lasRow[6]), lasRow[7]));
		}
		// Because the list is kept, every peak stays counted from the time of this read.
		if (!laxMeteorites.isEmpty()) {
			saxMeteorites = laxMeteorites;
		}
		return laxMeteorites;
	}

	/// The shower with this name, ignoring case, or null.
	public static Meteorite getMeteorite(String isName) {
		return CatalogueData.FindByName(getMeteorites(), isName);
	}

	public static SearchItem[] getMeteoriteSearchItems() {
		return CatalogueData.MakeSearchItems(getMeteorites());
	}
}
