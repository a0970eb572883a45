/*
 * Applies a date chosen in the picker to one edit row and refreshes its label.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.util.breaks.DateCallback;

final class RowPickCallback implements DateCallback {

    final FlextimeEditDialog owner;
    final EditRow row;

    RowPickCallback(FlextimeEditDialog ref, EditRow r) {
        super();
        this.owner = ref;
        this.row = r;
    }

    @Override
    public final void onDateSet(Category newDate) {
        // Dates outside the spinner's selected year are ignored without notice, so the row keeps
        // its old date and stays in the year being edited.
        boolean allowed = DateUtil.getYear(newDate) == this.owner.flextimeSpinner.getSelectedValue();
        if (allowed) {
            this.row.date = newDate;
            TextViewFactory.setLabelText(this.row.dateLabel, DateFormatter.formatDate(this.row.date));
        }
    }

}
