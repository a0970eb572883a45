/*
 * Carries the records and result callback passed to the dialog's list-taking constructor;
 * NoteUpdateTask reads them when working on existing notes.
 */
package com.fendatix.timerecording.notesbatch;

import com.fendatix.timerecording.util.ObjectCallback;

import java.util.ArrayList;

final class UpdateParams {
	ObjectCallback callback;
	ArrayList items;
	private final NotesBatchUpdateDialog parent;

	UpdateParams(NotesBatchUpdateDialog parent) {
		this.parent = parent;
	}
}
