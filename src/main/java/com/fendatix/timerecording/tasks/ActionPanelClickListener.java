package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.ui.SafeClickListener;

final class ActionPanelClickListener extends SafeClickListener {

    final ActionPanel panel;
    ActionPanelClickListener(final ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onViewClick(final View v) {
        // The clicked view's id is the action id passed to the dialog.
        panel.screen.handleAction(v.getId());
    }
}
