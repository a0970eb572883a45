/*
 * Database task that deletes the temporal-value domains listed in a weekday config through
 * TemporalValueDao; the dialog only constructs it.
 */
package com.fendatix.timerecording.editdialog;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.temporalvalue.TemporalValueDao;
import com.fendatix.timerecording.weekday.WeekdayTargetConfig;

final class WeekdaySaveTask extends DatabaseTask {
	final WeekdayTargetTimeDialog owner;
	final WeekdayTargetConfig config;

	WeekdaySaveTask(WeekdayTargetTimeDialog owner, Context context, WeekdayTargetConfig config) {
		this.owner = owner;
		this.config = config;
		super(context);
	}

	@Override
	public final void run() {
		TemporalValueDao.instance.deleteDomains(config.domains);
	}
}
