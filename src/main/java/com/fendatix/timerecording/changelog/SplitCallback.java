/*
 * Turns a time picked in the split or add-line picker into one or two stamps and saves them
 * through SplitActions.saveStamps. After optional validation it looks at the last booking segment:
 * an open one is split by a check-out and check-in at the picked time, one ending on the same day
 * gets only a check-in, and otherwise the keys of every segment are scanned to decide where the
 * new check-in and check-out go.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.edit.TimeSelection;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.timepicker.TimePickerResultHandler;

import java.util.List;

final class SplitCallback extends TimePickerResultHandler {

    final SplitActions owner;
    final TimePickerLauncher task;
    final SplitCheck callback;
    final DateTimeFormatter original;

    /**
     * Scan state written by rememberCandidate: alternate is the last key that contains the pick,
     * kind its action (10 for a start key, 20 for an end key), fallback the first key whose range
     * matches, checkIn the validated pick.
     */
    protected DateTimeFormatter alternate;
    protected DateTimeFormatter fallback;
    protected DateTimeFormatter checkIn;
    protected int kind;

    SplitCallback(SplitActions owner, TimePickerLauncher task, SplitCheck callback, DateTimeFormatter original) {
        this.owner = owner;
        this.task = task;
        this.callback = callback;
        this.original = original;
    }

    private void rememberCandidate(DateTimeFormatter origTime, int kind) {
        // Later matches overwrite alternate and kind, while fallback keeps the first match because
        // of its null test.
        if(origTime.contains(checkIn)) {
            alternate = origTime;
            this.kind = kind;
        }
        if(fallback==null && origTime.matchesRange(checkIn)) {
            fallback= origTime;
        }
    }

    private TimeStamp createStamp(DateTimeFormatter time, int kind) {
        return TimeStamp.create(owner.stampIndex, time, kind);
    }
    
    @Override
    public final void onTimeSelected(int hour, int minute, int second, int millis) {
        Filter setEntirePeriod = owner.dataSource.getFilter();

        // The pick is turned into a full date-time through TimeSelection with mode 10, using the
        // host's filter and the picker that produced it.
        DateTimeFormatter selected = TimeSelection
                .create(
                        owner.dataSource,
                        setEntirePeriod,
                        10,
                        task,
                        hour,
                        minute,
                        second)
                .build();

        // A failed check shows the error and returns before any state is set or any stamp is
        // built.
        if(callback!=null && !callback.isValid(selected)) {
            callback.showError(selected);
            return;
        }

        checkIn = selected;

        TimeStamp stamp1;
        TimeStamp stamp2 = null;

        BookingGroup bookingGroup = BookingGroup.fromEntries(owner.dataSource.getEntries());
        
        // Expects at least one segment; only the last one decides the open and same-day cases.
        BookingSegment lastSegment = (BookingSegment) bookingGroup.getSegments().get(bookingGroup.getSegmentCount() - 1);
        boolean isLastSegmentOpen = lastSegment.isIntermediate() && lastSegment.getStartKey().contains(checkIn);
        boolean isLastCheckin = lastSegment.getEndKey().equalsDay(checkIn);
        // The key scan runs only for the third case, whose branch below reads its results.
        boolean checkForContinue = !isLastSegmentOpen && !isLastCheckin;
        if(checkForContinue) {
            for (BookingSegment segment : (List<BookingSegment>) bookingGroup.getSegments()) {
                rememberCandidate(segment.getStartKey(), 10);
                rememberCandidate(segment.getEndKey(), 20);
            }
        }
        if (isLastSegmentOpen) {
            stamp1 = createStamp(checkIn, 20);
            stamp2 = createStamp(checkIn, 10);
        }
        else if (isLastCheckin) {
            stamp1 = createStamp(checkIn, 10);
        }
        else {
            // If the selected time is after original, the check-in goes at alternate (or at
            // original when no key contains the selected time) and the
            // check-out at the selected time. Otherwise the check-in goes at the selected time and
            // the check-out at fallback.
            if(kind==20 || alternate==null) {
                if (checkIn.isAfter(original)) {
                    stamp1 = createStamp(alternate != null ? alternate : original, 10);
                    stamp2 = createStamp(checkIn, 20);
                }
                else {
                    stamp1 = createStamp(checkIn, 10);
                    stamp2 = createStamp(fallback, 20);
                }
            }
            else {
                // new check-out and check-in at the selected time
                stamp1 = createStamp(checkIn, 20);
                stamp2 = createStamp(checkIn, 10);
            }
        }

        // Both stamps take the edited segment's task id, and the note comes from the segment's
        // entry, as in split.
        stamp1.taskId = owner.entry.refId;
        if(stamp2!=null) {
            stamp2.taskId = owner.entry.refId;
        }

        String workUnit = owner.entry.getEntry().note;

        owner.saveStamps(stamp1, stamp2, workUnit);
    }

}
