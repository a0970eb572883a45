package com.fendatix.timerecording.alarmsettings;

/**
 * What the alarm editor reports back to the alarm settings dialog.
 */
interface AlarmEditCallback {

	/**
	 * Whether the editor offers Delete; entries not yet in the table cannot be deleted.
	 */
	boolean canDelete();

	void onSave();

	void onDelete();

}
