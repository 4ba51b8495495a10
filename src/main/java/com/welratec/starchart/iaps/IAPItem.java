/*
 * Immutable record of one in-app upgrade, tying the app-data flag that marks it owned to the menu
 * subcategory, the resource ids and the store product id. IAPItemDatabase holds the fixed set, and
 * IAPModel looks items up by flag or by store id.
 */
package com.welratec.starchart.iaps;

import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * One upgrade sold in-app: its app-data flag, the menu subcategory that opens its page, its
 * title, icon and description resources and its product id in the stores.
 */
public class IAPItem {
	public final AppDataElementEnum meIAPDataValue;
	public final MainMenuSubCategoryEnum meMenuSubCatEnum;
	public final int miTitleStringID;
	public final int miIconImageID;
	public final int miDescriptionStringID;
	/**
	 * Must equal the product id the store reports back, because IAPModel.OnItemOwned finds the
	 * item by an exact string match on this field.
	 */
	public final String msStoreID;

	public IAPItem(AppDataElementEnum eIAPDataValue, MainMenuSubCategoryEnum eMenuSubCat,
			int iTitleStringID, int iIconImageID, int iDescriptionStringID, String sStoreID) {
		meIAPDataValue = eIAPDataValue;
		meMenuSubCatEnum = eMenuSubCat;
		miTitleStringID = iTitleStringID;
		miIconImageID = iIconImageID;
		miDescriptionStringID = iDescriptionStringID;
		msStoreID = sStoreID;
	}
}
