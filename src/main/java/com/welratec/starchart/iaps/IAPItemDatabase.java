/*
 * Static catalogue of the sellable upgrades with three linear lookups: by app-data flag, by menu
 * subcategory and by store product id. Each lookup returns the first match or null. The array is
 * built at class load and never changes, so IAPModel and the store bridges all see the same items
 * in the same order.
 */
package com.welratec.starchart.iaps;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * Every upgrade the app sells, in the order the Upgrades section lists them.
 */
public class IAPItemDatabase {

	/**
	 * Order here is the order of GetItems and GetUnPurchasedItems. Each flag, subcategory and
	 * store id should appear only once, since every lookup stops at its first match.
	 */
	private static final IAPItem[] saxItems = new IAPItem[] {
		new IAPItem(AppDataElementEnum.MeteorShowers, MainMenuSubCategoryEnum.METEORS_SUBCATEGORY,
				R.string.Meteor_Showers, R.drawable.meteor_search, R.string.iap_description_meteor_showers, "meteor_showers"),
		new IAPItem(AppDataElementEnum.Comets_IAP, MainMenuSubCategoryEnum.COMETS_SUBCATEGORY,
				R.string.Comets, R.drawable.comet_search, R.string.iap_description_comets, "comets"),
		new IAPItem(AppDataElementEnum.Satellites, MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY,
				R.string.Satellites, R.drawable.satellite_search, R.string.iap_description_satellites, "satellites"),
		new IAPItem(AppDataElementEnum.ExtendedSolarSystem, MainMenuSubCategoryEnum.PLANETS_SUBCATEGORY,
				R.string.iap_title_extended_solar_system, R.drawable.solar_system_ext,
				R.string.iap_description_extended_solar_system, "extended_solar_system"),
		new IAPItem(AppDataElementEnum.Messiers, MainMenuSubCategoryEnum.MESSIERS_SUBCATEGORY,
				R.string.Messier_Objects, R.drawable.messier_search, R.string.iap_description_messiers, "messiers"),
		new IAPItem(AppDataElementEnum.ExploreMode, MainMenuSubCategoryEnum.EXPLORE_MODE_SUBCATEGORY,
				R.string.explore_mode_iap_title, R.drawable.explore_icon, R.string.iap_description_explore_mode, "explore_mode"),
		new IAPItem(AppDataElementEnum.BasicConstellationImages, MainMenuSubCategoryEnum.CONSTELLATIONS_SUBCATEGORY,
				R.string.iap_title_constellation_images, R.drawable.constellation_search,
				R.string.iap_description_constellation_images, "constellation_images"),
	};

	/**
	 * Private because the class holds only static data and is never instantiated.
	 */
	private IAPItemDatabase() {
	}

	public static IAPItem[] GetItems() {
		// A shallow copy, so callers may reorder or overwrite the returned array without touching
		// the catalogue. The IAPItem objects themselves are shared, and their fields are final.
		return saxItems.clone();
	}

	/** @return the item bought with this app-data flag, or null when it is no upgrade. */
	public static IAPItem GetItemForAppDataEnum(AppDataElementEnum eIAPDataValue) {
		for (IAPItem xItem : saxItems) {
			if (xItem.meIAPDataValue == eIAPDataValue) {
				return xItem;
			}
		}
		return null;
	}

	/** @return the item whose page this subcategory opens, or null when none. */
	public static IAPItem GetItemForMenuSubCatEnum(MainMenuSubCategoryEnum eMenuSubCat) {
		for (IAPItem xItem : saxItems) {
			if (xItem.meMenuSubCatEnum == eMenuSubCat) {
				return xItem;
			}
		}
		return null;
	}

	/** @return the item with this store product id, or null when the app sells no such item. */
	public static IAPItem GetItemForStoreID(String sStoreID) {
		for (IAPItem xItem : saxItems) {
			// equals is called on the item's own id, so a null argument matches nothing and yields
			// null rather than throwing.
			if (xItem.msStoreID.equals(sStoreID)) {
				return xItem;
			}
		}
		return null;
	}
}
