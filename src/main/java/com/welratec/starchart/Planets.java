/*
 * Builds the planet list from the engine once, asking for the count and then each index's hash,
 * and keeps it. Lookups, search rows and plain string maps all read that list.
 */
package com.welratec.starchart;

import com.welratec.starchart.components2.Names;
import com.welratec.starchart.xplat.PlanetInterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The engine's planets, built once from PlanetInterface (GetCount and GetHash), in the engine's
 * order.
 */
public class Planets {

	private static ArrayList<Planet> saxPlanets = null;

	private Planets() {
	}

	/// Every planet. An empty engine table is not kept, so the next call asks again.
	public static synchronized ArrayList<Planet> getPlanets() {
		if (saxPlanets != null) {
			return saxPlanets;
		}
		ArrayList<Planet> laxPlanets = new ArrayList<Planet>();
		int liCount = PlanetInterface.GetCount();
		for (int i = 0; i < liCount; i++) {
			// The context is fetched for each planet; when it is null the planets get null
			// sub-names.
			laxPlanets.add(new Planet(PlanetInterface.GetHash(i), StarChartBase.getContext()));
		}
		if (!laxPlanets.isEmpty()) {
			saxPlanets = laxPlanets;
		}
		return laxPlanets;
	}

	/// The planet with this name, ignoring case, or null.
	public static Planet getPlanet(String isName) {
		return CatalogueData.FindByName(getPlanets(), isName);
	}

	/// The planet named as the enum constant, or null when the engine has none.
	public static Planet getPlanetByEnum(Names ieName) {
		// Matching ignores case, so a constant spelled MARS would find an engine name Mars.
		return getPlanet(ieName.name());
	}

	public static SearchItem[] getPlanetSearchItems() {
		return CatalogueData.MakeSearchItems(getPlanets());
	}

	/// One map per planet with the keys "name", "subName" and "resId" (its icon's id as text).
	public static ArrayList<HashMap<String, String>> getPlanetStrings() {
		ArrayList<HashMap<String, String>> laxStrings = new ArrayList<HashMap<String, String>>();
		for (Planet lxPlanet : getPlanets()) {
			HashMap<String, String> lxMap = new HashMap<String, String>();
			lxMap.put("name", lxPlanet.GetName());
			// A null sub-name becomes empty text, so every map has a value for all three keys.
			lxMap.put("subName", lxPlanet.GetSubName() != null ? lxPlanet.GetSubName() : "");
			// The icon id is stored as decimal text, since the maps hold only strings.
			lxMap.put("resId", String.valueOf(lxPlanet.getIconResId()));
			laxStrings.add(lxMap);
		}
		return laxStrings;
	}
}
