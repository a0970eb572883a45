package com.fendatix.timerecording.texteditor;

import android.text.Editable;
import android.text.Selection;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Undo/redo support for a text view.
 */
public final class UndoRedoController {

    /**
     * The undo/redo history stack.
     */
    UndoStack history;

    /**
     * The currently observed edit text.
     */
    private TextView textView;

    /**
     * Used to temporarily ignore changes. (Such as when we restore state.)
     */
    public boolean ignoreChanges;
    /**
     * Notified on every history change, including clear and trim.
     */
    final UndoStackListener listener;

    /**
     * Attaches an undo history controller to the given text view.
     */
    public UndoRedoController(TextView textView, UndoStackListener dummyListener) {
        this.ignoreChanges = false;
        this.textView = textView;
        this.listener = dummyListener;
        // History must exist before the watcher is registered, because the watcher writes into it
        // on each text change.
        this.history = new UndoStack(this);
        watcher = new TextChangeWatcher(this);
        this.textView.addTextChangedListener(watcher);
    }

    /**
     * Sets the maximum number of undoable steps in the undo history. Beyond
     * this limit, less recent actions are discarded.
     */
    public final void trimHistory() {
        // The limit stays -1 until this runs, and the watcher trims only when it is 0 or more.
        // From here on at most 400 steps are kept.
        this.history.limit = 400;
        if (history.limit >= 0)
            history.trim();
    }

    /**
     * Clears the modification history for this edit text.
     */
    public final void clearHistory() {
        // With position 0 and no items, both canUndo and canRedo report false.
        this.history.position = 0;
        this.history.items.clear();
        this.history.owner.listener.onChanged();
    }

    /**
     * Returns true if there is an undoable operation.
     */
    public final boolean canUndo() {
        return history.position > 0;
    }

    /**
     * Returns true if there is a redoable operation.
     */
    public final boolean canRedo() {
        return history.position < history.items.size();
    }

    /**
     * Returns +1 for word
     * Returns -1 for word boundary
     * Returns -3 for empty text
     */
    private static int classifyChange(CharSequence input) {
        if (input.length() == 0) {
            return -3;
        } else if (input.length() == 1) {
            char c = input.charAt(0);
            if (c == ' ' || c == '.' || c == ',' || c == ';' || c == ':' || c == '\n') {
                return -1;
            }
        }
        return 1;
    }

    private static int lengthOf(CharSequence input) {
        return input != null ? input.length() : 0;
    }

    /**
     * Undoes an operation.
     */
    public final void undo() {
        int pending = 0;
        TextChange textChange;
        do {
            // Position is decremented before the read, so it points at the entry being undone.
            textChange = (history.position == 0) ? null : (TextChange) history.items.get(--history.position);
            if (textChange != null) {
                history.owner.listener.onChanged();
                int ch = classifyChange(textChange.insertedText);
                if (ch == 1) {
                    pending++;
                }
                // The separator entry was already popped; moving position forward again keeps it
                // applied, to be undone by the next call.
                if (pending > 0 && ch == -1) {
                    if (history.position < history.items.size()) {
                        // auto-revert space/etc once finished undoing a word.
                        history.position++;
                        history.owner.listener.onChanged();
                    }
                    return;
                } else {
                    // 1. remove inserted text
                    Editable e = textView.getEditableText();
                    int start = textChange.start;
                    // The inserted text is what the editor currently holds at start, so its length
                    // marks the end of the span to replace.
                    int end = start + (textChange.insertedText != null ?
                            textChange.insertedText.length() : 0);
                    // Without this flag the watcher would record the replace as a new edit and
                    // drop the redo entries.
                    ignoreChanges = true;
                    e.replace(start, end, textChange.removedText);
                    ignoreChanges = false;
                    // Every UnderlineSpan in the whole text is removed after each replace.
                    for (UnderlineSpan span : e.getSpans(0, e.length(), UnderlineSpan.class)) {
                        e.removeSpan(span);
                    }
                    // 2. set cursor
                    Selection.setSelection(e, textChange.removedText == null ?
                            start : start + textChange.removedText.length());
                }
                // Multi-character changes such as pastes are undone one per call and never merged
                // with neighbouring steps.
                if (lengthOf(textChange.insertedText) > 1 ||
                        lengthOf(textChange.removedText) > 1) {
                    // large block of inserted/deleted text. Stop undoing at this point
                    return;
                }
            }
        } while (textChange != null);
    }

    /**
     * Redoes an operation.
     */
    public final void redo() {
        int pending = 0;
        TextChange textChange;
        do {
            // Position moves past the entry being redone.
            textChange = (history.position >= history.items.size()) ? null : (TextChange) history.items.get(history.position++);
            if (textChange != null) {
                history.owner.listener.onChanged();
                int ch = classifyChange(textChange.insertedText);
                if (ch == 1) {
                    pending++;
                }
                if (pending > 0 && ch == -1) {
                    // Steps back so the separator stays unapplied and is redone first by the next
                    // call.
                    if (history.position != 0) {
                        // auto-revert space/etc once finished redoing the whole word.
                        --history.position;
                        history.owner.listener.onChanged();
                    }
                    return;
                } else {
                    // 1. restore inserted text
                    Editable e = textView.getEditableText();
                    int start = textChange.start;
                    // The removed text currently occupies the span, so its length marks the end of
                    // the span to replace.
                    int end = start + (textChange.removedText != null ? textChange.removedText.length() : 0);
                    ignoreChanges = true;
                    e.replace(start, end, textChange.insertedText);
                    ignoreChanges = false;
                    for (UnderlineSpan span : e.getSpans(0, e.length(), UnderlineSpan.class)) {
                        e.removeSpan(span);
                    }
                    // 2. set cursor
                    Selection.setSelection(e, textChange.insertedText == null ?
                            start : start + textChange.insertedText.length());
                }
                if (lengthOf(textChange.insertedText) > 1 ||
                        lengthOf(textChange.removedText) > 1) {
                    // large block of inserted/deleted text. Stop redoing at this point
                    return;
                }
            }
        } while (textChange != null);
    }

    public final TextChangeWatcher watcher;

}
