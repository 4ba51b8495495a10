/*
 * Each open rebuilds the page: it inflates the view, sets up the WebView with JavaScript, a focus
 * listener, a progress dialog and load callbacks, and then POSTs device and location details to a
 * URL chosen by the default locale's language. The WebView callbacks share webViewError,
 * loadedSupportPage and mbIsOpen with the open, back and close paths. Back walks the WebView
 * history until it reaches a home page, then leaves through the base class. Closing slides the
 * view out and dismisses the dialog. SetupView must run before the dialog or WebView fields are
 * used.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import java.util.Locale;

import org.apache.http.util.EncodingUtils;

/**
 * Shows the support guide in a WebView that slides in from the right. Each open makes a new WebView,
 * which clears loadedSupportPage so that it posts the request again.
 */
public class SupportPageMenuController extends BasicMenuPage
{
	private static int SUPPORT_LAYOUT_VIEW = R.layout.supportpageview;
	private static int SUPPORT_WEB_VIEW = R.id.support_page_webview;
	
	private View mxView;
	private WebView supportPageWebView;
	private ProgressDialog supportPageProgressDialog;
	private String supportPageURL;
	private boolean loadedSupportPage = false;
	/**
	 * Starts at 0 for English and at -4 otherwise, and rises by one each time
	 * shouldOverrideUrlLoading runs.
	 */
	private int webViewTransitions;
	private boolean webViewError;
	/**
	 * True from OnOpenView until back leaves or the page closes. onPageFinished checks it, so a
	 * load that finishes after leaving does not touch the dialog or the view.
	 */
	private boolean mbIsOpen = false;
	

	public SupportPageMenuController(Activity inActivity) 
	{
		super(inActivity);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void OnOpenView() 
	{
		webViewError = false;
		mbIsOpen = true;
		
		SetupView();

		// The new WebView has loaded nothing, so this posts the request and shows the progress
		// dialog.
		if(!loadedSupportPage) 
		{
			supportPageProgressDialog.show();
			// The body is a key=value string sent as UTF-8 bytes. lat and long come from the
			// manual GPS settings, and t is the current time in milliseconds, so each request body
			// differs.
			supportPageWebView.postUrl(supportPageURL, EncodingUtils.getBytes(
				"brand=" + android.os.Build.BRAND +
				"&model=" + android.os.Build.MODEL +
				"&sdk=" + android.os.Build.VERSION.RELEASE +
				"&sdkint=" + android.os.Build.VERSION.SDK_INT +
				"&product=" + StarChartBase.getContext().getString(R.string.Star_Chart) +
				"&lat=" + AppDataNativeInterface.GetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLatitude_Setting) +
				"&long=" + AppDataNativeInterface.GetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLongitude_Setting) +
				"&t=" + System.currentTimeMillis() + 
				"&actionbarheight=" + AndroidUIManager.GetActionBarHeight(),
				"UTF-8"));
		}
	}

	private void SetupView() 
	{
		// A fresh view is inflated on every open, so the WebView, its settings and its listeners
		// are all rebuilt here.
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, SUPPORT_LAYOUT_VIEW);
		supportPageWebView = (WebView) mxView.findViewById(SUPPORT_WEB_VIEW);
		webViewError = false;
		loadedSupportPage = false;
		
		Locale lLocale = Locale.getDefault();
		String lLanguage = lLocale.getLanguage();

		// Any other language takes the translation path. For example, "de" makes the
		// target-language parameter tl=de, followed by the u parameter that names the guide.
		if(lLanguage.equals("en"))
		{
			this.supportPageURL = "https://docs.example/site/skyguide/home";
			webViewTransitions = 0;
		}
		else
		{
			// Non-English users get the guide through a translation service.
    		this.supportPageURL = "https://translate.google.com/translate?js=n&sl=auto&tl=";
    		supportPageURL += lLanguage;
    		supportPageURL += "&u=http://docs.example/site/skyguide/home";
    		webViewTransitions = -4; 
		}
		
		@SuppressWarnings("deprecation")
		WebSettings webSettings = supportPageWebView.getSettings();
    	webSettings.setJavaScriptEnabled(true);

		// Give the WebView focus when it is touched.
    	supportPageWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
				}
				// Returning false leaves the touch unconsumed, so the WebView still scrolls and
				// follows links.
				return false;
			}
		});

		supportPageProgressDialog = new ProgressDialog(mpxActivity);
		supportPageProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		supportPageProgressDialog.setMessage("Loading Support Page");
		// Cancelling the dialog while the page loads closes all menus rather than leaving the page
		// half-loaded.
		supportPageProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) 
			{
				CloseAllMenus();
			}
		});
		supportPageWebView.setWebChromeClient(new WebChromeClient() {
			/**
			 * Updates the progress dialog as the web page loads.
			 */
			public void onProgressChanged(WebView view, int progress) {
				if (supportPageProgressDialog != null) {

			        supportPageProgressDialog.setProgress(progress);
				}
			}
		});

	    supportPageWebView.setWebViewClient(new WebViewClient() {
	    	
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				// Setting these flags stops the onPageFinished that follows from marking the page
				// loaded or showing the WebView.
				webViewError = true;
				loadedSupportPage = false;
				supportPageProgressDialog.setProgress(0);
				supportPageProgressDialog.hide();

				Toast.makeText(mpxActivity, description, Toast.LENGTH_LONG).show();
            }

			@Override
			public void onPageFinished(WebView view, String url)
			{
                // Only OnOpenView and SetupView reset webViewError, so once a load fails, later
                // pages in the same open never hide the dialog here.
                if(!webViewError && mbIsOpen)
                {
					loadedSupportPage = true;
					supportPageProgressDialog.setProgress(0);
					supportPageProgressDialog.hide();
		            supportPageWebView.setVisibility(View.VISIBLE);  
                }
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url)
			{
				webViewTransitions++;
				// Returning false lets this WebView load the link itself rather than passing it to
				// another app.
				return false;
			}
        }
				);
	}

	@Override
	public void OnBackPressed()
	{
		// The translated URL also contains this text in its u parameter, so back leaves from
		// either home page, as it does before any page has loaded. On any other page, back steps
		// through the WebView history.
		if(supportPageWebView.getUrl() == null || supportPageWebView.getUrl().contains("skyguide/home"))
		{
			mbIsOpen = false;
			super.OnBackPressed();
		}
		else
		{
			supportPageWebView.goBack();
		}
	}

	@Override
	protected void OnCloseView() 
	{
		// The slide-out removes the view from its parent when it ends. dismiss, unlike hide,
		// releases the dialog's window, and the next open builds a new dialog.
		MenuAnimationFactory.AnimateOutFromRight(mxView);
		mxView = null;
		supportPageProgressDialog.dismiss();
		mbIsOpen = false;
	}

}
