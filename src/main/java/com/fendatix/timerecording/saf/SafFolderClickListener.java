/*
 * Opens the folder picker from the folder dialog with no pending file, so a pick only stores the
 * folder, then closes the dialog.
 */
package com.fendatix.timerecording.saf;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class SafFolderClickListener extends ClickListenerBase {

	final SafFolderPage page;

    SafFolderClickListener(SafFolderPage page) {
        this.page = page;
    }

    @Override
    public final void handleClick(final View v) {
        SafFolderChooser.startPicker(page.activity, page.requestCode, null);
		page.closeDialog();
	}

}
