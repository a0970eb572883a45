package com.fendatix.timerecording.texteditor;

import java.util.LinkedList;

/**
 * Models the undo/redo history.
 */
final class UndoStack {

    final UndoRedoController owner;

    /**
     * The current position in the undo history.
     */
    int position;

    /**
     * Maximum allowed history size. If we go over this, the earliest history
     * items will be discarded.
     */
    int limit;

    /**
     * List of operations on the stack.
     */
    final LinkedList items;

    UndoStack(UndoRedoController parent) {
        this.owner = parent;
        this.position = 0;
        this.limit = -1;
        this.items = new LinkedList();
    }

    /**
     * Drops the oldest entries first and shifts position down with each one. For example, 402
     * items at position 402 with limit 400 leave 400 items at position 400. The clamp keeps
     * position at 0 or more.
     */
    final void trim() {
        while (items.size() > limit) {
            items.removeFirst();
            position--;
        }
        if (position < 0) {
            position = 0;
        }
        // The listener is notified even when nothing was removed.
        owner.listener.onChanged();
    }

}
