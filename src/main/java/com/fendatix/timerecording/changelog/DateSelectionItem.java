/*
 * Row that moves the stamp to another date: it opens DateSelectionDialog on a DateModel built from
 * the host view and the stamp's mode-specific date, and NewTimeSlotCallback receives the chosen
 * date together with the entry's category.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.DateModel;
import com.fendatix.timerecording.timepicker.DateSelectionDialog;

final class DateSelectionItem extends DialogItem {

    final StampEditDialog owner;

    /**
     * StampEditDialog passes the negated hasTime flag of the editor as disabled.
     */
    DateSelectionItem(StampEditDialog owner, Context context, boolean disabled) {
        super(owner, context, R.string.actualDateSelectionTitle, !disabled);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        StampEditor s = owner.owner;
        Category category = s.entry.getCategory();
        DateModel dateModel = new DateModel(s.view, s.date.getDate());
        dateModel.setListener(new NewTimeSlotCallback(s, category));
        new DateSelectionDialog(s.context, dateModel);
    }

}
