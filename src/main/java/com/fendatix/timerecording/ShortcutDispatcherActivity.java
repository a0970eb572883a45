package com.fendatix.timerecording;

import android.os.Bundle;

import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.actions.ReportOptions;

/**
 * The target of the launcher shortcuts: runs the shortcut's action, shows its result and
 * finishes.
 */
public final class ShortcutDispatcherActivity extends TimeRecActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String action = getIntent().getAction();
		if (action == null) {
			finish();
			return;
		}
		ReportOptions request = new ReportOptions();
		request.filter = new ShortcutCallback(this);
		// the result is shown here, not as the dispatcher's own toast
		request.expanded = true;
		new PublicServiceDispatcher(this, action, request);
	}

	final void onDispatchResult(boolean success, String result) {
		PublicServiceDispatcher.showToast(this, result, success ? 1 : 2);
		getWindow().getDecorView().post(new ShortcutFinishRunnable(this));
	}

}
