/*
 * Dialog that confirms storing a single punch time for a filter. The first button saves the date
 * under the given mode via DbTasks.saveCalc and refreshes the host through BreakHelper. The
 * message is one bullet built by StampEditor.buildTitle.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.breaks.BreakHelper;

final class ConfirmTimeAction extends ButtonDialog2 {

    final Context appContext;
    final TimeEditHost host;
    final Filter filter;
    final DateTimeFormatter date;
    /**
     * Mode 10 marks the start side. getMessage passes true to buildTitle only for that value, and
     * any other mode gives false.
     */
    final int mode;

    ConfirmTimeAction(
        final Context context, final String title, final int[] buttonIds,
        final Context appContext,
        final Filter filter,
        final DateTimeFormatter date,
        final int mode,
        final TimeEditHost host) {
        this.appContext = appContext;
        this.filter = filter;
        this.date = date;
        this.mode = mode;
        this.host = host;
        super(context, title, buttonIds);
    }

    @Override
    public final void onButton1() {
        DbTasks.saveCalc(appContext, filter, date, mode);
        BreakHelper.refresh(host);
    }

    @Override
    public final CharSequence getMessage() {
        return "\u2022 " + StampEditor.buildTitle(appContext, mode == 10, date);
    }

}
