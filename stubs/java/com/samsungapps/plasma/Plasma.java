// Stand-in for the Samsung Apps "Plasma" in-app purchase SDK (a billing service, not rebuilt). It answers
// through its listener on the main looper: the item list is the catalogue a caller gave it (empty by
// default), the purchased list is empty unless a test's own call recorded a purchase, and every purchase
// request is refused (status 1), since no store can take payment here.
package com.samsungapps.plasma;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Plasma {
   public static final int STATUS_OK = 0, STATUS_REFUSED = 1;

   /// The store's catalogue for every Plasma; empty unless a caller fills it.
   public static final ArrayList<ItemInformation> catalogue = new ArrayList<ItemInformation>();
   /// Items the store reports as owned; only a test's own call adds to it.
   public static final ArrayList<PurchasedItemInformation> purchased = new ArrayList<PurchasedItemInformation>();

   private final Handler handler = new Handler(Looper.getMainLooper());
   private PlasmaListener listener;

   public Plasma(String itemGroupId, Activity activity) { }

   public void setPlasmaListener(PlasmaListener l) { listener = l; }
   public void setDeveloperFlag(int flag) { }
   public void setShowProgressDialog(boolean show) { }

   /// Answers with catalogue entries start..end (1-based, inclusive).
   public boolean requestItemInformationList(final int transactionId, int start, int end) {
      final ArrayList<ItemInformation> items =
            new ArrayList<ItemInformation>(catalogue.subList(Math.min(start - 1, catalogue.size()), Math.min(end, catalogue.size())));
      handler.post(new Runnable() {
         public void run() { listener.onItemInformationListReceived(transactionId, STATUS_OK, items); }
      });
      return true;
   }

   public boolean requestPurchasedItemInformationList(final int transactionId, int start, int end) {
      final ArrayList<PurchasedItemInformation> items =
            new ArrayList<PurchasedItemInformation>(purchased.subList(Math.min(start - 1, purchased.size()), Math.min(end, purchased.size())));
      handler.post(new Runnable() {
         public void run() { listener.onPurchasedItemInformationListReceived(transactionId, STATUS_OK, items); }
      });
      return true;
   }

   public boolean requestPurchaseItem(final int transactionId, String itemId) {
      handler.post(new Runnable() {
         public void run() { listener.onPurchaseItemFinished(transactionId, STATUS_REFUSED, null); }
      });
      return true;
   }
}
