/*
 * Developer-mode action on the folder dialog's path text: it deletes the stored folder uri for the
 * page's request code, shows a notice and closes the dialog.
 */
package com.fendatix.timerecording.saf;

import android.view.View;

import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class SafFolderLongClickListener extends LongClickListenerBase {

	final SafFolderPage page;

    SafFolderLongClickListener(SafFolderPage page) {
        this.page = page;
    }

    @Override
    public final void handleLongClick(final View view) {
        NoteDefaults.store.remove("SafUri", page.requestCode);
        UiHelper.showShortToast(page.context, "DEV: setting deleted");
        page.closeDialog();
    }

}
