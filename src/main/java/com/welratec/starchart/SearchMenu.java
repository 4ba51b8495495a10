/*
 * Builds the object search panel inside the views of a StarChartBase: a spinner picks a category,
 * and switchType loads that category's SearchItem array once, caches it and installs one adapter
 * on both the result list and the autocomplete field. A list click, an autocomplete pick or Enter
 * all lead to onSelectItem. That method maps the item to a sky object, hands it to
 * StarChartRenderer, locks the field, hides the keyboard and shows the renderer. currentType and
 * the loaded flags are the shared state, and enter or resetPlanets must run before reuse so that
 * planets reload and the field is editable again.
 */
package com.welratec.starchart;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SearchMenu extends TabActivity {
	// Spinner menu
	private Spinner searchTypeList;
	private ArrayList<String> searchMenuList;

	public AutoCompleteTextView searchField;
	private ListView searchList;

	private StarChartBase base;

	private SearchItem[] planets;
	private SearchItemArrayAdapter planetsAdapter;

	private SearchItem[] stars;
	private SearchItemArrayAdapter starsAdapter;

	private SearchItem[] constellations;
	private SearchItemArrayAdapter constellationsAdapter;

	private SearchItem[] messiers;
	private SearchItemArrayAdapter messiersAdapter;

	private SearchType currentType;

	private boolean loadedPlanets = false;
	private boolean loadedStars = false;
	private boolean loadedConstellations = false;
	private boolean loadedMessiers = false;

	private boolean constellationNamesInLatinCache;

	private static enum SearchType {
		PLANETS, STARS, CONSTELLATIONS, MESSIERS
	}

	public SearchMenu(StarChartBase base) {
		this.base = base;
		// Starting with the inverse of the current preference makes the first constellation switch
		// always rebuild the list.
		constellationNamesInLatinCache = !Preferences.namesinlatin;

		searchMenuList = new ArrayList<String>();
		searchTypeList = (Spinner) base.findViewById(R.id.searchTypeList);
		searchMenuList.add(base.getString(R.string.planets));
		searchMenuList.add(base.getString(R.string.stars));
		searchMenuList.add(base.getString(R.string.constellations));
		searchMenuList.add(base.getString(R.string.messier_objects));

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				base, R.layout.searchtypelistitem, searchMenuList);
		searchTypeList.setAdapter(spinnerArrayAdapter);

		searchTypeList.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Spinner positions map straight onto SearchType ordinals, so the strings added
				// above must stay in enum order.
				Intent intent = new Intent(StarChartBase.getContext(),
						PurchaseMenu.class);
				// if clicked an item that doesn't get shown because not yet
				// bought, show the matching purchase menu page
				switch (SearchType.values()[pos]) {
				// Categories not yet bought open the purchase menu at the matching page but still
				// fall through to switchType, which then leaves the old adapters in place.
				case CONSTELLATIONS:
					if (!Preferences.constellationsBought) {
						Preferences.shopPageNumber = 1;
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						StarChartBase.getContext().startActivity(intent);
					}
					break;
				case MESSIERS:
					if (!Preferences.messiersBought) {
						Preferences.shopPageNumber = 0;
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						StarChartBase.getContext().startActivity(intent);
					}
					break;
				}
				switchType(SearchType.values()[pos]);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		searchField = (AutoCompleteTextView) base.findViewById(R.id.searchBox);
		searchField.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This looks the pick up in the list view, which switchType gives the same adapter
				// as this field.
				onSelectItem((SearchItem) searchList
						.getItemAtPosition(position));
			}

		});
		searchField.setOnKeyListener(new AutoCompleteTextView.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed whenever the list has items, even if nothing gets chosen. One
				// item is taken directly, otherwise the first item only if the typed text matches
				// its name or sub-name ignoring case, for example "mars" against "Mars".
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& (searchList.getAdapter().getCount() > 0)) {
					if (searchList.getAdapter().getCount() == 1)
						onSelectItem((SearchItem) searchList.getAdapter()
								.getItem(0));
					else {
						SearchItem firstItem = (SearchItem) searchList
								.getAdapter().getItem(0);
						if (firstItem.getName().equalsIgnoreCase(
								searchField.getText().toString()
										.toLowerCase())
								|| firstItem.getSubName().equalsIgnoreCase(
										searchField.getText().toString()
												.toLowerCase()))
							onSelectItem(firstItem);
					}
					return true;
				} else
					return false;

			}
		});

		searchList = (ListView) base.findViewById(R.id.searchList);
		searchList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onSelectItem((SearchItem) searchList
						.getItemAtPosition(position));
			}

		});
		// The panel opens on constellations, so construction already loads that list when it is
		// bought.
		switchType(SearchType.CONSTELLATIONS);
	}

	private void switchType(SearchType type) {
		switch (type) {
		case PLANETS:
			if (!loadedPlanets) {
				planets = Planets.getPlanetSearchItems();
				planetsAdapter = new SearchItemArrayAdapter(base,
						R.layout.searchlistitem, planets);
				// The flag is set only for a non-empty result, so an empty load is retried on the
				// next switch.
				loadedPlanets = planets.length > 0 ? true : false;
			}
			searchList.setAdapter(planetsAdapter);
			searchField.setAdapter(planetsAdapter);
			break;
		case STARS:
			if (!loadedStars) {
				stars = Stars.getStarSearchItems();
				// Stars and constellations are ordered by display name, Messier objects by
				// catalogue number.
				Arrays.sort(stars, NAME_ORDER);
				starsAdapter = new SearchItemArrayAdapter(base,
						R.layout.searchlistitem, stars);
				loadedStars = stars.length > 0 ? true : false;
			}
			searchList.setAdapter(starsAdapter);
			searchField.setAdapter(starsAdapter);
			break;
		case CONSTELLATIONS:
			if (Preferences.constellationsBought) {
				// The list is rebuilt only when the Latin-name preference differs from the one it
				// was built with. The cache is updated only after a non-empty load, so a failed
				// load retries.
				if(Preferences.namesinlatin != constellationNamesInLatinCache) {
				constellations = Constellations.getConstellationSearchItems();
				Arrays.sort(constellations, NAME_ORDER);
				constellationsAdapter = new SearchItemArrayAdapter(base,
						R.layout.searchlistitem, constellations);
				loadedConstellations = constellations.length > 0 ? true : false;
				if(loadedConstellations)
					constellationNamesInLatinCache = Preferences.namesinlatin;
				}
				searchList.setAdapter(constellationsAdapter);
				searchField.setAdapter(constellationsAdapter);
			}
			break;
		case MESSIERS:
			if (Preferences.messiersBought) {
				if (!loadedMessiers) {
					messiers = Messiers.getMessierSearchItems();
					Arrays.sort(messiers, MESSIER_NUMBER_ORDER);
					messiersAdapter = new SearchItemArrayAdapter(base,
							R.layout.searchlistitem, messiers);
					loadedMessiers = messiers.length > 0 ? true : false;
				}
				searchList.setAdapter(messiersAdapter);
				searchField.setAdapter(messiersAdapter);
			}
			break;
		default:
			switchType(SearchType.PLANETS);
			break;

		}
		// currentType follows the request even when an unbought category left the adapters
		// unchanged, and onSelectItem relies on it.
		currentType = type;
		// do a hack to force autocompletetextfield to refresh it view
		String text = searchField.getText().toString();
		searchField.setText("");
		searchField.dispatchKeyEvent(new KeyEvent(System.currentTimeMillis(),
				text, 0, 0));
	}

	/**
	 * The field is re-enabled here because onSelectItem disables it after each choice.
	 */
	public void enter() {

		resetPlanets();
		searchField.setText("");
		searchField.setEnabled(true);
		searchList.setSelected(false);
	}

	/**
	 * The lookup key depends on the category. Planets and stars use the display name,
	 * constellations the "keyName" value, and Messier objects "M" plus the "number" value, for
	 * example "M31". The field then shows "M31 (sub-name)" when a sub-name exists.
	 */
	private void onSelectItem(SearchItem item) {
		String name = item.getName();

		switch (currentType) {
		case PLANETS:
			StarChartRenderer.setSelectedObjectFromSearch(Planets
					.getPlanet(name));
			break;
		case STARS:
			StarChartRenderer.setSelectedObjectFromSearch(Stars.getStar(name));
			break;
		case CONSTELLATIONS:
			name = item.getValue("keyName");
			StarChartRenderer.setSelectedObjectFromSearch(Constellations
					.getConstellation(name));
			break;
		case MESSIERS:
			// With Preferences.messiers off, nothing is selected, but the field is still locked
			// and the renderer is shown with the item's name.
			if (Preferences.messiers) {
				name = "M";
				name += item.getValue("number");
				StarChartRenderer.setSelectedObjectFromSearch(Messiers
						.getMessier(name));
				if(!item.getSubName().equalsIgnoreCase(""))
					name += " ("+item.getSubName()+")";

			}
			break;
		}
		searchField.setText(name);
		searchField.setEnabled(false);
		InputMethodManager imm = (InputMethodManager) base
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		StarChartBase.showRenderer();
	}

	/**
	 * Clearing the flag and switching through PLANETS forces a fresh planet list, and switching
	 * back restores the category the user had open.
	 */
	public void resetPlanets() {
		loadedPlanets = false;
		SearchType tempType = currentType;
		switchType(SearchType.PLANETS);
		switchType(tempType);
		InputMethodManager imm = (InputMethodManager) base
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}

	// Default sorting order
	static final Comparator<SearchItem> NAME_ORDER = new Comparator<SearchItem>() {
		public int compare(SearchItem search1, SearchItem search2) {
			// String.compareTo is case-sensitive, so names starting in upper case sort before
			// lower-case ones.
			return search1.getName().compareTo(search2.getName());
		}
	};
	// Numeric messier sorting
	static final Comparator<SearchItem> MESSIER_NUMBER_ORDER = new Comparator<SearchItem>() {
		public int compare(SearchItem search1, SearchItem search2) {
			// Comparing parsed numbers puts 8 before 31 (8 - 31 = -23), whereas a string
			// comparison would put "31" first. The "number" value must parse as an integer, or the
			// sort throws.
			int number1 = Integer.parseInt(search1.getValue("number"));
			int number2 = Integer.parseInt(search2.getValue("number"));
			return (number1 - number2);
		}
	};
}
