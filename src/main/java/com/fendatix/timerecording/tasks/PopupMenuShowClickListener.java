/*
 * Shows the popup menu it was built with each time its view is clicked; the dialog reference is
 * only stored.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.widget.PopupMenu;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PopupMenuShowClickListener extends ClickListenerBase {

	final CategorySelectionDialog dialog;
	final PopupMenu menu;

	PopupMenuShowClickListener(final CategorySelectionDialog parent, final PopupMenu menu) {
		this.dialog = parent;
		this.menu = menu;
	}
	
	@Override
	public void handleClick(final View v) {
		menu.show();
	}
}
