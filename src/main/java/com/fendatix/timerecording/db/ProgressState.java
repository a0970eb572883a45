package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.db.model.EventNotes;

/**
 * What a failed note write reports: where it ran, a summary, the note and the error.
 */
final class ProgressState {

	final Context context;
	String summary;
	EventNotes info;
	Throwable error;

	ProgressState(Context context) {
		this.context = context;
	}

}
