/*
 * Dialog that confirms writing a whole booking segment, its start and its end, for a filter. Its
 * first button stores the segment through DbTasks.saveOs and refreshes the host through
 * BreakHelper. The message lists both times the button will apply.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.breaks.BreakHelper;

final class ConfirmCheckInOutAction extends ButtonDialog2 {

    final Context appContext;
    final TimeEditHost host;
    final Filter filter;
    final BookingSegment segment;

    ConfirmCheckInOutAction(
        final Context context, final String title, final int[] buttonIds,
        final Context appContext, final Filter filter, final BookingSegment segment,
        final TimeEditHost host) {
        this.appContext = appContext;
        this.filter = filter;
        this.segment = segment;
        this.host = host;
        super(context, title, buttonIds);
    }

    @Override
    public final void onButton1() {
        // Saves the segment as one unit instead of two separate saveCalc calls with modes 10 and
        // 20.
        DbTasks.saveOs(appContext, filter, segment);
        BreakHelper.refresh(host);
    }

    @Override
    public final CharSequence getMessage() {
        // Builds two bullet lines: the check-in label with the segment's start key, then, after a
        // newline, the check-out label with its end key. Labels come from string resources and the
        // times from PunchTimeFormatter.
        return "\u2022 " + appContext.getString(R.string.commonTitleCheckIn) + " " +
            PunchTimeFormatter.format(segment.getStartKey()) +
            "\n\u2022 " + appContext.getString(R.string.commonTitleCheckOut) + " " +
            PunchTimeFormatter.format(segment.getEndKey());
    }

}
