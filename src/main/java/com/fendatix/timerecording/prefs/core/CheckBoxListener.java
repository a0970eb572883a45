package com.fendatix.timerecording.prefs.core;

import android.widget.CheckBox;

/**
 * Told by PrefFormHandler when a bound checkbox changes.
 */
public interface CheckBoxListener {
    void onChecked(CheckBox checkBox);
}
