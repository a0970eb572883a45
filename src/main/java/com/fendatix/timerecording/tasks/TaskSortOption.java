/*
 * One entry in the sort dialog. Clicking it stores its order, clears the sorter's caches so the
 * next request re-sorts, and marks the parent list changed without naming a record.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

final class TaskSortOption
extends DialogItem
{

	final TaskSortDialog dialog;
	final int sortMode;

	TaskSortOption(TaskSortDialog dialog, CharSequence showText, int sortMode) {
		super(dialog, showText);
		this.dialog = dialog;
		this.sortMode = sortMode;
	}

	@Override
	public final void onClick()
	{
		PrefsWriter.putInt("TaskSelection.sort", this.sortMode);
		TaskSelectionSorter.clearCache();
		dialog.parentList.markChanged(null);
	}

}
