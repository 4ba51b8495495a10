/*
 * Runs the search page on two levels, chosen by meSearchType. With NULL_SEARCH_TYPE the list holds
 * one row per unlocked kind, and choosing a row sets that kind and rebuilds the list in place.
 * With a real kind the rows are catalogue objects, and choosing one hands it to SelectionManager
 * and closes everything. OnOpenView inflates the page, wires the text filter and item clicks, then
 * calls FillList, which builds a fresh adapter from GetSearchItems. The static FindObject and
 * FindType resolve a name without any view, calling each other when no kind is given.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welratec.starchart.Comets;
import com.welratec.starchart.Constellations;
import com.welratec.starchart.Messiers;
import com.welratec.starchart.Meteorites;
import com.welratec.starchart.Planets;
import com.welratec.starchart.R;
import com.welratec.starchart.Satellites;
import com.welratec.starchart.SearchItem;
import com.welratec.starchart.SearchItemArrayAdapter;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.Stars;
import com.welratec.starchart.components2.ui.DataBoxController;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;

/**
 * The search page: lists the objects of one kind (planets from the engine, the rest from the
 * catalogues), or with NULL_SEARCH_TYPE the kinds for the user to pick one (an upgrade's kind only
 * once that upgrade is owned, as in the drawer). Typing in the field
 * filters the list. Choosing an object selects it, opens the data box and closes the menus.
 */
public class SearchMenuController extends BasicMenuPage {

	private static final int SEARCH_MENU_LAYOUT = R.layout.searchmenu;
	private static final int SEARCH_FIELD = R.id.search_menu_field;
	private static final int SEARCH_LIST = R.id.search_menu_list;
	/// SearchItem value holding the SearchType name of a row of the kinds list.
	private static final String TYPE_VALUE = "type";

	/**
	 * Kept across closes, so reopening the page shows the kind last chosen rather than the kinds
	 * list.
	 */
	private SearchType meSearchType = SearchType.NULL_SEARCH_TYPE;
	/**
	 * Set in OnOpenView; it is null while the page is closed, which is how ShowCategory knows to
	 * skip the rebuild.
	 */
	private View mxView = null;
	private EditText mxSearchField = null;
	private ListView mxListView = null;
	/**
	 * Replaced on every FillList; the text watcher always filters whichever adapter is current.
	 */
	private SearchItemArrayAdapter mxAdapter = null;

	public SearchMenuController(Activity pxActivity) {
		super(pxActivity);
	}

	/// Picks what the page lists. On an open page the list is rebuilt and the typed text cleared.
	public void ShowCategory(SearchType ieSearchType) {
		meSearchType = ieSearchType;
		if (mxView != null) {
			FillList();
		}
	}

	@Override
	protected void OnOpenView() {
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, SEARCH_MENU_LAYOUT);
		mxSearchField = (EditText) mxView.findViewById(SEARCH_FIELD);
		mxListView = (ListView) mxView.findViewById(SEARCH_LIST);

