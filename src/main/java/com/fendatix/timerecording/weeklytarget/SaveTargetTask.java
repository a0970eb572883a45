/*
 * Stores or removes the single-week override typed in WeeklyTargetDialog, then marks the period
 * cache stale and refreshes alarms and the host view.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.NumberParser;

final class SaveTargetTask extends DatabaseTask {

	final WeeklyTargetDialog dialog;

	SaveTargetTask(WeeklyTargetDialog dialog, Context context) {
		this.dialog=dialog;
		super(context);
	}

	@Override
	public final void run() {
		String content = dialog.inputField.getText().toString();
		// The text is parsed even when blank; a blank value is handled through deleteOnly.
		float targetTime = NumberParser.parseFloat(content);
		long targetTimeMillis=TimeFormat.toMillis(targetTime);
		// A blank input, or a value whose millis equal the week's current target, only deletes any
		// stored override; for example, typing the same value that is already shown removes the
		// row instead of storing it.
		boolean deleteOnly=StringUtils.isBlank(content) || targetTimeMillis==dialog.targetMillis;
		WeeklyTargetDao.saveWeek(dialog.week, targetTime, deleteOnly);
	}

	@Override
	public final void onSuccess() {
		// The cache is only marked uninitialized here, whereas the list save reloads it directly.
		RepPeriodValues.markUninitialized();
		AlarmStorage.refresh(dialog.context);
		DialogHelper.refreshQuietly(dialog.weekData);
	}
}
