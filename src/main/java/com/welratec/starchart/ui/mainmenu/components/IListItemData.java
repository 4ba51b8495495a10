package com.welratec.starchart.ui.mainmenu.components;

/**
 * One row of an expandable list section. Each list's child item builder knows the concrete type
 * it draws.
 */
public interface IListItemData
{
}
