/*
 * Row that asks to delete only the check-out of the edited entry: confirmDelete receives the
 * entry's end key together with mode 20, the check-out code used throughout the editor.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class DeleteCheckOutItem extends DialogItem {

    final StampEditDialog owner;

    DeleteCheckOutItem(StampEditDialog owner, CharSequence text, boolean disabled) {
        super(owner, text, !disabled);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        StampEditor.confirmDelete(
                owner.host,
                owner.owner.entry.getEndKey(),
                20
        );
    }

}
