// Stand-in for the Samsung Apps "Plasma" in-app purchase SDK (not served by any registry): one catalogue item.
package com.samsungapps.plasma;

public class ItemInformation {
   private final String itemId, currencyUnit;
   private final double itemPrice;

   public ItemInformation(String itemId, double itemPrice, String currencyUnit) {
      this.itemId = itemId;
      this.itemPrice = itemPrice;
      this.currencyUnit = currencyUnit;
   }

   public String getItemId() { return itemId; }
   public double getItemPrice() { return itemPrice; }
   public String getCurrencyUnit() { return currencyUnit; }
}
