/*
 * Runs a store screen that sells four add-on packs through the Plasma billing library and records
 * ownership in the static Preferences flags. onCreate shows a blocking wait dialog and sends two
 * asynchronous requests, one for items already purchased and one for the catalogue with prices.
 * Each listener callback sets its own received flag, and whichever response arrives second
 * dismisses the dialog and calls updateMenu. updateMenu rebuilds the whole layout for the current
 * pageNumber, and it runs again after thumbnail clicks and after a finished purchase. onPause and
 * onStop close dialogs and set StarChartBase's current screen back to RENDERER, after which the
 * listener error branches stay silent.
 */
package com.welratec.starchart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welratec.starchart.StarChartBase.Screen;
import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.util.ArrayList;

public class PurchaseMenu extends Activity implements PlasmaListener {

	/**
	 * Post-incremented at every request so each Plasma call gets a distinct id; in onCreate the
	 * purchased-list request takes 0 and the catalogue request takes 1. The callbacks receive the
	 * id but never read it.
	 */
	private int __transactionId = 0;
	/**
	 * Passed to both list requests, and updateMenu treats a catalogue of exactly this many entries
	 * as complete, so page indexes 0 to 3 are valid.
	 */
	private static final int __ITEM_LIST_REQUEST_COUNT = 4;
	private Plasma __plasma = null;
	private static final String __ITEM_GROUP_ID = "YOUR_ITEM_GROUP_ID";

	/**
	 * Index into pageInformationList of the page shown: 0 Messier objects, 1 constellations, 2
	 * complete edition, 3 planets. It starts from the stored Preferences value but this class
	 * never writes it back.
	 */
	private int pageNumber = Preferences.shopPageNumber;

	/**
	 * The data callbacks redraw the menu only while this is non-null, so nulling it in onPause
	 * stops a late response from rebuilding the layout.
	 */
	private Dialog waitingAlert;
	/**
	 * Non-null while an error dialog is up, which keeps showErrorDialog from stacking a second
	 * one.
	 */
	private Dialog alertDialog; 
	private AlertDialog.Builder signInAlert;
	private DialogExtended signInConnecting;

