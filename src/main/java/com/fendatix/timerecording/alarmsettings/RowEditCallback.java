/*
 * Edit callback for an existing row. Deleting is allowed and is done by clicking the row's delete
 * icon; saving relabels and refreshes the row.
 */
package com.fendatix.timerecording.alarmsettings;

final class RowEditCallback implements AlarmEditCallback {

	final AlarmRowClickListener listener;

	RowEditCallback(AlarmRowClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean canDelete() {
		return true;
	}

	@Override
	public void onSave() {
		listener.alarmRow.updateLabel(listener.dialog.context);
		listener.alarmRow.refresh();
	}

	@Override
	public void onDelete() {
		listener.icon.performClick();
	}
}
