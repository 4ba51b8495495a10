/*
 * Wraps one body of the engine's planet table. Everything is fetched from PlanetInterface by hash.
 * The name and type are read once at construction, and the physical values are read afresh each
 * time makeDataBox runs, which formats them in the user's locale for CatalogueData.FillDataBox.
 */
package com.welratec.starchart;

import android.content.Context;

import com.welratec.android.opengl.CGSize;
import com.welratec.starchart.xplat.PlanetInterface;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A body of the engine's planet table, known by the engine's hash. Its name comes from the
 * engine; its sub-name says whether it is a planet or a dwarf planet (engine type 1); its data
 * box reads the physical values from the engine each time.
 */
public class Planet extends SelectableObject {

	/// Engine planet type of a dwarf planet (0 is a planet).
	private static final int kiDwarfPlanetType = 1;

	public Planet(long ilHash, Context ixContext) {
		// The hash comes from the engine and not from MakeHash, so it is passed through unchanged.
		super(PlanetInterface.GetName(ilHash), TypeName(ilHash, ixContext), ilHash);
	}

	private static String TypeName(long ilHash, Context ixContext) {
		// With no context no type text can be looked up, so the sub-name is null, and FillDataBox
		// then leaves that line out.
		if (ixContext == null) {
			return null;
		}
		// Any engine type other than 1, not only 0, is named a planet.
		return ixContext.getString(PlanetInterface.GetPlanetType(ilHash) == kiDwarfPlanetType
				? R.string.planet_type_dwarf : R.string.planet_type_planet);
	}

	/**
	 * Lines: diameter (equatorial, km), surface gravity (m/s²), orbital period (days), rotation
	 * period (hours, negative when retrograde), axial tilt, day and night temperature (°C), moons.
	 */
	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context c, boolean isFirstPage, boolean isLastPage, boolean isSinglePage) {
		// Every line queries the engine again, so the box shows its current values.
		long llHash = getHash();
		Locale lxLocale = Locale.getDefault();
		ArrayList<String> laLines = new ArrayList<String>();
		laLines.add(GetSubName());
		// The diameter is given and shown in kilometres.
		laLines.add(c.getString(R.string.databox_diameter, distanceFormatted(PlanetInterface.GetEqDiameter(llHash), DistanceUnits.KM, DistanceUnits.KM, c)));
		laLines.add(c.getString(R.string.databox_gravity, String.format(lxLocale, "%.1f", PlanetInterface.GetSurfaceGravity(llHash))));
		laLines.add(c.getString(R.string.databox_period_days, String.format(lxLocale, "%.1f", PlanetInterface.GetOrbitalPeriod(llHash))));
		laLines.add(c.getString(R.string.databox_rotation_hours, String.format(lxLocale, "%.1f", PlanetInterface.GetRotationalPeriod(llHash))));
		// The tilt keeps two decimals, the periods and gravity one, and the temperatures none,
		// e.g. a tilt of 23.44 prints as 23.44 but a rotation of 24.62 hours prints as 24.6.
		laLines.add(c.getString(R.string.databox_axial_tilt, String.format(lxLocale, "%.2f", PlanetInterface.GetAxialTilt(llHash))));
		laLines.add(c.getString(R.string.databox_temperature_day, String.format(lxLocale, "%.0f", PlanetInterface.GetTemperatureDay(llHash))));
		laLines.add(c.getString(R.string.databox_temperature_night, String.format(lxLocale, "%.0f", PlanetInterface.GetTemperatureNight(llHash))));
		// The moon count is passed as the engine gives it and is not formatted here.
		laLines.add(c.getString(R.string.databox_moons, PlanetInterface.GetSatelliteCount(llHash)));
		// The name heads the first page.
		return CatalogueData.FillDataBox(dataLines, GetName(), laLines, isFirstPage || isSinglePage);
	}

	@Override
	public int getIconResId() {
		return R.drawable.planet_search;
	}

	@Override
	public String GetLocalisedAppIndexingTitle() {
		return GetName();
	}

	@Override
	public String GetLocalisedAppIndexingDescription() {
		return StarChartBase.getContext().getString(R.string.indexing_planet, GetName(), GetSubName());
	}
}
