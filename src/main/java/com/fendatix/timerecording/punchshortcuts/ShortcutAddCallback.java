/*
 * Called back by the edit dialog for a new line. It puts the prepared row into the editor's table
 * and redraws its label, so the table gains the row only when the dialog reports a value.
 */
package com.fendatix.timerecording.punchshortcuts;

import com.fendatix.timerecording.util.ObjectCallback;

final class ShortcutAddCallback implements ObjectCallback {
	final AddLineListener listener;
	final ShortcutRowView rowView;
	ShortcutAddCallback(AddLineListener listener, ShortcutRowView rowView) {
		this.listener = listener;
		this.rowView = rowView;
	}
	@Override
	public void onValue(Object value) {
		listener.editor.rowTable.addView(rowView.row);
		rowView.updateLabel();
	}
}
