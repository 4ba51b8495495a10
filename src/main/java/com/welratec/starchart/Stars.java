/*
 * Loads and caches the star catalogue and answers lookups by name and the search list. The first
 * successful getStars parses every row into a Star and keeps the list; getStar and
 * getStarSearchItems go through it.
 */
package com.welratec.starchart;

import java.util.ArrayList;

/**
 * The star catalogue, read once from assets/stars.tsv (name, sub-name, RA in hours, Dec in
 * degrees, magnitude, distance in light years, spectral type).
 */
public class Stars {

	private static final String ksAssetName = "stars.tsv";
	/**
	 * Null until a non-empty read; every caller gets this same list.
	 */
	private static ArrayList<Star> saxStars = null;

	private Stars() {
	}

	/// Every star, in the file's order. An empty read is not kept, so the next call reads again.
	public static synchronized ArrayList<Star> getStars() {
		if (saxStars != null) {
			return saxStars;
		}
		ArrayList<Star> laxStars = new ArrayList<Star>();
		for (String[] lasRow : CatalogueData.ReadRows(ksAssetName)) {
			laxStars.add(new Star(lasRow[0], lasRow[1], Double.parseDouble(lasRow[2]), Double.parseDouble(lasRow[3]),
					Float.parseFloat(lasRow[4]), Float.parseFloat(lasRow[5]), lasRow[6]));
		}
		if (!laxStars.isEmpty()) {
			saxStars = laxStars;
		}
		return laxStars;
	}

	/// The star with this name, ignoring case, or null.
	public static Star getStar(String isName) {
		return CatalogueData.FindByName(getStars(), isName);
	}

	public static SearchItem[] getStarSearchItems() {
		return CatalogueData.MakeSearchItems(getStars());
	}
}
