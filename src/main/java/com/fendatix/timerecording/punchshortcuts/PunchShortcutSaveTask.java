package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.model.PrefEntry;

import java.util.ArrayList;

/**
 * Rewrites the stored shortcut set in full from the given list.
 */
final class PunchShortcutSaveTask extends DatabaseTask {
	final ArrayList<ShortcutConfig> out;
	final Context context;
	PunchShortcutSaveTask(Context context, ArrayList<ShortcutConfig> out, Context labelContext) {
		super(context);
		this.out = out;
		this.context = labelContext;
	}
	@Override
	public void run() {
		// Clears the group first so that shortcuts deleted in the editor do not survive.
		PunchShortcutStore.cache.clear("PunchShortcutConfig");
		// Incremented before use, so keys start at 101; each shortcut writes .config, .label and
		// .filter under the same number.
		int i=100;
		for (ShortcutConfig line:out) {
			i++;
			PunchShortcutStore.cache.put(new PrefEntry("PunchShortcutConfig", i+".config",line.serialize()));
			PunchShortcutStore.cache.put(new PrefEntry("PunchShortcutConfig", i+".label",ShortcutConfig.getTitle(context, line)));
			// "[10]" when check-in is enabled, "[20]" for check-out, both concatenated, or "" when
			// neither is set.
			PunchShortcutStore.cache.put(new PrefEntry("PunchShortcutConfig", i+".filter",(line.checkInEnabled?"[10]":"")+(line.checkOutEnabled?"[20]":"")));
		}
	}
}
