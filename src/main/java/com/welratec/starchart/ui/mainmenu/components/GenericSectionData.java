/*
 * Plain holder of a section's title resource and its rows; GetData returns the array exactly as it
 * was passed, without copying it.
 */
package com.welratec.starchart.ui.mainmenu.components;

/**
 * A section title (string resource id) and its rows, in display order.
 */
public class GenericSectionData implements ISectionItemData
{
	private int miNameStringID;
	private IListItemData[] maxData;
	
	
	public GenericSectionData(int iNameStringID, IListItemData[] axData)
	{
		miNameStringID = iNameStringID;
		maxData = axData;
	}
	
	
	@Override
	public int GetName()
	{
		return miNameStringID;
	}
	
	
	@Override
	public IListItemData[] GetData()
	{
		return maxData;
	}
}
