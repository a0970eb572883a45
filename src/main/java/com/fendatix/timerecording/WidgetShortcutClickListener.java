/*
 * Reads the Integer action stored as the clicked view's tag and asks the widget shortcut activity
 * to run it, so every view using this listener needs an Integer tag.
 */
package com.fendatix.timerecording;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class WidgetShortcutClickListener extends ClickListenerBase {

    final WidgetShortcutActivity activity;

    WidgetShortcutClickListener(WidgetShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleClick(View view) {
        int action = (Integer)view.getTag();
        activity.runShortcut(action);
    }
}
