/*
 * Opens a date picker for one editor row, and a DatePickedListener bound to the same holder writes
 * the picked week back.
 */
package com.fendatix.timerecording.weeklytarget;

import android.view.View;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DateCallback;
import com.fendatix.timerecording.util.breaks.DatePicker2;

final class RowEditClickListener extends ClickListenerBase{

    final WeeklyTargetEditDialog owner;
    final WeeklyRowHolder holder;

    RowEditClickListener(WeeklyTargetEditDialog owner, WeeklyRowHolder holder) {
        this.owner=owner;
        this.holder=holder;
    }

    @Override
    public void handleClick(View v) {
    	final DateCallback cb = new DatePickedListener(owner,holder);
        // The picker is seeded with the start date of the row's current week, so it opens on the
        // week the row already shows.
        final Category date = WeeklyTargetEditDialog.weekOf(holder.weekField.getIntValue());
        DatePicker2.show(owner.context, date, cb);
    }
}
