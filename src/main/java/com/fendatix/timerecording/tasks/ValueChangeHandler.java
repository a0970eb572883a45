/*
 * Category choice callback bound to a PrefValue and its text view. A choice is stored, the label
 * is refreshed with the resource in position as fallback, and then the optional listener is
 * notified. On dismissal the stored value is applied again, or replaced by 0 if ChangeTracker
 * reports it as unknown.
 */
package com.fendatix.timerecording.tasks;

import android.widget.TextView;

import com.fendatix.timerecording.prefs.PrefValue;

final class ValueChangeHandler implements TaskCallback {
	final PrefValue task;
	final TextView view;
	final int position;
	final TaskCallback listener;
	ValueChangeHandler(PrefValue task, TextView view, int position, TaskCallback listener) {
		this.task = task;
		this.view = view;
		this.position = position;
		this.listener = listener;
	}

	@Override
	public final void onChoice(int which) {
		task.setIntValue(which);
		// The store must happen first, because setSuggestionText reads the new value back from
		// task.
		SuggestionFields.setSuggestionText(view, task, position, true);
		if ( listener != null ) {
			listener.onChoice(which);
		}
	}

	@Override
	public final void onDismissed() {
		int index = task.getIntValue();
		if ( ChangeTracker.isUnknownCategory(index) ) {
			onChoice(0);
		} else {
			onChoice(index);
		}
	}

}
