/*
 * Forwards each tab switch, with the tab id string and the wrapper it was made for, to the
 * dialog's ensureTab.
 */
package com.fendatix.timerecording.prefs;

import android.widget.TabHost;

import com.fendatix.timerecording.util.breaks.TabHostWrapper;

final class TabChangeHandler implements TabHost.OnTabChangeListener {

    final SettingsDialog owner;
    final TabHostWrapper tabPage;

    TabChangeHandler(SettingsDialog owner, TabHostWrapper tabPage) {
        this.owner = owner;
        this.tabPage = tabPage;
    }

    @Override
    public final void onTabChanged(String s) {
        owner.ensureTab(tabPage, s);
    }
}
