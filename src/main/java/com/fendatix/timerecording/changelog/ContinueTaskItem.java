/*
 * Stamp edit dialog row that continues the current task: a click calls split with kind 1, which
 * saves without asking when auto-confirmation is on and otherwise opens the confirmation.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.RadioButton;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.option.ToggleOption;

final class ContinueTaskItem extends DialogItem {

    final StampEditDialog owner;
    final ToggleOption option;

    ContinueTaskItem(StampEditDialog owner, Context context, ToggleOption option) {
        super(owner, context, R.string.commonContinueTask);
        this.owner = owner;
        this.option = option;
    }

    @Override
    public final void onClick() {
        owner.owner.splitter.split(option, 1);
    }

    @Override
    public final void setupButton(RadioButton button) {
        // Only with auto-confirmation on does a click skip the dialog, so only then is a long
        // click wired up to reach it.
        if (option.isChecked()) {
            button.setLongClickable(true);
            button.setOnLongClickListener(new ContinueTaskLongClick(this));
        }
    }

}
