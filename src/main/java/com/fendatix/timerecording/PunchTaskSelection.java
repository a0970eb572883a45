package com.fendatix.timerecording;

import android.os.Bundle;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.actions.PunchCallback;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.TimeEditController;
import com.fendatix.timerecording.notification.PunchIntents;

/**
 * The "switch task" button of a notification: offers the task list and punches the chosen task.
 * It closes once the dialogs are gone and it has the focus again.
 */
public final class PunchTaskSelection extends TimeRecActivity implements PunchCallback {

	/**
	 * True while a task dialog loads its list in the background.
	 */
	public static boolean loadingTasks;

	private boolean pickerShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the dispatcher starts once the activity is up
		new PunchTaskSelectionHandler(this).sendEmptyMessage(0);
	}

	/**
	 * Mode 4 offers "check out now" beside the tasks, mode 3 does not.
	 */
	@Override
	public void onResult(PublicServiceDispatcher caller, PunchRecord pr) {
		pickerShown = true;
		int mode = pr.isCheckedIn() ? 4 : 3;
		new TimeEditController(this, mode, pr).switchTask(this, caller, pr, PunchIntents.readPunchStamp(getIntent()));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && pickerShown && !loadingTasks) {
			finish();
		}
	}

}