	/**
	 * Both flags must be true before the first draw; the two responses can arrive in either order,
	 * so each callback checks the other's flag.
	 */
	private boolean itemInformationReceived = false;
	private boolean purchasedItemInformationReceived = false;
	/**
	 * Filled in the order the catalogue returns items, so page index i is the i-th item; the price
	 * label and the id sent on purchase both come from this list.
	 */
	public ArrayList<PageInformation> pageInformationList; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shop);

		itemInformationReceived = false;
		purchasedItemInformationReceived = false;

		// The listener is attached before the requests below because every response is delivered
		// through this activity's PlasmaListener methods. The library's own progress dialog is
		// switched off and waitingAlert is shown in its place.
		__plasma = new Plasma(__ITEM_GROUP_ID, this);
		__plasma.setPlasmaListener(this);
		__plasma.setDeveloperFlag(0);
		__plasma.setShowProgressDialog(false);

		pageInformationList = new ArrayList<PageInformation>();

		waitingAlert = new Dialog(this);
		waitingAlert.setTitle(getString(R.string.samsungselleroffice_waiting));
		waitingAlert.setCancelable(false);

		// Not cancelable, so it stays up until both lists have arrived or the activity pauses.
		waitingAlert.show();

		__plasma.requestPurchasedItemInformationList(__transactionId++, 1, __ITEM_LIST_REQUEST_COUNT);
		__plasma.requestItemInformationList(__transactionId++, 1, __ITEM_LIST_REQUEST_COUNT); 
	}


	/**
	 * Rebuilds the page from scratch: setContentView discards the old views, so every lookup,
	 * listener and flipper below is new on each call. Any catalogue size other than four,
	 * including an empty list or one doubled by a repeated response, shows the error dialog
	 * instead.
	 */
	public void updateMenu() {
		if (pageInformationList.size() == __ITEM_LIST_REQUEST_COUNT) {
			setContentView(R.layout.shop);
			// Final so the purchase click listener can capture it; it holds the price and itemID
			// for the page shown when this build ran.
			final PageInformation pageInformation = 
				pageInformationList.get(pageNumber);
			TextView tv1 = (TextView)findViewById(R.id.textView1); 
			TextView tv3 = (TextView)findViewById(R.id.textView3); 
			if (pageNumber == 0) {
				tv1.setText(getString(R.string.messier_objects)); 
				tv3.setText(getString(R.string.itemdescription_messier));
			} else if (pageNumber == 1) {
				tv1.setText(getString(R.string.constellations));
				tv3.setText(getString(R.string.itemdescription_constellation));
			} else if (pageNumber == 2) {
				tv1.setText(getString(R.string.starchartcompleteedition));
				tv3.setText(getString(R.string.itemdescription_completeedition));
			} else if (pageNumber == 3) {
				tv1.setText(getString(R.string.planets));
				tv3.setText(getString(R.string.itemdescription_planets));
			} 

			Button b = (Button)findViewById(R.id.button1); 
			b.setMinimumWidth(150);
			b.setMaxHeight(40);
			// An exact zero price reads "Free". Otherwise the currency unit and price are
			// concatenated with no separator: unit "$" and price 1.99 give "$1.99", and a price of
			// 2 gives "$2.0" because String.valueOf formats a double.
			if (pageInformation.price == 0) {
				b.setText("Free"); 
			} else {
				b.setText(new StringBuilder(String.valueOf(pageInformation.currencyUnit)).append(String.valueOf(pageInformation.price)).toString());
			}
			b.setEnabled(true);

			// The ownership checks run in this order and later ones overwrite the label. The
			// complete edition counts as owned if bought directly or if all three single packs are
			// owned. Owning it marks pages 0, 1 and 3 as purchased in a bundle, but on page 3 the
			// planets check runs last and replaces that label with plain purchased.
			if (pageNumber == 0 && Preferences.messiersBought) {
				b.setText(getString(R.string.purchased)); 
				b.setEnabled(false);
			}
			if (pageNumber == 1 && Preferences.constellationsBought) {
				b.setText(getString(R.string.purchased)); 
				b.setEnabled(false);
			}
			if (pageNumber == 2 && (Preferences.completeEditionBought || 
					(Preferences.messiersBought && Preferences.constellationsBought && Preferences.planetsBought))) {
				b.setText(getString(R.string.purchased)); 
				b.setEnabled(false);
			} 

			if (Preferences.completeEditionBought && (pageNumber == 0 || pageNumber == 1 || pageNumber == 3)) {
				b.setText(getString(R.string.purchasedinbundle)); 
				b.setEnabled(false);
			} 

			if (pageNumber == 3 && Preferences.planetsBought) {
				b.setText(getString(R.string.purchased)); 
				b.setEnabled(false);
			}

			// The click only opens a sign-in prompt; cancelling does nothing, and only OK sends
			// the purchase request. The connecting dialog then stays up until
			// onPurchaseItemFinished cancels it.
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					signInConnecting = new DialogExtended(v.getContext());
					signInConnecting.setCancelable(false); 
					signInConnecting.setTitle("Connecting to Samsung App Store...");
					signInAlert = new AlertDialog.Builder(v.getContext());
					signInAlert.setTitle("Connecting to Samsung Apps...");
					signInAlert.setMessage("Please sign in to your Samsung App Store account"); 
					signInAlert.setIcon(R.raw.samsungappstoreicon);
					signInAlert.setCancelable(true);
					signInAlert.setNegativeButton(getBaseContext().getString(R.string.cancel), new
							DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							/* Cancelled.  */
						}
					});
					signInAlert.setPositiveButton(getBaseContext().getString(R.string.okay), new
							DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The id keeps increasing across repeated purchases, and the itemID
							// comes from the page captured when this listener was built.
							__plasma.requestPurchaseItem(
									__transactionId++,
									pageInformation.itemID);
							signInConnecting.onWindowFocusChanged(true);
							signInConnecting.show();
						}
					});
					signInAlert.show();
				}
			});

			// A new flipper is inserted as the second child of the page layout on each rebuild;
			// the previous one was dropped with the old content view. It fades between images
			// every 4000 ms.
			MyViewFlipper flipper = new MyViewFlipper(this);
			LinearLayout fLayout = (LinearLayout) findViewById(R.id.LinearLayoutPage);
			fLayout.addView(flipper, 1); 

			Animation animationfadeIn  = AnimationUtils.loadAnimation(this, R.anim.fadein); 
			Animation animationfadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout); 

			flipper.setInAnimation(animationfadeIn);
			flipper.setOutAnimation(animationfadeOut); 
			flipper.setFlipInterval(4000); 

			flipper.startFlipping();

			// addView first sizes each image at 176 by 176 pixels; the setLayoutParams calls below
			// then replace that with fill-parent, centred.
			int imagesize = 176;
			ImageView image[] = new ImageView[4];
			image[0] = new ImageView(this); 
			image[1] = new ImageView(this);
			image[2] = new ImageView(this);
			image[3] = new ImageView(this); 
			flipper.addView(image[0], imagesize, imagesize); 
			flipper.addView(image[1], imagesize, imagesize);
			flipper.addView(image[2], imagesize, imagesize); 
			flipper.addView(image[3], imagesize, imagesize); 

			image[0].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.FILL_PARENT, Gravity.CENTER));      
			image[1].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.FILL_PARENT, Gravity.CENTER));            

			image[2].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.FILL_PARENT, Gravity.CENTER));      
			image[3].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.FILL_PARENT, Gravity.CENTER));            

			// Four preview images per page; the complete edition page mixes images from the other
			// three packs.
			if (pageNumber == 0) {
				image[0].setImageResource(R.raw.m1); 
				image[1].setImageResource(R.raw.m16); 
				image[2].setImageResource(R.raw.m42); 
				image[3].setImageResource(R.raw.m14); 
			} else if (pageNumber == 1) {
				image[0].setImageResource(R.raw.shop_aquarius); 
				image[1].setImageResource(R.raw.shop_aquila); 
				image[2].setImageResource(R.raw.shop_cepheus); 
				image[3].setImageResource(R.raw.shop_centaurus); 
			} else if (pageNumber == 2) {
				image[0].setImageResource(R.raw.solar_saturn); 
				image[1].setImageResource(R.raw.shop_aquila); 
				image[2].setImageResource(R.raw.m1); 
				image[3].setImageResource(R.raw.solar_earth); 
			} else if (pageNumber == 3) {
				image[0].setImageResource(R.raw.solar_earth); 
				image[1].setImageResource(R.raw.solar_saturn); 
				image[2].setImageResource(R.raw.solar_moon); 
				image[3].setImageResource(R.raw.solar_jupiter); 
			}  

			// The thumbnail order differs from the page order: thumbnail1 opens page 2, thumbnail2
			// page 0, thumbnail3 page 1 and thumbnail4 page 3. Captions show only in portrait; in
			// landscape their height is set to 0.
			TextView tvThumbnailText1 = (TextView)findViewById(R.id.thumbnailText1);	
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				tvThumbnailText1.setText(getString(R.string.starchartcompleteedition)); 
			} else { 
				tvThumbnailText1.setHeight(0); 
			} 
			ImageButton ibThumbnail1 = (ImageButton)findViewById(R.id.thumbnail1);
			// The thumbnail of the page shown is drawn fully opaque (255) and the rest at 126,
			// roughly half.
			if (pageNumber == 2) {
				ibThumbnail1.setAlpha(255); 
			} else {
				ibThumbnail1.setAlpha(126); 
			}
			ibThumbnail1.setImageResource(R.raw.thumb_solar); 
			ibThumbnail1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The list already holds four entries by the time this runs, so the call
					// redraws the chosen page rather than falling into the error branch.
					pageNumber = 2; 
					updateMenu(); 
				}
			});
			TextView tvThumbnailText2 = (TextView)findViewById(R.id.thumbnailText2);	
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				tvThumbnailText2.setText(getString(R.string.messier_objects)); 
			} else { 
				tvThumbnailText2.setHeight(0); 
			} 
			ImageButton ibThumbnail2 = (ImageButton)findViewById(R.id.thumbnail2);
			if (pageNumber == 0) {
				ibThumbnail2.setAlpha(255); 
			} else {
				ibThumbnail2.setAlpha(126); 
			}

			ibThumbnail2.setImageResource(R.raw.thumb_messier); 
			ibThumbnail2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pageNumber = 0; 
					updateMenu(); 
				}
			});
			TextView tvThumbnailText3 = (TextView)findViewById(R.id.thumbnailText3);	
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				tvThumbnailText3.setText(getString(R.string.constellations)); 
			} else { 
				tvThumbnailText3.setHeight(0); 
			} 
			ImageButton ibThumbnail3 = (ImageButton)findViewById(R.id.thumbnail3);
			if (pageNumber == 1) {
				ibThumbnail3.setAlpha(255); 
			} else {
				ibThumbnail3.setAlpha(126); 
			}
			ibThumbnail3.setImageResource(R.raw.thumb_constellations); 
			ibThumbnail3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pageNumber = 1; 
					updateMenu(); 
				}
			});
			TextView tvThumbnailText4 = (TextView)findViewById(R.id.thumbnailText4);	
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				tvThumbnailText4.setText(getString(R.string.planets)); 
			} else { 
				tvThumbnailText4.setHeight(0); 
			} 
			ImageButton ibThumbnail4 = (ImageButton)findViewById(R.id.thumbnail4);
			if (pageNumber == 3) {
				ibThumbnail4.setAlpha(255); 
			} else {
				ibThumbnail4.setAlpha(126); 
			}
			ibThumbnail4.setImageResource(R.raw.thumb_planet); 
			ibThumbnail4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pageNumber = 3; 
					updateMenu(); 
				}
			});
		} else {
			// Reached whenever the catalogue count is not four; acknowledging the dialog finishes
			// the activity.
			showErrorDialog(0, "0"); 
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the store as the current screen, which the listener error branches require before
		// they show a dialog.
		StarChartBase.setCurrentScreen(Screen.STORE);
	}

	/**
	 * Saves the ownership flags, clears both received flags and dismisses the dialogs before super
	 * runs. Switching to RENDERER makes later error callbacks skip their dialogs.
	 */
	protected void onPause() {
		purchasedItemInformationReceived = false;
		itemInformationReceived = false;
		Preferences.save(getPrefs());
		if (waitingAlert != null) {
			waitingAlert.dismiss();
			waitingAlert = null;
		}
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		StarChartBase.setCurrentScreen(Screen.RENDERER);
		super.onPause();
	}

	/**
	 * Dismisses any error dialog still open and sets RENDERER as the current screen again.
	 */
	protected void onStop() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		StarChartBase.setCurrentScreen(Screen.RENDERER);
		super.onStop();
	}

	// from PlasmaListener
	@Override
	public void onItemInformationListReceived(int transactionId, int statusCode, ArrayList<ItemInformation> itemInformationList) {
		// Status 0 means success. Each item becomes a PageInformation appended in list order, and
		// the menu is drawn here only if the purchased list has already arrived and the wait
		// dialog still exists; otherwise the other callback draws it.
		switch (statusCode) {
		case 0: 
			itemInformationReceived = true;
			for (int i = 0; i < itemInformationList.size(); i++) {
				ItemInformation itemInformation = itemInformationList.get(i);
				PageInformation pageInformation = new PageInformation(
						itemInformation.getItemPrice(), 
						itemInformation.getCurrencyUnit(), 
						itemInformation.getItemId()); 
				pageInformationList.add(pageInformation); 
			}
			if (waitingAlert != null && purchasedItemInformationReceived) { 
				updateMenu();
				waitingAlert.dismiss();
			}
			break;
		default:
			// Errors surface only while the store is the current screen, so a failure arriving
			// after the user has left produces no dialog.
			if (StarChartBase.getCurrentScreen() == Screen.STORE) {
				final String errorMessage = "Failed to retrieve the item list";
				showErrorDialog(statusCode, errorMessage);
			}
			break;
		}
	}

	@Override
	public void onPurchasedItemInformationListReceived(int transactionId, int statusCode, ArrayList<PurchasedItemInformation> purchasedItemInformationList) {
		// Purchases are matched by exact item name, and names other than these four are ignored.
		// "Solar" unlocks the complete edition together with the Messier, constellation and planet
		// flags, although it sets fewer of the constellation display flags than a direct
		// "Constellations" entry does.
		switch (statusCode) {
		case 0:
			purchasedItemInformationReceived = true;
			for (int i = 0; i < purchasedItemInformationList.size(); i++) {
				PurchasedItemInformation purchasedItemInformation = purchasedItemInformationList.get(i);
				if (purchasedItemInformation.getItemName().equals("Messier Objects")) {
					Preferences.messiersBought = true; 
					Preferences.messiers = true; 
					Preferences.displaymessierlabels = true; 
				}
				if (purchasedItemInformation.getItemName().equals("Constellations")) {
					Preferences.constellationsBought = true; 
					Preferences.constellations = true; 
					Preferences.displayconstellationimages = true; 
					Preferences.displayconstellationlabels = true; 
					Preferences.displayconstellations = true; 

				}   
				if (purchasedItemInformation.getItemName().equals("Solar")) {
					Preferences.completeEditionBought = true;
					Preferences.messiersBought = true; 
					Preferences.messiers = true; 
					Preferences.displaymessierlabels = true; 
					Preferences.constellationsBought = true;
					Preferences.constellations = true;
					Preferences.planetsShowTrial = false;
					Preferences.planetsBought = true;
				}   
				if (purchasedItemInformation.getItemName().equals("Planets")) {
					Preferences.planetsShowTrial = false;
					Preferences.planetsBought = true;
				}   
			}

			// Written to storage before any redraw, so the unlocks persist even when the wait
			// dialog is gone and the menu is not rebuilt.
			Preferences.save(getPrefs());
			if (itemInformationReceived && waitingAlert != null) {
				waitingAlert.dismiss(); 
				updateMenu();
			}
			break;
		default:
			if (StarChartBase.getCurrentScreen() == Screen.STORE) {
				final String errorMessage = "Failed to retrieve the purchase list";
				showErrorDialog(statusCode, errorMessage);
			}
			break;
		}
	}

	@Override
	public void onPurchaseItemFinished(int transactionId, int statusCode, PurchasedItemInformation purchasedItemInformation) {
		// Closes the connecting dialog that the OK button opened before the purchase request was
		// sent.
		signInConnecting.cancel();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// On success the icon follows pageNumber at callback time, not the item bought. The same
		// name-based unlocks as the purchased list are then applied, except that "Constellations"
		// here sets only the bought and constellations flags. The flags are saved and the menu
		// redrawn, so the button shows purchased. Status 100 ends with no dialog at all.
		switch (statusCode) {
		case 0:

			alertDialogBuilder.setTitle("Purchase Complete");
			alertDialogBuilder.setMessage("Congratulations on your successful purchase!");
			if (pageNumber == 0) {
				alertDialogBuilder.setIcon(R.raw.thumb_trans_messier);
			} else if (pageNumber == 1) {
				alertDialogBuilder.setIcon(R.raw.thumb_trans_constellations);
			} else if (pageNumber == 2) {
				alertDialogBuilder.setIcon(R.raw.thumb_trans_solar);
			} else if (pageNumber == 3) {
				alertDialogBuilder.setIcon(R.raw.thumb_trans_planet);
			} 
			alertDialogBuilder.setNegativeButton(getBaseContext().getString(R.string.okay), new
					DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				} 
			});
			alertDialogBuilder.show();

			if (purchasedItemInformation.getItemName().equals("Messier Objects")) {
				Preferences.messiersBought = true; 
				Preferences.messiers = true; 
				Preferences.displaymessierlabels = true; 
			}
			if (purchasedItemInformation.getItemName().equals("Constellations")) {
				Preferences.constellationsBought = true; 
				Preferences.constellations = true; 
			}
			if (purchasedItemInformation.getItemName().equals("Solar")) {
				Preferences.completeEditionBought = true;  
				Preferences.messiersBought = true; 
				Preferences.messiers = true; 
				Preferences.displaymessierlabels = true; 
				Preferences.constellationsBought = true; 
				Preferences.constellations = true; 
				Preferences.planetsShowTrial = false;
				Preferences.planetsBought = true;
			}   
			if (purchasedItemInformation.getItemName().equals("Planets")) {
				Preferences.planetsShowTrial = false;
				Preferences.planetsBought = true;
			}   

			Preferences.save(getPrefs());
			updateMenu(); 
			break;
		case 100:
			break;
		default:
			if (StarChartBase.getCurrentScreen() == Screen.STORE) {
				final String errorMessage = "Failed to purchase the item";
				showErrorDialog(statusCode, errorMessage);
			}
			break;
		}
	}

	/**
	 * Shows at most one error dialog, with text from a string resource. It cannot be cancelled, so
	 * only OK closes it, and OK also finishes the activity. The screen switch to RENDERER makes
	 * the listener error branches skip any further dialogs.
	 */
	private void showErrorDialog(int errorCode, String errorMessage) {
		if (alertDialog == null) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Error");
			alertDialogBuilder.setMessage(getString(R.string.samsungselleroffice_error));
			alertDialogBuilder.setNegativeButton(getString(R.string.okay), new
					DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					alertDialog.dismiss(); 
					finish();
				} 
			});
			alertDialogBuilder.setCancelable(false);
			alertDialog = alertDialogBuilder.show();
			StarChartBase.setCurrentScreen(Screen.RENDERER);
		}
	} 

	/** 
	 * Acquire the preferences. 
	 */
	public static SharedPreferences getPrefs() {

		// Uses the default preferences of StarChartBase's context rather than this activity, which
		// lets the method be static and callable before or after this screen exists.
		return PreferenceManager.getDefaultSharedPreferences(StarChartBase.getContext()); 
	}  

	/**
	 * One catalogue entry: its numeric price, its currency unit text and the item id passed to
	 * requestPurchaseItem.
	 */
	private class PageInformation { 
		double price;
		String currencyUnit; 
		String itemID; 
		PageInformation(double price, String currencyUnit, String itemID) {
			this.price = price;
			this.currencyUnit = currencyUnit;
			this.itemID = itemID;
		}
	}  

	/**
	 * The two-argument constructor lets the flipper be inflated from XML as well as built in code.
	 */
	public static class MyViewFlipper extends ViewFlipper {
		public MyViewFlipper(Context context) {
			super(context); 
		}

		public MyViewFlipper(Context context, AttributeSet attrs) {
			super(context, attrs); 
		}

		@Override
		protected void onDetachedFromWindow() {
			// An IllegalArgumentException thrown by the framework during detach is caught, and
			// flipping is stopped so the timer does not keep advancing a view that is no longer
			// attached.
			try {
				super.onDetachedFromWindow();
			} 
			catch(IllegalArgumentException e) {
				stopFlipping();
			} 
		} 
	} 
}
