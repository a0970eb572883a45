/*
 * Keeps a sample line in step with an edit field. On every text change it takes the whole field
 * text, formats it with TaskFormatter.format and shows the result after a fixed prefix in the
 * target view.
 */
package com.fendatix.timerecording.prefs;

import android.text.Editable;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class AmountSampleTextWatcher extends TextWatcherBase {

    final SettingsPreferencesPage owner;
    final TextView sample;
    final String prefix;

    AmountSampleTextWatcher(SettingsPreferencesPage owner, TextView target, String prefix) {
        this.owner = owner;
        this.sample = target;
        this.prefix = prefix;
    }

    @Override
    public void afterTextChanged(Editable data) {
        // The full current text is formatted, not just the changed part, so the sample always
        // matches the field after each keystroke.
        String source = data.toString();
        sample.setText(prefix + TaskFormatter.format(source));
    }
}
