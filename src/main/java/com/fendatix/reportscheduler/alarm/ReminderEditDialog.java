/*
 * A single-line text dialog: getContentView builds an edit field prefilled with the given text,
 * and confirming with the first button hands the field's current text to the listener. Cancelling
 * calls nothing, so the listener hears only about confirmed input.
 */
package com.fendatix.reportscheduler.alarm;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

/**
 * A one-line text editor, e.g. for the name of a reminder entry.
 */
public final class ReminderEditDialog extends ButtonDialog2 {

	private final String text;
	private final TextResultListener listener;
	private EditText input;

	private ReminderEditDialog(Context context, String text, TextResultListener listener) {
		this.text = text;
		this.listener = listener;
		super(context, R.string.rr_report_reminder, R.string.buttonOk, R.string.buttonCancel);
	}

	public static void showTextEditor(Context context, String text, TextResultListener listener) {
		new ReminderEditDialog(context, text, listener);
	}

	@Override
	public View getContentView() {
		input = UiHelper.createEditText(getContext());
		input.setSingleLine();
		input.setText(text);
		return UiHelper.verticalBoxWithPadding(getContext(), false, 8, input);
	}

	@Override
	public void onButton1() {
		// input is set only in getContentView, so this relies on the content view having been
		// built first.
		listener.onTextEntered(input.getText().toString());
	}

}
