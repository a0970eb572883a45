/*
 * Tracker that ignores change notifications; markChanged still counts them, so notifyCancelled can
 * still fire.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;

final class NoOpChangeTracker extends ChangeTracker {
	@Override
	public final void onChanged(CalendarInfo entry) {
		// dummy / no-op
	}
}
