/*
 * Saves the page's settings callback in SafRequest.currentSettings, starts the ZIP export through
 * BackupStarter and closes the dialog; onActivityResult later reads the callback back and clears
 * it.
 */
package com.fendatix.timerecording.saf;

import android.view.View;

import com.fendatix.common.util.ObjectRef;
import com.fendatix.timerecording.backup.BackupStarter;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class SafTargetClickListener extends ClickListenerBase {

	final SafTargetPage page;

    SafTargetClickListener(SafTargetPage page) {
        this.page = page;
    }

    @Override
    public final void handleClick(final View v) {

		// settings
		SafRequest.currentSettings = new ObjectRef(page.settings);

		BackupStarter.startZipExport(page.activity);

        page.closeDialog();
    }

}
