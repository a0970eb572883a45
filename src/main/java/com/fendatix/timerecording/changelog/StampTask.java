/*
 * Saves one stamp of the type fixed at construction (10 or 20 from MainScreen.stamp) against the
 * session currently shown, then reloads that day with refresh(2).
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.util.SafeInitializer;

final class StampTask extends SafeInitializer {

    final MainScreen outer;

    final int type;

    StampTask(MainScreen outer, Context context, int stampType) {
        this.outer = outer;
        this.type = stampType;
        super(context);
    }

    @Override
    public void init() {
        DbTasks.saveWithCheck(outer.context, outer.getFilter(), type, outer);
        outer.refresh(2);
    }

}
