/*
 * Drives the sky view from BlissSurfaceView's render thread. Each frame first finishes loading,
 * one job per frame. After loading, a frame feeds the buffered gestures to the engine, updates it,
 * runs the queued UI commands, then posts any pending deep link and an expired planets trial to
 * the UI thread. Gesture callbacks only hand points to the input processor, and key methods queue
 * or run engine commands. The trial end time is static so the legacy screens can start it without
 * a renderer.
 */
package com.welratec.starchart;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welratec.android.opengl.BlissSurfaceView;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.submenus.SearchMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandInterface;
import com.welratec.starchart.xplat.CommandStructWrapper;
import com.welratec.starchart.xplat.StarChartXPlat;
import com.welratec.starchart.xplat.VoiceInterface;

import java.util.Locale;

/*****************************************************************************************************************
 * The sky view's renderer. BlissSurfaceView calls onDrawFrame once a frame and hands it the gestures.
 * While loading, each frame runs one of the engine's load jobs; when they are done the UI and the purchases are
 * resumed and the meteor shower alarms set. After that each frame publishes the touch input, runs the engine,
 * the queued UI commands, the launch deep link and the planets trial timer.
 * Deep links have the form starchart://<kind>/<name>.
 */
public class StarChartRenderer implements BlissSurfaceView.Renderer {
   private static final String TAG = "StarChartRenderer";

   /// Engine command codes for zooming the camera when no body is selected.
   private static final int kiZoomInCode = 0,
                            kiZoomOutCode = 1,
                            kiGoHomeCode = 4;

   /// How long the planets trial (started from the legacy Go To screen) lasts.
   private static final long klPlanetTrialMillis = 60 * 1000;

   private final StarChartBase mxActivity;
   private final AndroidUIManager mpxUIManager;
   private final IAPModel mxIAPModel;
   private final UICommandDispatcher mxCommandDispatcher;
   private final InputProcessor mpxInputProcessor;

   /**
    * Read by isLoading from other threads while the frame clears it.
    */
   private volatile boolean mbLoading = true;
   /**
    * Set on the UI thread, taken and cleared by the frame.
    */
   private volatile Uri mxLaunchUri;

   private CGRect mxScreenRect;
   private float mfScreenOrientation = 0.0f;
   /**
    * 0 makes the next frame's time 0, so time spent paused is not passed to the input processor as
    * one long frame.
    */
   private long mlLastFrameTime = 0;

   /// End of the running planets trial in uptime milliseconds; 0 when none runs.
   private static volatile long slPlanetTrialEnd = 0;

   /**
    * The location model and the orientation manager are read by the location page and by the input receiver
    * the engine was given; the renderer needs neither.
    */
   public StarChartRenderer(AndroidUIManager pxUIManager, LocationModel xLocationModel, IAPModel xIAPModel,
                            UICommandDispatcher xCommandDispatcher, InputProcessor pxInputProcessor,
                            OrientationManager xOrientationManager, Uri xLaunchUri) {
      mxActivity = StarChartBase.GetInstance();
      mpxUIManager = pxUIManager;
      mxIAPModel = xIAPModel;
      mxCommandDispatcher = xCommandDispatcher;
      mpxInputProcessor = pxInputProcessor;
      mxLaunchUri = xLaunchUri;

      // Set before the first frame so objects can reach a context from the start.
      SelectableObject.SetContext(mxActivity.getApplicationContext());

      // Until the surface reports its size, the screen's size stands for it.
      DisplayMetrics xMetrics = mxActivity.getResources().getDisplayMetrics();
      // The surface's real size replaces this in onSurfaceChanged.
      mxScreenRect = new CGRect(0, 0, xMetrics.widthPixels, xMetrics.heightPixels);
   }

   public boolean isLoading() {
      return mbLoading;
   }

   /// A touch held when the app pauses is released, and frame timing restarts on resume.
   public void OnAppPause() {
      // Without the release, a touch down when the app was paused would still count as held on
      // resume.
      mpxInputProcessor.onRelease();
      mlLastFrameTime = 0;
   }

   public void OnAppResume() {
      mlLastFrameTime = 0;
   }

   /// A deep link from a new intent; handled on the next frame after loading.
   public void setNewLaunchUri(Uri xUri) {
      if (xUri != null) {
         mxLaunchUri = xUri;
      }
   }

   //////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Frames

   @Override
   public void onSurfaceChanged(int iWidth, int iHeight) {
      mxScreenRect = new CGRect(0, 0, iWidth, iHeight);
      // getRotation gives 0 to 3 quarter turns, so Surface.ROTATION_270 (3) becomes 270.0 degrees.
      mfScreenOrientation = 90.0f * mxActivity.getWindowManager().getDefaultDisplay().getRotation();
   }

