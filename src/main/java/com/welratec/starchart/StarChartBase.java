/*
 * Base Activity that wires the app together. onCreate, given the store and license-check types,
 * sets up the window, engine, display metrics, input chain, cross-platform layer, UI manager, IAP
 * model, renderer and GL surface, in that order. Later lifecycle callbacks forward to the surface,
 * renderer, UI manager and IAP model. While the renderer reports it is loading, UI, IAP, menu,
 * back and key-up work is skipped or passed to the default Activity handling. The instance and
 * application context are kept in statics for code without a Context, and an App Indexing client
 * registers deep-linked views.
 */
package com.welratec.starchart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.BlissSurfaceView;
import com.welratec.android.opengl.CGRect;
import com.welratec.engine.Engine;
import com.welratec.engine.device.ScreenPropertiesInterface;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.input2.InputReceiver;
import com.welratec.starchart.licensechecker.SCLicenseChecker;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.main.PlatformSpecificObjects;
import com.welratec.starchart.notifications.ScheduledNotificationManager;
import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.UIManagerXPlatAdapter;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.utilities.ScreenDensity;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.StarChartXPlat;
import com.welratec.starchart.xplat.VoiceInterface;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

/*****************************************************************************************************************
 * StarChart class. The base Activity for the starchart app. Display is handled by StarChartRenderer, which is
 * plugged into the Bliss display system.
 * StarChartBase is in UI thread so should respond quickly to user input so the user doesn't get an ANR  
 *
 */

public abstract class StarChartBase extends Activity {
   private static final String TAG = "StarChartBase";
   /**
    * Public static flag with no reads or writes in this class.
    */
   public static boolean resizingText = false;

   private BlissSurfaceView surfaceView;
   private StarChartRenderer mRenderer;
   private AndroidUIManager mpxUIManager;

   protected ScheduledNotificationManager mScheduledNotificationManager;
   private static float screenDensity;

   protected SCLicenseChecker mxLicenseChecker = null;
   private GoogleApiClient mClient;

   private StoreType meStoreType;
   /// In-app purchase model.
   private IAPModel mxIAPModel = null;

   /**
    * Set at the start of onCreate and never cleared, so static helpers such as showRenderer work
    * only after onCreate has run.
    */
   private static StarChartBase sxInstance;

   public static StarChartBase GetInstance(){
      return sxInstance;
   }

   // Allows you to get the Context from a static function. Try not to use it though.
   private static Context CONTEXT;
   public static Context getContext(){
      return CONTEXT;
   };
   public StarChartRenderer getRenderer(){
      return mRenderer;
   }

