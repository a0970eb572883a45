/*
 * Text watcher on a row's time field; after every change it has the row's TimeFieldController
 * refresh its display, so the shown state follows typing.
 */
package com.fendatix.timerecording.flextime;

import android.text.Editable;

import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class RowTextWatcher extends TextWatcherBase {

    final FlextimeEditDialog owner;
    final TimeFieldController updater;

    RowTextWatcher(FlextimeEditDialog ref, TimeFieldController updater) {
        this.owner = ref;
        this.updater = updater;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.updater.updateDisplay();
    }

}
