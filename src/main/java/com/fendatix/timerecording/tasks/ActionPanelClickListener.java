/*
 * Forwards a click on an action panel button to the owning dialog's selectTask, passing the
 * clicked view's id.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ActionPanelClickListener extends ClickListenerBase {

    final ActionPanel panel;
    ActionPanelClickListener(final ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleClick(final View v) {
        panel.screen.selectTask(v.getId());
    }
}
