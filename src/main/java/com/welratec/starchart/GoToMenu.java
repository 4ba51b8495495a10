/*
 * Shows the planet list in a ListView and, when an entry is tapped, makes that planet the
 * renderer's selection. The click handler looks up the planet by the row's "name" value, switches
 * to the renderer, and starts the trial timer when the trial preference is on. enter rebuilds the
 * list and adapter and is called once at construction.
 */
package com.welratec.starchart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GoToMenu {
    private StarChartBase base;
	private ListView goToList;
	private ArrayList<HashMap<String, String>> planets;
	private SimpleAdapter planetsAdapter;
	private boolean loadedPlanets = false;
	
    public GoToMenu(StarChartBase base) {
    	super();

    	this.base = base;
        
        goToList = (ListView)base.findViewById(R.id.gotoList);
        
        // Each row is a map from Planets.getPlanetStrings(), and only its "name" key is used to
        // find the planet.
        goToList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

	        	@SuppressWarnings("unchecked")
				HashMap<String, String> item = (HashMap<String, String>) goToList.getItemAtPosition(position);
	        	StarChartRenderer.setSelectedObjectFromGoto(Planets.getPlanet(item.get("name")));
	        	StarChartBase.showRenderer();
	        	if (Preferences.planetsShowTrial) {
			    	StarChartRenderer.startPlanetTimer();
			    }
	        }
        });

        enter();
    }
    public void enter() {
        // The flag is cleared just before it is checked, so the list and adapter are rebuilt on
        // every call.
        loadedPlanets = false;
        // See if the planets list is already loaded.
        if (!loadedPlanets) {
            planets = Planets.getPlanetStrings();
            // The keys name, resId and subName fill the three views of searchlistitem in that
            // order.
            planetsAdapter = new SimpleAdapter(base, planets, R.layout.searchlistitem,
                    new String[] {"name", "resId", "subName"},
                    new int[] {R.id.search_item_name, R.id.search_item_image, R.id.search_item_subname});

            // The flag records whether any planet rows were returned.
            loadedPlanets = planets.size() > 0;
        }

        goToList.setAdapter(planetsAdapter);
        // Clears the list's selected state each time the menu is entered.
        goToList.setSelected(false);
    }
}
