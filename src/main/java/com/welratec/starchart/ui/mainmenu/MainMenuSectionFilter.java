/*
 * Builds the list of main menu sections actually displayed from the static menu data plus the
 * current purchase, device and app state. GetFilteredMenuSections first adds an Upgrades section
 * of unpurchased IAP items, then copies each static section, keeping only items that
 * shouldItemBeIncluded accepts. AddSection drops any section left with no items. The list is
 * rebuilt on every call, so it reflects purchases and app state at that moment.
 */
package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.AccelerometerManager;
import com.welratec.starchart.Platform;
import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.AppStateInterface.AppState;

import java.util.ArrayList;

public class MainMenuSectionFilter
{
	private IAPModel mxIAPModel;
	
	
	public MainMenuSectionFilter(IAPModel ixIAPModel)
	{
		mxIAPModel = ixIAPModel;
	}

	
	/**
	 * Example: with nothing bought, a compass present and the Home state, Upgrades comes first.
	 * Night Sky Objects keeps only Solar System, Stars and Constellations, and Mode keeps only AR
	 * and Night Mode.
	 */
	public GenericSectionData[] GetFilteredMenuSections() 
	{
		ArrayList<GenericSectionData> sectionData = new ArrayList<GenericSectionData>();
		AddIAPUpgradesSection(sectionData);
		AddFilteredStaticSections(sectionData);
		GenericSectionData xaSectionData[] = new GenericSectionData[sectionData.size()];
		sectionData.toArray(xaSectionData);
		return xaSectionData;
	}

	
	private void AddIAPUpgradesSection(ArrayList<GenericSectionData> ioSectionData)
	{
		// Each unpurchased enum is mapped to its IAP item for title, icon and subcategory. That
		// subcategory is what GetIAPPage receives when the entry is chosen.
		ArrayList<AppDataElementEnum> purchaseableIAPItemEnums = mxIAPModel.GetUnPurchasedItems();
		if (purchaseableIAPItemEnums.size() > 0)
		{
			ArrayList<MainMenuItemData> unPurchasedItemsData = new ArrayList<MainMenuItemData>();
			for(AppDataElementEnum iapValue : purchaseableIAPItemEnums)
			{
				IAPItem iapItem = IAPItemDatabase.GetItemForAppDataEnum(iapValue);
				MainMenuItemData iapMenuItemData = new MainMenuItemData(iapItem.miTitleStringID
																			, iapItem.miIconImageID
																			, MainMenuCategoryEnum.IAP_MENU
																			, iapItem.meMenuSubCatEnum);
				unPurchasedItemsData.add(iapMenuItemData);
			}
			AddSection(R.string.Upgrades, unPurchasedItemsData, ioSectionData);
		}
	}
	
	private void AddFilteredStaticSections(ArrayList<GenericSectionData> ioSectionData)
	{
		for(GenericSectionData xRawSectionData : MainMenuRawData.saxMainMenuSectionData)
		{
			ArrayList<MainMenuItemData> filteredItemData = FilterSection(xRawSectionData);
			AddSection(xRawSectionData.GetName(), filteredItemData, ioSectionData);
		}		
	}
	
	private ArrayList<MainMenuItemData> FilterSection(GenericSectionData iRawSectionData)
	{
		ArrayList<MainMenuItemData> filteredItemData = new ArrayList<MainMenuItemData>();
		for(IListItemData iItemData : iRawSectionData.GetData())
		{
			// The cast holds because every entry in MainMenuRawData's sections is built as a
			// MainMenuItemData.
			MainMenuItemData xRawItemData = (MainMenuItemData)iItemData;				
			if (shouldItemBeIncluded(xRawItemData))
			{
				filteredItemData.add(xRawItemData);
			}
		}
		return filteredItemData;
	}

	
	/**
	 * Items start as visible, and only troubleshooting and the subcategories named in the switch
	 * can be hidden. Night Mode, Location, Display Settings, Online Support and the share items
	 * always pass.
	 */
	private boolean shouldItemBeIncluded(MainMenuItemData iRawItemData)
	{
		boolean bInclude = true;
		
		if ( iRawItemData.GetMenuCategory() == MainMenuCategoryEnum.TROUBLESHOOTING_MENU )
		{
			// Troubleshooting is shown only when Platform.SupportsSDKVersion reports Honeycomb
			// support.
			bInclude = Platform.SupportsSDKVersion(android.os.Build.VERSION_CODES.HONEYCOMB);//11
		}
		else
		{	//Filter by subCategory
			MainMenuSubCategoryEnum menuSubCat = iRawItemData.GetMenuSubCategory();
			switch(menuSubCat)
			{
			case REDEEM_CODE_SUBCATEGORY:
				// Redeem Code needs at least one unpurchased item and Satellites not yet bought.
				// Owning Satellites hides it even while other items remain unpurchased.
				ArrayList<AppDataElementEnum> purchaseableIAPItemEnums = mxIAPModel.GetUnPurchasedItems();
				bInclude = (purchaseableIAPItemEnums.size() > 0);
				if (bInclude)
				{
					bInclude = (!mxIAPModel.IsBought(AppDataElementEnum.Satellites));
				}
				break;
			case AR_SUBCATEGORY:
				boolean bHasMagSensor = AccelerometerManager.hasCompass();
				bInclude = bHasMagSensor;
				break;
			case EXPLORE_MODE_SUBCATEGORY:
				AppState eCurrentAppState = AppStateInterface.GetAppState();
				// Explore requires both the Home state and the ExploreMode purchase. Sky View
				// below is the mirror case on state, so the two never show together.
				bInclude = (eCurrentAppState == AppState.Home) ?  mxIAPModel.IsBought(AppDataElementEnum.ExploreMode) : false;
				break;
			case SKYVIEW_MODE_SUBCATEGORY:
				eCurrentAppState = AppStateInterface.GetAppState();
				bInclude = (eCurrentAppState != AppState.Home);
				if (bInclude)
				{
					bInclude = mxIAPModel.IsBought(AppDataElementEnum.ExploreMode); 
				}
				
				break;
			case METEORS_SUBCATEGORY:
			case MESSIERS_SUBCATEGORY:
			case COMETS_SUBCATEGORY:
			case SATELLITES_SUBCATEGORY:
				// These four subcategories each find their IAP item by subcategory, and the menu
				// entry appears only once that item's data value is bought.
				IAPItem xItem = IAPItemDatabase.GetItemForMenuSubCatEnum(menuSubCat);
				bInclude = mxIAPModel.IsBought(xItem.meIAPDataValue);
				break;
			case TOURS_SUBCATEGORY:
				// Tours has no purchase of its own; it is unlocked by the ExploreMode purchase.
				bInclude = mxIAPModel.IsBought(AppDataElementEnum.ExploreMode);
				break;
			}
		}
		return bInclude;
	}
	
	/**
	 * An empty list adds nothing, so a section whose items were all filtered out disappears rather
	 * than showing as a bare heading.
	 */
	private void AddSection(int iSectionNameStringID, ArrayList<MainMenuItemData> iItemData, ArrayList<GenericSectionData> ioSectionData)
	{
		if (iItemData.size() > 0)
		{
			MainMenuItemData[] itemData = new MainMenuItemData[iItemData.size()];
			iItemData.toArray(itemData);
			GenericSectionData filteredSection = new GenericSectionData(iSectionNameStringID, itemData);
			ioSectionData.add(filteredSection);
		}
	}
	
}
