package com.fendatix.calendar.notify;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ErrorReporter;

/**
 * Tells the user that the calendar sync stopped. The notification opens the error details, which
 * for this error link to the calendar sync settings.
 */
public final class CalendarErrorNotifier {

    /**
     * @param code 1 the calendar permission is missing, 2 no calendar has the chosen name, 3 the
     *            calendars could not be read
     */
    public static void showError(Context context, int code) {
        int detail = code == 1 ? R.string.calSyncErrorPermission
                : code == 2 ? R.string.calSyncInvalidCalendarTitle
                : R.string.calSyncErrorLookup;
        String message = context.getString(R.string.errorCalSyncFailed) + " " + context.getString(detail);
        ErrorReporter.showErrorNotification(context, message, R.string.errorCalSyncFailed, null);
    }
}
