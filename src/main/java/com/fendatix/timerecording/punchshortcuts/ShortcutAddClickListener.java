/*
 * Appends a new row to the shortcut dialog with time text "0" and the action that nextActionType
 * alternates from the last row.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ShortcutAddClickListener extends ClickListenerBase {

	final ShortcutDialog owner;

	ShortcutAddClickListener(ShortcutDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleClick(View view) {
		ShortcutEntry e = ShortcutConfig.createEntry("0", owner.nextActionType());
		owner.addRow(e);
	}

}
