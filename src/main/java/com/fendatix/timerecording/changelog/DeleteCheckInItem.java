/*
 * Row that asks to delete only the check-in of the edited entry: confirmDelete receives the
 * entry's start key together with mode 10, the check-in code used throughout the editor.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class DeleteCheckInItem extends DialogItem {

    final StampEditDialog owner;

    DeleteCheckInItem(StampEditDialog owner, CharSequence text, boolean disabled) {
        super(owner, text, !disabled);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        StampEditor.confirmDelete(
                owner.host,
                owner.owner.entry.getStartKey(),
                10
        );
    }

}
