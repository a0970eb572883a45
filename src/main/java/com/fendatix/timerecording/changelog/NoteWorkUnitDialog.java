/*
 * List dialog of note actions for one booking segment. The title shows the formatted time of the
 * segment's entry, and an optional subtitle previews that entry's note. The items form a note
 * section (edit, append, geo-location, calendar, previously used, the last three sharing one
 * UnitNoteTextAction) and a settings section. The settings section holds the carry-forward
 * checkbox row, built by buildCarryForwardRow when CarryForwardItem asks for its view; the row's
 * listener stores each toggle.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.format.HeaderFormatter;
import com.fendatix.timerecording.changelog.dialog.DialogLine;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.changelog.notes.unit.SettingLookup;
import com.fendatix.timerecording.changelog.notes.unit.UnitNoteEditor;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.SafeTextAction;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.UiHelper;

public final class NoteWorkUnitDialog extends ListDialog {

    final Activity activity;
    final UnitNoteEditor noteSaver;
    final BookingSegment segment;

    public NoteWorkUnitDialog(TimeEditHost host, UnitNoteEditor noteSaver, BookingSegment segment) {
        super(host);
        this.activity = host.getActivity();
        this.noteSaver = noteSaver;
        this.segment = segment;
        setHeadVisible(true);
    }

    @Override
    public String getTitle() {
        // The time is formatted again from the segment's entry each time the title is requested.
        String dateTime = segment.getEntry().getTime().format();
        return HeaderFormatter.format( context, R.string.headerNoteWorkUnit, dateTime );
    }

    @Override
    public TextView[] createSubtitles() {
        // When this setting's enabled flag is true, no subtitle is produced at all.
        boolean taboo = SettingLookup.lookup( 1, "l" ).enabled;
        if ( taboo ) {
            return null;
        }

        String norm;
        {
            String raw = StringUtils.truncate(segment.getEntry().note, 200);
            // If hasText reports false for the truncated note, the dialog gets no subtitle (null).
            if ( StringUtils.hasText(raw) == false ) {
                return null;
            }
            if ( raw == null ) {
                norm = "";
            }
            else if ( raw.length() == 0 ) {
                norm = raw;
            }
            else {
                // A note longer than 120 characters keeps its first 120 and gets "..." added; for
                // example, 150 characters become 123.
                if ( raw.length() > 120 ) {
                    raw = raw.substring(0, 120) + "...";
                }
                norm = StringUtils.breakAt( raw, " " );
            }
        }
        String tab =  StringUtils.prepare(norm);
        TextView sub = new TextView(context);
        sub.setText(tab);
        sub.setTextColor(ThemeColors.getColor(16));
        // At most six lines are shown, however long the prepared text is.
        sub.setMaxLines(6);
        // A one-element array; returning null instead means no subtitle.
        return new TextView[] { sub };
    }

    @Override
    public void addItems() {

        // One UnitNoteTextAction bound to this dialog is shared by the geo-location, calendar and
        // previously-used items.
        SafeTextAction textAction = new UnitNoteTextAction(this);

        // DialogLine rows with a string resource separate the note actions from the settings group
        // below.
        new DialogLine( this, R.string.headerNoteWorkUnit );
        new EditUnitNoteItem(this, context);
        new AppendUnitNoteItem(this, context);
        new UnitGeoLocationItem(this, context, textAction);
        new UnitCalendarLookupItem(this, context, textAction);
        new UnitPreviouslyUsedItem(this, context, textAction);

        new DialogLine( this, R.string.commonSettings );
        new CarryForwardItem(this);
    }

    /**
     * Builds the carry-forward row: a checkbox seeded from the stored setting, with a listener
     * that writes every toggle back, wrapped in a vertical layout.
     */
    protected View buildCarryForwardRow() {
        CheckBox checkBox = UiHelper.createCheckBox(activity, R.string.notesCarryForward);
        // The state is set before the listener is attached, so seeding the checkbox does not fire
        // a write.
        checkBox.setChecked(NumberParser.isWorkNotesCarryForward());
        checkBox.setOnCheckedChangeListener( new CarryForwardCheckedListener(this) );
        checkBox.setLayoutParams( UiHelper.createMarginParams(10, 16) );
        LinearLayout layout = UiHelper.newVerticalLayout(context);
        layout.addView(checkBox);
        return layout;
    }
}
