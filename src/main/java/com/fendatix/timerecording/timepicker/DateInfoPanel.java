/*
 * Builds the date rows shown in the time picker: a label with the work day, and a row pairing a
 * caption with a clickable date bound to the DateModel. The static isDateValid gives a yes/no
 * answer from the actualDateAlwaysOn setting, the model's chosen date and the day's recorded
 * entries.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

public final class DateInfoPanel {
    private Context context;
    public final TextView dateLabel;
    public final LinearLayout rowLayout;

    public DateInfoPanel(Context context, DateModel dateModel) {
        this.context = context;
        this.dateLabel = createLabel(this.context.getString(R.string.commonWorkDay)
                + ": " + DateFormatter.format(dateModel.workDay)
        );

        this.rowLayout = new LinearLayout(this.context);
        this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView label = createLabel(this.context.getString(R.string.commonStampValidDate) + ": ");
        this.rowLayout.addView(label);

        TextView valueView = createLabel("");
        // Binding hands the value view to the model, which fills it with the current date, makes
        // it clickable and rewrites it on each later setDate.
        dateModel.bindTextView(valueView);
        this.rowLayout.addView(valueView);

        DimenUtil.setPadding(dateLabel, 10, 0, 10, 0);
        DimenUtil.setPadding(rowLayout, 10, 5, 10, 10);
    }

    private TextView createLabel(String text) {
        TextView tv = new TextView(this.context);
        tv.setText(text);
        tv.setTextColor(ColorScheme.getTextColor());
        return tv;
    }

    public static boolean isDateValid(DateModel dateModel) {
        if (dateModel == null) {
            return false;
        }
        // Mode 1 forces true, mode 0 runs the checks below, and any other value yields false.
        int mode = AppSettings.actualDateAlwaysOn.getValue();
        if (mode == 1) {
            return true;
        } else if (mode == 0) {
            // In mode 0 a chosen date that differs from the work day is enough on its own.
            if (dateModel.isValid()) {
                return true;
            } else {
                TimeEditHost modelContainer = dateModel.dayModel;
                Category firstDay = modelContainer.getDayInfo().workDate;
                WorkUnit[] units = modelContainer.getEntries();
                // With no entries neither check below can apply, so the result falls through to
                // false.
                if (units != null && units.length != 0) {
                    WorkUnit firstUnit = units[0];
                    WorkUnit lastUnit = units[units.length - 1];

                    // night-shift, midnight-crossing
                    if (differsByDay(firstDay, lastUnit.getTime().getDate())
                            || differsByDay(firstDay, firstUnit.getTime().getDate())) {
                        return true;
                    }
                    // running NS over midnight
                    if (lastUnit.isStart() && (modelContainer.getDayInfo().isActive() || modelContainer.getDayInfo().isPending())
                        && differsByDay(firstDay, TimeZoneProvider.today())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean differsByDay(Category day1, Category day2) {
        // Two dates count as the same day exactly when their day keys are equal.
        return !day1.dayKey().equals(day2.dayKey());
    }
}
