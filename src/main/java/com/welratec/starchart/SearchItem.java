/*
 * Holds one search-list row that SearchItemArrayAdapter shows and filters. The constructors copy
 * name, sub-name and icon once, so later changes to the object do not reach the row. Extra string
 * values travel with the row for the code that handles the pick.
 */
package com.welratec.starchart;

import java.util.HashMap;

/**
 * One row of a search list: a name, a sub-name, an icon, named string values (such as a
 * constellation's "keyName" or a Messier object's "number") and the object the row stands for,
 * if any.
 */
public class SearchItem {

	private String msName;
	private String msSubName;
	private int miIconResId;
	private SelectableObject mxObject;
	/**
	 * One map per row. A key put twice keeps the last value.
	 */
	private HashMap<String, String> mxValues = new HashMap<String, String>();

	/// A null sub-name is kept as "".
	public SearchItem(String isName, String isSubName, int iiIconResId, SelectableObject ixObject) {
		msName = isName;
		msSubName = (isSubName != null) ? isSubName : "";
		miIconResId = iiIconResId;
		mxObject = ixObject;
	}

	/// A row for a selectable object: its name, sub-name and icon.
	public SearchItem(SelectableObject ixObject) {
		// Name, sub-name and icon are read once, here.
		this(ixObject.GetName(), ixObject.GetSubName(), ixObject.getIconResId(), ixObject);
	}

	public String getName() {
		return msName;
	}

	public String getSubName() {
		return msSubName;
	}

	public int getIconResId() {
		return miIconResId;
	}

	/// The object this row selects, or null for a row that is no object.
	public SelectableObject getObject() {
		return mxObject;
	}

	/// The value stored under the key, or null.
	public String getValue(String isKey) {
		return mxValues.get(isKey);
	}

	/**
	 * Returns this so calls can be chained, as in new SearchItem(o).putValue("number", "31").
	 */
	public SearchItem putValue(String isKey, String isValue) {
		mxValues.put(isKey, isValue);
		return this;
	}

	/// The name, which a text field shows when the row is picked from its drop-down.
	@Override
	public String toString() {
		return msName;
	}
}
