/*
 * Base for pages that build and remove their own view, with back and CloseAllMenus routed through
 * the current AndroidUIManager.
 */
package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;
import android.content.res.Configuration;

import com.welratec.starchart.ui.AndroidUIManager;

/**
 * A menu page with a view of its own: Open and Close build and remove it through OnOpenView and
 * OnCloseView. Back leaves the page.
 */
public abstract class BasicMenuPage implements IMenuPage {
	protected Activity mpxActivity;

	public BasicMenuPage(Activity pxActivity) {
		mpxActivity = pxActivity;
	}

	@Override
	public void Open() {
		OnOpenView();
	}

	@Override
	public void Close() {
		OnCloseView();
	}

	@Override
	public void OnBackPressed() {
		// Goes through the controller's ClosePage, which closes this page only if it is the open
		// one; that close ends in Close and then OnCloseView.
		AndroidUIManager.GetInstance().ClosePage(this);
	}

	@Override
	public void onConfigurationChanged(Configuration inConfig) {
	}

	protected void CloseAllMenus() {
		AndroidUIManager.GetInstance().CloseAllMenus();
	}

	protected abstract void OnOpenView();

	protected abstract void OnCloseView();
}
