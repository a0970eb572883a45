/*
 * Click handler for a row's plus button. It appends a new row whose from and to categories are
 * both 0, then updates the plus and minus button visibility across all rows.
 */
package com.fendatix.timerecording.batchupdate;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AddRowListener extends ClickListenerBase {
    final RowsManager rows;
    final TaskBatchUpdateDialog dialog;

    AddRowListener(RowsManager rows, TaskBatchUpdateDialog dialog) {
        this.rows = rows;
        this.dialog = dialog;
    }

    @Override
    public void handleClick(View view) {
        int dummyFrom = 0;
        int dummyTo = 0;
        rows.owner.addRow(dummyFrom, dummyTo);
        // addRow does not touch button visibility, so this call is needed after every add; without
        // it the previous last row would keep its plus button.
        rows.refreshVisibility();
    }
}
