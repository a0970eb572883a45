/*
 * Builds text lines for the home screen from the enabled AppSettings switches and appends them as
 * TextViews below the stamps. Each line is computed on demand for the day the screen's filter
 * starts on. The week total uses Filter.create(2, day) and the reporting-period total uses
 * Filter.create(3, day). A delta line also needs its extra flag: RepPeriodValues.active,
 * PreferenceFlags.monthlyTargetEnabled or FeatureFlags.isEnabled(). Nothing is cached, so each
 * call recomputes every line.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.period.calc.MonthDeltaCalculator;
import com.fendatix.timerecording.changelog.period.calc.WeekDeltaCalculator;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.WorkTimeCalculators;

import java.util.ArrayList;
import java.util.List;

/**
 * The totals and deltas ticked in the settings for the home screen, one line each below the stamps
 * of the day shown. A delta shows only while its target is set.
 */
final class MainScreenTotals {

    private MainScreenTotals() {
    }

    /**
     * Adds the lines to the stamp table, or puts them below other content; the content is returned
     * as it is when nothing is ticked.
     */
    static View appendTo(MainScreen screen, View content, int textColor) {
        List<String> lines = lines(screen);
        // Returning content unchanged keeps the layout as it was when no switch is on, so no empty
        // wrapper is added.
        if (lines.isEmpty()) {
            return content;
        }
        ViewGroup group;
        // The stamp table takes the lines directly as extra children. Any other view is wrapped in
        // a new vertical layout above the lines. A null content gives a layout that holds only the
        // lines.
        if (content instanceof TableLayout) {
            group = (ViewGroup) content;
        } else {
            group = UiHelper.newVerticalLayout(screen.context);
            if (content != null) {
                group.addView(content);
            }
        }
        for (String line : lines) {
            TextView view = new TextView(screen.context);
            view.setText(line);
            view.setTextColor(textColor);
            DimenUtil.setPadding(view, 6, 6, 6, 6);
            group.addView(view);
        }
        return group;
    }

    private static List<String> lines(MainScreen screen) {
        Context c = screen.context;
        Category day = screen.getFilter().start;
        List<String> lines = new ArrayList<String>();
        if (AppSettings.showMainTotalW.isEnabled()) {
            lines.add(label(c, R.string.commonTotal, R.string.commonWeek) + StampFormatter.DEFAULT.format(total(Filter.create(2, day))));
        }
        if (AppSettings.showMainTotalRP.isEnabled()) {
            lines.add(label(c, R.string.commonTotal, R.string.prefsReportingPeriod) + StampFormatter.DEFAULT.format(total(Filter.create(3, day))));
        }
        if (AppSettings.mainDeltaW.isEnabled() && RepPeriodValues.active) {
            lines.add(label(c, R.string.headerDelta, R.string.commonWeek) + DurationFormatter.format(new WeekDeltaCalculator(day).delta));
        }
        if (AppSettings.mainDeltaWAt.isEnabled() && RepPeriodValues.active) {
            // A null result adds no line, so fewer lines can come back than switches are on.
            DateTimeFormatter reached = WorkTimeCalculators.calcForPeriod(screen);
            if (reached != null) {
                lines.add(StringUtils.getLabelWithValue(c, R.string.timeReachedNotification, PunchTimeFormatter.format(reached)));
            }
        }
        if (AppSettings.mainDeltaM.isEnabled() && PreferenceFlags.monthlyTargetEnabled) {
            lines.add(label(c, R.string.headerDelta, R.string.commonMonth) + DurationFormatter.format(MonthDeltaCalculator.getDelta(c, day)));
        }
        if (AppSettings.mainDeltaDWTD.isEnabled() && FeatureFlags.isEnabled()) {
            // Sums the durations SummaryCalculator.calculateRange returns for the day, then
            // formats the sum as a duration.
            lines.add(c.getString(R.string.deltaDayWTD) + ": " + DurationFormatter.format(SummaryCalculator.sumDurations(SummaryCalculator.calculateRange(day))));
        }
        if (AppSettings.mainDeltaDMTD.isEnabled() && FeatureFlags.isEnabled()) {
            lines.add(c.getString(R.string.deltaDayMTD) + ": " + DurationFormatter.format(SummaryCalculator.totalDuration(day)));
        }
        return lines;
    }

    /** "Total | Week: " */
    private static String label(Context c, int what, int period) {
        return c.getString(what) + " | " + c.getString(period) + ": ";
    }

    private static long total(Filter period) {
        // Loads the entries from period.start to period.end and sums their durations. The caller
        // formats the result with StampFormatter.
        return BookingGroup.sumDuration(SummaryCalculator.loadEntries(period.start, period.end));
    }

}
