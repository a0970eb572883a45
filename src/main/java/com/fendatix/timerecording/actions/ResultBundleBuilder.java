/*
 * Builds the result Bundle that answers a punch broadcast: day, week and month totals, target
 * deltas, flextime, custom field sums and details of the current work unit. The Bundle goes into
 * the receiver's result extras under com.fendatix.timerecording.RESULT. Bit flags from the intent
 * select which optional sections are computed, while the target-enabled booleans, flextime and the
 * wear field value depend only on settings. Nothing is written when the receiver is null, or when
 * the day has no segments and bit 32 is not set. The helpers write each number together with a
 * formatted string under suffixed keys, so consumers get both forms.
 */
package com.fendatix.timerecording.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.changelog.period.calc.MonthDeltaCalculator;
import com.fendatix.timerecording.changelog.period.calc.WeekDeltaCalculator;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.MatchResult;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.WorkTimeCalculators;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;
import com.fendatix.timerecording.util.limits.DayThreshold;
import com.fendatix.timerecording.util.limits.WeekThreshold;
import com.fendatix.timerecording.widget.config.WearFieldSettings;

import java.util.ArrayList;
import java.util.Locale;

/*
 * result bundle evaluation
 */
public final class ResultBundleBuilder {

    private static boolean hasFlag(int flags, int flag) {
        // True when any bit of flag is set in flags, so a multi-bit mask needs only one match:
        // hasFlag(16, 144) is true, because 144 is 128 plus 16.
        return (flags & flag) > 0;
    }

