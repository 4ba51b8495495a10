/*
 * Tracks owned upgrades by linking a store bridge to the app-data flags and to UI listeners. The
 * activity forwards its lifecycle calls and activity results here, and they are passed on only
 * when a bridge exists. Purchases and codes go out through the bridge. Ownership comes back only
 * through OnItemOwned, which sets the item's flag once and then notifies the purchase listeners
 * and the drawer. IsBought and GetUnPurchasedItems read the flags directly, so they reflect
 * whatever app data holds.
 */
package com.welratec.starchart.iaps;

import android.content.Intent;
import android.util.Log;

import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.ArrayList;

/**
 * The upgrades the user owns, over a store bridge. An upgrade is bought when its app-data flag is
 * set, and only an answer of the store sets it. The bridge may be null (no store for this build):
 * then nothing is sold and nothing becomes owned.
 */
public class IAPModel implements IStoreBridge.Listener {

	private static final String TAG = "IAPModel";

	/** Told when the store reports an upgrade as owned (e.g. an open upgrade page). */
	public interface PurchaseListener {
		void OnItemBought(IAPItem xItem);
	}

	private IStoreBridge mxStoreBridge;
	/**
	 * Holds each listener at most once, and notifies them in the order they registered.
	 */
	private ArrayList<PurchaseListener> mxaListeners = new ArrayList<PurchaseListener>();

	public IAPModel(IStoreBridge ixStoreBridge) {
		mxStoreBridge = ixStoreBridge;
		if (mxStoreBridge != null) {
			// Registers before any request can be made, so answers to the query from OnAppStart
			// already have a receiver.
			mxStoreBridge.SetListener(this);
		} else {
			Log.e(TAG, "No store bridge: upgrades cannot be bought.");
		}
	}

	/** Asks the store which upgrades are owned. */
	public void OnAppStart() {
		if (mxStoreBridge != null) {
			mxStoreBridge.RequestOwnedItems();
		}
	}

	public void OnAppResume() {
		if (mxStoreBridge != null) {
			mxStoreBridge.OnAppResume();
		}
	}

	public void OnAppDestroy() {
		if (mxStoreBridge != null) {
			mxStoreBridge.OnAppDestroy();
		}
	}

	/** @return true when the result was the store's answer (it is then consumed). */
	public boolean handleActivityResult(int iRequestCode, int iResultCode, Intent xData) {
		// With no bridge, false leaves the result for the activity to handle.
		return mxStoreBridge != null && mxStoreBridge.HandleActivityResult(iRequestCode, iResultCode, xData);
	}

	public boolean IsBought(AppDataElementEnum eIAPDataValue) {
		return AppDataNativeInterface.GetAppDataBool(eIAPDataValue);
	}

	/** The flags of the upgrades not yet owned, in the database's order. */
	public ArrayList<AppDataElementEnum> GetUnPurchasedItems() {
		ArrayList<AppDataElementEnum> xaItems = new ArrayList<AppDataElementEnum>();
		// Builds a fresh list on every call; when every upgrade is owned the list is empty.
		for (IAPItem xItem : IAPItemDatabase.GetItems()) {
			if (!IsBought(xItem.meIAPDataValue)) {
				xaItems.add(xItem.meIAPDataValue);
			}
		}
		return xaItems;
	}

	/**
	 * Asks the store to sell the item. The item becomes owned only when the store answers.
	 * @return false when no store could be asked.
	 */
	public boolean Purchase(IAPItem xItem) {
		if (mxStoreBridge == null) {
			return false;
		}
		// True only means the request was put to the store; the user may still cancel.
		return mxStoreBridge.Purchase(xItem.msStoreID);
	}

	/**
	 * Hands a promotion code to the store; whatever it unlocks comes back as the store's answer.
	 * @return false when the store takes no codes.
	 */
	public boolean RedeemCode(String sCode) {
		if (mxStoreBridge == null) {
			return false;
		}
		return mxStoreBridge.RedeemCode(sCode);
	}

	public void AddPurchaseListener(PurchaseListener ixListener) {
		if (!mxaListeners.contains(ixListener)) {
			mxaListeners.add(ixListener);
		}
	}

	public void RemovePurchaseListener(PurchaseListener ixListener) {
		mxaListeners.remove(ixListener);
	}

	/** From the store: sets the upgrade's flag and refreshes the drawer and the listeners. */
	@Override
	public void OnItemOwned(String sStoreID) {
		IAPItem xItem = IAPItemDatabase.GetItemForStoreID(sStoreID);
		if (xItem == null) {
			Log.w(TAG, "The store reported an unknown item: " + sStoreID);
			return;
		}
		// A store may report the same item again on a later start or resume, and this return keeps
		// listeners from hearing about a second purchase.
		if (IsBought(xItem.meIAPDataValue)) {
			return;
		}
		Log.d(TAG, "Owned: " + sStoreID);
		AppDataNativeInterface.SetAppDataBool(xItem.meIAPDataValue, true);
		// Iterates over a copy, so a listener may remove itself inside OnItemBought without
		// breaking the loop.
		for (PurchaseListener xListener : new ArrayList<PurchaseListener>(mxaListeners)) {
			xListener.OnItemBought(xItem);
		}
		AndroidUIManager xUIManager = AndroidUIManager.GetInstance();
		// GetInstance may return null; by then the flag and the listeners have already been
		// updated.
		if (xUIManager != null) {
			xUIManager.RefreshList();
		}
	}
}
