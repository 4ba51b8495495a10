package com.welratec.starchart.iaps.googleeducation;

import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;

/**
 * Google Play for Education. Apps are bought whole there, so no upgrade is sold in-app: like the
 * dummy store, the bridge owns nothing and refuses every purchase and code.
 */
public class IAPGoogleEdStoreBridge extends IAPDummyStoreBridge {
}
