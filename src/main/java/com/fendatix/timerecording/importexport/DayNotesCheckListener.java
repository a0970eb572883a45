/*
 * Persists the day-notes checkbox: checked stores 1 and unchecked stores 0 under
 * StampExp.DayNotes, the key ExportBase.dayNotesEnabled reads, where only 1 counts as enabled.
 */
package com.fendatix.timerecording.importexport;

import android.widget.CompoundButton;

import com.fendatix.timerecording.prefs.store.PrefsWriter;

final class DayNotesCheckListener implements CompoundButton.OnCheckedChangeListener {

    final StampExportDialog dialog;

    DayNotesCheckListener(StampExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean checked) {
        PrefsWriter.putInt("StampExp.DayNotes", checked ? 1 : 0);
    }
}
