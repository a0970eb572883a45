/*
 * Handles clicks on the "more" row that addItems appends when a search reaches the row limit;
 * raising visibleRows by 20 and rebuilding shows up to 20 more rows.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ShowMoreClickListener extends ClickListenerBase  {

    final TaskListBuilder parent;
    ShowMoreClickListener(final TaskListBuilder parent) {
        this.parent = parent;
    }

    @Override
    public void handleClick(final View v) {
        parent.dialog.visibleRows = parent.dialog.visibleRows + 20;
        parent.dialog.rebuildList();
    }
}
