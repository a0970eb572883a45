/*
 * Called back by the edit dialog opened from a row. It redraws that row's label from the
 * shortcut's current name and ignores the value passed.
 */
package com.fendatix.timerecording.punchshortcuts;

import com.fendatix.timerecording.util.ObjectCallback;

final class RowRefreshCallback implements ObjectCallback {
	final ShortcutClickListener clickListener;
	RowRefreshCallback(ShortcutClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onValue(Object value) {
		clickListener.rowView.updateLabel();
	}
}
