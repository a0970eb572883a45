package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;

public final class MinimumBreakLauncher {

    /**
     * The context is passed twice: once for the dialog base and once to build the views. The store
     * is read from DataStores.current at the moment this is called.
     */
    public static void show(final Context context, final ObjectCallback onClose) {
        com.fendatix.timerecording.db.model.DataStore store = com.fendatix.timerecording.db.model.DataStores.current;
        new MinimumBreakEditor(
                context,
                new int[] { R.string.buttonSave, R.string.buttonCancel },
                context,
                store,
                onClose
        );
    }
}
