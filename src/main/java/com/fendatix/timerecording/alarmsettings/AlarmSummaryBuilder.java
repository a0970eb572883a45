/*
 * Builds a one-line, comma-separated summary of an alarm's settings for display. It always starts
 * with a short channel label and the number from field 2, then adds one part for each field the
 * alarm type requires. Target hours, signed minutes and weekdays are skipped when they are zero.
 * Parts accumulate in one StringBuilder held by the instance, so a second buildSummary call
 * appends to the text of the first.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.ui.time.TimeFieldHelper;
import com.fendatix.timerecording.widgets.weekday.WeekdayMask;

public final class AlarmSummaryBuilder {

    public AlarmSummaryBuilder(Context context, AlarmSettings settings) {
        this.context = context;
        this.type = settings.type;
        this.config = settings.values;
    }

    private final Context context;
    private final AlarmType type;
    private final ColorCorrectionPrefs config;

    private final StringBuilder parts = new StringBuilder();

    private void appendPart(String part) {
        // The separator goes only between parts, never before the first one.
        if (parts.length() > 0) parts.append(", ");
        parts.append(part);
    }

    private String formatTime(int field) {
        return TimeFieldHelper.formatTime(config.getString(field, "00:00"), "00:00");
    }

    public final String buildSummary() {

        appendPart(context.getString(R.string.customAlarmNotificationChannelVeryShort)
                + " " + AlarmConfig.formatFromValues(config));

        if (type.hasCondition(5)) {
            appendPart(formatTime(5));
        }

        // A time range is shown only when both ends are required; if only one is required, neither
        // end is shown.
        if (type.hasCondition(6) && type.hasCondition(7)) {
            appendPart(formatTime(6) + "\u2013" + formatTime(7));
        }

        if (type.hasCondition(8)) {
            long duration = TimeFormat.parseDuration(config.getString(8));
            appendPart(StampFormatter.formatDuration(duration));
        }

        if (type.hasCondition(10)) { // target hours
            float hours = AlarmConfig.getTargetHours(config);
            // Zero or negative targets are left out.
            if (hours > 0f) {
                long duration = TimeFormat.fromHours(hours);
                appendPart(StampFormatter.formatDuration(duration));
            }
        }

        if (type.hasCondition(4)) {
            appendPart(config.getInt(4) + "m");
        }

        if (type.hasCondition(9)) { // signed minutes
            int v = config.getInt(9);
            if (v != 0) {
                // The sign is written explicitly: 20 gives "+20m", -15 gives "-15m", and 0 adds
                // nothing.
                String s = v > 0 ? "+" : "-";
                appendPart(s + Math.abs(v) + "m");
            }
        }

        if (type.hasCondition(3)) { // weekdays
            int value = config.getInt(3);
            // A weekday mask of 0 or less adds no part.
            if (value > 0) {
                appendPart(WeekdayMask.format(context, value));
            }
        }

        return parts.toString();
    }

}
