/*
 * Refreshes a time-edit host after its data changes, and closes dialogs before refreshing the
 * activity behind them. The public refresh entry points combine two private steps. updateCaption
 * reloads the day note into the timeslot selectors. refreshView pushes the host's filter into
 * setTask and passes it on to the current record only when the change could reach it. closeDialogs
 * gathers the given dialogs, plus the host itself when it is a TimeEditDialog, and dismisses them.
 * It then finds the activity through the host, or through the context when no host is given, and
 * refreshes it.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.DialogGuard;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.changelog.NotePanel;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.edit.TimeEditDialog;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.prefs.SettingsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DialogHelper {

    /*--------------------------------------------------------------------------------------
     * Edit values and refresh screen
     *--------------------------------------------------------------------------------------*/

    public static void refreshAfterEdit(final TimeEditHost host) {
        // The caption is updated before the view, and false means the current record only follows
        // when one of the date checks in refreshView matches.
        updateCaption(host);
        refreshView(host, false);
    }

    public static void refreshAfterCreate(final TimeEditHost host) {
        updateCaption(host);
        // Passing true makes the current record take the new filter whatever its date, because a
        // newly created entry may land in it.
        refreshView(host, true);
    }

    public static void refreshQuietly(final TimeEditHost host) {
        // Skips the note reload; only the task filters are refreshed.
        refreshView(host, false);
    }

    public static void refreshAfterUpdate(TimeEditHost host) {
        // A main filter with a loaded record list reloads that list first; the null check lets
        // hosts without a list through.
        if (host.getFilter().isMain() && host.getRecords()!=null) {
            host.getRecords().refresh();
        }
        // A day filter shown inside a TimeEditDialog reloads that dialog's own content as well.
        if (host.getFilter().isDay() && host instanceof TimeEditDialog) {
            ((TimeEditDialog)host).refreshContent();
        }

        refreshView(host, false);
    }

    public static void refreshCaption(final TimeEditHost host) {
        updateCaption(host);
    }

    private static void updateCaption(TimeEditHost host) {
        // Activity hosts get no note update, and only day-like filters load a note.
        if(!(host instanceof ActivityHost)) {
            Filter filterParam = host.getFilter();
            if (filterParam.isDayLike()) {
                String note = NotePanel.loadNoteText(host.getContext(), filterParam);
                host.getTimeslotSelector().setNote(note);
                // The same note is copied to the current record's selector when the edited day is
                // today.
                if (filterParam.isToday() && host.getCurrentRecord()!=null) {
                    host.getCurrentRecord().getTimeslotSelector().setNote(note);
                }
            }
        }
    }

    private static void refreshView(TimeEditHost host, boolean isNewEntry) {
        Filter filter = host.getFilter();
        host.setTask(filter);
        if(host.getCurrentRecord()!=null) {
            // The current record's start is compared with the edited filter by date range, active
            // flags and, when flextime is on, calendar year.
            Category category = host.getCurrentRecord().getFilter().start;

            // update the current record only if the change may affect it
            if ( isNewEntry
              || filter.isToday()
              || RepPeriodValues.isInRange(host, category)
              || PreferenceFlags.isActive(host, category)
              || (FlextimeBalance.isEnabled() && DateUtil.getYear(host.getFilter().start) == DateUtil.getYear(category))
            ) {
                // Example: with flextime enabled, editing another day in the same calendar year as
                // the current record's start still updates it, because the yearly balance can
                // change.
                host.getCurrentRecord().setTask(filter);
            }
        }
    }


    /*--------------------------------------------------------------------------------------
     * Close one or more dialogs
     *--------------------------------------------------------------------------------------*/

    public static void closeDialogs(Context ctx, TimeEditHost host, Dialog...dialogs) {
        final List<Dialog> list = new ArrayList<Dialog>();

        // The varargs array may be null or empty; either way the list starts empty.
        if (CollectionUtils.isNotEmpty(dialogs)) {
            list.addAll(Arrays.asList(dialogs));
        }

        if (host instanceof TimeEditDialog) {
            // A host that is itself a dialog is dismissed along with the others.
            list.add((TimeEditDialog)host);
        }

        for (Dialog dialog : list) {
            // Null entries are skipped, so callers may pass dialog references that were never set.
            if (dialog!=null) DialogUtil.dismiss(dialog);
        }

        final Activity a;
        if (host!=null) {
            a = host.getActivity();
        }
        else {
            // With no host, the activity is looked up from the context; if none is found, nothing
            // is refreshed.
            a = Main.findActivity(ctx);
        }
        if(a!=null) {
            // The pause and refresh happen only when an activity was found.
            PackageUtils.sleep(500);
            DialogUtil.refreshActivity(a);
        }
    }

    public static void closeAllDialogs(Context ctx, TimeEditHost host) {
        final List<Dialog> list = new ArrayList<Dialog>();
        list.add(SettingsDialog.getInstance());
        // Gathers the settings dialog instance and every dialog DialogGuard reports as open, then
        // closes them all in one pass.
        list.addAll(DialogGuard.getOpenDialogs());
        closeDialogs(ctx, host, list.toArray(new Dialog[]{}) );
    }

    public static void onBackPressed(Context ctx, TimeEditHost host) {
        // Activity hosts refresh all widgets instead of the view, other hosts get a full edit
        // refresh, and a null host does nothing.
        if ( host instanceof ActivityHost ) {
            PublicServiceDispatcher.refreshAllWidgets(ctx);
        }
        else if (host!=null) {
            refreshAfterEdit(host);
        }
    }


}
