/*
 * Groups booking segments by task id under key prefix T. Entries follow the order of the full task
 * list, limited to ids that occur in the segments, with the no-task id 0 appended last.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class TaskGroup extends ExportGroup {

	/**
	 * A boxed zero, used both as the lookup in idSet and as the group value for segments without a
	 * task.
	 */
	private final Integer noneId = 0;

	public TaskGroup(Context ctx, List<BookingSegment> records) {
		super("T");
		HashSet<Integer> idSet = new HashSet<Integer>();
		for (BookingSegment e:records) {
			idSet.add(e.getTaskId());
		}
		
		// keep the order of the category list
		ArrayList<KeyLabel> entries = new ArrayList<KeyLabel>();
		for (CalendarInfo item:TaskHelper.listAllItems()) {
			if (idSet.contains(item.id)) {
				entries.add(new KeyLabel(Integer.valueOf(item.id),TaskHelper.getDisplayName(item.id,true)));
			}
		}

		if (idSet.contains(noneId)) {
			entries.add(new KeyLabel(noneId,ctx.getString(R.string.categoryNone)));
		}

		for (KeyLabel item:entries) {
			addEntry(item.value, item.label);
		}
	}
	
	@Override
	public final boolean matches(BookingSegment it, Object id) {
    	// The value must be an Integer; any other type throws ClassCastException.
    	return ((Integer)id).intValue()==it.getTaskId();
	}

}
