/*
 * Amazon store bridge that inherits every refusal of IAPDummyStoreBridge; the activity passed to
 * its constructor is not kept.
 */
package com.welratec.starchart.iaps.amazon;

import android.app.Activity;

import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;

/**
 * Amazon Appstore. Its billing client is not part of this build: like the dummy store, the bridge
 * owns nothing and refuses every purchase and code.
 */
public class IAPAmazonBridge extends IAPDummyStoreBridge {

	public IAPAmazonBridge(Activity xActivity) {
	}
}
