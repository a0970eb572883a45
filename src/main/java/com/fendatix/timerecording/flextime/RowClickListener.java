/*
 * Click handler on a row's date label: it opens a date picker at the row's current date and hands
 * the choice to RowPickCallback for the same row and dialog.
 */
package com.fendatix.timerecording.flextime;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DatePicker2;

final class RowClickListener extends ClickListenerBase {

    final FlextimeEditDialog owner;
    final EditRow row;

    RowClickListener(FlextimeEditDialog ref, EditRow r) {
        this.owner = ref;
        this.row = r;
    }

    @Override
    public final void handleClick(View v) {
        RowPickCallback callback = new RowPickCallback(this.owner, this.row);
        DatePicker2.show(this.owner.context, this.row.date, callback);
    }
}
