/*
 * Reads the two-value snapshot setting. When the setting is active, it writes a snapshot of
 * summary entries into an external database file for a window of months that ends one month after
 * today. It also builds the dialog title and the dialog that edits the same setting, offering the
 * month choices 1, 2, 3, 6, 9, 12, 18 and 24.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.db.dao.SnapshotStore;
import com.fendatix.timerecording.export.options.IntListSetting;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.util.DimenUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class SnapshotHelper {

	public static void takeSnapshot(File externalDb) {
		IntListSetting settings = snapshotSettings();
		boolean active = settings.get(0) == 1;
		if (active) {
			// Example: a stored 3 gives months 2, so the window runs from two months before today
			// to one month after; a stored 1 starts at today.
			int months = settings.get(1) - 1; // e.g. take 1 month, if option "1M" is selected
			Category today = DateUtil.toDateValue(TimeZoneProvider.now());
			Category fromDate = DateUtil.addMonths(today, months * -1);
			Category toDate = DateUtil.addMonths(today, 1);
			SnapshotStore snapshotStore = new SnapshotStore();
			new SnapshotTask(snapshotStore, fromDate, toDate).runWithFile(externalDb);
		}
	}

	private static IntListSetting snapshotSettings() {
		// The default "0,1" means inactive with a one-month window until the dialog saves
		// something else.
		return IntListSetting.load("WorkUnitsSnapshot", "0,1", ",");
	}

	public static String snapshotTitle(Context context) {
		return context.getString(R.string.commonWorkUnits)
				+ ": "
				+ DimenUtil.localized("Data Snapshot", "Daten-Snapshot");
	}

	public static void showSnapshotDialog(Context context) {
		IntListSetting settings = SnapshotHelper.snapshotSettings();
		// The same list backs both the spinner options and the dialog, so spinner positions and
		// list indices match.
		List list = Arrays.asList(1, 2, 3, 6, 9, 12, 18, 24);
		OptionList options = new SnapshotOptionsList(list, context);
		new SnapshotDialog(context, snapshotTitle(context), new int[] {
				R.string.buttonSave,
				R.string.buttonCancel
		}, context, settings, list, options);
	}

}