   /**
    * The statics are set before super.onCreate so code run during setup can reach them.
    * requestWindowFeature must be called before setContentView, which is why the window features
    * come first.
    */
   protected void onCreate(Bundle savedInstanceState, StoreType storeType, StoreType licenseCheckType) {
      sxInstance = this;
      CONTEXT = this.getApplicationContext();

      super.onCreate(savedInstanceState);
      // Client for the App Indexing API.
      mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

      // Set flags to hide battery, keep screen on etc:
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

      // On newer versions the action bar is overlaid on the GL view rather than removed.
      if (Platform.SupportsSDKVersion(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
         // Overlay the action bar:
         requestWindowFeature(android.view.Window.FEATURE_ACTION_BAR);
         requestWindowFeature(android.view.Window.FEATURE_ACTION_BAR_OVERLAY);
      } else {
         // Remove the title:
         requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
      }

      // Set up context, resources and assets:
      PlatformSpecificObjects platformSpecificObjects = new PlatformSpecificObjects(this, storeType, licenseCheckType);
      meStoreType = storeType;
      setContentView(platformSpecificObjects.GetContentViewResID());

      VoiceInterface.initialise(this);


      // Engine Assets and Resources:
      Engine.initialiseTestNoArgs();
      Engine.initialise(this, this.getAssets());

      // Get screen parameters:
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      float width = metrics.widthPixels;
      float height = metrics.heightPixels;
      CGRect screenRect = new CGRect(0,0,width, height);

      // Stored statically so getScreenDensity serves callers without an Activity reference.
      screenDensity = metrics.density;
      ScreenPropertiesInterface.SetDPI(metrics.densityDpi);
      ScreenDensity.Init(CONTEXT);

      SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
      OrientationManager pxOrientationManager = new OrientationManager(sensorManager);
      InputProcessor pxInputProcessor = new InputProcessor();
      InputReceiver pxInputReceiver = new InputReceiver(pxInputProcessor, pxOrientationManager);
      UIManagerXPlatAdapter uiAdapter = new UIManagerXPlatAdapter(screenRect);

      // Launch URI, if the app was opened from a deep link.
      Uri lUri = this.getIntent().getData();

      Log.d(TAG, "Calling SCXPlat onLaunch...");
      // Tells the cross-platform layer whether the app was started from a deep link. The URI
      // itself goes to the renderer below.
      StarChartXPlat.onLaunch(pxInputReceiver, uiAdapter, lUri != null);
      Log.d(TAG, "Calling SCXPlat onLaunch... done.");
      PreferencesLoader.LoadPreferences();

      LocationModel locationModel = new LocationModel(this);

      UICommandDispatcher commandDispatcher = new UICommandDispatcher();
      mxIAPModel = new IAPModel(platformSpecificObjects.GetStoreBridge());
      mpxUIManager = new AndroidUIManager(this, commandDispatcher, platformSpecificObjects.GetActionBar(),
              platformSpecificObjects.GetMainMenuView(), mxIAPModel, locationModel, screenRect, platformSpecificObjects.shouldMuteIAPNotifications());

      uiAdapter.SetUIManager(mpxUIManager);
      // The renderer shares the UI manager, location model, IAP model, dispatcher, input processor
      // and orientation manager created above, and gets the launch URI to act on.
      mRenderer = new StarChartRenderer( mpxUIManager, locationModel, mxIAPModel, commandDispatcher,
                                          pxInputProcessor, pxOrientationManager, lUri );

      surfaceView = new BlissSurfaceView(this, mRenderer, screenDensity, true, false, false, false);

      // Fine scrolling is turned off when the device has no multi-touch support.
      if (!Bliss.supportsMultiTouch()){
         surfaceView.setFineScrolling(false); 
      }
      
      // Add the GL surface view to the UI.
      mpxUIManager.addGLView(surfaceView);

      // Schedule Notifications:
      mScheduledNotificationManager = new ScheduledNotificationManager(CONTEXT);

   }

   @Override
   protected void onNewIntent(Intent lIntent){
      if (mRenderer !=  null){
         Uri lUri = lIntent.getData();
         mRenderer.setNewLaunchUri(lUri);
      }

   }

   @Override
   protected void onStart() {
      Log.v("Lifecycle", "onStart");
      super.onStart();

      mxIAPModel.OnAppStart();

      // Keeping the EGL context across pauses avoids reloading GL resources on resume where the
      // platform allows it.
      if ( Platform.SDKVersion >= android.os.Build.VERSION_CODES.HONEYCOMB){
         surfaceView.setPreserveEGLContextOnPause(true);
      }

      // Schedule Notifications:
      mScheduledNotificationManager.scheduleCalendarEvents();
      // Paired with disconnect in onStop. callAppIndexer is meant to run between the two.
      mClient.connect();
   }

   @Override
   protected void onResume() {
      Log.v("Lifecycle", "onResume");
      super.onResume();
      surfaceView.onResume();
      mRenderer.OnAppResume();

      // Only resume the UI and IAPs once loading has finished.
      if (!mRenderer.isLoading()){
         mpxUIManager.OnAppResume();
         mxIAPModel.OnAppResume();
      }


   }

   @Override
   protected void onPause() {
      Log.v("Lifecycle", "onPause");
      if (!mRenderer.isLoading()){
         mpxUIManager.CloseAllMenus();
      }
      // Preferences are saved on every pause, before the GL surface and renderer pause.
      PreferencesLoader.SavePreferences();
      surfaceView.onPause();
      mRenderer.OnAppPause();
      super.onPause();
   }

   @Override
   protected void onStop() {
      Log.v("Lifecycle", "onStop");
      mClient.disconnect();
      // On versions below Honeycomb the process is ended when the activity stops, instead of
      // keeping it in the background.
      if (Platform.SDKVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
         System.exit(0);
      }
      super.onStop();
   }


   @Override
   protected void onDestroy() {
      Log.v("Lifecycle", "onDestroy");

      // If destroyed while still loading, don't release resources in xplat.

      if (mRenderer.isLoading()){
         super.onDestroy();         
      } else {
         mxIAPModel.OnAppDestroy();
         super.onDestroy();
         StarChartXPlat.shutdown();         
         Engine.shutdown();
         if (mxLicenseChecker != null){
            mxLicenseChecker.onDestroy();
         }
      }
   }

   public void ScheduleMeteorShowerNotifications(ArrayList<Meteorite> laMeteorites) {
      mScheduledNotificationManager.ScheduleMeteorShowerNotifications(laMeteorites);
   }

   public StoreType GetStoreType(){
      return meStoreType;
   }

   @Override
   public void onConfigurationChanged(Configuration inConfig){
      // Lock out orientation changes while loading - don't want to have to e.g., handle reloading.
      if (mRenderer.isLoading()){
         // The renderer lifts the lock when loading finishes.
         super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
      }
      super.onConfigurationChanged(inConfig);

      // Notify Bliss to rotate sensor offsets if ar mode is enabled on setting change.
      if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting)){
         Bliss.updateDeviceRotation(CONTEXT);
      }

