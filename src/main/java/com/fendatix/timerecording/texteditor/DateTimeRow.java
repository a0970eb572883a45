/*
 * Keeps the undo and redo icons of the text editor in step with an UndoRedoController over the
 * host's edit text. Activation builds the controller with a listener that calls back into
 * refreshIcons on every stack change, trims the history and paints both icons once; a cached
 * enabled flag per icon spares redraws when nothing changed.
 */
package com.fendatix.timerecording.texteditor;

import android.view.View;
import android.widget.ImageView;

import com.fendatix.timerecording.filter.FlagState;
import com.fendatix.timerecording.util.breaks.DrawableHelper;
import com.fendatix.timerecording.util.breaks.IconStateCache;

final class DateTimeRow {
    final TextEditorDialog host;
    final IconStateCache helper;
    final View view;
    ImageView undoButton;
    ImageView redoButton;
    FlagState undoState;
    FlagState redoState;
    UndoRedoController controller;

    public DateTimeRow(TextEditorDialog host, View view) {
        this.host = host;
        this.helper = new IconStateCache();
        this.view = view;
    }

    static void setUpController(DateTimeRow row) {
        RowRefreshListener listener = new RowRefreshListener(row);
        row.controller = new UndoRedoController(row.host.editText, listener);
        row.controller.trimHistory();
        // Must run after controller is assigned, because refreshIcons asks it for canUndo and
        // canRedo.
        row.refreshIcons();
    }

    final void activate() {
        setUpController(this);
    }

    private void updateIcon(ImageView icon, FlagState state, boolean enabled) {
        // Redraws only when the cached flag differs from the wanted one, then stores the new flag
        // so a repeat call with the same value does nothing.
        if (state.enabled != enabled) {
            DrawableHelper.setActive(host.context, icon, enabled);
            state.enabled = enabled;
        }
    }

    final void refreshIcons() {
        updateIcon(undoButton, undoState, controller.canUndo());
        updateIcon(redoButton, redoState, controller.canRedo());
    }

    public final void refresh() {
        controller.clearHistory();

        this.host.toolbar.refreshIcons();
        controller.ignoreChanges = true;
    }
}
