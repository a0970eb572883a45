/*
 * Adapts a spinner selection to an ObjectCallback. Every onSpinnerSelected calls the callback with
 * null, so the callback cannot learn the chosen entry from its argument and must read it
 * elsewhere.
 */
package com.fendatix.timerecording.prefs;

import android.widget.Spinner;

import com.fendatix.timerecording.prefs.core.SpinnerCallback;
import com.fendatix.timerecording.util.ObjectCallback;

final class SpinnerSettingListener implements SpinnerCallback {

    final PrefsMainPage settings;
    final ObjectCallback callback;

    SpinnerSettingListener(PrefsMainPage settings, ObjectCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void onSpinnerSelected(Spinner spinner) {
        callback.onValue(null);
    }
}
