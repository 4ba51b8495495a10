/*
 * Not a BasicMenuPage: the caller drives it through Show, which either builds the page from one
 * IAPItem's resources or slides it out. While the page is shown it is registered as a purchase
 * listener, and OnItemBought re-checks ownership through IAPModel.IsBought to hide the buy button.
 * A failed Purchase call only shows a toast, and the page does not change until the model reports
 * the item.
 */
package com.welratec.starchart.ui.mainmenu.submenus.iaps;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;

/**
 * The page of one upgrade: its title, icon and description, and a buy button while it is not
 * owned. Buying asks the store; the button goes when the store reports the item as owned.
 */
public class IAPMenuView implements IAPModel.PurchaseListener {

	private static final int IAP_LAYOUT_VIEW = R.layout.iapmenuview;

	private Activity mpxActivity;
	private IAPModel mpxIAPModel;
	private IAPItem mpxIAPItem;
	private View mxView = null;
	private Button mxBuyButton;

	public IAPMenuView(Activity pxActivity, IAPModel pxIAPModel, IAPItem pxIAPItem) {
		mpxActivity = pxActivity;
		mpxIAPModel = pxIAPModel;
		mpxIAPItem = pxIAPItem;
	}

	/** true slides the page in from the right, false slides it out again. */
	public void Show(boolean bShow) {
		// Show(true) on an open page and Show(false) on a closed one do nothing.
		if (bShow && mxView == null) {
			OpenView();
		} else if (!bShow && mxView != null) {
			// The listener is removed and mxBuyButton is nulled along with the view, so a later
			// purchase event cannot reach a discarded button.
			mpxIAPModel.RemovePurchaseListener(this);
			MenuAnimationFactory.AnimateOutFromRight(mxView);
			mxView = null;
			mxBuyButton = null;
		}
	}

	private void OpenView() {
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, IAP_LAYOUT_VIEW);
		((TextView) mxView.findViewById(R.id.iap_title)).setText(mpxIAPItem.miTitleStringID);
		((ImageView) mxView.findViewById(R.id.iap_icon)).setImageResource(mpxIAPItem.miIconImageID);
		((TextView) mxView.findViewById(R.id.iap_description)).setText(mpxIAPItem.miDescriptionStringID);

		mxBuyButton = (Button) mxView.findViewById(R.id.iap_buy_button);
		mxBuyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mpxIAPModel.Purchase(mpxIAPItem)) {
					Toast.makeText(mpxActivity, R.string.iap_store_unavailable, Toast.LENGTH_LONG).show();
				}
			}
		});
		// The button is set from the model before listening starts, so an item that is already
		// owned opens without a buy button.
		UpdateBuyButton();
		mpxIAPModel.AddPurchaseListener(this);
	}

	private void UpdateBuyButton() {
		boolean bOwned = mpxIAPModel.IsBought(mpxIAPItem.meIAPDataValue);
		mxBuyButton.setVisibility(bOwned ? View.GONE : View.VISIBLE);
	}

	@Override
	public void OnItemBought(IAPItem xItem) {
		// Compared by reference, so only the exact IAPItem this page was built with counts; the
		// null test covers events that arrive after the page has closed.
		if (mxBuyButton != null && xItem == mpxIAPItem) {
			UpdateBuyButton();
		}
	}
}