   @Override
   public void onDrawFrame() {
      long lNow = SystemClock.uptimeMillis();
      // Seconds since the last frame. A frame at 10016 ms after one at 10000 ms gives 0.016; the
      // first frame after a pause gives 0.
      float fFrameTime = (mlLastFrameTime == 0) ? 0.0f : (lNow - mlLastFrameTime) / 1000.0f;
      mlLastFrameTime = lNow;

      // One load job per frame keeps each frame short. The early return skips input, engine
      // updates and deep links until loading ends, so a link received while loading waits.
      if (mbLoading) {
         StarChartXPlat.DoNextLoadJob();
         if (!StarChartXPlat.IsLoading()) {
            FinishLoading();
         }
         return;
      }

      // Inputs are published before the engine processes them and before update, so gestures act
      // on this very frame.
      mpxInputProcessor.updateInputs(mxScreenRect, mfScreenOrientation, fFrameTime);
      StarChartXPlat.ProcessInputs();
      StarChartXPlat.update();
      VoiceInterface.update();
      // Queued commands, such as ZoomCommand, run here on the render thread after the engine has
      // updated.
      mxCommandDispatcher.DispatchCommands();

      final Uri xUri = mxLaunchUri;
      if (xUri != null) {
         // Cleared before posting so each link is handled once, on the UI thread where views can
         // be touched.
         mxLaunchUri = null;
         mxActivity.runOnUiThread(new Runnable() {
            public void run() {
               HandleLaunchUri(xUri);
            }
         });
      }

      if (slPlanetTrialEnd != 0 && lNow >= slPlanetTrialEnd) {
         // Reset before posting so the end of the trial runs once, even if later frames come
         // before the UI thread runs it.
         slPlanetTrialEnd = 0;
         mxActivity.runOnUiThread(new Runnable() {
            public void run() {
               EndPlanetTrial();
            }
         });
      }
   }

   /// The last load job is done: the engine finishes, then the UI and purchases resume (on the UI thread).
   private void FinishLoading() {
      // The engine finishes before mbLoading is cleared, so the next frame already takes the
      // normal path.
      StarChartXPlat.OnFinishedLoading();
      mbLoading = false;
      Log.d(TAG, "Loading finished.");
      mxActivity.runOnUiThread(new Runnable() {
         public void run() {
            // Lift the orientation lock that a rotation while loading set.
            mxActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mpxUIManager.OnAppResume();
            mxIAPModel.OnAppResume();
            mxActivity.ScheduleMeteorShowerNotifications(Meteorites.getMeteorites());
         }
      });
   }

   //////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Gestures (UI thread): the input processor buffers them until the next frame.

   @Override
   public void onDown(CGPoint xPoint) {
      // Only the down event takes the screen rect.
      mpxInputProcessor.onDown(xPoint, mxScreenRect);
   }

   @Override
   public void onTap(CGPoint xPoint) {
      mpxInputProcessor.onTap(xPoint);
   }

   @Override
   public void onDoubleTap(CGPoint xPoint) {
      mpxInputProcessor.onDoubleTap(xPoint);
   }

   @Override
   public void onScroll(CGPoint xDownPoint, CGPoint xCurrentPoint, Vector2D xDistance) {
      mpxInputProcessor.onScroll(xDownPoint, xCurrentPoint, xDistance);
   }

   @Override
   public void onFling(CGPoint xStart, Vector2D xDirection) {
      mpxInputProcessor.onFling(xStart, xDirection);
   }

   @Override
   public void onScale(CGPoint xFocus, float fScale) {
      mpxInputProcessor.onScale(xFocus, fScale);
   }

   @Override
   public void onPressStart(CGPoint xPoint) {
      mpxInputProcessor.onPressStart(xPoint);
   }

   @Override
   public void onPressStop() {
      mpxInputProcessor.onPressStop();
   }

   @Override
   public void onRelease() {
      mpxInputProcessor.onRelease();
   }

   //////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Keys

   /// Space key: deselects the selected object, or selects the last one again.
   public void toggleSelectedItem() {
      SelectionManager xSelectionManager = SelectionManager.GetInstance();
      if (xSelectionManager.GetSelectedItem() != null) {
         CommandInterfaceSCCommon.DoCommandWithID(CommandID.CloseDataBox);
      } else {
         SelectObject(xSelectionManager.GetLastSelectedItem());
      }
   }

   /// D-pad: zooms on the selected body, or the camera itself when none is selected; run on the next frame.
   public void zoomIn() {
      // Queued so it runs on the render thread in DispatchCommands.
      mxCommandDispatcher.QueueCommand(new ZoomCommand(true));
   }

   public void zoomOut() {
      mxCommandDispatcher.QueueCommand(new ZoomCommand(false));
   }

   private static class ZoomCommand extends CommandStructWrapper {
      private final boolean mbIn;

