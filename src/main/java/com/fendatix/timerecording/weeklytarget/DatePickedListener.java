/*
 * Receives the date chosen in a date picker and moves one editor row to the week that contains
 * that date.
 */
package com.fendatix.timerecording.weeklytarget;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.util.breaks.DateCallback;

final class DatePickedListener implements DateCallback {

    final WeeklyTargetEditDialog dialog;
    final WeeklyRowHolder row;

    DatePickedListener(WeeklyTargetEditDialog dialog, WeeklyRowHolder row) {
    	this.dialog=dialog;
    	this.row=row;
    }

    @Override
    public final void onDateSet(Category date) {
    	int weekNum = DateUtil.getWeekNumber(date);
    	String fullText = WeeklyTargetEditDialog.describeWeek(DateUtil.getWeekNumber(date));
        // Stores the new week number in the row's week field and shows that week's two-line date
        // range in the row label.
        row.weekField.setIntAndLabel(weekNum, row.label, fullText);
    }

}
