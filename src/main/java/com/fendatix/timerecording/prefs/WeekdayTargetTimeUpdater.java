/*
 * Turns the weekday target label into a link or back into plain text, depending on the daily
 * target time string it receives.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.util.ObjectCallback;

final class WeekdayTargetTimeUpdater implements ObjectCallback {

    final SettingsPreferencesPage owner;

    final TextView weekdayLabel;
    final View.OnClickListener clickListener;

    WeekdayTargetTimeUpdater(SettingsPreferencesPage owner, TextView weekdayLabel, View.OnClickListener clickListener) {
        this.owner = owner;
        this.weekdayLabel = weekdayLabel;
        this.clickListener = clickListener;
    }

    @Override
    public void onValue(Object param) {
        // The value counts as active when it is non-null and not "00:00". For example, "07:30"
        // gives the highlight color, link style and click listener. Null or "00:00" removes the
        // listener and sets theme color 16.
        boolean active = param != null && !"00:00".equals(param);
        if (active) {
            weekdayLabel.setTextColor(ColorScheme.getHighlightColor());
            TextViewFactory.setLinkStyle(weekdayLabel);
            weekdayLabel.setOnClickListener(clickListener);
        } else {
            // Only the click listener and the text color are changed here; the earlier
            // setLinkStyle call is not reversed in this branch.
            weekdayLabel.setOnClickListener(null);
            weekdayLabel.setTextColor(ThemeColors.getColor(16));
        }
    }
}
