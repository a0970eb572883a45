/*
 * Entry point for splitting and continuing the edited segment. showSplitDialog opens a time picker
 * whose result SplitCallback turns into stamps; split builds stamps for a computed time without a
 * picker; splitInHalf seeds the picker at the segment's midpoint and checks the pick with
 * SplitValidator. Each path that gets as far as stamps ends in saveStamps, which starts
 * SaveStampsTask, either directly or from ContinueTaskDialog.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.time.NotificationTimeCalc;

/**
 * split/modify actions
 */
public final class SplitActions {

    final Context context;
    final TimeEditHost dataSource;
    final BookingSegment entry;
    /**
     * The host's filter, read once at construction and used as the store index for every stamp
     * created or saved here.
     */
    final Filter stampIndex;

    public SplitActions(Context context, TimeEditHost dataSource, BookingSegment entry) {
        this.context = context;
        this.dataSource = dataSource;
        this.stampIndex = dataSource.getFilter();
        this.entry = entry;
    }

    /**
     * A null callback accepts any picked time; otherwise SplitCallback checks the pick against it
     * before anything is saved.
     */
    public final void showSplitDialog(DateTimeFormatter original, String dialogTitle, SplitCheck callback) {
        Context cx = dataSource.getContext();
        TimePickerLauncher dialog = MessageDialogs.createDataDialog(cx, dataSource, original);
        SplitCallback resultHandler = new SplitCallback(this, dialog, callback, original);
        dialog.showDialogWithTitle(resultHandler, dialogTitle, 2);
    }

    // kind: 4 = save immediately; 1 = save immediately if auto confirmation is checked; otherwise ask first
    public final void split(ToggleOption confirmation, int kind) {
        DateTimeFormatter originalTime = NotificationTimeCalc.create(10);
        String workUnit = entry.getEntry().note;

        // The new check-in carries the segment's task id, and the segment's note is passed along
        // as the work unit.
        TimeStamp stamp1 = TimeStamp.create(stampIndex, originalTime, 10);
        stamp1.taskId = entry.refId;
        TimeStamp stamp2 = null;
        int originalKind = PunchRecord.findLastMatch(dataSource.getEntries(), originalTime);
        if (originalKind == 10) {
            // split only if it's not yet checked out
            stamp2 = TimeStamp.create(stampIndex, originalTime, 20);
        }

        // Example: kind 1 with the option unchecked, or kind 2 from a long click, takes the dialog
        // path instead.
        boolean saveImmediately = kind == 4 // split immediately
                || (kind == 1 && confirmation.isChecked());
        if (saveImmediately) {
            // The check-out goes first, so SaveStampsTask writes it before the check-in.
            saveStamps(stamp2, stamp1, workUnit);
        }
        else {
            new ContinueTaskDialog(this, context, DimenUtil.getString(R.string.commonContinueTask), stamp2, stamp1, workUnit, confirmation);
        }
    }

    void saveStamps(TimeStamp endStamp, TimeStamp startStamp, String workUnit) {
        new SaveStampsTask(this, context, endStamp, startStamp, workUnit);
    }

    public final void splitInHalf() {
        long seconds = entry.computeRawDuration();
        // Example: a raw duration of 5490 seconds gives 91 minutes, and integer halving seeds the
        // picker 45 minutes after the start.
        int minutes = (int)(seconds/60);
        DateTimeFormatter defaultTime = DateUtil.addMinutes(entry.getStartKey(), minutes/2);

        String title = context.getString(R.string.commonSplit)+" "+ entry.getCompactRangeText();
        SplitCheck callback = new SplitValidator(this);
        showSplitDialog(
                defaultTime,
                title,
                callback
        );
    }

}
