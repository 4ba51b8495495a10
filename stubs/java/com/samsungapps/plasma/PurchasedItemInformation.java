// Stand-in for the Samsung Apps "Plasma" in-app purchase SDK (not served by any registry): one owned item.
package com.samsungapps.plasma;

public class PurchasedItemInformation {
   private final String itemName;

   public PurchasedItemInformation(String itemName) {
      this.itemName = itemName;
   }

   public String getItemName() { return itemName; }
}
