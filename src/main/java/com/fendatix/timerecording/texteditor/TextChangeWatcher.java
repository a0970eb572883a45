/*
 * Records each edit of the watched view as a TextChange in the controller's history, skipping
 * edits the controller makes while ignoreChanges is set. The removed text is captured in
 * beforeTextChanged and the inserted text in onTextChanged, so the pair must arrive in that order.
 */
package com.fendatix.timerecording.texteditor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Records changes of the text view's contents in the undo history.
 */
final class TextChangeWatcher implements TextWatcher {

    final UndoRedoController thiz;
    private CharSequence beforeText;
    private CharSequence afterText;

    TextChangeWatcher(UndoRedoController ctrl) {
        this.thiz = ctrl;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if ( ! thiz.ignoreChanges ) {
			beforeText = s.subSequence(start, start + count);
		}
	}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if ( ! thiz.ignoreChanges ) {
            afterText = s.subSequence(start, start + count);
            UndoStack h = thiz.history;
			TextChange textChange = new TextChange(
					thiz, start, beforeText, afterText);
			// A new edit made after an undo drops every redo entry beyond the current position
			// before it is appended.
			while (h.items.size() > h.position) {
				h.items.removeLast();
			}
			h.items.add(textChange);
			h.position++;
			// A negative limit means unlimited; the stack starts at -1 until trimHistory sets 400.
			if (h.limit >= 0)
				h.trim();
			h.owner.listener.onChanged();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
