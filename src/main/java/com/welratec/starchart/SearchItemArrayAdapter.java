/*
 * Shows search items in a list and narrows them as the user types. The adapter keeps an untouched
 * copy of all items; NameFilter matches against that copy and publishResults replaces the shown
 * list with the matches, so each new text is matched against every item, not against the previous
 * result. getView binds one row at a time, reusing recycled rows.
 */
package com.welratec.starchart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shows search items in the given row layout (ids search_item_name, search_item_subname and
 * search_item_image). Its filter keeps the items whose name or sub-name contains the typed text,
 * ignoring case; an empty text shows them all.
 */
public class SearchItemArrayAdapter extends ArrayAdapter<SearchItem> implements Filterable {

	/**
	 * Never changed after construction, so the filter can read it off the UI thread.
	 */
	private final SearchItem[] maxAllItems;
	private final int miRowLayout;
	private final LayoutInflater mxInflater;
	private Filter mxFilter = null;

	public SearchItemArrayAdapter(Context ixContext, int iiRowLayout, SearchItem[] iaxItems) {
		// A growable copy: filtering clears and refills the shown list.
		super(ixContext, iiRowLayout, new ArrayList<SearchItem>(Arrays.asList(iaxItems)));
		// Shallow copy: the items themselves are shared with the caller's array.
		maxAllItems = iaxItems.clone();
		miRowLayout = iiRowLayout;
		mxInflater = LayoutInflater.from(ixContext);
	}

	@Override
	public View getView(int iiPosition, View ixConvertView, ViewGroup ixParent) {
		// Recycled rows are rebound in full so no field keeps the previous item's value.
		View lxRow = ixConvertView;
		if (lxRow == null) {
			lxRow = mxInflater.inflate(miRowLayout, ixParent, false);
		}
		SearchItem lxItem = getItem(iiPosition);
		((TextView) lxRow.findViewById(R.id.search_item_name)).setText(lxItem.getName());
		((TextView) lxRow.findViewById(R.id.search_item_subname)).setText(lxItem.getSubName());
		ImageView lxImage = (ImageView) lxRow.findViewById(R.id.search_item_image);
		if (lxItem.getIconResId() != 0) {
			lxImage.setImageResource(lxItem.getIconResId());
		} else {
			// Clears the icon so a recycled row does not show another item's image when this item
			// has none.
			lxImage.setImageDrawable(null);
		}
		return lxRow;
	}

	@Override
	public Filter getFilter() {
		// Created once and reused, so every call returns the same filter.
		if (mxFilter == null) {
			mxFilter = new NameFilter();
		}
		return mxFilter;
	}

	/// Matches the typed text anywhere in an item's name or sub-name.
	private class NameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence ixConstraint) {
			// Filter runs this on a worker thread. The text is trimmed and lower-cased, so "  Ori
			// " matches "Orion" through "ori"; text of only spaces becomes empty and keeps every
			// item.
			String lsText = (ixConstraint == null) ? "" : ixConstraint.toString().trim().toLowerCase(Locale.getDefault());
			ArrayList<SearchItem> laMatches = new ArrayList<SearchItem>();
			for (SearchItem lxItem : maxAllItems) {
				if (lsText.length() == 0
						|| lxItem.getName().toLowerCase(Locale.getDefault()).contains(lsText)
						|| lxItem.getSubName().toLowerCase(Locale.getDefault()).contains(lsText)) {
					laMatches.add(lxItem);
				}
			}
			FilterResults lxResults = new FilterResults();
			lxResults.values = laMatches;
			lxResults.count = laMatches.size();
			return lxResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence ixConstraint, FilterResults ixResults) {
			// Turned off so clear and addAll do not each redraw the list; the single
			// notifyDataSetChanged afterwards redraws once and switches notify-on-change back on.
			setNotifyOnChange(false);
			clear();
			addAll((List<SearchItem>) ixResults.values);
			notifyDataSetChanged();
		}

		@Override
		public CharSequence convertResultToString(Object ixResult) {
			return ((SearchItem) ixResult).getName();
		}
	}
}
