/*
 * Button handler in the tweaks dialog that starts the QuickSetup backup task with the dialog's
 * context.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ReplaceDataClickListener extends ClickListenerBase {

    final TweaksDialog dialog;
    
    ReplaceDataClickListener(TweaksDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleClick(View v) {
        // Each click creates a new QuickSetup.
        new QuickSetup(dialog.context).startBackupTask();
    }
}
