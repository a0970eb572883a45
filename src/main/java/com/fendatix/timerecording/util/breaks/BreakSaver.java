/*
 * A database task that swaps the stored minimum break rules for the editor's rows, then clears the
 * cached rules so BreakRules reads the new ones.
 */
package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.records.KeyValueRecord;

import java.util.ArrayList;

/**
 * Replaces the stored minimum break rules with the editor's rows.
 */
final class BreakSaver extends DatabaseTask {

    final MinimumBreakEditor editor;
    final ArrayList rows;

    BreakSaver(MinimumBreakEditor editor, Context context, ArrayList rows) {
        this.editor = editor;
        this.rows = rows;
        super(context);
    }

    @Override
    public final void run() {
        // Deleting every KEY record first makes the save a full replace, so rows removed in the
        // editor are not kept.
        editor.store.deleteAll(MinimumBreakConfig.KEY);
        editor.store.save((ArrayList<KeyValueRecord>) rows);
    }

    @Override
    public final void onSuccess() {
        BreakRules.reload();
    }
}
