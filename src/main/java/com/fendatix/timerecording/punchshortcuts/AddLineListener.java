/*
 * Handles the editor's add-line action. It builds a new shortcut named after the current row count
 * and enabled for both check-in and check-out. The shortcut gets one entry at the current time
 * ("0") that uses the editor's action code, and the edit dialog is then opened on it.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.View;

import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AddLineListener extends ClickListenerBase {
	final PunchShortcutEditor editor;
	AddLineListener(PunchShortcutEditor editor) {
		this.editor = editor;
	}
	@Override
	public void handleClick(View v) {
		// With two rows in the table the label ends in " 3". The count is the current one, so
		// after deletions a name can repeat.
		String label = editor.context.getString(R.string.widgetShortcuts) +" "+( editor.rowTable.getChildCount()+1);
		CheckinActionResolver config = editor.store;
		ShortcutConfig sc = new ShortcutConfig();
		sc.name = label;
		sc.checkInEnabled = true;
		sc.checkOutEnabled = true;
		ShortcutEntry le = ShortcutConfig.createEntry("0",config.getActionCode());
		sc.entries.add(le);

		// The row is built here but joins the table only when ShortcutAddCallback is called back
		// from the dialog.
		ShortcutRowView rowView = editor.createRow(sc);

		// open edit window
		ShortcutAddCallback callback = new ShortcutAddCallback(this, rowView);
		new ShortcutDialog(editor.context, sc, callback);
	}
}
