/*
 * Builds a one-line description of a stamp from its formatted time, the check-in or check-out
 * title, and then, when present, its task name and note, each set off by an en dash.
 */
package com.fendatix.timerecording.changelog.format;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

/**
 * One stamp as a line of text: time, check-in or check-out, task and note, e.g.
 * "08:00 Check-in – Project A – kick-off".
 */
public final class EntryLabels {

	public static String format(Context context, WorkUnit entry) {
		StringBuilder sb = new StringBuilder();
		sb.append(PunchTimeFormatter.format(entry)).append(' ');
		sb.append(context.getString(entry.isStart() ? R.string.commonTitleCheckIn : R.string.commonTitleCheckOut));
		// A task name is added only for check-ins, and only when the task id is nonzero.
		if (entry.isStart() && entry.getTaskId() != 0) {
			sb.append(" \u2013 ").append(TaskHelper.getDisplayName(entry.getTaskId(), true));
		}
		// A note with no text adds nothing, so the line ends after the title or task.
		if (StringUtils.hasText(entry.note)) {
			sb.append(" \u2013 ").append(entry.note);
		}
		return sb.toString();
	}

}
