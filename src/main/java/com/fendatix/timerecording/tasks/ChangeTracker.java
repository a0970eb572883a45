/*
 * Counts the changes made while an editor is open and reports them. markChanged increments the
 * count and forwards each entry to the subclass's onChanged. The static helpers act only when the
 * count is above zero, and a null tracker or callback makes them do nothing.
 */
package com.fendatix.timerecording.tasks;

import android.app.Dialog;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

public abstract class ChangeTracker {

	/**
	 * The count never decreases, so once a change is counted every later notify call still fires.
	 */
	private int changeCount = 0;
	public abstract void onChanged(CalendarInfo entry);

	public final void markChanged(CalendarInfo entry) {
		changeCount++;
		onChanged(entry);
	}

	public static void notifyIfChanged(ChangeTracker changeTracker) {
		if (changeTracker != null && changeTracker.changeCount > 0) {
			changeTracker.onChanged(null);
		}
	}
	public static void notifyCancelled(TaskCallback callback, ChangeTracker changeTracker) {
		if (callback == null || changeTracker == null) {
			return;
		}
		if (changeTracker.changeCount > 0) {
			callback.onDismissed();
		}
	}

	/**
	 * Ids of 0 or below are never reported as unknown; a positive id counts as unknown only when
	 * CategoryUtil.getTask finds nothing for it.
	 */
	public static boolean isUnknownCategory(int category) {
		return category > 0 && CategoryUtil.getTask(category) == null;
	}
	public static ChangeTracker createNoOp() {
		return new NoOpChangeTracker();
	}
	public static void setCancelListener(
			Dialog d,
			final TaskCallback callback, final ChangeTracker changeTracker) {
		d.setOnCancelListener(new CancelListener(callback, changeTracker));
	}

}
