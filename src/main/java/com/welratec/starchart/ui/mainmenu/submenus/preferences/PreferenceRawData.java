/*
 * Declares the settings rows as static arrays of PreferenceListItemData, one array per section,
 * and groups them into saxMainPreferenceSectionData together with each section's title. Only that
 * grouped array is visible outside the class, and only within the package.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * Static layout of the display settings page. Section and item order here is display order;
 * PreferencesMenuController leaves out the settings of upgrades the user does not own.
 */
public class PreferenceRawData {

	/**
	 * Shown second on the page, under R.string.Constellations, although it is declared first.
	 */
	private static final PreferenceListItemData[] sxConstellationListData = new PreferenceListItemData[] {
		new PreferenceListItemData(R.string.settings_constellation_lines,
				AppDataElementEnum.ConstellationLines_Setting),
		new PreferenceListItemData(R.string.settings_constellation_labels,
				AppDataElementEnum.ConstellationLabels_Setting),
		new PreferenceListItemData(R.string.settings_constellation_images,
				AppDataElementEnum.ConstellationImages_Setting),
	};

	/**
	 * Shown first; each row pairs a label title with the native setting it switches.
	 */
	private static final PreferenceListItemData[] sxLabelListData = new PreferenceListItemData[] {
		new PreferenceListItemData(R.string.settings_star_labels, AppDataElementEnum.StarLabels_Setting),
		new PreferenceListItemData(R.string.settings_planet_labels, AppDataElementEnum.PlanetLabels_Setting),
		new PreferenceListItemData(R.string.settings_messier_labels, AppDataElementEnum.MessierLabels_Setting),
		new PreferenceListItemData(R.string.settings_comet_labels, AppDataElementEnum.CometLabels_Setting),
		new PreferenceListItemData(R.string.settings_satellite_labels,
				AppDataElementEnum.SatelliteLabels_Setting),
		new PreferenceListItemData(R.string.settings_meteor_labels, AppDataElementEnum.MeteorLabels_Setting),
	};

	private static final PreferenceListItemData[] sxSkyListData = new PreferenceListItemData[] {
		new PreferenceListItemData(R.string.settings_atmosphere, AppDataElementEnum.Atmosphere_Setting),
		new PreferenceListItemData(R.string.settings_equatorial_grid,
				AppDataElementEnum.EquatorialGrid_Setting),
	};

	/**
	 * A section of one row, shown last under R.string.Tours.
	 */
	private static final PreferenceListItemData[] sxTourListData = new PreferenceListItemData[] {
		new PreferenceListItemData(R.string.settings_idle_tours, AppDataElementEnum.IdleTours_Setting),
	};

	/**
	 * The order of this array is the order of sections on the page: labels, constellations, sky,
	 * tours. Adding a setting means adding a row to one of the arrays above, with its matching
	 * AppDataElementEnum value.
	 */
	static final GenericSectionData[] saxMainPreferenceSectionData = new GenericSectionData[] {
		new GenericSectionData(R.string.settings_section_labels, sxLabelListData),
		new GenericSectionData(R.string.Constellations, sxConstellationListData),
		new GenericSectionData(R.string.settings_section_sky, sxSkyListData),
		new GenericSectionData(R.string.Tours, sxTourListData),
	};

	/**
	 * Holder for static data only, never instantiated.
	 */
	private PreferenceRawData() {
	}
}
