/*
 * Contract between IAPModel and one store. Requests go out through the boolean and void methods,
 * and the store's answers come back later as OnItemOwned calls carrying store product ids.
 */
package com.welratec.starchart.iaps;

import android.content.Intent;

/**
 * What IAPModel needs from a store. A bridge only passes requests on and reports the store's
 * answers: an item counts as owned only when the store says so, through the Listener.
 */
public interface IStoreBridge {

	/** Receives the store's answers. */
	public interface Listener {
		/** The store reports the item with this store id as owned (bought, restored or redeemed). */
		void OnItemOwned(String sStoreID);
	}

	/**
	 * IAPModel calls this once, from its constructor, before any other method of the bridge.
	 */
	void SetListener(Listener ixListener);

	/** Asks the store which items are owned; the answers come through the Listener. */
	void RequestOwnedItems();

	/**
	 * Forwarded from IAPModel.OnAppResume; the Samsung bridge re-queries ownership here.
	 */
	void OnAppResume();

	/**
	 * After this, the Google and Samsung bridges drop their listener, so later store answers are
	 * not reported.
	 */
	void OnAppDestroy();

	/**
	 * Hands an activity result to the bridge.
	 * @return true when the result answers a request of this bridge.
	 */
	boolean HandleActivityResult(int iRequestCode, int iResultCode, Intent xData);

	/**
	 * Asks the store to sell the item.
	 * @return false when the request could not be put to a store.
	 */
	boolean Purchase(String sStoreID);

	/**
	 * Hands a promotion code to the store.
	 * @return false when the store takes no codes or cannot be reached.
	 */
	boolean RedeemCode(String sCode);
}
