/*
 * List dialog offering the work day and its neighbours as the stamp date for a DateModel. Each
 * option is a DateOptionItem that writes its date back to the model on click, and the option equal
 * to the model's current date starts checked. The subtitles show two optional hints above a bold
 * work-day line, and the dialog shows itself from its constructor.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.widgets.labels.LabelFactory;
import com.fendatix.timerecording.prefs.store.WorkLateSetting;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.NumberParser;

public final class DateSelectionDialog extends ListDialog {
    final DateModel owner;
    private final boolean fixedDate;

    public DateSelectionDialog(Context context, DateModel owner) {
        super(context, 0);
        this.owner = owner;
        // Set when book-forward is active or the date already differs from the work day. It adds
        // the previous day to the list and hides the top hints.
        this.fixedDate = NumberParser.isBookForwardActive() || owner.isValid();

        // Opens the dialog as soon as it is built, so callers only construct it.
        super.show(true);
    }

    @Override
    public final void addItems() {
        Category workDay = this.owner.workDay;
        // Example: with work day the 10th, fixedDate yields the 9th, 10th and 11th; without it
        // only the 10th and 11th.
        if (this.fixedDate) {
            addDateOption(DateUtil.addDays(workDay, -1));
        }
        addDateOption(workDay);
        addDateOption(DateUtil.addDays(workDay, 1));
    }

    private void addDateOption(Category date) {
        DateOptionItem item = new DateOptionItem(this, date);
        // Checked when this option's date equals the model's current date.
        item.checked = date.equals(this.owner.getDate());
    }

    @Override
    public final String getTitle() {
        return this.context.getString(R.string.actualDateSelectionTitle);
    }

    @Override
    public final TextView[] createSubtitles() {
        // Hints appear only when neither fixedDate nor the work-late setting is on.
        boolean showHintTop = !(this.fixedDate || WorkLateSetting.isEnabled());

        TextView header1 = null;
        TextView header2 = null;
        if (showHintTop) {
            header1 = LabelFactory.create(this.context);
            header1.setText(R.string.actualDateSelectionHint);
            header1.setTextColor(ColorScheme.getHintColor());

            header2 = LabelFactory.create(this.context);
            header2.setText(StringUtils.formatResource(this.context, R.string.workLatePrefsHint, R.string.prefsWorkLateGroup));
            header2.setTextColor(ThemeColors.getColor(16));

            DimenUtil.setPadding(header1, 4, 0, 4, 0);
            DimenUtil.setPadding(header2, 4, 0, 4, 0);
        }

        String headerText = this.context.getString(R.string.commonWorkDay) + ": " + DateFormatter.formatDisplay(this.owner.workDay);

        TextView tv = LabelFactory.create(this.context);
        tv.setText(headerText);
        tv.setTypeface(Typeface.DEFAULT_BOLD);

        DimenUtil.setPadding(tv, 4, 6, 4, 4);
        // With the hints hidden the first two slots stay null, so the array always has three
        // entries and its consumer must allow nulls.
        return new TextView[]{header1, header2, tv};
    }

    @Override
    public final ButtonBar createButtonPanel() {
        return createButtonBar();
    }
}
