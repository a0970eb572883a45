/*
 * Switches between the two picker dialogs by closing the current one. For a positive id it stores
 * that id under "Tasks.FilterView" and opens TaskSelectionDialog; otherwise it removes the key and
 * opens CategorySelectionDialog. openDialog reads the same key the next time a picker is
 * requested.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class FilterViewClickListener extends ClickListenerBase {
    final CategorySelectionBase owner;
    final int filterId;
    final Context context;
    final TaskSelectionParams config;

    FilterViewClickListener(final CategorySelectionBase owner, final int filterId, final Context context, final TaskSelectionParams config) {
        this.owner = owner;
        this.filterId = filterId;
        this.context = context;
        this.config = config;
    }

    @Override
    public void handleClick(final View v) {
        owner.dismiss();
        if (filterId > 0) {
            PrefsWriter.putInt("Tasks.FilterView", filterId);
            new TaskSelectionDialog(context, config);
        }
        else {
            PrefsWriter.remove("Tasks.FilterView");
            new CategorySelectionDialog(context, config);
        }
    }
}
