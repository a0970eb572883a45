package com.fendatix.timerecording.prefs.core;

import android.widget.Spinner;

/**
 * Told by PrefFormHandler when the user picks an item of a bound spinner.
 */
public interface SpinnerCallback {
    void onSpinnerSelected(Spinner spinner);
}
