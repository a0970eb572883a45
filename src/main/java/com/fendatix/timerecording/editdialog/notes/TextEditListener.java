package com.fendatix.timerecording.editdialog.notes;

/**
 * Receives the note picked in a note picker. With smartAppend the note is joined to the text
 * already there; otherwise it replaces it.
 */
public interface TextEditListener {
	void onPicked(String note, boolean smartAppend);
}
