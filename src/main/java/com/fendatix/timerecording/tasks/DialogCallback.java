/*
 * Receives the result of a choice dialog for a time-edit host. A choice different from
 * initialValue starts a ColorApplyTask, which refreshes the host and fires the callback once it
 * succeeds. Dismissing the dialog does the same refresh and notification directly. commitOnClose
 * picks between DialogHelper.refreshAfterUpdate and refreshQuietly.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.DialogHelper;

final class DialogCallback implements TaskCallback {
	final ObjectCallback callback;
	final boolean commitOnClose;
	final TimeEditHost task;
	final int initialValue;
	final Context context;
	final Filter store;
	final BookingSegment options;

	DialogCallback(ObjectCallback callback, boolean commitOnClose, TimeEditHost task, int initialValue, Context context, Filter store, BookingSegment options) {
		this.callback = callback;
		this.commitOnClose = commitOnClose;
		this.task = task;
		this.initialValue = initialValue;
		this.context = context;
		this.store = store;
		this.options = options;
	}

	final void fireCallback() {
		if (callback != null) {
			callback.onValue(null);
		}
	}

	final void saveOrRevert() {
		if (commitOnClose) {
			DialogHelper.refreshAfterUpdate(task);
		} else {
			DialogHelper.refreshQuietly(task);
		}
	}

	@Override
	public final void onChoice(int which) {
		// Choosing the value already in effect starts no database work; the refresh and callback
		// then happen only on dismissal.
		if (which != initialValue) {
			new ColorApplyTask(this, context, which);
		}
	}

	@Override
	public final void onDismissed() {
		saveOrRevert();
		fireCallback();
	}

}
