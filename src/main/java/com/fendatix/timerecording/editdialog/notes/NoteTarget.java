package com.fendatix.timerecording.editdialog.notes;

/**
 * Which notes an editor works on: the notes of whole days, or the notes of single work units.
 * The note pickers list previously used notes of the same kind.
 */
public enum NoteTarget {
	DAY_NOTES,
	WORK_UNIT_NOTES
}
