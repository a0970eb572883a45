/*
 * Row, added only when detailed notes are enabled, that opens WorkUnitEditor so the edited entry's
 * work unit note can be changed; its trailing view is built from the edit label.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.edit.note.WorkUnitEditor;
import com.fendatix.timerecording.pro.R;

final class EditWorkUnitItem extends DialogItem {

    final StampEditDialog owner;

    EditWorkUnitItem(StampEditDialog owner, Context context, boolean disabled) {
        super(owner, context, R.string.headerNoteWorkUnit, disabled);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // A new editor is created on each click, bound to the host, and opened on the segment the
        // stamp editor was built for.
        WorkUnitEditor formOpener = new WorkUnitEditor(owner.host);
        formOpener.open(owner.owner.entry);
    }

    @Override
    public final View getView() {
        return TextViewFactory.create(
                owner.context,
                R.string.commonEdit
        );
    }

}
