/*
 * Removes one correction row from the dialog's table and its EntryRow from rows. Saving deletes
 * every record under the key before writing the remaining rows, so the removed entry disappears at
 * the next save.
 */
package com.fendatix.timerecording.balance;

import android.view.View;
import android.widget.TableRow;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RemoveRowClickListener extends ClickListenerBase {
    private final BalanceCorrectionDialog owner;
    private final TableRow row;
    private final EntryRow ref;

    RemoveRowClickListener(BalanceCorrectionDialog owner, TableRow row, EntryRow ref) {
        this.owner = owner;
        this.row = row;
        this.ref = ref;
    }

    @Override
    public void handleClick(View v) {
        owner.table.removeView(row);
        owner.rows.remove(ref);
    }
}
