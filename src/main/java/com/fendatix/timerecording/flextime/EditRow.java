/*
 * Holds the date and widgets of one editable row of the flextime dialog, and reads its typed
 * values back for change checks and saving.
 */
package com.fendatix.timerecording.flextime;

import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.NumberParser;

public final class EditRow {

    final FlextimeEditDialog owner;
    Category date;
    TextView dateLabel;
    PrefValue timeField;
    TextView removeButton;
    EditText commentField;

    protected EditRow(FlextimeEditDialog ref) {
        this.owner = ref;
    }

    /**
     * Parses the time field as a decimal number and converts it with hoursToSeconds; this is the
     * value compared with, and stored as, a record's value.
     */
    final long getMinutes() {
        return TimeFormat.hoursToSeconds(NumberParser.parseFloat(this.timeField.getValue()));
    }

    /**
     * Trimmed, so spaces around the text never count as a change against the stored description.
     */
    public final String getComment() {
        return this.commentField.getText().toString().trim();
    }

}
