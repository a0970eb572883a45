/*
 * Replaces all correction records under one key with the given list. Everything under the key is
 * deleted first, so rows removed in the dialog are not left behind.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.records.KeyValueRecord;

import java.util.ArrayList;

final class SaveCorrectionsTask extends DatabaseTask {

    final String key;
    final ArrayList records;
    final boolean renumber;

    SaveCorrectionsTask(Context context, String key, ArrayList records) {
        this.key = key;
        this.records = records;
        this.renumber = true;
        super(context);
    }

    @Override
    public final void run() {

        // remove prev records
        BalanceTrackerStore.store.deleteAll(key);

        //
        for (int i=0; i<records.size(); i++) {
            KeyValueRecord r1 = (KeyValueRecord) records.get(i);
            r1.key = key;
            if (renumber) {
                // Sub keys are renumbered by position, so three records get "1000", "1001" and
                // "1002" in the order the dialog passed them.
                r1.subKey = Integer.toString(1000 + i);
            }
            BalanceTrackerStore.store.save(r1);
        }
    }
}
