/*
 * Sends an error report for its ProgressState owner whenever onValue fires, ignoring the value
 * passed in.
 */
package com.fendatix.timerecording.db;

import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.FeedbackMailSender;

final class ProgressLogger implements ObjectCallback {

	final ProgressState owner;

	ProgressLogger(ProgressState owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object data) {
		// Example: a summary "S" and info text "T" give "{S | T}".
		String errorData = "{"+owner.summary+" | "+owner.info.text+"}";
		FeedbackMailSender.sendErrorReport(owner.context, owner.error, errorData);
	}

}
