/*
 * Loads the comet catalogue from its asset the first time it is asked for and keeps the list,
 * which lookups and search rows then share.
 */
package com.welratec.starchart;

import java.util.ArrayList;

/**
 * The comet catalogue, read once from assets/comets.tsv (name, designation, orbital period in
 * years, perihelion distance in AU, last perihelion as year-month-day).
 */
public class Comets {

	private static final String ksAssetName = "comets.tsv";
	private static ArrayList<Comet> saxComets = null;

	private Comets() {
	}

	/// Every comet, in the file's order. An empty read is not kept, so the next call reads again.
	public static synchronized ArrayList<Comet> getComets() {
		if (saxComets != null) {
			// The cached list itself is returned, so every caller holds the same instance.
			return saxComets;
		}
		ArrayList<Comet> laxComets = new ArrayList<Comet>();
		for (String[] lasRow : CatalogueData.ReadRows(ksAssetName)) {
			// Fields are taken by position; a row with fewer than five fields, or a number that
			// doesn't parse, throws, and nothing is cached.
			laxComets.add(new Comet(lasRow[0], lasRow[1], Float.parseFloat(lasRow[2]), Float.parseFloat(lasRow[3]), lasRow[4]));
		}
		if (!laxComets.isEmpty()) {
			saxComets = laxComets;
		}
		return laxComets;
	}

	/// The comet with this name, ignoring case, or null.
	public static Comet getComet(String isName) {
		return CatalogueData.FindByName(getComets(), isName);
	}

	public static SearchItem[] getCometSearchItems() {
		return CatalogueData.MakeSearchItems(getComets());
	}
}
