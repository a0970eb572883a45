/*
 * Keeps the dialog's RowHolder list, the table that shows the rows, and the shared add and remove
 * click listeners; the list and the table must stay in the same order.
 */
package com.fendatix.timerecording.batchupdate;

import android.view.View;
import android.widget.TableLayout;

import java.util.ArrayList;

public final class RowsManager {
    TableLayout table;
    View.OnClickListener removeListener;
    View.OnClickListener addListener;
    final TaskBatchUpdateDialog owner;

    ArrayList rows;

    public RowsManager(TaskBatchUpdateDialog owner) {
        this.owner = owner;
        this.rows = new ArrayList();
        this.addListener = new AddRowListener(this, owner);
        this.removeListener = new RemoveRowListener(this, owner);
    }

    public void refreshVisibility() {

        // The minus button shows only when more than one row exists, so a lone row has none, and
        // the plus button shows only on the last row. With three rows, all three show minus and
        // only index 2 shows plus; INVISIBLE keeps each button's space.
        for(int i=0; i<rows.size(); i++) {
            RowHolder row = (RowHolder)rows.get(i);

            // REMOVE BUTTON
            row.minusButton.setVisibility(rows.size()>1 ? View.VISIBLE : View.INVISIBLE);

            // ADD
            row.plusButton.setVisibility(i==rows.size()-1 ? View.VISIBLE: View.INVISIBLE);
        }

    }

}
