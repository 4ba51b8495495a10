/*
 * Builds the objects whose kind depends on the Android version or the distribution store. The
 * layout, action bar and main menu view each come from one test: whether the SDK supports Ice
 * Cream Sandwich, which picks the ICS variant, or otherwise the GB one. The license checker and
 * store bridge are picked from the two StoreType values given to the constructor. Every getter
 * except GetContentViewResID and shouldMuteIAPNotifications builds a new object on each call.
 */
package com.welratec.starchart.main;

import android.app.Activity;
import android.util.Log;

import com.welratec.starchart.Platform;
import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IStoreBridge;
import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.iaps.amazon.IAPAmazonBridge;
import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;
import com.welratec.starchart.iaps.google.IAPGoogleBillingBridge;
import com.welratec.starchart.iaps.googleeducation.IAPGoogleEdStoreBridge;
import com.welratec.starchart.iaps.samsung.IAPSamsungStoreBridge;
import com.welratec.starchart.licensechecker.GooglePlayLicenseChecker;
import com.welratec.starchart.licensechecker.SCLicenseChecker;
import com.welratec.starchart.licensechecker.SamsungAppsLicenseChecker;
import com.welratec.starchart.ui.actionbar.ActionBarGB;
import com.welratec.starchart.ui.actionbar.ActionBarICS;
import com.welratec.starchart.ui.actionbar.IActionBar;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;
import com.welratec.starchart.ui.mainmenu.mainmenu.MainMenuViewGB;
import com.welratec.starchart.ui.mainmenu.mainmenu.MainMenuViewICS;

public class PlatformSpecificObjects {
	
	private static final String TAG = "PlatformSpecificObjects";
	
	private Activity	mxActivity;
	/**
	 * The store and license types are held separately, so billing and license checking can use
	 * different stores.
	 */
	private StoreType	meStoreType,
						meLicenseType;

	public PlatformSpecificObjects(Activity xActivity, StoreType storeType, StoreType licenseCheckType){
		mxActivity = xActivity;
		meStoreType = storeType;
		meLicenseType = licenseCheckType;
	}
	
	
	
	/**
	 * Returns a layout resource ID for the Activity's content view, chosen by the same SDK test as
	 * the views below.
	 */
	public int GetContentViewResID(){
		return Platform.SupportsSDKVersion( android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ) ? R.layout.starchart_ics : R.layout.starchart_gb;
	}
	
	
	
	public IActionBar GetActionBar(){
        return Platform.SupportsSDKVersion(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)? new ActionBarICS(mxActivity) : new ActionBarGB();
	}
	
	public IPlatformMenuView GetMainMenuView(){
		return Platform.SupportsSDKVersion( android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ) ? new MainMenuViewICS( mxActivity ) : new MainMenuViewGB( mxActivity );
	}
	
	/**
	 * Only GOOGLE and SAMSUNG have checkers. Any other type, such as AMAZON or DUMMY, logs an
	 * error and returns null, so callers must handle null.
	 */
	public SCLicenseChecker GetLicenseChecker(){
		
		SCLicenseChecker xLicenseChecker = null;
		
        switch( meLicenseType ){
        case GOOGLE:
			xLicenseChecker = new GooglePlayLicenseChecker( mxActivity );
			break;
        case SAMSUNG:
			xLicenseChecker = new SamsungAppsLicenseChecker( mxActivity );
			break;
        default:
			Log.e( "StarChartBase", "No license checker found for this store type!" );
			break;
		}
       
		return xLicenseChecker;
		
	}
	
	
	/**
	 * The Google Education and dummy bridges are built without the Activity. A store type with no
	 * case logs an error and returns null.
	 */
	public IStoreBridge GetStoreBridge(){
		IStoreBridge xStoreBridge = null;
		
	    switch( meStoreType ){
	    case GOOGLE:
			xStoreBridge = new IAPGoogleBillingBridge( mxActivity );
			break;
	    case SAMSUNG:
			xStoreBridge = new IAPSamsungStoreBridge( mxActivity );
	    	break;
	    case AMAZON:
			xStoreBridge = new IAPAmazonBridge( mxActivity );
	    	break;
	    case DUMMY:
	    	xStoreBridge = new IAPDummyStoreBridge();
	    	break;
	    case GOOGLE_EDUCATION:
	    	Log.d( TAG, "Building Google Ed store..." );
	    	xStoreBridge = new IAPGoogleEdStoreBridge();
	    	break;
		default:
			Log.e( "IAPModel", "Store not yet implemented in this class yet..." );
			break;
	    }
	   
			return( xStoreBridge );
	}
	
	
	/**
	 * True only for the Google Education and Amazon stores; every other store type gives false.
	 */
	public boolean shouldMuteIAPNotifications(){
		return meStoreType == StoreType.GOOGLE_EDUCATION ||
           	   meStoreType == StoreType.AMAZON;
	}
	
	
	
}
