/*
 * Shows the fixes as a plain list and turns a click into a command for the dispatcher. saiFixNames
 * is the single source of order: the row labels are resolved from it, and a clicked row's position
 * indexes it again. CreateFixCommand then maps that string id to a new command on each click. The
 * view exists only between OnOpenView and OnCloseView.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.ChangeAppStateCommand;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.xplat.AppStateInterface.AppState;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

/**
 * Lists the fixes the app has a command for: pointing the view home, returning to sky view and
 * returning to the current time. Choosing one queues its command and closes the menus.
 */
public class TroubleshootingMenuController extends BasicMenuPage
{
	private static final int TROUBLESHOOTING_LAYOUT_VIEW = R.layout.troubleshootingmenu;
	private static final int TROUBLESHOOTING_LIST_VIEW = R.id.troubleshooting_listview;
	
	/// The fixes in list order; CreateFixCommand builds the command of each.
	private static final int[] saiFixNames = {
		R.string.Troubleshooting_GoHome,
		R.string.Troubleshooting_SkyView,
		R.string.Troubleshooting_CurrentTime
	};
	
	private UICommandDispatcher mxCommandDispatcher;
	private View mxView;
	
	public TroubleshootingMenuController(Activity inActivity, UICommandDispatcher ixCommandDispatcher)
	{
		super(inActivity);
		mxCommandDispatcher = ixCommandDispatcher;
	}

	@Override
	protected void OnOpenView()
	{
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, TROUBLESHOOTING_LAYOUT_VIEW);
		
		// The labels are resolved on every open, so they follow the activity's current resources.
		String[] asFixNames = new String[saiFixNames.length];
		for (int i = 0; i < saiFixNames.length; i++)
		{
			asFixNames[i] = mpxActivity.getString(saiFixNames[i]);
		}
		
		ListView xListView = (ListView) mxView.findViewById(TROUBLESHOOTING_LIST_VIEW);
		xListView.setAdapter(new ArrayAdapter<String>(mpxActivity, android.R.layout.simple_list_item_1, asFixNames));
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position indexes saiFixNames directly, which matches the row because the
				// adapter was given the labels in that same order; a fresh command is built for
				// every click.
				mxCommandDispatcher.QueueCommand(CreateFixCommand(saiFixNames[position]));
				CloseAllMenus();
			}
		});
	}
	
	private static CommandStructWrapper CreateFixCommand(int iFixNameId)
	{
		// Resource ids are compile-time constants in the app module, which is what lets them serve
		// as case labels.
		switch (iFixNameId)
		{
		case R.string.Troubleshooting_SkyView:
			return new ChangeAppStateCommand(AppState.Home);
		case R.string.Troubleshooting_CurrentTime:
			return new TimeShiftCommand(false);
		// Troubleshooting_GoHome, and any id not listed above, falls to default and builds the
		// GoHome engine command.
		default:
			return new CommandStructWrapper(CommandID.GoHome, 0);
		}
	}

	@Override
	protected void OnCloseView()
	{
		MenuAnimationFactory.AnimateOutFromRight(mxView);
		mxView = null;
	}
}
