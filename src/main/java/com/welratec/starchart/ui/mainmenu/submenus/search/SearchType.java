package com.welratec.starchart.ui.mainmenu.submenus.search;

import com.welratec.starchart.R;

/**
 * What the search page lists: one kind of object, or (NULL_SEARCH_TYPE) the kinds themselves for
 * the user to pick one. Each kind has a title and an icon.
 */
public enum SearchType {
	STARS(R.string.Stars, R.drawable.star_search),
	PLANETS(R.string.search_planets, R.drawable.planet_search),
	CONSTELLATIONS(R.string.Constellations, R.drawable.constellation_search),
	MESSIERS(R.string.Messier_Objects, R.drawable.messier_search),
	METEORITES(R.string.Meteor_Showers, R.drawable.meteor_search),
	SATELLITES(R.string.Satellites, R.drawable.satellite_search),
	COMETS(R.string.Comets, R.drawable.comet_search),
	NULL_SEARCH_TYPE(0, 0);

	private final int miTitleResId;
	private final int miIconResId;

	private SearchType(int iiTitleResId, int iiIconResId) {
		miTitleResId = iiTitleResId;
		miIconResId = iiIconResId;
	}

	/// The kind's title string; 0 for NULL_SEARCH_TYPE.
	public int GetTitleResId() {
		return miTitleResId;
	}

	/// The kind's icon; 0 for NULL_SEARCH_TYPE.
	public int GetIconResId() {
		return miIconResId;
	}
}
