/*
 * Two-button prompt that asks whether to save edits before the flextime dialog moves on, and runs
 * the save or cancel callback it was given.
 */
package com.fendatix.timerecording.flextime;

import android.content.Context;

import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.VarargsCallback;

final class SaveConfirmDialog extends ButtonDialog2 {

    final FlextimeEditDialog owner;
    final VarargsCallback cancelAction;
    final VarargsCallback saveAction;

    SaveConfirmDialog(FlextimeEditDialog ref, Context context, String title, int[] buttonResources, VarargsCallback cancelCallback, VarargsCallback saveCallback) {
        super(context, title, buttonResources);
        this.owner = ref;
        this.cancelAction = cancelCallback;
        this.saveAction = saveCallback;
    }

    /**
     * The cancel callback may be null, as for the details menu, and cancelling then does nothing.
     */
    private void runCancel() {
        if (this.cancelAction != null) {
            this.cancelAction.onValues();
        }
    }

    @Override
    public final void onButton1() {
        // A duplicate date counts as a cancel: checkUnique has already highlighted the clashing
        // rows, and the save callback is not run.
        if (!this.owner.checkUnique()) {
            runCancel();
        } else {
            this.saveAction.onValues();
        }
    }

    @Override
    public final void onButton2() {
        this.runCancel();
    }

}
