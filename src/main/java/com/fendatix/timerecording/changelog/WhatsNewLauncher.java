/*
 * Splash-screen entry point. It loads the stored "WhatsNew.Splash" value into the parameters'
 * versionCode, which addVersionHeader uses to move sections behind the More button, and swaps the
 * single Close button for OK and Cancel. WhatsNewView.onDismissed later writes the same key back.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

/**
 * specific entry for splash screen
 *
 */
public final class WhatsNewLauncher {

    public static void show(final Context context, final TimeEditHost store, MenuItem menuItem) {
        WhatsNewParams params = new WhatsNewParams(context, store);
        params.showSplash = true;
        params.versionCode = PrefReader.getInt("WhatsNew.Splash");
        params.menuItem = menuItem;
        params.buttonLabels = new int[] { R.string.buttonOk, R.string.buttonCancel };
        WhatsNewView.showDialog(params);
    }

}
