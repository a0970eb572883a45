/*
 * Long click on the continue-task row: it splits with kind 2, which matches neither immediate-save
 * case in split, so ContinueTaskDialog opens; then close is called on the row.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class ContinueTaskLongClick extends LongClickListenerBase {

    final ContinueTaskItem owner;

    ContinueTaskLongClick(ContinueTaskItem owner) {
        this.owner = owner;
    }

    @Override
    public final void handleLongClick(View v) {
        // always show the confirmation
        owner.owner.owner.splitter.split(owner.option, 2);
        owner.close();
    }
}
