/*
 * Cancel callback for the save prompt: it only calls commit on the owning dialog's year spinner
 * and leaves the rows unsaved.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.timerecording.util.VarargsCallback;

final class CancelAction implements VarargsCallback {

    final FlextimeEditDialog owner;

    CancelAction(FlextimeEditDialog ref) {
        this.owner = ref;
    }

    @Override
    public final void onValues(Object... values) {
        this.owner.flextimeSpinner.commit();
    }
}
