/*
 * Builds and shows the edit menu for one stamp of a booking segment: the constructor derives the
 * mode-specific date and the flags that enable rows, creates a SplitActions for the segment, and
 * shows a StampEditDialog at once. Static helpers serve the rows and other callers: openEditor
 * launches the time-slot picker, buildUpdate turns a pick into a SlotRequest using the stored
 * action, and the confirm methods open delete confirmations.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.edit.TimeSelection;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.util.breaks.DialogTitles;

import java.util.List;

public final class StampEditor {

    final Context context;
    final TimeEditHost view;
    final Filter stamps;
    final SplitActions splitter;
    final BookingSegment entry;
    /**
     * Segments in display order, searched by reference in findAdjacentEntry.
     */
    private final List segments;
    /**
     * 10 edits the check-in at the start key; any other value, such as 20, the check-out at the
     * end key.
     */
    final int mode;

    final DateTimeFormatter date; // mode-specific date

    final boolean hasTime;
    /**
     * hasBreak and hasLink tell whether the segment has a stored check-in and a stored check-out;
     * they enable the matching delete rows.
     */
    final boolean hasBreak;
    final boolean hasLink;

    public StampEditor(TimeEditHost host, List segments, BookingSegment entry, int mode) {

        this.context = host.getContext();
        this.view = host;
        this.segments = segments;
        this.stamps = host.getFilter();
        this.entry = entry;
        this.mode = mode;

        boolean isCheckin = mode== 10;
        this.date = isCheckin ? entry.getStartKey() : entry.getEndKey();
        // When hasTime is false, date selection and moving entries are disabled in the dialog.
        // An end segment has no stored check-in, an intermediate one no stored check-out.
        this.hasTime= isCheckin ? !entry.isEnd() : !entry.isIntermediate();
        this.hasBreak = !entry.isEnd();
        this.hasLink = !entry.isIntermediate();

        // Built before the dialog is shown, since rows reach it through owner.splitter as soon as
        // they are clicked.
        this.splitter = new SplitActions(context, host, entry);

        // show dialog
        String cx = buildTitle(context, isCheckin, date);
        // Construction has the side effect of showing the dialog, so creating a StampEditor is how
        // the menu is opened.
        new StampEditDialog(this, view, cx).show(true);
    }

    public static String buildTitle(Context context, boolean checkIn, DateTimeFormatter date) {
        StringBuilder title = new StringBuilder();
        title.append(
                context.getString(
                        checkIn ? R.string.commonTitleCheckIn : R.string.commonTitleCheckOut)
        ).append(" ");
        // Example: mode 10 gives the check-in title, a space and the formatted start time.
        title.append(PunchTimeFormatter.format(date));
        return title.toString();
    }

    /**
     * get first non-intermediate
     * no intermediate entries between that entry and ours
     */
    protected final BookingSegment findAdjacentEntry() {
        BookingSegment prevSegment = null;
        BookingSegment nextSegment = null;
        BookingSegment currentSegment = null;
        // Stops at the edited segment by reference, leaving its neighbours in prevSegment and
        // nextSegment; for the first segment prevSegment stays null, for the last nextSegment is
        // null, and if the segment is absent the scan ends on the last two.
        for(int i=0;i<segments.size();i++) {
            BookingSegment entry = (BookingSegment)segments.get(i);
            prevSegment = currentSegment;
            nextSegment = (segments.size()>i+1) ? (BookingSegment)segments.get(i+1) : null;
            currentSegment = entry;
            if(entry==this.entry) {
                break;
            }
        }

        // ensure break (not link entry)

        BookingSegment entry = null;
        // Example: segments A, B, C with B edited in mode 10 return A when A's end key contains
        // B's start key, A is not intermediate and B is not an end segment.
        if(mode== 10 // previous entry exists
            && prevSegment!=null
            && prevSegment.getEndKey().contains(this.entry.getStartKey()) // dates are matching
            && !prevSegment.isIntermediate()
            && !this.entry.isEnd()
        ) {
            entry = prevSegment;
        }

        // With mode 20 this test decides alone, returning C when C starts after B's end, B is not
        // intermediate and C is not an end segment.
        if(mode==20 // next entry exists
            && nextSegment!=null
            && nextSegment.getStartKey().isAfter(this.entry.getEndKey()) // dates are matching
            && !this.entry.isIntermediate()
            && !nextSegment.isEnd()
        ) {
            entry = nextSegment;
        }

        return entry;
    }

    /**
     * Reopens the time picker for the edited stamp with the neighbour as move source, using the
     * editor's date, mode and hasTime.
     */
    protected final void moveEntry(BookingSegment moveToEntry) {
        openEditor(
                context,
                view,
                entry,
                moveToEntry,
                date,
                mode,
                hasTime
        );
    }

    /**
     * reference implementation for calling time slot select dialog at specific date
     */
    public static void openEditor(
            Context context,
            TimeEditHost source,
            BookingSegment entry,
            BookingSegment moveSource,
            DateTimeFormatter existingTime,
            int mode,
            boolean addTimeToDate
    ) {
        // The picker opens at existingTime, and TimeSlotSelectAction, created with the mode and
        // move source, handles the chosen slot.
        TimePickerLauncher dialog = MessageDialogs.createDataDialog(context, source, existingTime);

        TimeSelection.showPicker(
                dialog,
                source,
                entry,
                existingTime,
                mode,
                addTimeToDate,
                new TimeSlotSelectAction(mode, moveSource, source)
        );
    }

    /**
     * The move of the stored stamp at time with the sequence number, on the picker's work day, to
     * the picked time of that day. The stamp's check action is read from the database.
     */
    public static SlotRequest buildUpdate(TimeEditHost host, TimePickerLauncher picker, DateTimeFormatter time, int seqNr, int hour, int minute, int second) {
        Category day = picker.getResultSource();
        // Looks up the stored check action by work day, stamp time string and sequence number; the
        // new time keeps that day and takes the picked hour, minute and second.
        int action = (int) SqlUtil.queryLong(Main.database(),
                "select CHECK_ACTION from T_STAMP_3 where ASOFDATE=? and STAMP_DATE_STR=? and SEQNR=?",
                day.toString(), time.toString(), Integer.toString(seqNr));
        return new SlotRequest(day, time, action, DateTimeFormatter.of(day, hour, minute, second));
    }

    public static void confirmDelete(TimeEditHost source, DateTimeFormatter date, int mode) {
        Context context = source.getContext();
        Filter stampStore = source.getFilter();
        // The title depends on mode: DeleteCheckInItem passes 10 and DeleteCheckOutItem 20.
        String title = DialogTitles.get(context, mode);
        int[] buttons = new int[]{R.string.commonDelete, R.string.buttonCancel};
        new ConfirmTimeAction(context, title, buttons, context, stampStore, date, mode, source);
    }

    public static void confirmDeleteBreak(Context context, TimeEditHost view, BookingSegment prev, BookingSegment next) {
        Filter stampStore = view.getFilter();
        // The break runs from the previous segment's check-out to the next segment's check-in;
        // both times go into the title and to ApplyBothTimesAction.
        DateTimeFormatter prevCheckOut = prev.getEndKey();
        DateTimeFormatter thisCheckIn = next.getStartKey();

        String title = context.getString(R.string.commonDeleteBreak) + ": "+
                PunchTimeFormatter.format(prevCheckOut) + " \u2013 "+
                PunchTimeFormatter.format(thisCheckIn)
        ;
        new ApplyBothTimesAction(context, title, context, stampStore, prevCheckOut, thisCheckIn, view);
    }

}
