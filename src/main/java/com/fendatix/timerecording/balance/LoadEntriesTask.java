/*
 * In runInBackground, filter-derived segments and stored corrections are appended to the shared
 * list and sorted by date, kind and sub key. onSuccess then hands that list to the activity.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;

import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LoadEntriesTask extends AsyncTaskBase {

    LoadEntriesTask(BalanceTrackerActivity owner, Context context, ArrayList ents) {
        super(context);
        this.owner = owner;
        this.ents = ents;
    }

    private final BalanceTrackerActivity owner;
    private final ArrayList ents;


    @Override
    public final Object runInBackground() {
        // current year bookings
        BalanceItemBuilder b = new BalanceItemBuilder(owner.context, owner.data);
        List current = b.buildItems();
        // manual data
        List others = BalanceTrackerStore.toSegments(owner.data);

        ents.addAll(current);
        ents.addAll(others);
        //
        Collections.sort(ents, new BalanceSegmentComparator());
        // The result is not used; onSuccess reads the filled ents list instead.
        return null;
    }


    @Override
    public final void onSuccess(Object result) {
        owner.initAdapter(ents);
    }
}
