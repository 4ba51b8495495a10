/*
 * Opens a list page whose rows come from two parallel string arrays: tour_names supplies the text
 * shown, and tour_targets, at the same index, the planet to tour. A click maps the row position to
 * its target, resolves that planet's hash and queues a ChangeAppStateCommand. The view exists only
 * between OnOpenView and OnCloseView.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welratec.starchart.Planets;
import com.welratec.starchart.R;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.ChangeAppStateCommand;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

/**
 * Lists the tours (names and target planets from res/values/arrays_tours.xml). Choosing one
 * queues a change to tour mode on its target planet and closes the menus.
 */
public class ToursMenuController extends BasicMenuPage
{
	private static final int TOURS_LAYOUT_VIEW = R.layout.toursmenu;
	private static final int TOURS_LIST_VIEW = R.id.tours_listview;
	
	private UICommandDispatcher mxCommandDispatcher;
	private View mxView;
	
	public ToursMenuController(Activity inActivity, UICommandDispatcher ixCommandDispatcher)
	{
		super(inActivity);
		mxCommandDispatcher = ixCommandDispatcher;
	}

	@Override
	protected void OnOpenView()
	{
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, TOURS_LAYOUT_VIEW);
		
		String[] asTourNames = mpxActivity.getResources().getStringArray(R.array.tour_names);
		// Final so that the click listener can read it. It needs at least as many entries as
		// tour_names, because a row's position indexes it directly, e.g. row 2 reads
		// asTourTargets[2].
		final String[] asTourTargets = mpxActivity.getResources().getStringArray(R.array.tour_targets);
		
		ListView xListView = (ListView) mxView.findViewById(TOURS_LIST_VIEW);
		xListView.setAdapter(new ArrayAdapter<String>(mpxActivity, android.R.layout.simple_list_item_1, asTourNames));
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				StartTour(asTourTargets[position]);
			}
		});
	}
	
	/**
	 * The target is a planet name; the tour starts on that planet's hash.
	 */
	private void StartTour(String isTargetName)
	{
		// The name is resolved through Planets.getPlanet, the same lookup the search page uses for
		// planets, and only the planet's hash travels with the command.
		long lPlanetHash = Planets.getPlanet(isTargetName).getHash();
		mxCommandDispatcher.QueueCommand(new ChangeAppStateCommand(AppState.TourMode, lPlanetHash));
		CloseAllMenus();
	}

	@Override
	protected void OnCloseView()
	{
		MenuAnimationFactory.AnimateOutFromRight(mxView);
		mxView = null;
	}
}
