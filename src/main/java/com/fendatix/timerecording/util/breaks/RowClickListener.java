package com.fendatix.timerecording.util.breaks;

import android.view.View;
import android.widget.TableRow;

/**
 * The delete button of a rule row: removes the row from the table and from the rows saved.
 */
final class RowClickListener extends ClickListenerBase {

    final MinimumBreakEditor editor;
    final TableRow row;
    final BreakRowHolder holder;

    RowClickListener(MinimumBreakEditor editor, TableRow row, BreakRowHolder holder) {
        this.editor = editor;
        this.row = row;
        this.holder = holder;
    }

    @Override
    public final void handleClick(View v) {
        editor.table.removeView(row);
        editor.rows.remove(holder);
        editor.updateState();
    }
}
