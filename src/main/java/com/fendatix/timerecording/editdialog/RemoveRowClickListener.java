/*
 * Delete-button handler created by addDeleteButton. It removes one row's view from the owner's
 * table and its model object from the backing list.
 */
package com.fendatix.timerecording.editdialog;

import android.view.View;
import android.widget.TableRow;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

import java.util.ArrayList;

final class RemoveRowClickListener extends ClickListenerBase {
    final EditDialogBase owner;
    final TableRow row;
    final ArrayList list;
    final Object value;

    RemoveRowClickListener(EditDialogBase owner, ClickTarget clickTarget, TableRow row, ArrayList list, Object value) {
        super(clickTarget);
        this.owner = owner;
        this.row = row;
        this.list = list;
        this.value = value;
    }

    @Override
    public final void handleClick(View v) {
        owner.tableLayout.removeView(row);
        // value is typed Object, so remove(Object) is called rather than remove(int), even for an
        // Integer; it removes the first element equal to value.
        list.remove(value);
        EditDialogBase.noOp();
    }
}
