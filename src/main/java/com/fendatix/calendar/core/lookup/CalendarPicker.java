/*
 * Loads the calendar names when constructed and shows them as a list dialog. Constructing the
 * object is the whole action, since nothing else is exposed.
 */
package com.fendatix.calendar.core.lookup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fendatix.calendar.core.CalendarException;
import com.fendatix.calendar.core.access.CalendarRepository;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

/**
 * Lists the device calendars by name; the one tapped goes to the callback.
 */
public final class CalendarPicker {

    /**
     * A read failure or an empty list ends with a toast and no dialog, so the callback is never
     * called in those cases.
     */
    public CalendarPicker(Context context, final CalendarPickerCallback callback) {
        final ArrayList<String> names;
        try {
            names = new CalendarRepository(context).loadCalendarNames();
        } catch (CalendarException e) {
            UiHelper.showShortToast(context, e.getMessage());
            return;
        }
        if (names.isEmpty()) {
            UiHelper.showShortToast(context, R.string.commonNoEntries);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.commonCalendarLookup)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the array built from names, so it is the label that was
                        // tapped; Cancel does not call the callback.
                        callback.onCalendarSelected(names.get(which));
                    }
                })
                .setNegativeButton(R.string.buttonCancel, null)
                .show();
    }
}
