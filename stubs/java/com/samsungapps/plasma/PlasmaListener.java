// Stand-in for the Samsung Apps "Plasma" in-app purchase SDK (not served by any registry).
package com.samsungapps.plasma;

import java.util.ArrayList;

public interface PlasmaListener {
   void onItemInformationListReceived(int transactionId, int statusCode, ArrayList<ItemInformation> items);
   void onPurchasedItemInformationListReceived(int transactionId, int statusCode, ArrayList<PurchasedItemInformation> items);
   void onPurchaseItemFinished(int transactionId, int statusCode, PurchasedItemInformation item);
}
