/*
 * Undo-stack listener that, on each change notification, refreshes the undo and redo icons of its
 * row.
 */
package com.fendatix.timerecording.texteditor;

final class RowRefreshListener implements UndoStackListener {
    final DateTimeRow panel;

    RowRefreshListener(DateTimeRow panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged() {
        this.panel.refreshIcons();
    }
}
