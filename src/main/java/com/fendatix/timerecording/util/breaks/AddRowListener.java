package com.fendatix.timerecording.util.breaks;

import android.view.View;

import com.fendatix.timerecording.db.records.KeyValueRecord;

/**
 * Adds an empty rule row; its times show as "00:00" until set.
 */
final class AddRowListener extends ClickListenerBase {

    final MinimumBreakEditor editor;

    AddRowListener(MinimumBreakEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void handleClick(View v) {
        editor.addBreakRow(new KeyValueRecord(MinimumBreakConfig.KEY, null));
        editor.updateState();
    }
}
