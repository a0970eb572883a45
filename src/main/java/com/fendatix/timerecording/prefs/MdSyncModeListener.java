/*
 * Bridges a spinner to a VarargsCallback. When bound through PrefFormHandler, onSpinnerSelected
 * runs after the pick is stored in the PrefValue, and the spinner's selected value is passed on.
 */
package com.fendatix.timerecording.prefs;

import android.widget.Spinner;

import com.fendatix.timerecording.prefs.core.SpinnerCallback;
import com.fendatix.timerecording.util.VarargsCallback;

/**
 * Hands each newly picked multi-device sync mode to the options updater.
 */
final class MdSyncModeListener implements SpinnerCallback {

    final PrefsScreen owner;
    final VarargsCallback updater;

    MdSyncModeListener(PrefsScreen owner, VarargsCallback updater) {
        this.owner = owner;
        this.updater = updater;
    }

    @Override
    public final void onSpinnerSelected(Spinner spinner) {
        // The value goes out as the single vararg, so the updater reads it from values[0].
        updater.onValues(SpinnerHelper.getSelectedValue(spinner));
    }
}
