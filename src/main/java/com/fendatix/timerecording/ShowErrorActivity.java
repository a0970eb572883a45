/*
 * Reads the error bundle from the launching intent, turns it into one selectable, scrollable text
 * in an alert dialog, and ties the activity's lifetime to that dialog through the dismiss
 * listener.
 */
package com.fendatix.timerecording;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

/**
 * Opened from an error notification: shows the error message and stack trace that
 * ErrorIntentExtras put on the intent, and closes with the dialog.
 */
public final class ShowErrorActivity extends TimeRecActivity implements DialogInterface.OnDismissListener {

	static final String EXTRA_ERROR = "com.fendatix.timerecording.pubServices.NOTIFICATION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle error = getIntent().getBundleExtra(EXTRA_ERROR);
		// Without the bundle both values stay null, so the dialog shows only the generic error
		// text.
		String msg = error != null ? error.getString("msg") : null;
		String stack = error != null ? error.getString("stack") : null;
		StringBuilder text = new StringBuilder(msg != null ? msg : getString(R.string.commonError));
		// The stack trace goes after a blank line, and only when it is non-empty.
		if (stack != null && stack.length() > 0) {
			text.append("\n\n").append(stack);
		}
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextIsSelectable(true);
		DimenUtil.setPaddingDp(view, 16, 8, 16, 8);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.commonError)
				.setView(UiHelper.wrapVerticalScroll(this, view))
				.setPositiveButton(R.string.buttonOk, null)
				.create();
		// Any dismissal, by the OK button or otherwise, finishes the activity, so no empty window
		// stays behind.
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}

}
