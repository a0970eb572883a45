/*
 * Callback attached to one category label in a table row: choosing a category recolors that label,
 * and dismissing without a choice leaves it unchanged.
 */
package com.fendatix.timerecording.batchupdate;

import android.widget.TextView;

import com.fendatix.timerecording.tasks.TaskCallback;

final class TextCellCallback implements TaskCallback {
    final TaskBatchUpdateDialog owner;
    final TextView view;

    TextCellCallback(TaskBatchUpdateDialog owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onChoice(int catId) {
        TaskBatchUpdateDialog.applyColor(view, catId);
    }

}
