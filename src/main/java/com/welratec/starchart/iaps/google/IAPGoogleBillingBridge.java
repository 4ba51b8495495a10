/*
 * Google Play bridge. Purchase starts the store's purchase screen for a result tagged with
 * REQUEST_PURCHASE. That result reaches HandleActivityResult through
 * IAPModel.handleActivityResult, which checks the response code, reads the productId from the
 * purchase data JSON and reports it to the listener. RedeemCode opens the redeem page with a view
 * intent. The activity and the listener are held until OnAppDestroy clears both; after that, every
 * request returns false and every result is dropped.
 */
package com.welratec.starchart.iaps.google;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.welratec.starchart.iaps.IStoreBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play store. A purchase asks the store on the device for its purchase screen by activity
 * result; the result the store delivers names the item bought (RESPONSE_CODE 0 and the purchase
 * data JSON with its productId). The app keeps no purchase of its own.
 */
public class IAPGoogleBillingBridge implements IStoreBridge {

	private static final String TAG = "IAPGoogleBillingBridge";

	/**
	 * Tags this bridge's purchase requests, so HandleActivityResult can tell its own results from
	 * other activity results.
	 */
	public static final int REQUEST_PURCHASE = 10001;
	public static final String STORE_PACKAGE = "com.android.vending";
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String EXTRA_ITEM_ID = "ITEM_ID";
	public static final String EXTRA_ITEM_TYPE = "ITEM_TYPE";
	public static final String EXTRA_RESPONSE_CODE = "RESPONSE_CODE";
	public static final String EXTRA_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final int RESPONSE_OK = 0;
	private static final int PURCHASE_STATE_PURCHASED = 0;
	private static final String REDEEM_URL = "https://play.google.com/redeem?code=";

	private Activity mxActivity;
	private Listener mxListener;

	public IAPGoogleBillingBridge(Activity xActivity) {
		mxActivity = xActivity;
	}

	@Override
	public void SetListener(Listener ixListener) {
		mxListener = ixListener;
	}

	/**
	 * The store's list of owned items is not reachable by an intent, so owned items are only those
	 * the store's purchase results report.
	 */
	@Override
	public void RequestOwnedItems() {
		Log.d(TAG, "Owned items come from the store's purchase results.");
	}

	@Override
	public void OnAppResume() {
	}

	@Override
	public void OnAppDestroy() {
		mxListener = null;
		mxActivity = null;
	}

	@Override
	public boolean Purchase(String sStoreID) {
		if (mxActivity == null) {
			return false;
		}
		Intent xIntent = new Intent(ACTION_PURCHASE);
		// Restricts the intent to the store's package, so no other app receives the purchase
		// request.
		xIntent.setPackage(STORE_PACKAGE);
		xIntent.putExtra(EXTRA_ITEM_ID, sStoreID);
		xIntent.putExtra(EXTRA_ITEM_TYPE, "inapp");
		try {
			// Throws ActivityNotFoundException when no installed app handles the action, which
			// becomes a false return.
			mxActivity.startActivityForResult(xIntent, REQUEST_PURCHASE);
			return true;
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "No store to buy " + sStoreID + " from.");
			return false;
		}
	}

	@Override
	public boolean HandleActivityResult(int iRequestCode, int iResultCode, Intent xData) {
		if (iRequestCode != REQUEST_PURCHASE) {
			return false;
		}
		// A missing RESPONSE_CODE reads as -1 and so counts as a failure, as do a cancelled screen
		// and missing data.
		if (iResultCode != Activity.RESULT_OK || xData == null
				|| xData.getIntExtra(EXTRA_RESPONSE_CODE, -1) != RESPONSE_OK) {
			Log.d(TAG, "Purchase not completed.");
			// Returns true even on failure, because the result belonged to this bridge and the
			// caller must not pass it elsewhere.
			return true;
		}
		String sPurchaseData = xData.getStringExtra(EXTRA_PURCHASE_DATA);
		String sProductID = ReadOwnedProduct(sPurchaseData);
		if (sProductID != null && mxListener != null) {
			mxListener.OnItemOwned(sProductID);
		}
		return true;
	}

	/** Opens the store's redeem page with the code. */
	@Override
	public boolean RedeemCode(String sCode) {
		if (mxActivity == null) {
			return false;
		}
		try {
			// Uri.encode percent-escapes the code, so spaces or reserved characters cannot change
			// the structure of the URL.
			mxActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(REDEEM_URL + Uri.encode(sCode))));
			return true;
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "No store to redeem a code with.");
			return false;
		}
	}

	/** @return the productId of purchase data in the purchased state, else null. */
	private static String ReadOwnedProduct(String sPurchaseData) {
		if (sPurchaseData == null) {
			return null;
		}
		try {
			JSONObject xPurchase = new JSONObject(sPurchaseData);
			// A missing purchaseState reads as -1 and is refused, like every state other than
			// purchased.
			if (xPurchase.optInt("purchaseState", -1) != PURCHASE_STATE_PURCHASED) {
				return null;
			}
			String sProductID = xPurchase.optString("productId", "");
			// Example: {"productId":"comets","purchaseState":0} yields "comets". An empty or
			// missing productId yields null, and malformed JSON is caught below.
			return sProductID.length() > 0 ? sProductID : null;
		} catch (JSONException e) {
			Log.e(TAG, "Unreadable purchase data.");
			return null;
		}
	}
}
