/*
 * Builds a task that saves a statistics list. The lock makes concurrent callers construct their
 * tasks one at a time.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import java.util.ArrayList;

public final class TaskLauncher {

	public static synchronized void startSave(
			Context context,
			ArrayList keys,
			ArrayList vals,
			int mode) {
		new SaveListTask(context, keys, vals, mode);
	}

}
