/*
 * Appends a new correction row to the owning dialog when clicked. The row is dated January 1 of
 * the dialog's year, has the value "1", and its sub key is one above the highest index among the
 * dialog's current rows.
 */
package com.fendatix.timerecording.balance;

import android.view.View;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AddRowClickListener extends ClickListenerBase {

    private final BalanceCorrectionDialog owner;

    AddRowClickListener(BalanceCorrectionDialog owner) {
        this.owner = owner;
    }

    /**
     * Scans every EntryRow in the dialog. Rows indexed 1000 and 1001 give "1002", and an empty
     * table gives "1".
     */
    private String nextIndex() {
        int max = 0;
        for (Object o : owner.rows) {
            EntryRow ref = (EntryRow) o;
            max = ref.index > max ? ref.index : max;
        }
        return Integer.toString(max + 1);
    }

    @Override
    public void handleClick(View v) {
        BalanceEntry ent = new BalanceEntry(new KeyValueRecord());
        ent.setDate(Category.parse(owner.data.year + "-01-01"));
        ent.record.subKey = nextIndex();
        ent.setValue("1");
        owner.addRow(ent);
    }
}
