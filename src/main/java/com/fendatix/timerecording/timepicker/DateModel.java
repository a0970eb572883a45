/*
 * Holds the date chosen for stamps on a work day and pushes changes to up to two optional views
 * and one callback. Until bindTextView or bindLabel is called the matching view is null and
 * setDate skips it; each bind draws the current date at once.
 */
package com.fendatix.timerecording.timepicker;

import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.util.ObjectCallback;

public final class DateModel {
    public final TimeEditHost dayModel;
    public final Category workDay;
    private Category date;
    /**
     * Set by the first setDate and never cleared; getSelection reports it.
     */
    private boolean changed;

    private ObjectCallback listener;
    private TextView label;
    private TextView summaryLabel;

    public DateModel(TimeEditHost dayModel, Category date) {
        this.dayModel = dayModel;
        this.workDay = dayModel.getDayInfo().workDate;
        this.date = date;
    }

    public final Category getDate() {
        return date;
    }

    public final DateSelection getSelection() {
        return new DateSelection(this.date, this.changed);
    }

    public final void setDate(Category date) {
        // Marks the model changed even when the new date equals the old one, then updates the
        // clickable view, the callback and the summary label in that order.
        this.changed = true;
        this.date = date;
        if (this.label != null) {
            updateView();
        }
        if (listener != null) {
            listener.onValue(date);
        }
        if (this.summaryLabel != null) {
            updateLabel();
        }
    }

    public final void bindTextView(TextView textView) {
        this.label = textView;
        this.label.setOnClickListener(new DateTextClickHandler(this, this.label));
        updateView();
    }

    private void updateView() {
        final String s = DateFormatter.format(this.date);
        TextViewFactory.setClickableText(this.label, s);
    }

    public final boolean isValid() {
        // True when the chosen date is not the work day itself.
        return this.workDay.differsFrom(this.date);
    }

    public final void bindLabel(TextView summaryLabel) {
        this.summaryLabel = summaryLabel;
        updateLabel();
    }

    private void updateLabel() {
        TextView target = this.summaryLabel;
        Category date = this.date;
        // Summary text is the weekday name, a space, then the short date.
        String sb = WeekdayNames.nameOf(date)
                + " " + DateFormatter.formatShort(date);
        target.setText(sb);
    }

    public final void setListener(ObjectCallback listener) {
        this.listener = listener;
    }
}
