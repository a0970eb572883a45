/*
 * Confirmation shown before a continue-task split is saved. The message names the new check-in's
 * task and the work unit note, OK hands both stamps to SplitActions.saveStamps, and an optional
 * link opens ContinueTaskMenu to toggle auto-confirmation. SplitActions.split creates it only when
 * the stamps are not saved at once.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;

final class ContinueTaskDialog extends OkCancelDialog {

    final SplitActions owner;

    /**
     * first is the check-out stamp (null when there is nothing to close) and second the check-in,
     * in the order saveStamps expects them.
     */
    final TimeStamp first;
    final TimeStamp second;
    final String workUnit;
    final ToggleOption option;

    ContinueTaskDialog(SplitActions owner, Context context, String title, TimeStamp first, TimeStamp second, String workUnit, ToggleOption option) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.workUnit = workUnit;
        this.option = option;
        super(context, title);
    }

    @Override
    public final void onButton1() {
        owner.saveStamps(first, second, workUnit);
    }

    @Override
    public final View getContentView() {
        // Without a toggle option there is nothing to switch, so the dialog shows no options link.
        if(option==null) {
            return null;
        }
        else {
            return DialogHelper.createOptionButton(owner.context, getButtons(), new ContinueTaskMenu(this));
        }
    }

    /**
     * Label of the options link: the auto-confirmation setting its menu toggles.
     */
    final String getButtons() {
        return owner.context.getString(R.string.autoConfirmationLabel) + " \u2026";
    }

    @Override
    public final CharSequence getMessage() {
        StringBuilder out = new StringBuilder();

        // A task id of zero or less means no task, so that line is left out; with neither a task
        // nor a note the message is an empty string.
        if(second.taskId>0) {
            out.append(owner.context.getString(R.string.commonTask)).append(": ")
                .append(TaskHelper.getDisplayName(second.taskId, false))
                .append("\n");
        }

        if( StringUtils.hasText(workUnit)) {
            out.append(owner.context.getString(R.string.headerNoteWorkUnit)).append(": ")
                .append(workUnit) .append("\n");
        }

        return out.toString();
    }

}
