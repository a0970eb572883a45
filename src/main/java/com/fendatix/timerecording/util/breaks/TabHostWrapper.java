package com.fendatix.timerecording.util.breaks;

import android.app.Dialog;
import android.widget.TabHost;

import com.fendatix.timerecording.pro.R;

import java.util.HashSet;

/**
 * The four tabs of the settings dialog, "tab0" to "tab3", each showing one scroll view of
 * R.layout.preferences_tabs.
 */
public final class TabHostWrapper {

	public final TabHost widget;
	private final HashSet<String> handedOut = new HashSet<String>();

	private TabHostWrapper(TabHost widget) {
		this.widget = widget;
	}

	/**
	 * Sets the settings layout as the dialog's content and adds its tabs.
	 */
	public static TabHostWrapper create(Dialog dialog) {
		dialog.setContentView(R.layout.preferences_tabs);
		TabHost th = (TabHost) dialog.findViewById(android.R.id.tabhost);
		th.setup();
		addTab(dialog, th, "tab0", R.string.prefsShortTab1, R.id.prefsMainTab0);
		addTab(dialog, th, "tab1", R.string.prefsShortTab2, R.id.prefsMainTab1);
		addTab(dialog, th, "tab2", R.string.prefsShortTracking, R.id.prefsMainTab2);
		addTab(dialog, th, "tab3", R.string.prefsShortTab4, R.id.prefsMainTab3);
		return new TabHostWrapper(th);
	}

	private static void addTab(Dialog dialog, TabHost th, String tag, int labelId, int contentId) {
		th.addTab(th.newTabSpec(tag).setIndicator(dialog.getContext().getString(labelId)).setContent(contentId));
	}

	/**
	 * True when the tab was asked for before: the first call for a tag returns false and marks it,
	 * so its screen is built once.
	 */
	public boolean hasTab(String tag) {
		return !handedOut.add(tag);
	}

}
