/*
 * Click handler for a row's minus button: removes that row from both the row list and the table,
 * then recomputes button visibility.
 */
package com.fendatix.timerecording.batchupdate;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RemoveRowListener extends ClickListenerBase {
    final RowsManager rows;
    final TaskBatchUpdateDialog dialog;

    RemoveRowListener(RowsManager rows, TaskBatchUpdateDialog dialog) {
        this.rows = rows;
        this.dialog = dialog;
    }

    @Override
    public void handleClick(View view) {
        // The tag is the RowHolder that addRow sets on the minus button; both removals use it, so
        // the list and the table stay in step.
        RowHolder holder = (RowHolder)view.getTag();
        rows.rows.remove(holder);
        rows.table.removeView(holder.row);
        rows.refreshVisibility();
    }

}