		mxSearchField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// The watcher is attached before FillList runs, so mxAdapter can still be null on
				// the first open.
				if (mxAdapter != null) {
					mxAdapter.getFilter().filter(s.toString());
				}
			}
		});

		mxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read through the AdapterView, which asks the current adapter for the
				// item at the clicked position.
				OnItemChosen((SearchItem) parent.getItemAtPosition(position));
			}
		});

		FillList();
	}

	@Override
	protected void OnCloseView() {
		if (mxView != null) {
			HideKeyboard();
			// Nulled so that a second close does not animate the same view out again.
			MenuAnimationFactory.AnimateOutFromRight(mxView);
			mxView = null;
		}
	}

	private void FillList() {
		// A new adapter on each fill rather than an update of the old one; its rows come from
		// GetSearchItems for the current kind.
		mxAdapter = new SearchItemArrayAdapter(mpxActivity, R.layout.searchlistitem, GetSearchItems(meSearchType, mpxActivity));
		mxListView.setAdapter(mxAdapter);
		// Clearing the field runs the text watcher with an empty string against the new adapter.
		mxSearchField.setText("");
	}

	/// A kind's row picks that kind; an object's row selects the object.
	private void OnItemChosen(SearchItem ixItem) {
		if (meSearchType == SearchType.NULL_SEARCH_TYPE) {
			// A kind's row carries its enum name under TYPE_VALUE, written by GetSearchItems, so
			// valueOf restores the same constant; e.g. the row built from MESSIERS holds
			// "MESSIERS".
			ShowCategory(SearchType.valueOf(ixItem.getValue(TYPE_VALUE)));
		} else {
			SelectionManager.GetInstance().SelectItem(ixItem.getObject());
			DataBoxController.GetInstance().MaximiseDataBox();
			HideKeyboard();
			CloseAllMenus();
		}
	}

	private void HideKeyboard() {
		// getSystemService can return null; in that case the keyboard is left as it is.
		InputMethodManager xManager = (InputMethodManager) mpxActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (xManager != null) {
			xManager.hideSoftInputFromWindow(mxSearchField.getWindowToken(), 0);
		}
	}

	/// The rows for a kind; for NULL_SEARCH_TYPE one row per unlocked kind, holding the kind's name.
	private static SearchItem[] GetSearchItems(SearchType ieSearchType, Context ixContext) {
		// Each real kind takes its rows from its catalogue class; NULL_SEARCH_TYPE falls through
		// to default.
		switch (ieSearchType) {
		case STARS:
			return Stars.getStarSearchItems();
		case PLANETS:
			return Planets.getPlanetSearchItems();
		case CONSTELLATIONS:
			return Constellations.getConstellationSearchItems();
		case MESSIERS:
			return Messiers.getMessierSearchItems();
		case METEORITES:
			return Meteorites.getMeteoriteSearchItems();
		case SATELLITES:
			return Satellites.getSatelliteSearchItems();
		case COMETS:
			return Comets.getCometSearchItems();
		default:
			ArrayList<SearchItem> axItems = new ArrayList<SearchItem>();
			for (SearchType eType : SearchType.values()) {
				// NULL_SEARCH_TYPE and locked upgrades are left out, so with no upgrades owned
				// only STARS, PLANETS and CONSTELLATIONS appear, in enum order.
				if (eType != SearchType.NULL_SEARCH_TYPE && eType.IsUnlocked()) {
					// Each row gets the kind's title and icon and its enum name under TYPE_VALUE,
					// which OnItemChosen reads back.
					axItems.add(new SearchItem(ixContext.getString(eType.GetTitleResId()), null, eType.GetIconResId(), null)
							.putValue(TYPE_VALUE, eType.name()));
				}
			}
			return axItems.toArray(new SearchItem[axItems.size()]);
		}
	}

	/// The object of this type (any type for NULL_SEARCH_TYPE) with this name (case-insensitive), or null.
	/// Used by deep links.
	public static SelectableObject FindObject(SearchType ieSearchType, String isName) {
		// A null name returns null before any catalogue is asked.
		if (isName == null) {
			return null;
		}
		switch (ieSearchType) {
		case STARS:
			return Stars.getStar(isName);
		case PLANETS:
			return Planets.getPlanet(isName);
		case CONSTELLATIONS:
			return Constellations.getConstellation(isName);
		case MESSIERS:
			return Messiers.getMessier(isName);
		case METEORITES:
			return Meteorites.getMeteorite(isName);
		case SATELLITES:
			return Satellites.getSatellite(isName);
		case COMETS:
			return Comets.getComet(isName);
		default:
			// No type given: the first type that knows the name.
			SearchType eType = FindType(isName);
			return (eType != SearchType.NULL_SEARCH_TYPE) ? FindObject(eType, isName) : null;
		}
	}

	/// The first type that has an object with this name, or NULL_SEARCH_TYPE. Used by untyped deep links.
	public static SearchType FindType(String isName) {
		for (SearchType eType : SearchType.values()) {
			// Kinds are tried in enum order, so a name known to several kinds resolves to the
			// first, e.g. STARS before CONSTELLATIONS. Locked kinds are searched here as well.
			if (eType != SearchType.NULL_SEARCH_TYPE && FindObject(eType, isName) != null) {
				return eType;
			}
		}
		return SearchType.NULL_SEARCH_TYPE;
	}
}
