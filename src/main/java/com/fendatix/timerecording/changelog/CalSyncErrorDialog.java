/*
 * Shows a calendar-sync error message as a single text view. The click listener is supplied by the
 * caller, so tapping the message runs that caller's action.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.ButtonDialog;

/**
 * Error dialog for CalSync exceptions
 */
final class CalSyncErrorDialog extends ButtonDialog {

	final String message;
	final View.OnClickListener listener;
	final ErrorReporter owner;
	
	CalSyncErrorDialog(final ErrorReporter owner, final Context context, String title, int[] buttonText, String messageText, View.OnClickListener listener) {
		this.message = messageText;
		this.listener = listener;
		this.owner = owner;
		super(context, title, buttonText);
	}
	
	@Override public final View getContentView() {
		// The view is built from the reporter's context, not from the context passed to this
		// dialog's constructor.
		TextView view = TextViewFactory.create(owner.context, message, 2);
		view.setOnClickListener(listener);
		return view;
	}
}
