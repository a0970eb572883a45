/*
 * Handles popup menu choices: one fixed id toggles the inline action panel, and every other item
 * id is passed to the dialog's selectTask.
 */
package com.fendatix.timerecording.tasks;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final CategorySelectionDialog dialog;
	final ActionPanel panel;

	PopupMenuItemClickListener(final CategorySelectionDialog parent, final ActionPanel panel) {
		this.dialog = parent;
		this.panel = panel;
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		final int id = item.getItemId();
		// menu entry which toggles the inline action panel
		if (id == 268435459) {
			// The title is updated after the toggle because getToggleTitle reads the newly stored
			// state.
			panel.toggle();
			item.setTitle(ActionPanel.getToggleTitle());
		}
		else {
			dialog.selectTask(id);
		}
		// Returning true marks the click as handled.
		return true;
	}
	
}
