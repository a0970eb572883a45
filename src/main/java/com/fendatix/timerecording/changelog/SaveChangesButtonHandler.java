/*
 * The Save/Cancel prompt used by SaveChangesDialog. Only the first button is handled here, and it
 * runs onSave and then onAfterChoice, in that order.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.util.ButtonDialog2;

final class SaveChangesButtonHandler extends ButtonDialog2 {
    final SaveChangesDialog ui;
    SaveChangesButtonHandler(SaveChangesDialog ui, Context context, String message, int... buttons) {
        super(context, message, buttons);
        this.ui = ui;
    }
    @Override
    public final void onButton1() {
        ui.onSave(); // perform the actual save
        ui.onAfterChoice(); // continuation
    }
}
