/*
 * Keeps one shared selection that UI and rendering code read through GetInstance. Every access is
 * synchronized on the instance, so each thread sees whole updates. Selecting an object records it
 * as both current and last, and may report it to app indexing through StarChartBase.
 */
package com.welratec.starchart.ui;

import android.net.Uri;

import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.StarChartBase;

/**
 * Holds the chart object the user has selected (null when none), and the last one selected, so a
 * deselected object can be selected again. Read from the UI thread and from the render frame.
 */
public class SelectionManager {
	private static SelectionManager sxInstance = null;

	private SelectableObject mxSelectedItem = null;
	private SelectableObject mxLastSelectedItem = null;

	/**
	 * Synchronized on the class, so two threads calling this first cannot create two instances.
	 */
	public static synchronized SelectionManager GetInstance() {
		if (sxInstance == null) {
			sxInstance = new SelectionManager();
		}
		return sxInstance;
	}

	/// Selects the object and registers the view with app indexing (objects that can be indexed, under
	/// their URL path); a null object deselects.
	public synchronized void SelectItem(SelectableObject pxObject) {
		mxSelectedItem = pxObject;
		if (pxObject != null) {
			mxLastSelectedItem = pxObject;
			StarChartBase xBase = StarChartBase.GetInstance();
			if (xBase != null && pxObject.CanBeAppIndexed()) {
				// Uri.encode leaves '/' unescaped here, so a path of 'a b/c' becomes
				// 'searchable/a%20b/c'.
				xBase.callAppIndexer(pxObject.GetLocalisedAppIndexingTitle(),
						pxObject.GetLocalisedAppIndexingDescription(), "searchable/" + Uri.encode(pxObject.GetURLPath(), "/"));
			}
		}
	}

	public synchronized SelectableObject GetSelectedItem() {
		return mxSelectedItem;
	}

	/// The object selected most recently, whether or not it is still selected.
	public synchronized SelectableObject GetLastSelectedItem() {
		return mxLastSelectedItem;
	}

	/**
	 * Leaves mxLastSelectedItem as it was.
	 */
	public synchronized void deselectItem() {
		mxSelectedItem = null;
	}
}
