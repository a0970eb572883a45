/*
 * A click opens the minimum break launcher. When the launcher reports back, SaveCompletionListener
 * runs this listener's callback with no arguments.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.MinimumBreakLauncher;

final class SaveAndRefreshClickListener extends ClickListenerBase {

    final PrefsMainPage settings;
    /**
     * Read by SaveCompletionListener, so it stays package-visible.
     */
    final VarargsCallback callback;

    SaveAndRefreshClickListener(PrefsMainPage settings, VarargsCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void handleClick(View v) {
        MinimumBreakLauncher.show(settings.context, new SaveCompletionListener(this));
    }
}
