/*
 * Long-click handler for the note text. When EditLock does not report the context as locked, it
 * opens a NoteDayDialog for the panel's host and panel.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.lock.EditLock;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class NoteLongClickListener extends LongClickListenerBase {
    final NotePanel panel;
    NoteLongClickListener(NotePanel panel) {
        this.panel = panel;
    }
    @Override
    public final void handleLongClick(View view) {
        if (!EditLock.isLocked(panel.host.getContext())) {
            new NoteDayDialog(panel.host, panel).show();
        }
    }
}
