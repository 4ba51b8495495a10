/*
 * The constructor does all the work. It picks a web address from the share subcategory, opens it
 * with an ACTION_VIEW intent, and then closes every menu. Because of this, the open and close
 * hooks have nothing to do.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;

public class ShareMenuController extends BasicMenuPage
{

	public ShareMenuController(Activity inActivity, MainMenuSubCategoryEnum subCat) 
	{
		super(inActivity);
		
		// Any subcategory other than the three listed leaves dst null, so no browser opens, but
		// the menus still close.
		String dst = null;
		switch(subCat)
		{
			case FACEBOOK_SUBCATEGORY:
				dst = "http://social-one.example/app";
				break;
			case TWITTER_SUBCATEGORY:
				dst = "https://social-two.example/app";
				break;
			case GOOGLE_PLUS_SUBCATEGORY:
				dst = "https://social-three.example/app/";
				break;
			default:
				break;
		}
		
		if(dst != null)
		{
			showSharePage(dst);
		}

		CloseAllMenus();
	}
	

	private void showSharePage(String dst) 
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dst));
		// The intent starts through StarChartBase.getContext() rather than the page's Activity,
		// and NEW_TASK lets it start when that context is not an Activity.
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		StarChartBase.getContext().startActivity(browserIntent);
	}


	@Override
	protected void OnOpenView() 
	{
		;
	}

	@Override
	protected void OnCloseView() 
	{
		;
	}

}
