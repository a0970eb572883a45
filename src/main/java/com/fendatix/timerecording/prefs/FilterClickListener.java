/*
 * On click, builds a FilterDialog and shows it. The dialog gets the page's context, its data
 * holder, the current filter from getFilter() and the constant 1 as its last argument.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.dialogs.filter.FilterDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class FilterClickListener extends ClickListenerBase {

    final PrefsMainPage settings;

    FilterClickListener(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public void handleClick(View v) {
        new FilterDialog(settings.context, settings.dataHolder, settings.getFilter(), 1).show();
    }
}
