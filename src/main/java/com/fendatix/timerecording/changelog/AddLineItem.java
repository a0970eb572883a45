/*
 * Menu row of the stamp edit dialog that adds a line by reusing the split time picker, seeded at
 * the edited stamp's mode-specific date and titled with the same string as the row.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;

final class AddLineItem extends DialogItem {

    final StampEditDialog owner;

    AddLineItem(StampEditDialog owner, Context context) {
        super(owner, context, R.string.commonAddLine);
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.owner.splitter.showSplitDialog(
            owner.owner.date,
            owner.context.getString(R.string.commonAddLine),
            null // no check, free selection
        );
    }

    /**
     * Supplies the row's trailing view, a text view built from the advanced label.
     */
    @Override
    public final View getView() {
        return TextViewFactory.create(
                owner.context,
                R.string.commonAdvanced
        );
    }

}
