/*
 * Database task that stores the day's selected target and, optionally, the overtime and delta
 * adjustments chosen in DailyTargetDialog. run writes the target first, then a weekly record when
 * secondRound is set and a TargetDataStore value when deltaRound is set. onSuccess closes the
 * dialog, resets the caches matching those writes, and refreshes the balance, alarms and parent
 * view.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.monthtarget.TargetDataStore;
import com.fendatix.timerecording.weeklytarget.WeeklyTargetDao;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.util.DialogHelper;

final class DailyTargetSaveAction extends DatabaseTask {

	final boolean secondRound;
	final boolean deltaRound;

	final DailyTargetDialog owner;

	DailyTargetSaveAction(DailyTargetDialog owner, Context context, boolean secondRound, boolean deltaRound) {
		this.owner = owner;
		this.secondRound = secondRound;
		this.deltaRound = deltaRound;
		super(context);
	}

	@Override
	public void run() {
		
		final BookingGroup dayRecord = owner.dayRecord;
		final int selectedTarget = owner.selectedTarget;
		
		ColorApplier.saveTarget(dayRecord.getKey(), dayRecord.getFirstEntryValue(), selectedTarget);
		
		// showChangesDialog sets this flag only when overtimeChanges exists and is selected, so
		// that row is non-null here; the same holds for otherChanges under deltaRound.
		if (secondRound) {
			boolean deleteFlag = false;
			// deleteFlag is true only when the row's remaining amount equals the stored value for
			// this period.
			if (owner.overtimeChanges.remainingMillis==RepPeriodValues.getValue(owner.dateKey)) {
				deleteFlag = true;
			}
			WeeklyTargetDao weekly = new WeeklyTargetDao();
			weekly.saveWeek(owner.dateKey, owner.overtimeChanges.getDelta(), deleteFlag);
		}
		
		if (deltaRound) {
			TargetDataStore store = TargetDataStore.INSTANCE;
			store.save(owner.dateId, owner.otherChanges.getDelta());
		}
	}

	@Override
	public void onSuccess() {
		owner.dismiss();
		// Only the caches whose stores run wrote to are reset.
		if (secondRound) {
			RepPeriodValues.markUninitialized();
		}
		if (deltaRound) {
			PreferenceFlags.reset();
		}		
		FlextimeBalance.onRecordChanged(owner.parent.getFilter());
		AlarmStorage.refresh(owner.context);

		DialogHelper.refreshQuietly(owner.parent);
	}
}
