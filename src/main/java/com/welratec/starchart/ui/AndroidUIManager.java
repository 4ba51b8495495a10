package com.welratec.starchart.ui;
import com.welratec.starchart.ui.mainmenu.IMenuPage;

import java.util.*;
import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import android.net.Uri;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import com.welratec.starchart.AccelerometerManager;
import com.welratec.starchart.ui.actionbar.ActionBarGB;
import com.welratec.starchart.ui.actionbar.ActionBarICS;
import com.welratec.starchart.notifications.AlarmReceiver;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.BlissSurfaceView;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.starchart.notifications.CalendarData;
import com.welratec.starchart.ui.mainmenu.ChangeAppStateCommand;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandInterface;
import com.welratec.starchart.ui.mainmenu.submenus.CommandMenuAdapter;
import com.welratec.starchart.xplat.CommandStructWrapper;
import com.welratec.starchart.Constellation;
import com.welratec.starchart.Constellations;
import com.welratec.starchart.components2.ui.DataBoxController;
import com.welratec.starchart.DataDisplay;
import com.welratec.starchart.Device;
import com.welratec.starchart.DialogExtended;
import com.welratec.starchart.DistanceUnits;
import com.welratec.engine.Engine;
import com.welratec.starchart.ui.mainmenu.components.GenericExpandableListAdapter;
import com.welratec.starchart.ui.mainmenu.components.GenericGroupItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.licensechecker.GooglePlayLicenseChecker;
import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.iaps.amazon.IAPAmazonBridge;
import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;
import com.welratec.starchart.iaps.google.IAPGoogleBillingBridge;
import com.welratec.starchart.iaps.googleeducation.IAPGoogleEdStoreBridge;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.ui.mainmenu.submenus.iaps.IAPMenuView;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.mainmenu.submenus.iaps.IAPRedeemCodeView;
import com.welratec.starchart.iaps.samsung.IAPSamsungStoreBridge;
import com.welratec.starchart.ui.actionbar.IActionBar;
import com.welratec.starchart.xplat.input.IInputReceiver;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.ui.mainmenu.IMenuPage;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;
import com.welratec.starchart.xplat.input.IPlatformUIManager;
import com.welratec.starchart.ui.mainmenu.components.ISectionItemData;
import com.welratec.starchart.iaps.IStoreBridge;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.input2.InputReceiver;
import com.welratec.starchart.xplat.JNICamera;
import com.welratec.starchart.Label;
import com.welratec.starchart.xplat.Listener;
import com.welratec.starchart.LocationDelegate;
import com.welratec.starchart.ui.mainmenu.submenus.LocationMenuController;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.LocationUpdateHandler;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuController;
import com.welratec.starchart.ui.mainmenu.MainMenuItemData;
import com.welratec.starchart.ui.mainmenu.MainMenuPageDictionary;
import com.welratec.starchart.ui.mainmenu.MainMenuSectionFilter;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuThreadManager;
import com.welratec.starchart.ui.mainmenu.MainMenuViewController;
import com.welratec.starchart.ui.mainmenu.mainmenu.MainMenuViewGB;
import com.welratec.starchart.Messier;
import com.welratec.starchart.Messiers;
import com.welratec.starchart.Meteorite;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.OrientationManager;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.Planet;
import com.welratec.starchart.Planets;
import com.welratec.starchart.Platform;
import com.welratec.starchart.ui.mainmenu.submenus.preferences.PreferenceChildItemBuilder;
import com.welratec.starchart.ui.mainmenu.submenus.preferences.PreferenceListItemData;
import com.welratec.starchart.ui.mainmenu.submenus.preferences.PreferenceRawData;
import com.welratec.starchart.Preferences;
import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.licensechecker.SCLicenseChecker;
import com.welratec.starchart.licensechecker.SamsungAppsLicenseChecker;
import com.welratec.engine.device.ScreenPropertiesInterface;
import com.welratec.starchart.SearchItem;
import com.welratec.starchart.SearchItemArrayAdapter;
import com.welratec.starchart.ui.mainmenu.submenus.SearchMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;
import com.welratec.starchart.SearchableObject;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.ui.mainmenu.submenus.share.ShareScreenshotMenuController;
import com.welratec.starchart.Star;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.StarChartRenderer;
import com.welratec.starchart.Stars;
import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.input2.SwipeObserver;
import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.ui.mainmenu.submenus.TimeShiftCommand;
import com.welratec.starchart.ui.mainmenu.submenus.ToursMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.TroubleshootingMenuController;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;

public class AndroidUIManager {
   /// Rebuilds the drawer list (after a purchase, an app-state change...).
   public void RefreshList() { throw new UnsupportedOperationException("SKELETON"); }
   public void ClosePage(IMenuPage a0) { throw new UnsupportedOperationException("SKELETON"); }
   public AndroidUIManager(Activity a0, UICommandDispatcher a1, IActionBar a2, IPlatformMenuView a3, IAPModel a4, LocationModel a5, CGRect a6, boolean a7) { throw new UnsupportedOperationException("SKELETON"); }
   public void addGLView(BlissSurfaceView a0) { throw new UnsupportedOperationException("SKELETON"); }
   public void CloseAllMenus() { throw new UnsupportedOperationException("SKELETON"); }
   public static float GetActionBarHeight() { throw new UnsupportedOperationException("SKELETON"); }
   public static float getActualFontSize(int a0) { throw new UnsupportedOperationException("SKELETON"); }
   public static AndroidUIManager GetInstance() { throw new UnsupportedOperationException("SKELETON"); }
   public void OnAppResume() { throw new UnsupportedOperationException("SKELETON"); }
   public void OnBackPressed() { throw new UnsupportedOperationException("SKELETON"); }
   public void onConfigurationChanged(Configuration a0) { throw new UnsupportedOperationException("SKELETON"); }
   public void onCreateOptionsMenu(Menu a0) { throw new UnsupportedOperationException("SKELETON"); }
   public void OnOptionMenuSelected(MainMenuCategoryEnum a0, MainMenuSubCategoryEnum a1) { throw new UnsupportedOperationException("SKELETON"); }
}
