package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;

public final class MinimumBreakLauncher {

    /**
     * The context is passed twice: once for the dialog base and once to build the views. The store
     * is the key/value table.
     */
    public static void show(final Context context, final ObjectCallback onClose) {
        com.fendatix.timerecording.db.records.RecordDao store = new com.fendatix.timerecording.db.records.RecordDao();
        new MinimumBreakEditor(
                context,
                new int[] { R.string.buttonSave, R.string.buttonCancel },
                context,
                store,
                onClose
        );
    }
}
