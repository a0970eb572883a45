/*
 * Adapts a checkbox change to an ObjectCallback. Whenever onChecked fires, it calls the callback
 * with null, so the callback must read the checkbox state itself instead of getting it from its
 * argument.
 */
package com.fendatix.timerecording.prefs;

import android.widget.CheckBox;

import com.fendatix.timerecording.prefs.core.CheckBoxListener;
import com.fendatix.timerecording.util.ObjectCallback;

final class CheckBoxSettingListener implements CheckBoxListener {

    final PrefsMainPage settings;
    final ObjectCallback callback;

    CheckBoxSettingListener(PrefsMainPage settings, ObjectCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void onChecked(CheckBox cb) {
        callback.onValue(null);
    }
}