      Log.d(TAG, "On config changed");
      mpxUIManager.onConfigurationChanged(inConfig);
   }

   @Override
   public void onBackPressed() {
      if (mRenderer.isLoading()){
         super.onBackPressed();
      } else {
         mpxUIManager.OnBackPressed();
      }
   }

   @Override
   public boolean onKeyUp (int keyCode, KeyEvent event ){
   boolean handled;

      // During loading every key goes to default handling. Otherwise space toggles the selection,
      // and menu and search open their menus.
      if (mRenderer.isLoading()){
         handled = super.onKeyUp(keyCode, event);
      } else {
         switch( keyCode ) {
            case KeyEvent.KEYCODE_SPACE:
               mRenderer.toggleSelectedItem();
               handled = true;
               break;
            case KeyEvent.KEYCODE_MENU:
               mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.HOME_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
               handled = true;
               break;
            case KeyEvent.KEYCODE_SEARCH:
               mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
               handled = true;
               break;
            default:
               handled = super.onKeyUp(keyCode, event);
         }
      }

      return handled;

   }

   @Override
   public boolean onKeyDown (int keyCode, KeyEvent event ){

      boolean handled;
      // Unlike key-up, this is not gated on loading, so D-pad zoom works at any time. Volume keys
      // are reported as unhandled without calling super.
      switch( keyCode ) {
         // Zoom in
         case KeyEvent.KEYCODE_DPAD_UP:
         case KeyEvent.KEYCODE_DPAD_RIGHT:
            mRenderer.zoomIn();
            handled = true;
            break;
         // Zoom out
         case KeyEvent.KEYCODE_DPAD_DOWN:
         case KeyEvent.KEYCODE_DPAD_LEFT:
            mRenderer.zoomOut();
            handled = true;
            break;
         case KeyEvent.KEYCODE_VOLUME_UP:
            handled = false;
            break;
         case KeyEvent.KEYCODE_VOLUME_DOWN:
            handled = false;
            break;
         default:
            handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   /// The screen the legacy store activity last reported.
   public enum Screen { RENDERER, STORE }
   /**
    * Static, so it is shared across activity instances and only changes through setCurrentScreen.
    */
   private static Screen seCurrentScreen = Screen.RENDERER;

   public static Screen getCurrentScreen() {
      return seCurrentScreen;
   }

   public static void setCurrentScreen(Screen ieScreen) {
      seCurrentScreen = ieScreen;
   }

   /// Closes the menus so the sky view shows.
   public static void showRenderer() {
      sxInstance.mpxUIManager.CloseAllMenus();
   }

   /// Trial mode lasts until the complete edition is owned.
   public boolean isTrialModeEnabled() {
      // True until Preferences records the complete edition as bought.
      return !Preferences.completeEditionBought;
   }

   public static float getScreenDensity() {
      return screenDensity;
   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {                  
      // The speech request code goes to the voice interface. Other results go to the IAP model
      // first and reach super only if it does not claim them.
      if (requestCode == VoiceInterface.ActivityResultSpeech) { // Request code reserved for voice input.
         VoiceInterface.onActivityResult(resultCode, data);
      } else {
         if (!mxIAPModel.handleActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
         }
      }
   }
   
   /**
    * Maps action bar item ids to main menu categories, filled once by an instance initializer.
    */
   private static final SparseArray<MainMenuCategoryEnum> menuCommandMap = new SparseArray<MainMenuCategoryEnum>() {
      {
         put(android.R.id.home, MainMenuCategoryEnum.HOME_MENU);
         put(R.id.search, MainMenuCategoryEnum.SEARCH_MENU);
         put(R.id.share, MainMenuCategoryEnum.SHARE_SCREENSHOT_MENU);
         put(R.id.timeshift , MainMenuCategoryEnum.TIME_SHIFT_MENU);
      }
   };

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   boolean handled;
	   if (!mRenderer.isLoading()){
	      // Ids not in the map become NULL_COMMAND, which is still passed to the UI manager.
	      // During loading, false is returned so default handling applies.
	      MainMenuCategoryEnum catID = menuCommandMap.get(item.getItemId(), MainMenuCategoryEnum.NULL_COMMAND);
	      mpxUIManager.OnOptionMenuSelected(catID,  MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
	      handled = true;
	   } else {
	      handled = false;
	   }
		return handled;
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // Let the UI manager add items to the action bar.
       mpxUIManager.onCreateOptionsMenu(menu);
       return super.onCreateOptionsMenu(menu);
    }
    
    /// Registers a view action for the given object with the App Indexing API.
    
    // To call in java: StarChartBase.GetInstance().callAppIndexer("Title", "Desc", "searchable/name");
    // n.b., use '/'s in the object path.
    public void callAppIndexer(String title, String description, String objectPath)
    {
       // First, determine the deep link uri:
       String packageName = this.getApplicationContext().getPackageName();
       String scheme = "starchart";
       String lsDeepLinkURL = "android-app://" + packageName + "/" + scheme + "/" + objectPath;

       Log.v(TAG, "callAppIndexer()"
                  + "\nTitle = " + title
                  + "\nDescription = " + description
                  + "\nDeep link URL = " + lsDeepLinkURL);

       Thing thing  = new Thing.Builder()
               .setType("starchart:")
               .setName(title)
               .setDescription(description)
               .setUrl(Uri.parse(lsDeepLinkURL))
               .build();

       Action action = new Action.Builder(Action.TYPE_VIEW)
               .setObject(thing)
               .build();

       AppIndex.AppIndexApi.action(mClient, action);
    }

}
