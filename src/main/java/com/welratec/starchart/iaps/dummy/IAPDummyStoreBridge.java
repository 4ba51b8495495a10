/*
 * Store bridge with no store behind it. It records no listener, reports nothing and answers every
 * request with false, so IAPModel never marks an upgrade as owned.
 */
package com.welratec.starchart.iaps.dummy;

import android.content.Intent;
import android.util.Log;

import com.welratec.starchart.iaps.IStoreBridge;

/**
 * A build without a store: owns nothing and refuses every purchase and code.
 */
public class IAPDummyStoreBridge implements IStoreBridge {

	private static final String TAG = "IAPDummyStoreBridge";

	public IAPDummyStoreBridge() {
	}

	/** No store answers, so nothing is ever reported. */
	@Override
	public void SetListener(Listener ixListener) {
	}

	/** Owns nothing: there is nothing to report. */
	@Override
	public void RequestOwnedItems() {
	}

	@Override
	public void OnAppResume() {
	}

	@Override
	public void OnAppDestroy() {
	}

	@Override
	public boolean HandleActivityResult(int iRequestCode, int iResultCode, Intent xData) {
		// Returning false leaves every activity result for the activity to handle itself.
		return false;
	}

	@Override
	public boolean Purchase(String sStoreID) {
		Log.w(TAG, "No store to buy " + sStoreID + " from.");
		// IAPModel.Purchase passes this false on to its caller as a refused purchase.
		return false;
	}

	@Override
	public boolean RedeemCode(String sCode) {
		return false;
	}
}
