/*
 * Save choice when switching years: writes the current rows, then reloads the table for the
 * spinner's selected year.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.timerecording.util.VarargsCallback;

final class SaveAction implements VarargsCallback {

    final FlextimeEditDialog owner;

    SaveAction(FlextimeEditDialog ref) {
        this.owner = ref;
    }

    @Override
    public final void onValues(Object... values) {
        this.owner.saveRows();
        this.owner.resetRows();
    }
}