      ZoomCommand(boolean bIn) {
         // The second argument is 0 in both cases; the direction lives in mbIn.
         super(CommandID.CustomCommand, 0);
         mbIn = bIn;
      }

      /**
       * The selection is checked when the command runs, not when the key was pressed.
       */
      @Override
      public void DoCustomCommand() {
         if (SelectionManager.GetInstance().GetSelectedItem() != null) {
            CommandInterfaceSCCommon.DoCommandWithID(mbIn ? CommandID.ZoomIn : CommandID.ZoomOut);
         } else {
            CommandInterface.CallCommand(mbIn ? kiZoomInCode : kiZoomOutCode);
         }
      }
   }

   //////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Selection from the legacy screens

   public static void setSelectedObjectFromGoto(Planet xPlanet) {
      SelectObject(xPlanet);
   }

   public static void setSelectedObjectFromSearch(SelectableObject xObject) {
      SelectObject(xObject);
   }

   /// Starts the planets trial; when it runs out without the planets upgrade owned, the planet view ends.
   public static void startPlanetTimer() {
      slPlanetTrialEnd = SystemClock.uptimeMillis() + klPlanetTrialMillis;
   }

   /// Selects the object and opens its data box; a null object changes nothing.
   private static void SelectObject(SelectableObject xObject) {
      // Selection comes first, so the data box opens on this object.
      if (xObject != null) {
         SelectionManager.GetInstance().SelectItem(xObject);
         CommandInterfaceSCCommon.DoCommandWithID(CommandID.ShowDataBox);
      }
   }

   /// Trial over: unless the upgrade is owned, deselect, send the camera home and offer the upgrade.
   private void EndPlanetTrial() {
      // The order matters: the data box closes, the camera goes home, then the purchase page opens
      // over it.
      if (!mxIAPModel.IsBought(AppDataElementEnum.ExtendedSolarSystem)) {
         CommandInterfaceSCCommon.DoCommandWithID(CommandID.CloseDataBox);
         CommandInterface.CallCommand(kiGoHomeCode);
         CommandInterfaceSCCommon.DoCommandWithID(CommandID.IAPPurchase_ExtendedSolarSystem);
      }
   }

   //////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Deep links

   /**
    * starchart://<kind>/<name>. For an upgrade's kind (meteorshower, comet, satellite, extendedsolarsystem) that
    * is not owned, the upgrade's page opens; otherwise the object named is selected. An unknown kind looks the
    * name up in every search type.
    */
   private void HandleLaunchUri(Uri xUri) {
      Log.d(TAG, "Launch URI: " + xUri);
      if (!"starchart".equals(xUri.getScheme()) || xUri.getHost() == null) {
         return;
      }
      // Locale.US keeps lower-casing the same on every device, so an "I" in the kind does not turn
      // into a dotless i under a Turkish locale.
      String lsKind = xUri.getHost().toLowerCase(Locale.US);
      // getPath is already decoded, so %20 arrives as a space; every leading slash is dropped, so
      // "//Sirius" also gives "Sirius".
      String lsName = (xUri.getPath() != null) ? xUri.getPath().replaceFirst("^/+", "") : "";

      SearchType eType;
      AppDataElementEnum eUpgrade = null;
      switch (lsKind) {
         case "meteorshower":
            eType = SearchType.METEORITES;
            break;
         case "comet":
            eType = SearchType.COMETS;
            break;
         case "satellite":
            eType = SearchType.SATELLITES;
            break;
         case "extendedsolarsystem":
            eType = SearchType.PLANETS;
            // This kind names the upgrade directly; the others take theirs from the search type
            // below.
            eUpgrade = AppDataElementEnum.ExtendedSolarSystem;
            break;
         case "planet":
            eType = SearchType.PLANETS;
            break;
         case "star":
            eType = SearchType.STARS;
            break;
         case "constellation":
            eType = SearchType.CONSTELLATIONS;
            break;
         case "messier":
            eType = SearchType.MESSIERS;
            break;
         default:
            // Untyped (searchable/<name>): the kind of the first type that knows the name.
            eType = SearchMenuController.FindType(lsName);
            break;
      }

      // A link into an unowned upgrade's kind opens that upgrade's page, as its Upgrades row does.
      if (eUpgrade == null) {
         eUpgrade = eType.GetUpgrade();
      }
      // The ownership check comes before the lookup, so an unowned kind never selects an object,
      // even one that exists.
      if (eUpgrade != null && !mxIAPModel.IsBought(eUpgrade)) {
         mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU,
               IAPItemDatabase.GetItemForAppDataEnum(eUpgrade).meMenuSubCatEnum);
         return;
      }
      SelectableObject xObject = SearchMenuController.FindObject(eType, lsName);
      if (xObject == null) {
         Log.w(TAG, "No " + lsKind + " named " + lsName);
      }
      // An unknown name only logs a warning; SelectObject ignores null.
      SelectObject(xObject);
   }
}
