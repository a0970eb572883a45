/*
 * Offers a running booking as a variable, labelled with the task string resource. Its value is the
 * booking's time text, read on each getValue call.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;

final class TaskSuggestion extends SuggestionItem {

	final BookingSegment task;

	TaskSuggestion(Context context, BookingSegment task) {
		super(context, R.string.commonTask);
		this.task = task;
	}

	@Override
	public final String getValue() {
		return task.getTimeText();
	}

}
