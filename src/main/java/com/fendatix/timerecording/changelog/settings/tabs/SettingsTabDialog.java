package com.fendatix.timerecording.changelog.settings.tabs;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.prefs.SettingsDialog;

import java.util.HashMap;

/**
 * Opens the settings dialog of a screen at one of its tabs, 0 to 3.
 */
public final class SettingsTabDialog {

	final Context context;
	final TimeEditHost host;
	final int tab;

	/**
	 * values, the caller's setting values, are not needed: the dialog reads the stored values.
	 */
	public SettingsTabDialog(Context context, TimeEditHost host, HashMap values, int tab) {
		this.context = context;
		this.host = host;
		this.tab = tab;
	}

	public void show() {
		SettingsDialog.createAndShow(host).selectTab(tab);
	}

	public static void open(Context context, TimeEditHost host, int tab) {
		new SettingsTabDialog(context, host, null, tab).show();
	}

}
