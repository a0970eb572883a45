/*
 * Saves one stamp whose type follows the current status, then reloads the day: isActiveStatus()
 * true gives type 10, the value the check-in-now button uses, otherwise 20.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.util.SafeInitializer;

final class CheckinTask extends SafeInitializer {

    final MainScreen outer;

    CheckinTask(MainScreen outer, Context context) {
        this.outer = outer;
        super(context);
    }

    @Override
    public void init() {
        int type = outer.checkinState.isActiveStatus() ? 10 : 20;
        DbTasks.saveWithCheck(outer.context, outer.getFilter(), type, outer);
        outer.refresh(2);
    }

}
