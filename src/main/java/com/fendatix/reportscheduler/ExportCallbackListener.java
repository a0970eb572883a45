/*
 * Takes the text typed into the label editor, which a long click on a row's header opens. It saves
 * the text as that entry's label and redraws the label.
 */
package com.fendatix.reportscheduler;

import com.fendatix.reportscheduler.alarm.TextResultListener;

final class ExportCallbackListener implements TextResultListener {

	final ToggleLongClickListener parent;

	ExportCallbackListener(ToggleLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onTextEntered(String result) {
		ReminderEntry entryInfo = parent.view.row;
		// setEntryLabel trims the text before it is stored.
		entryInfo.settings.setEntryLabel(entryInfo.reminderId, result);
		parent.view.refreshLabel();
	}
}
