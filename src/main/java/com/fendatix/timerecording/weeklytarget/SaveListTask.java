/*
 * Replaces the whole weekly target table with the given list of WeeklyTarget beans, then reloads
 * the cached period values from that list and refreshes alarms.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;

import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.period.RepPeriodValues;

import java.util.ArrayList;

final class SaveListTask extends DatabaseTask {
	final WeeklyTargetEditDialog dialog;
	final ArrayList list;

	SaveListTask(WeeklyTargetEditDialog dialog, Context context, ArrayList list) {
		this.dialog=dialog;
		this.list=list;
		super(context);
	}

	@Override
	public final void run() {
		// The table is cleared first, so weeks missing from the list are deleted.
		WeeklyTargetDao.saveAll(list);
	}

	@Override
	public final void onSuccess() {
		RepPeriodValues.loadValues(list);
		AlarmStorage.refresh(dialog.context);
	}
}
