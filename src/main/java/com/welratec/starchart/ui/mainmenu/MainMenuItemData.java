/*
 * Unchanging description of one drawer row. MainMenuChildItemBuilder reads it to draw the row, and
 * the drawer's click listener reads it to choose the page.
 */
package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.ui.mainmenu.components.IListItemData;

/**
 * One main menu row: its title and icon resources, the page it opens (category and
 * subcategory), and how much the icon is scaled down in the row (1 for full size).
 */
public class MainMenuItemData implements IListItemData
{
	private int miTitleStringID;
	private int miIconImageID;
	private MainMenuCategoryEnum meMenuCategory;
	private MainMenuSubCategoryEnum meMenuSubCategory;
	/**
	 * Applied to the icon's x and y scale; 0.5 draws the icon at half size.
	 */
	private float mfIconScale;
	
	
	public MainMenuItemData(int iTitleStringID, int iIconImageID, MainMenuCategoryEnum eMenuCategory,
			MainMenuSubCategoryEnum eMenuSubCategory)
	{
		// Full-size icon, scale 1.0.
		this(iTitleStringID, iIconImageID, eMenuCategory, eMenuSubCategory, 1.0f);
	}
	
	
	public MainMenuItemData(int iTitleStringID, int iIconImageID, MainMenuCategoryEnum eMenuCategory,
			MainMenuSubCategoryEnum eMenuSubCategory, float fIconScale)
	{
		miTitleStringID = iTitleStringID;
		miIconImageID = iIconImageID;
		meMenuCategory = eMenuCategory;
		meMenuSubCategory = eMenuSubCategory;
		mfIconScale = fIconScale;
	}
	
	
	public int GetTitleStringID()
	{
		return miTitleStringID;
	}
	
	
	public int GetIconImageID()
	{
		return miIconImageID;
	}
	
	
	public float GetIconScale()
	{
		return mfIconScale;
	}
	
	
	public MainMenuCategoryEnum GetMenuCategory()
	{
		return meMenuCategory;
	}
	
	
	public MainMenuSubCategoryEnum GetMenuSubCategory()
	{
		return meMenuSubCategory;
	}
}
