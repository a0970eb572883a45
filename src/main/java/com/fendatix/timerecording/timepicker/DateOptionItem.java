/*
 * One row of the date selection dialog: it labels itself with the display format of its date and,
 * when clicked, sets that date on the dialog's DateModel, which then refreshes its bound views and
 * calls its listener.
 */
package com.fendatix.timerecording.timepicker;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.dialog.SelectableItem;
import com.fendatix.timerecording.changelog.format.DateFormatter;

final class DateOptionItem extends SelectableItem {
    final DateSelectionDialog owner;
    private final Category date;

    DateOptionItem(DateSelectionDialog owner, Category date) {
        super(owner);
        this.owner = owner;
        this.date = date;
    }

    @Override
    public final CharSequence getLabel() {
        return DateFormatter.formatDisplay(this.date);
    }

    @Override
    public final void onClick() {
        this.owner.owner.setDate(this.date);
    }
}
