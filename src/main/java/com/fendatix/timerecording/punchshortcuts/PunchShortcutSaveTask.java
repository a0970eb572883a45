/*
 * Replaces the whole stored shortcut list. All PunchShortcutConfig records are deleted, then each
 * shortcut is written as three key-value records that share one number. The label is built with
 * the label context, while the first context goes to DatabaseTask.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.records.KeyValueRecord;

import java.util.ArrayList;

final class PunchShortcutSaveTask extends DatabaseTask {
	final ArrayList<ShortcutConfig> out;
	final Context context;
	PunchShortcutSaveTask(Context context, ArrayList<ShortcutConfig> out, Context labelContext) {
		this.out = out;
		this.context = labelContext;
		super(context);
	}
	@Override
	public void run() {
		// Deleting first means a removed shortcut leaves no stale keys. An empty list leaves the
		// group empty, so loadShortcuts returns samples again.
		PunchShortcutStore.cache.deleteAll("PunchShortcutConfig");
		// Numbering starts at 101, so the third shortcut writes 103.config, 103.label and
		// 103.filter.
		int i=100;
		for (ShortcutConfig line:out) {
			i++;
			PunchShortcutStore.cache.save(new KeyValueRecord("PunchShortcutConfig", i+".config",line.serialize()));
			PunchShortcutStore.cache.save(new KeyValueRecord("PunchShortcutConfig", i+".label",ShortcutConfig.getTitle(context, line)));
			// Check-in only gives "[10]", both flags give "[10][20]" and neither gives "". Mode-1
			// loading matches by substring, so a shortcut with neither flag is never listed there.
			PunchShortcutStore.cache.save(new KeyValueRecord("PunchShortcutConfig", i+".filter",(line.checkInEnabled?"[10]":"")+(line.checkOutEnabled?"[20]":"")));
		}
	}
}
