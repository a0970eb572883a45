package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.breaks.LongClickBase;

/**
 * Long-click path that forces the confirmation dialog.
 */
final class ContinueTaskLongClick extends LongClickBase {

    final ContinueTaskItem owner;

    ContinueTaskLongClick(ContinueTaskItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // always show the confirmation
        owner.owner.owner.splitter.split(owner.option, 2);
        owner.close();
    }
}
