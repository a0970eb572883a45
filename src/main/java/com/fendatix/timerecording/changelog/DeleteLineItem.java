/*
 * Row that asks to delete the whole check-in/check-out pair of the edited entry by opening
 * ConfirmCheckInOutAction with a delete-line title and delete and cancel buttons.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DialogTitles;

final class DeleteLineItem extends DialogItem {

    final StampEditDialog owner;

    DeleteLineItem(StampEditDialog owner, Context context) {
        super(owner, context, R.string.commonDeleteLine);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        TimeEditHost host = owner.host;
        BookingSegment entry = owner.owner.entry;
        Context cx = host.getContext();
        Filter stampStore = host.getFilter();
        String title = DialogTitles.deleteLine(cx);
        int[] buttons = new int[]{R.string.commonDelete, R.string.buttonCancel};
        // The host's context fills both context parameters, and the action also receives the
        // host's filter, the edited segment and the host itself.
        new ConfirmCheckInOutAction(cx, title, buttons, cx, stampStore, entry, host);
    }

}
