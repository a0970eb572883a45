/*
 * Each click opens ColumnOrder's dialog with the page's context and data holder; the number 4
 * selects the grid.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.report.grid.ColumnOrder;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Opens the column order of the worktime overview (grid 4).
 */
final class ShowClickListenerB extends ClickListenerBase {

    final PrefsMainPage settings;

    ShowClickListenerB(PrefsMainPage settings) {
        this.settings = settings;
    }

    @Override
    public final void handleClick(View v) {
        // The clicked view is not read; only the page's fields are.
        ColumnOrder.openDialog(settings.context, settings.dataHolder, 4);
    }
}
