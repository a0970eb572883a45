/*
 * Refreshes a hint label on each call and ignores its arguments. It reads the minimum-break label
 * string and the current value from MinimumBreakHelper, then writes both into the view through
 * PrefFormHandler.setLabel.
 */
package com.fendatix.timerecording.prefs;

import android.widget.TextView;

import com.fendatix.timerecording.prefs.core.PrefFormHandler;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.ui.MinimumBreakHelper;

final class MinimumBreakHintUpdater implements VarargsCallback {
    final PrefsMainPage settings;
    final TextView hintView;

    MinimumBreakHintUpdater(PrefsMainPage settings, TextView hintView) {
        this.settings = settings;
        this.hintView = hintView;
    }

    @Override
    public void onValues(Object... param) {
        String label = settings.context.getString(R.string.prefsMinimumBreak);
        String value = MinimumBreakHelper.getValue();
        PrefFormHandler.setLabel(hintView, label, value);
    }
}
