/*
 * Adds a previously used entry to the day note dialog. Clicking it opens the previously used menu,
 * and whatever is chosen there is handed to the supplied text action.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.texteditor.SafeTextAction;
import com.fendatix.timerecording.texteditor.TemplateMenus;

final class PreviouslyUsedItem extends DialogItem {
    final NoteDayDialog dialog;
    /**
     * Passed through unchanged to the menu; this item does no saving of its own.
     */
    final SafeTextAction action;
    PreviouslyUsedItem(NoteDayDialog dialog, Context context, SafeTextAction action) {
        super(dialog, context, R.string.commonPreviouslyUsed);
        this.dialog = dialog;
        this.action = action;
    }
    @Override
    public void onClick() {
        // Uses the dialog's context. The chosen entry is applied by the shared text action.
        TemplateMenus.showPreviouslyUsed( dialog.context, action );
    }
}
