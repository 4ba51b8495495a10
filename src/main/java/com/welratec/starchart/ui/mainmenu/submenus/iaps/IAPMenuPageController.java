/*
 * Shows the purchase screen for one in-app purchase menu entry, or a redeem-code dialog when the
 * entry is the redeem-code subcategory. The base page calls OnOpenView and OnCloseView, and this
 * class keeps whichever view it opened so that closing can tear it down. Closing the redeem dialog
 * in turn asks the UI manager to close the whole page.
 */
package com.welratec.starchart.ui.mainmenu.submenus.iaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;

import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;

/**
 * Opens the IAP screen for individual IAPs.
 *
 */
public class IAPMenuPageController extends BasicMenuPage {

	private static final String TAG = "IAPMenuPageController";

	/**
	 * Set only while an item view is showing; onConfigurationChanged uses it to decide whether to
	 * rebuild.
	 */
	private IAPMenuView mxOpenMenuView = null;

	private AlertDialog mxRedeemDialog = null;

	private IAPModel mpxIAPModel;
	private MainMenuSubCategoryEnum meIAPMenu;

	/**
	 * Constructor
	 * @param pxActivity
	 */
	public IAPMenuPageController(Activity pxActivity, IAPModel pxIAPModel,
			MainMenuSubCategoryEnum eIAPMenu) {
		super(pxActivity);
		mpxIAPModel = pxIAPModel;
		meIAPMenu = eIAPMenu;
	}

	@Override
	protected void OnOpenView() {
		// The redeem subcategory gets a dialog, and every other value is looked up as a
		// purchasable item.
		switch (meIAPMenu) {
			case REDEEM_CODE_SUBCATEGORY:
				mxRedeemDialog = IAPRedeemCodeView.CreateRedeemCodeView(mpxActivity, mpxIAPModel);
				// Once the dialog is cancelled or its code sent, the page closes with it.
				mxRedeemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						AndroidUIManager.GetInstance().ClosePage(IAPMenuPageController.this);
					}
				});
				mxRedeemDialog.show();
				break;

			default:
				// If no item matches this subcategory, nothing is shown and mxOpenMenuView stays
				// null.
				IAPItem pxIAPItem = IAPItemDatabase.GetItemForMenuSubCatEnum(meIAPMenu);
				if (pxIAPItem != null) {
					mxOpenMenuView = new IAPMenuView(mpxActivity, mpxIAPModel, pxIAPItem);
					mxOpenMenuView.Show(true);
				}
		}
	}

	@Override
	protected void OnCloseView() {
		Log.d(TAG, "OnCloseView");
		if (mxOpenMenuView != null) {
			mxOpenMenuView.Show(false);
			mxOpenMenuView = null;
		}
		// Dismissing the dialog fires the listener set in OnOpenView, which asks the UI manager to
		// close this page.
		if (mxRedeemDialog != null) {
			mxRedeemDialog.dismiss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration inConfig) {
		super.onConfigurationChanged(inConfig);

		// Close and reopen the menu view so it is rebuilt for the new configuration.
		if (mxOpenMenuView != null) {
			// Only the item view is rebuilt here, and an open redeem dialog is left as it is.
			OnCloseView();
			OnOpenView();
		}
	}
}
