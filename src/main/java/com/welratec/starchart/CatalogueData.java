/*
 * Holds the helpers that every asset catalogue shares. Each catalogue class calls ReadRows once to
 * turn its tab-separated asset into rows, and builds each object with MakeHash so that objects of
 * different kinds never share a hash. FindByName and MakeSearchItems answer lookups. Each object's
 * makeDataBox collects its text lines, using FormatRa and FormatDec through AddRaDecLines, then
 * hands them to FillDataBox, which measures them with the one shared Paint.
 */
package com.welratec.starchart;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import com.welratec.android.opengl.CGSize;
import com.welratec.starchart.ui.AndroidUIManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared parts of the catalogues read from the data files in assets (stars, constellations,
 * Messier objects, meteor showers, comets, satellites): reading a file, making an object's hash
 * and formatting the coordinate lines of a data box; and the data box lines of every object.
 */
public class CatalogueData {

	private static final String TAG = "CatalogueData";
	/**
	 * The size before scaling by AndroidUIManager.getActualFontSize; every data box line is
	 * measured at it.
	 */
	private static final int kiDataBoxFontSize = 14;

	/// Kinds of catalogue object, kept in the top half of the hash so catalogues never share one.
	static final int kiStarKind = 1;
	static final int kiConstellationKind = 2;
	static final int kiMessierKind = 3;
	static final int kiMeteoriteKind = 5;
	static final int kiCometKind = 6;
	static final int kiSatelliteKind = 7;

	private CatalogueData() {
	}

	/**
	 * Reads a tab-separated file from the app's assets. Blank lines and lines starting with '#'
	 * are skipped; every other line gives one row of fields. A missing file is logged and gives
	 * no rows.
	 */
	static ArrayList<String[]> ReadRows(String isAssetName) {
		ArrayList<String[]> laRows = new ArrayList<String[]>();
		Context lxContext = StarChartBase.getContext();
		// With no context no asset can be opened, so the empty list is returned and the caller
		// sees a catalogue with no rows.
		if (lxContext == null) {
			Log.e(TAG, "No context to read " + isAssetName);
			return laRows;
		}
		BufferedReader lxReader = null;
		try {
			lxReader = new BufferedReader(new InputStreamReader(lxContext.getAssets().open(isAssetName), "UTF-8"));
			String lsLine;
			while ((lsLine = lxReader.readLine()) != null) {
				// Only a '#' in the first column marks a comment; a line with spaces before the
				// '#' is split as data.
				if (lsLine.trim().length() == 0 || lsLine.startsWith("#")) {
					continue;
				}
				// String.split drops trailing empty fields, so a row that ends in empty columns
				// gives a shorter array, and the catalogues take fields by position.
				laRows.add(lsLine.split("\t"));
			}
		} catch (IOException e) {
			Log.e(TAG, "Could not read " + isAssetName, e);
		} finally {
			// The reader is null when open failed, and then there is nothing to close.
			if (lxReader != null) {
				try {
					lxReader.close();
				} catch (IOException e) {
					Log.w(TAG, "Could not close " + isAssetName, e);
				}
			}
		}
		return laRows;
	}

	/// The object in the list with this name, ignoring case, or null.
	static <T extends SelectableObject> T FindByName(ArrayList<T> iaxObjects, String isName) {
		for (T lxObject : iaxObjects) {
			// A null name never matches, since equalsIgnoreCase is false for null, so the result
			// is then null.
			if (lxObject.GetName().equalsIgnoreCase(isName)) {
				return lxObject;
			}
		}
		return null;
	}

	/// One search row per object, in the list's order.
	static SearchItem[] MakeSearchItems(ArrayList<? extends SelectableObject> iaxObjects) {
		SearchItem[] laxItems = new SearchItem[iaxObjects.size()];
		for (int i = 0; i < laxItems.length; i++) {
			laxItems[i] = new SearchItem(iaxObjects.get(i));
		}
		return laxItems;
	}

	/// A hash made of the catalogue kind (top 32 bits) and the name's hash code (bottom 32 bits).
	static long MakeHash(int iiKind, String isName) {
		// The mask stops the hash code from sign-extending: kind 3 with a hash code of -1 gives
		// 0x00000003ffffffff, while without the mask the -1 would set all 64 bits and hide the
		// kind.
		return ((long) iiKind << 32) | (isName.hashCode() & 0xffffffffL);
	}

	/// Right ascension in hours as "6h 45m 09s".
	static String FormatRa(double idHours) {
		// Rounding to whole seconds first lets the carries happen once: 6.7525 h is 24309 s, which
		// gives 6h, 405 % 60 = 45m and 24309 % 60 = 9s.
		long llSeconds = Math.round(idHours * 3600.0);
		return String.format(Locale.US, "%dh %02dm %02ds", llSeconds / 3600, (llSeconds / 60) % 60, llSeconds % 60);
	}

	/// Declination in degrees as "-16° 42' 58\"".
	static String FormatDec(double idDegrees) {
		// The size is worked out unsigned so that the sign prints once: -16.7161° is 60178 s,
		// which gives 16°, 42' and 58".
		long llSeconds = Math.round(Math.abs(idDegrees) * 3600.0);
		// The sign is taken from the input before rounding, so -0.0001° still prints as -0° 00'
		// 00".
		String lsSign = idDegrees < 0 ? "-" : "+";
		return String.format(Locale.US, "%s%d° %02d' %02d\"", lsSign, llSeconds / 3600, (llSeconds / 60) % 60, llSeconds % 60);
	}

	/// The data box lines for a position: RA and Dec.
	static void AddRaDecLines(ArrayList<String> iaLines, Context c, double idRa, double idDec) {
		iaLines.add(c.getString(R.string.databox_ra, FormatRa(idRa)));
		iaLines.add(c.getString(R.string.databox_dec, FormatDec(idDec)));
	}

	/**
	 * Adds the title line (when ibWithTitle) and then every non-empty text as data box lines,
	 * measured with the shared Paint at the data box font size. The size is the widest line by the
	 * line height times the number of lines in the list.
	 */
	static CGSize FillDataBox(ArrayList<DataDisplay> iaDataLines, String isTitle, ArrayList<String> iaTexts, boolean ibWithTitle) {
		// The Paint is shared, so its size, anti-aliasing and alignment are set again on every
		// call; each DataDisplay measures its width when it is made, so later changes to the Paint
		// don't alter lines already made.
		Paint lxPaint = SelectableObject.PaintFactory.GetPaint();
		lxPaint.setTextSize(AndroidUIManager.getActualFontSize(kiDataBoxFontSize));
		lxPaint.setAntiAlias(true);
		lxPaint.setTextAlign(Paint.Align.LEFT);
		if (ibWithTitle) {
			iaDataLines.add(new DataDisplay(isTitle, lxPaint));
		}
		for (String lsText : iaTexts) {
			if (lsText != null && lsText.length() > 0) {
				iaDataLines.add(new DataDisplay(lsText, lxPaint));
			}
		}
		// The height counts every entry in the list, including any the caller added before this
		// call: five lines at a font spacing of 20 give 100.
		int liHeight = (int) Math.ceil(lxPaint.getFontSpacing() * iaDataLines.size());
		return SelectableObject.determineDataBoxSize(iaDataLines, liHeight);
	}
}
