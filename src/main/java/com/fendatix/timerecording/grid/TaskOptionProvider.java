/*
 * Supplies task-based matrix columns for buildMatrixTable. Every category from
 * TaskHelper.listCategories becomes a candidate column, and each segment goes to the column whose
 * code equals its refId.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;

import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.filter.Label;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;

public final class TaskOptionProvider implements OptionProvider {
	@Override
	public final ArrayList options(Context context) {
		ArrayList categories = new ArrayList();
		categories.addAll(TaskHelper.listCategories());
		return categories;
	}

	@Override
	public final int idOf(BookingSegment entry) {
		return entry.refId;
	}

	@Override
	public final FilterLabel fromText(String desc) {
		// The total column's label gets the text and an empty second argument.
		return new Label(desc,"");
	}
	
}
