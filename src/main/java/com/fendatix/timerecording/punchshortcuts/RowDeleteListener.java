/*
 * Removes a shortcut row from the editor's table. Storage is untouched here: the shortcut is
 * dropped only when the editor saves, since onButton1 stores just the rows still in the table, and
 * cancelling keeps it.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.View;
import android.widget.TableRow;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RowDeleteListener extends ClickListenerBase {
	final PunchShortcutEditor editor;
	final TableRow row;
	RowDeleteListener(PunchShortcutEditor editor, TableRow row) {
		this.editor = editor; this.row = row;
	}
	@Override public void handleClick(View v) {
		editor.rowTable.removeView(row);
	}
}
