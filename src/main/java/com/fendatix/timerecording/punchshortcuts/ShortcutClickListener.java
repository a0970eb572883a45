/*
 * Opens the edit dialog when a row's name is tapped. It passes the same ShortcutConfig the row
 * holds, which is what the editor later saves, and RowRefreshCallback then redraws that row's
 * label.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ShortcutClickListener extends ClickListenerBase {
	final PunchShortcutEditor editor;
	final ShortcutRowView rowView;
	final ShortcutConfig shortcut;
	ShortcutClickListener(PunchShortcutEditor editor, ShortcutRowView rowView, ShortcutConfig shortcut) {
		this.editor = editor;
		this.rowView = rowView;
		this.shortcut = shortcut;
	}
	@Override
	public void handleClick(View v) {
		RowRefreshCallback callback = new RowRefreshCallback(this);
		new ShortcutDialog(editor.context, shortcut, callback);
	}
}
