package com.welratec.starchart.ui.mainmenu;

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
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;
import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.BlissSurfaceView;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.starchart.notifications.CalendarData;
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
import com.welratec.starchart.ui.SelectionManager;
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
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.UIManagerXPlatAdapter;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;

public class MainMenuController implements MainMenuViewController {
   public boolean IsMainMenuOpen() { throw new UnsupportedOperationException("SKELETON"); }
   public boolean IsOpen() { throw new UnsupportedOperationException("SKELETON"); }
   public void OnBackPressed() { throw new UnsupportedOperationException("SKELETON"); }
   public void OnClosed() { throw new UnsupportedOperationException("SKELETON"); }
   public void onConfigurationChanged(Configuration a0) { throw new UnsupportedOperationException("SKELETON"); }
   public void OpenMenu() { throw new UnsupportedOperationException("SKELETON"); }
   public void OpenPage(MainMenuCategoryEnum a0, MainMenuSubCategoryEnum a1) { throw new UnsupportedOperationException("SKELETON"); }
   public void RefreshList() { throw new UnsupportedOperationException("SKELETON"); }
}
