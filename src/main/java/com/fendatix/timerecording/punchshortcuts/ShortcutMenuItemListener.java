package com.fendatix.timerecording.punchshortcuts;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.LaunchMode;
import com.fendatix.timerecording.editdialog.template.TemplateDialog;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;

final class ShortcutMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final ShortcutMenuClickListener owner;

	ShortcutMenuItemListener(ShortcutMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int pref = ColorCorrectionPrefs.open("PunchShortcutConfig.Pref").getInt(1);
		int itemPosition = item.getItemId();
		// Picking the item already stored does nothing; only a change opens its dialog and stores
		// the new choice.
		if (itemPosition != pref) {
			if (itemPosition==0) {
				new TemplateDialog(owner.activity, owner.target, LaunchMode.PRIMARY).show();
				owner.storeSelection(itemPosition);
			}
			if (itemPosition==1) {
				new PunchShortcutListDialog(owner.activity, owner.target, 0, LaunchMode.PRIMARY);
				owner.storeSelection(itemPosition);
			}
		}
		// The click is always reported as handled, even when nothing opens.
		return true;
	}

}