    public static void putResultBundle(Context ctx, BroadcastReceiver rec, Intent intent, PunchRecord pr) {
        if (rec == null) {
            return;
        }
        // A missing intent or missing FLAGS extra gives 0, which turns off every flag-driven
        // section. pr must be non-null.
        int flags = intent != null ? intent.getIntExtra("com.fendatix.timerecording.FLAGS", 0) : 0;
        BookingGroup bookingGroup = BookingGroup.fromEntries(pr.getEntries());
        boolean hasTimeSegments = bookingGroup.getSegmentCount() > 0;
        // Bit 32 forces a result even for a day with no segments. Then only the settings-driven
        // values and the week and month sections are filled.
        boolean hasExplicitFlags = hasFlag(flags, 32);
        if (hasTimeSegments || hasExplicitFlags) {
            /*
             * evaluate
             */
            Category day = pr.filter.start;
            boolean weekDelta = hasFlag(flags, 1);
            boolean monthDelta = hasFlag(flags, 2);
            // Bit 4 replaces bits 1 and 2 with the wear field settings: week delta is on if either
            // bit of 144 is set, and month delta if either bit of 1536 is set.
            if (hasFlag(flags, 4)) {
                int flags2 = WearFieldSettings.getFields();
                weekDelta = hasFlag(flags2, 144);
                monthDelta = hasFlag(flags2, 1536);
            }
            boolean weekTotal = hasFlag(flags, 8);
            boolean monthTotal = hasFlag(flags, 16);

            final Bundle bundle = new Bundle();
            // field is reused as scratch storage by each section that follows.
            long field;

            // static values
            bundle.putBoolean("TARGET_DAILY_ENABLED", FeatureFlags.isEnabled());
            bundle.putBoolean("TARGET_WEEKLY_ENABLED", RepPeriodValues.active);
            bundle.putBoolean("TARGET_MONTHLY_ENABLED", PreferenceFlags.monthlyTargetEnabled);

            // Week Total
            if (weekTotal) {
                Category from = DateUtil.startOfWeek(day);
                // The week range spans seven days from the start of the week, and the month range
                // spans one month from the start of the month. Both are written by putRangeTotal.
                Category till = DateUtil.addDays(from, 7);
                putRangeTotal(bundle, "TIME_TOTAL_WEEK", from, till);
            }

            // Month Total
            if (monthTotal) {
                Category from = DateUtil.startOfMonth(day);
                Category till = DateUtil.addMonths(from, 1);
                putRangeTotal(bundle, "TIME_TOTAL_MONTH", from, till);
            }

            // Week delta
            if (weekDelta && RepPeriodValues.active) {
                // The week delta needs both the flag and an active weekly target. The
                // target-reached time is added only if it still lies ahead.
                final WeekDeltaCalculator ret = new WeekDeltaCalculator(day);
                bundle.putLong("DELTA_WEEK_SECS", ret.delta);
                bundle.putString("DELTA_WEEK_FORMATTED", DurationFormatter.format(ret.delta));
                putDateIfSet(bundle, "WEEK_TARGET_REACHED", WorkTimeCalculators.calcForPeriod(pr));
            }

            // Week threshold
            if (weekDelta && WeekThreshold.isEnabled()) {
                putDateIfSet(bundle, "WEEK_MAX_TIME_THRESHOLD", WorkTimeCalculators.calcForPeriodTotal(pr));
            }

            // Month delta
            if (monthDelta && PreferenceFlags.monthlyTargetEnabled) {
                // The month delta needs both the flag and the monthly target setting.
                field = MonthDeltaCalculator.getDelta(ctx, day);
                bundle.putLong("DELTA_MONTH_SECS", field);
                bundle.putString("DELTA_MONTH_FORMATTED", DurationFormatter.format(field));
            }

            // Flextime
            if (FlextimeBalance.isEnabled()) {
                // Flextime is added whenever its feature is on, whatever the flags.
                field = FlextimeBalance.getBalance(day);
                bundle.putLong("FLEXTIME_SECS", field);
                bundle.putString("FLEXTIME_FORMATTED", DurationFormatter.format(field));
            }

            //
            // evaluation based on time records
            //
            if (hasTimeSegments) {
                // time total
                field = bookingGroup.getDuration();
                bundle.putLong("TIME_TOTAL_SECS", field);
                bundle.putString("TIME_TOTAL_FORMATTED", StampFormatter.instance.format(field));

                // Amount total
                double amount = bookingGroup.getTotalValue();
                bundle.putDouble("AMOUNT_TOTAL", amount);
                bundle.putString("AMOUNT_TOTAL_FORMATTED", TaskFormatter.instance.format(amount));

                // All custom fields
                FieldType[] types = FieldType.values();
                // Only the first six FieldType values are examined, and only enabled numeric ones
                // produce an entry. The key is the field key in upper case plus "_TOTAL".
                for (int fi = 0; fi < 6; fi++) {
                    FieldType type = types[fi];
                    if (!type.isEnabled() || !type.isNumeric()) continue;
                    final String key = type.key.toUpperCase(Locale.ROOT) + "_TOTAL";
                    final String value = new FieldValues(type).collect(bookingGroup).toDisplay(type, true);
                    bundle.putString(key, value);
                }
                // The day note of the filter's start day is added only when it is non-empty.
                putOptionalString(bundle, "DAY_COMMENT", NoteQueries.noteTextFor(pr.getFilter().start));

                // day delta
                if (FeatureFlags.isEnabled()) {
                    field = FeatureFlags.getDayDelta(bookingGroup);
                    bundle.putLong("DELTA_DAY_SECS", field);
                    bundle.putString("DELTA_DAY_FORMATTED", DurationFormatter.format(field));
                    putDateIfSet(bundle, "DAY_TARGET_REACHED", WorkTimeCalculators.calcForEntry(bookingGroup));
                    if (weekDelta) {
                        long sumForWeek = SummaryCalculator.sumDurations(SummaryCalculator.calculateRange(bookingGroup.getKey()));
                        bundle.putLong("WTD_DELTA_DAY_SECS", sumForWeek);
                        bundle.putString("WTD_DELTA_DAY_FORMATTED", DurationFormatter.format(sumForWeek));
                    }
                    if (monthDelta) {
                        long sumForMonth = SummaryCalculator.totalDuration(bookingGroup.getKey());
                        bundle.putLong("MTD_DELTA_DAY_SECS", sumForMonth);
                        bundle.putString("MTD_DELTA_DAY_FORMATTED", DurationFormatter.format(sumForMonth));
                    }
                }

                // daily threshold (max allowed work time)
                if (DayThreshold.isEnabled()) {
                    putDateIfSet(bundle, "DAY_MAX_TIME_THRESHOLD", WorkTimeCalculators.calcForEntryTotal(bookingGroup));
                }

                // extras
                bundle.putBoolean("CHECKED_IN", pr.isCheckedIn());
                bundle.putInt("NUM_WORK_UNITS", bookingGroup.getSegmentCount());
                // All per-unit fields below are left out when no current segment is found.
                BookingSegment currentSegment = MatchResult.find(bookingGroup, true).entry;
                if (currentSegment != null) {
                    bundle.putInt("TASK_ID", currentSegment.getEntry().getTaskId());
                    putOptionalString(bundle, "TASK", TaskHelper.getCategoryName(currentSegment.refId));
                    putOptionalString(bundle, "CUSTOMER", TaskHelper.getDescription(currentSegment.refId));
                    putOptionalString(bundle, "TASK_EXTRA1", currentSegment.getLabel());
                    putOptionalString(bundle, "TASK_EXTRA2", currentSegment.getDescription());
                    putOptionalString(bundle, "WORK_UNIT_COMMENT", currentSegment.getEntry().note);

                    // unit totals
                    putDateFields(bundle, "CHECK_IN_TIME", currentSegment.getStartKey());
                    field = currentSegment.getDuration();
                    bundle.putLong("CURRENT_WORK_UNIT_TOTAL_SECS", field);
                    bundle.putString("CURRENT_WORK_UNIT_TOTAL_FORMATTED", StampFormatter.instance.format(field));

                    // task total
                    field = SummaryCalculator.sumFor(bookingGroup, currentSegment);
                    bundle.putLong("CURRENT_TASK_TOTAL_SECS", field);
                    bundle.putString("CURRENT_TASK_TOTAL_FORMATTED", StampFormatter.instance.format(field));

                    // CHECK_OUT_TIME is added only for segments that are not intermediate.
                    if (!currentSegment.isIntermediate()) {
                        putDateFields(bundle, "CHECK_OUT_TIME", currentSegment.getEndKey());
                    }
                }
            }
            // The raw wear field setting is always included, even when bit 4 is not set.
            bundle.putInt("WEAR_NOTIFICATION_FIELDS", WearFieldSettings.getFields());
            // Passing true creates an empty result Bundle if none exists yet, so the result is
            // added next to any existing result extras instead of replacing them.
            Bundle resultExtras = rec.getResultExtras(true);
            resultExtras.putBundle("com.fendatix.timerecording.RESULT", bundle);
        }
    }

