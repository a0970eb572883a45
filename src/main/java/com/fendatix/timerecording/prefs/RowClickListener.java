/*
 * Click handler for icon buttons that runs one Action.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.action.Action;
import com.fendatix.timerecording.action.ActionRunner;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RowClickListener extends ClickListenerBase {

    final BasePrefsScreen screen;
    final Action item;

    RowClickListener(BasePrefsScreen screen, Action action2) {
        this.screen = screen;
        this.item = action2;
    }

    @Override
    public final void handleClick(View button) {
        // Runs the action with the screen's context and dataHolder as they are when the click
        // happens.
        ActionRunner.run(screen.context, screen.dataHolder, item);
    }
}
