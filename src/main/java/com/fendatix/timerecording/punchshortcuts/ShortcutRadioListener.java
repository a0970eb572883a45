/*
 * Punches the shortcut stored in a tapped radio button's tag, using the list dialog's data store
 * and resolver. The button is unchecked first, so it acts as a one-shot action and keeps no
 * selection. On success the callback closes the dialog.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.view.View;
import android.widget.RadioButton;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ShortcutRadioListener extends ClickListenerBase {
	final PunchShortcutListDialog listDialog;
	ShortcutRadioListener(PunchShortcutListDialog listDialog) {
		this.listDialog = listDialog;
	}
	@Override
	public void handleClick(View view) {
		((RadioButton)view).setChecked(false);
		ShortcutApplyCallback callback = new ShortcutApplyCallback(listDialog);
		new ShortcutApplier(listDialog.context, listDialog.dataStore, callback).punch((ShortcutConfig) view.getTag(), listDialog.config);
	}
}
