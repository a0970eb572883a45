/*
 * Row at the end of the delete group whose click passes the dialog's host to
 * LineDeleter.deleteAll; the row itself keeps no state beyond its owner.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.dialog.LineDeleter;
import com.fendatix.timerecording.pro.R;

final class DeleteAllItem extends DialogItem {

    final StampEditDialog owner;

    DeleteAllItem(StampEditDialog owner, Context context) {
        super(owner, context, R.string.commonDeleteAllLines);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        LineDeleter.deleteAll(owner.host);
    }

}