    private static void putRangeTotal(Bundle bundle, String key, Category from, Category till) {
        // Sums the durations of all entries in the range and writes key_SECS and key_FORMATTED,
        // for example TIME_TOTAL_WEEK_SECS and TIME_TOTAL_WEEK_FORMATTED.
        final ArrayList bg = SummaryCalculator.loadEntries(from, till);
        final long field = BookingGroup.sumDuration(bg);
        final String formatted = StampFormatter.instance.format(field);
        bundle.putLong(key+"_SECS", field);
        bundle.putString(key+"_FORMATTED", formatted);
    }

    private static void putOptionalString(Bundle bundle, String key, String value) {
        // A null or empty value leaves the key absent rather than empty, so consumers must test
        // for the key before reading it.
        if (StringUtils.isNotEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    private static void putDateIfSet(Bundle bundle, String key, DateTimeFormatter d) {
        if (d == null) return;
        // Times that are not after the reference time are dropped, so a target reached earlier
        // than the reference adds no keys.
        if (!d.isAfter(TimeZoneProvider.reference())) return;
        putDateFields(bundle, key, d);
    }

    private static void putDateFields(Bundle bundle, String key, DateTimeFormatter d) {
        // Writes four keys per date: the raw toString value, a short time, the date followed by
        // the time, and epoch millis. For CHECK_IN_TIME these are CHECK_IN_TIME,
        // CHECK_IN_TIME_FORMATTED_SHORT, CHECK_IN_TIME_FORMATTED_LONG and CHECK_IN_TIME_MILLIS.
        String val = d.toString();
        String shortContent = PunchTimeFormatter.instance.format(d);
        String fullContent = DateFormatter.format(d.getDate()) + " " + PunchTimeFormatter.instance.format(d);
        long epochmillis = d.getMillis();
        bundle.putString(key, val);
        bundle.putString(key+"_FORMATTED_SHORT", shortContent);
        bundle.putString(key+"_FORMATTED_LONG", fullContent);
        bundle.putLong(key+"_MILLIS", epochmillis);
    }

}
