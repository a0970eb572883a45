/*
 * Row that opens MoveEntriesDialog for the edited entry at its mode-specific date and mode, with
 * SelectionMode.TYPED as the selection callback; StampEditDialog adds it only when the
 * move-entries label has text.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class MoveEntriesItem extends DialogItem {

    final StampEditDialog owner;

    MoveEntriesItem(StampEditDialog owner, Context context, boolean disabled) {
        super(owner, context, R.string.commonMoveEntries, !disabled);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        int callback = SelectionMode.TYPED;
        new MoveEntriesDialog(
                owner.host,
                owner.owner.entry,
                owner.owner.date,
                owner.owner.mode,
                callback
        );
    }

}
