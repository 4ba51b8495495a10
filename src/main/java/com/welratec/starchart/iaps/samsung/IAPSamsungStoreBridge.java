/*
 * Samsung Apps bridge over the Plasma client, which the bridge creates in its constructor and
 * listens to. Ownership queries on start and resume, and purchase requests, each take the next
 * transaction id. The answers arrive through the PlasmaListener callbacks, which pass every item
 * with an OK status on to IAPModel by its item name. OnAppDestroy drops the client and the
 * listener, so later requests do nothing and late answers are not reported.
 */
package com.welratec.starchart.iaps.samsung;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchasedItemInformation;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IStoreBridge;

import java.util.ArrayList;

/**
 * Samsung Apps store, through its Plasma billing client. The client answers on the main thread;
 * an item the store lists as purchased (its name is the product id) is reported as owned.
 */
public class IAPSamsungStoreBridge implements IStoreBridge, PlasmaListener {

	private static final String TAG = "IAPSamsungStoreBridge";
	private static final String ITEM_GROUP_ID = "YOUR_ITEM_GROUP_ID";
	private static final int STATUS_OK = 0;

	private Plasma mxPlasma;
	private Listener mxListener;
	/**
	 * Incremented after each use, so the first request carries 0 and the next 1; the ids in the
	 * answers are never checked against it.
	 */
	private int miTransactionID = 0;

	public IAPSamsungStoreBridge(Activity xActivity) {
		mxPlasma = new Plasma(ITEM_GROUP_ID, xActivity);
		mxPlasma.setPlasmaListener(this);
		mxPlasma.setShowProgressDialog(false);
	}

	@Override
	public void SetListener(Listener ixListener) {
		mxListener = ixListener;
	}

	@Override
	public void RequestOwnedItems() {
		if (mxPlasma != null) {
			// Passes 1 and the number of upgrades in IAPItemDatabase as the list bounds, so adding
			// an upgrade widens the query with no change here.
			mxPlasma.requestPurchasedItemInformationList(miTransactionID++, 1, IAPItemDatabase.GetItems().length);
		}
	}

	/** Purchases made outside the app meanwhile are picked up on resume. */
	@Override
	public void OnAppResume() {
		RequestOwnedItems();
	}

	/** Answers still on their way are dropped. */
	@Override
	public void OnAppDestroy() {
		mxListener = null;
		mxPlasma = null;
	}

	/** The Plasma client answers through its listener, never by activity result. */
	@Override
	public boolean HandleActivityResult(int iRequestCode, int iResultCode, Intent xData) {
		return false;
	}

	@Override
	public boolean Purchase(String sStoreID) {
		if (mxPlasma == null) {
			return false;
		}
		// True only means Plasma accepted the request; the outcome arrives in
		// onPurchaseItemFinished.
		return mxPlasma.requestPurchaseItem(miTransactionID++, sStoreID);
	}

	/** Samsung Apps takes no promotion codes from apps. */
	@Override
	public boolean RedeemCode(String sCode) {
		return false;
	}

	// PlasmaListener

	/** The bridge asks for no item list, so this answer never comes. */
	@Override
	public void onItemInformationListReceived(int iTransactionID, int iStatusCode, ArrayList<ItemInformation> xaItems) {
	}

	@Override
	public void onPurchasedItemInformationListReceived(int iTransactionID, int iStatusCode,
			ArrayList<PurchasedItemInformation> xaItems) {
		// A refused list reports nothing, and flags that are already set stay as they were, since
		// nothing in IAPModel clears them.
		if (iStatusCode != STATUS_OK) {
			Log.e(TAG, "Purchased list refused: " + iStatusCode);
			return;
		}
		for (PurchasedItemInformation xItem : xaItems) {
			ReportOwned(xItem);
		}
	}

	@Override
	public void onPurchaseItemFinished(int iTransactionID, int iStatusCode, PurchasedItemInformation xItem) {
		if (iStatusCode != STATUS_OK) {
			Log.d(TAG, "Purchase refused: " + iStatusCode);
			return;
		}
		ReportOwned(xItem);
	}

	private void ReportOwned(PurchasedItemInformation xItem) {
		if (mxListener != null && xItem != null) {
			// The item name must equal the msStoreID of an IAPItem; otherwise IAPModel logs it as
			// unknown and ignores it.
			mxListener.OnItemOwned(xItem.getItemName());
		}
	}
}
