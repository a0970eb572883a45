package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.changelog.menu.DialogItem;

final class NumberMenuItem extends DialogItem {
	final NumberMenu menu;
	final int index;
	NumberMenuItem(NumberMenu menu, CharSequence terText, int index) {
		super(menu, terText);
		this.menu = menu;
		this.index = index;
	}
	@Override
	public final void onSelected() {
		// index is zero-based, one less than the shown label.
		menu.owner.onNumberSelected(index);
	}
}
