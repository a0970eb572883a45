/*
 * Menu entry that forwards its zero-based index, not its one-based label, to
 * TaskEditorBase.onNumberSelected.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.changelog.dialog.DialogItem;

final class NumberMenuItem extends DialogItem {
	final NumberMenu menu;
	final int index;
	NumberMenuItem(NumberMenu menu, CharSequence terText, int index) {
		super(menu, terText);
		this.menu = menu;
		this.index = index;
	}
	@Override
	public final void onClick() {
		menu.owner.onNumberSelected(index);
	}
}
