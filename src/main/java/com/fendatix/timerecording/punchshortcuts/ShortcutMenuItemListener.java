/*
 * Handles a pick from the shortcut popup: id 0 opens TemplateDialog and id 1 creates
 * PunchShortcutListDialog, both with LaunchMode.PRIMARY, and each then records the id through
 * storeSelection.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.LaunchMode;
import com.fendatix.timerecording.editdialog.template.TemplateDialog;

final class ShortcutMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final ShortcutMenuClickListener owner;

	ShortcutMenuItemListener(ShortcutMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int itemPosition = item.getItemId();
		// Every pick opens its dialog and stores the choice, which closes the dialog the menu belongs to.
		if (itemPosition==0) {
			new TemplateDialog(owner.activity, owner.target, LaunchMode.PRIMARY).show();
			owner.storeSelection(itemPosition);
		}
		if (itemPosition==1) {
			new PunchShortcutListDialog(owner.activity, owner.target, 0, LaunchMode.PRIMARY);
			owner.storeSelection(itemPosition);
		}
		// Returns true for every item, including ids other than 0 and 1, so every click counts as
		// consumed.
		return true;
	}

}
