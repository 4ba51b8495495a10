/*
 * Loads the constellation catalogue from its asset on first use and keeps it for later calls.
 * Lookups accept either the key or the name. Search rows carry the key as an extra value, so a
 * selection can be traced back by key.
 */
package com.welratec.starchart;

import java.util.ArrayList;

/**
 * The constellation catalogue, read once from assets/constellations.tsv (key, Latin name,
 * English name, RA in hours, Dec in degrees, area in square degrees, brightest star).
 */
public class Constellations {

	private static final String ksAssetName = "constellations.tsv";
	private static ArrayList<Constellation> saxConstellations = null;

	private Constellations() {
	}

	/// Every constellation, in the file's order. An empty read is not kept, so the next call reads again.
	public static synchronized ArrayList<Constellation> getConstellations() {
		if (saxConstellations != null) {
			return saxConstellations;
		}
		ArrayList<Constellation> laxConstellations = new ArrayList<Constellation>();
		for (String[] lasRow : CatalogueData.ReadRows(ksAssetName)) {
			// Seven fields by position: key, Latin name, English name, RA, Dec, area and brightest
			// star; a short row or a bad number throws, and nothing is cached.
			laxConstellations.add(new Constellation(lasRow[0], lasRow[1], lasRow[2], Double.parseDouble(lasRow[3]),
					Double.parseDouble(lasRow[4]), Integer.parseInt(lasRow[5]), lasRow[6]));
		}
		if (!laxConstellations.isEmpty()) {
			saxConstellations = laxConstellations;
		}
		return laxConstellations;
	}

	/// The constellation whose key or name is this, ignoring case, or null.
	public static Constellation getConstellation(String isKeyOrName) {
		// The key is tried before the name on each constellation, and the first match in file
		// order wins.
		for (Constellation lxConstellation : getConstellations()) {
			if (lxConstellation.getKeyName().equalsIgnoreCase(isKeyOrName)
					|| lxConstellation.GetName().equalsIgnoreCase(isKeyOrName)) {
				return lxConstellation;
			}
		}
		return null;
	}

	/// Rows with the value "keyName" set to each constellation's key.
	public static SearchItem[] getConstellationSearchItems() {
		ArrayList<Constellation> laxConstellations = getConstellations();
		SearchItem[] laxItems = new SearchItem[laxConstellations.size()];
		for (int i = 0; i < laxItems.length; i++) {
			Constellation lxConstellation = laxConstellations.get(i);
			// The return value of putValue is what gets stored, so this chain depends on putValue
			// returning the item.
			laxItems[i] = new SearchItem(lxConstellation).putValue("keyName", lxConstellation.getKeyName());
		}
		return laxItems;
	}
}
