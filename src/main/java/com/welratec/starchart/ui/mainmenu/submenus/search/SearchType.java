/*
 * Each constant carries a title and icon resource and, for the kinds sold as upgrades, the
 * AppDataElementEnum flag that marks that upgrade as owned. IsUnlocked reads the flag from native
 * app data on every call. The search page uses the declaration order both for its kinds list and
 * for name lookups.
 */
package com.welratec.starchart.ui.mainmenu.submenus.search;

import com.welratec.starchart.R;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * What the search page lists: one kind of object, or (NULL_SEARCH_TYPE) the kinds themselves for
 * the user to pick one. Each kind has a title and an icon; the kinds sold as upgrades name theirs.
 */
public enum SearchType {
	STARS(R.string.Stars, R.drawable.star_search),
	PLANETS(R.string.search_planets, R.drawable.planet_search),
	CONSTELLATIONS(R.string.Constellations, R.drawable.constellation_search),
	MESSIERS(R.string.Messier_Objects, R.drawable.messier_search, AppDataElementEnum.Messiers),
	METEORITES(R.string.Meteor_Showers, R.drawable.meteor_search, AppDataElementEnum.MeteorShowers),
	SATELLITES(R.string.Satellites, R.drawable.satellite_search, AppDataElementEnum.Satellites),
	COMETS(R.string.Comets, R.drawable.comet_search, AppDataElementEnum.Comets_IAP),
	/**
	 * It has zero ids and no upgrade, so IsUnlocked returns true for it; callers skip it
	 * explicitly.
	 */
	NULL_SEARCH_TYPE(0, 0);

	private final int miTitleResId;
	private final int miIconResId;
	private final AppDataElementEnum meUpgrade;

	private SearchType(int iiTitleResId, int iiIconResId) {
		// A kind without an upgrade gets null, which IsUnlocked treats as free.
		this(iiTitleResId, iiIconResId, null);
	}

	private SearchType(int iiTitleResId, int iiIconResId, AppDataElementEnum ieUpgrade) {
		miTitleResId = iiTitleResId;
		miIconResId = iiIconResId;
		meUpgrade = ieUpgrade;
	}

	/// The kind's title string; 0 for NULL_SEARCH_TYPE.
	public int GetTitleResId() {
		return miTitleResId;
	}

	/// The kind's icon; 0 for NULL_SEARCH_TYPE.
	public int GetIconResId() {
		return miIconResId;
	}

	/// The upgrade that sells this kind; null when the kind is free.
	public AppDataElementEnum GetUpgrade() {
		return meUpgrade;
	}

	/// True for a free kind and for a kind whose upgrade is owned.
	public boolean IsUnlocked() {
		return meUpgrade == null || AppDataNativeInterface.GetAppDataBool(meUpgrade);
	}
}
