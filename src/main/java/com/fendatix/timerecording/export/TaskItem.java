/*
 * Menu entry that opens the task selection dialog; the chosen task goes to TaskChoiceCallback,
 * which opens the confirmation for the batch.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.CategorySelectionBase;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.tasks.TaskSelectionParams;

final class TaskItem extends DialogItem {

    final BatchMenu parent;

    TaskItem(BatchMenu parent, Context context) {
        super(parent, context, R.string.commonTask);
        this.parent=parent;
    }

    @Override
    public void onClick() {
        // The filter is created over a fresh PrefValue whose value is the decimal text of
        // Integer.MAX_VALUE.
        PrefValue valueDummy=new PrefValue(Integer.toString(Integer.MAX_VALUE));
        TaskFilter filter=new TaskFilter(valueDummy);
        TaskChoiceCallback taskCallback=new TaskChoiceCallback(parent.owner);
        // The argument 2 and the title are passed as given; selection results arrive in
        // taskCallback.
        TaskSelectionParams config=new TaskSelectionParams(
                2,
                parent.owner.context.getString(R.string.commonTask),
                filter,
                taskCallback
        );
        CategorySelectionBase.openDialog(parent.owner.context, config);
    }
}
