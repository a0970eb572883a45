/*
 * List dialog of note actions for one day. It takes the filter and activity from the host and
 * titles itself with the filter's formatted day header. Its entries are edit, append,
 * geo-location, calendar and previously-used; the last three share one NoteDayTextAction bound to
 * this dialog.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;

import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.texteditor.SafeTextAction;

public final class NoteDayDialog  extends ListDialog {

    /**
     * Filter and activity are read from the host once, at construction, so later changes to the
     * host are not picked up.
     */
    final NotePanel notePanel;
    final Filter filter;
    final Activity activity;

    public NoteDayDialog(TimeEditHost host, NotePanel notePanel) {
        super(host);
        this.notePanel = notePanel;
        this.filter = host.getFilter();
        this.activity = host.getActivity();
        setHeadVisible(true);
    }

    @Override
    public String getTitle() {
        return filter.formatAt( R.string.headerNoteDay );
    }

    @Override
    public void addItems() {
        SafeTextAction textAction = new NoteDayTextAction(this);
        // The item objects are not kept in variables; each one receives this dialog through its
        // constructor.
        new EditNoteItem(this, context);
        new AppendNoteItem(this, context);
        new GeoLocationItem(this, context, textAction);
        new CalendarLookupItem(this, context, textAction);
        new PreviouslyUsedItem(this, context, textAction);
    }

}
