/*
 * Dismiss listener that hides the soft keyboard for the owner's dialog when it closes, then calls
 * the owner's onDismissed() callback.
 */
package com.fendatix.timerecording.util;

import android.content.DialogInterface;

import com.fendatix.common.core.SoftInputHelper;

final class ButtonDialogDismissListener implements DialogInterface.OnDismissListener {

    final ButtonDialog2 owner;

    ButtonDialogDismissListener(ButtonDialog2 _owner) {
        this.owner = _owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SoftInputHelper.hideFor(owner.dialog);
        owner.onDismissed();
    }
}
