/*
 * Removes one entry row from a ShortcutDialog. The view leaves the table and the holder leaves the
 * rows list, which keeps the two in step.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.View;
import android.widget.TableRow;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RemoveRowListener extends ClickListenerBase {
	final ShortcutDialog owner;
	final TableRow row;
	final ShortcutRowHolder holder;
	RemoveRowListener(ShortcutDialog owner, TableRow row, ShortcutRowHolder holder) {
		this.owner = owner;
		this.row = row;
		this.holder = holder;
	}
	@Override
	public void handleClick(View v) {
		// Removing only the view would leave its holder behind in rows.
		owner.rowsTable.removeView(row);
		owner.rows.remove(holder);
	}
}
