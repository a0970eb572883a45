package com.fendatix.timerecording.util;

import android.content.Context;

import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * Sets up the static helpers that an error report reads, in case the error came before the app
 * set them up.
 */
public final class GlobalsHelper {

    public static void populateStaticGlobals(Context context) {
        if (PrefReader.getPreferences() == null) {
            PrefReader.load(context);
        }
        DimenUtil.init(context);
    }

}
