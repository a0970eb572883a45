/*
 * Base for time-picker rows showing an hour-minute value under one or three captions. Subclasses
 * answer isActive, and formatValue picks the styled format from that answer; the two factories
 * build a time row with three captions and a total row with one.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;

import com.fendatix.timerecording.timeutil.format.TimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.support.FieldEditor;

public abstract class OptionRow {
    public FieldEditor editor;
    public final String label;
    public final String secondLabel;
    public final String thirdLabel;
    public final boolean multiLine;
    public TimePickerChangeListener listener;

    public abstract boolean isActive(HourMinuteValue value);

    public abstract boolean hasDetails();

    public abstract String describe(HourMinuteValue value);

    public OptionRow(Context context, int[] captions) {
        // More than one caption selects the three-caption form, which reads indexes 1 and 2, so
        // such arrays need three entries.
        this.multiLine = captions.length > 1;
        this.label = context.getString(captions[0]);
        this.secondLabel = multiLine ? context.getString(captions[1]) : null;
        this.thirdLabel = multiLine ? context.getString(captions[2]) : null;
    }

    public final boolean isEnabled(HourMinuteValue value) {
        // A forced TimeFormatter format enables the row whatever the subclass answers.
        return isActive(value) || TimeFormatter.isForcedFormat();
    }

    public boolean supportsFlag() {
        return false;
    }

    public final String formatValue(HourMinuteValue value) {
        // Style 0 when enabled, 1 otherwise, applied to the value in minutes.
        int style = isEnabled(value) ? 0 : 1;
        return TimeFormatter.DEFAULT.formatStyled(value.toMinutes(), style);
    }

    public static OptionRow createTimeRow(Context context) {
        return new TimeOptionRow(context,
                new int[]{R.string.headerTime,
                        R.string.paidOt2SameDay,
                        R.string.paidOt2NextDay
                }
        );
    }

    public static OptionRow createTotalRow(Context context) {
        return new TotalOptionRow(context, new int[]{R.string.commonTotal});
    }
}
