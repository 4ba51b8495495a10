/*
 * Loads the Messier catalogue from its asset on first use and keeps it. Lookups go by the built
 * "M" name, and search rows carry the number as an extra value.
 */
package com.welratec.starchart;

import java.util.ArrayList;

/**
 * The Messier catalogue, read once from assets/messiers.tsv (number, common name, kind,
 * constellation, RA in hours, Dec in degrees, magnitude, distance in light years).
 */
public class Messiers {

	private static final String ksAssetName = "messiers.tsv";
	private static ArrayList<Messier> saxMessiers = null;

	private Messiers() {
	}

	/// Every Messier object, in the file's order. An empty read is not kept, so the next call reads again.
	public static synchronized ArrayList<Messier> getMessiers() {
		if (saxMessiers != null) {
			return saxMessiers;
		}
		ArrayList<Messier> laxMessiers = new ArrayList<Messier>();
		for (String[] lasRow : CatalogueData.ReadRows(ksAssetName)) {
			// Eight fields by position, the first an integer number; a short row or a field that
			// doesn't parse throws, and nothing is cached.
			laxMessiers.add(new Messier(Integer.parseInt(lasRow[0]), lasRow[1], lasRow[2], lasRow[3], Double.parseDouble(lasRow[4]),
					Double.parseDouble(lasRow[5]), Float.parseFloat(lasRow[6]), Float.parseFloat(lasRow[7])));
		}
		if (!laxMessiers.isEmpty()) {
			saxMessiers = laxMessiers;
		}
		return laxMessiers;
	}

	/// The object with this name ("M31"), ignoring case, or null.
	public static Messier getMessier(String isName) {
		// Names are matched ignoring case, so "m31" finds M31.
		return CatalogueData.FindByName(getMessiers(), isName);
	}

	/// Rows with the value "number" set to each object's Messier number.
	public static SearchItem[] getMessierSearchItems() {
		ArrayList<Messier> laxMessiers = getMessiers();
		SearchItem[] laxItems = new SearchItem[laxMessiers.size()];
		for (int i = 0; i < laxItems.length; i++) {
			Messier lxMessier = laxMessiers.get(i);
			// The number is stored as text, e.g. "31", because the value is put as a String.
			laxItems[i] = new SearchItem(lxMessier).putValue("number", String.valueOf(lxMessier.getNumber()));
		}
		return laxItems;
	}
}
