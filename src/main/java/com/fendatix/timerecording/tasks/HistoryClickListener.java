/*
 * Opens the history of previous selections when the history link is clicked, passing along the
 * owner, whose applySelectedIds is marked as the history listener.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class HistoryClickListener extends ClickListenerBase {

    final TaskSelectionDialog owner;

    HistoryClickListener(TaskSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View view) {
        owner.historySelection.showHistory(owner);
    }
}
