package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.temporalvalue.TemporalValueCache;
import com.fendatix.timerecording.temporalvalue.TemporalValueEditor;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Opens the editor of the dated values of one setting, such as the hourly rate.
 */
final class HistoryRowClickListener extends ClickListenerBase {

    final BasePrefsScreen screen;
    final TemporalValueCache cache;

    HistoryRowClickListener(BasePrefsScreen screen, TemporalValueCache cache) {
        this.screen = screen;
        this.cache = cache;
    }

    @Override
    public final void handleClick(View v) {
        TemporalValueEditor.open(screen.context, screen.dataHolder, cache);
    }
}
