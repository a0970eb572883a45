/*
 * Renders an ErrorInfo. When no code is set, its text is the dialog message. When a code is set,
 * detailsShown is true, the message is null and a hint view built from text and code fills the
 * content instead. The header adds a Details button that switches to the reporter's error-log
 * dialog. The positive action exits the app for fatal reports, and the negative action opens the
 * main screen when the reporter's flags ask for it.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog;
import com.fendatix.timerecording.util.breaks.ErrorHintView;
import com.fendatix.timerecording.util.breaks.DialogHelper;

final class ErrorDialog extends ButtonDialog {
	final ErrorReporter owner;
	final ErrorInfo info;
	
	ErrorDialog(ErrorReporter owner, Context context, String title, String[] buttonTexts, ErrorInfo info) {
		this.owner = owner;
		this.info = info;
		super(context, title, buttonTexts);
	}
	@Override
	public final CharSequence getMessage() {
		return info.detailsShown ? null : info.text;
	}
	
	@Override
	public final View getContentView() {
		TextView view = null;
		if (info.code != null) {
			// The code is recorded on the reporter so that a log sent later carries it as a tag,
			// such as " [error25]".
			owner.extraInfo = info.code;
			view = ErrorHintView.create(owner.context, info.text, info.code);
		}
		return view;
	}
	@Override
	public final void onPositive() {
		if (owner.fatal) {
			Main.exitApp(owner.context);
		}
	}
	@Override
	public final void onNegative() {
		if (owner.showOpenButton()) {
			owner.openMainActivity();
		}
	}
	
	@Override
	public final View getCustomHeader() {
		ErrorDialogListener errorDialogListener = new ErrorDialogListener(this);
		String msg = info.message;
		String buttonText = owner.context.getString(R.string.commonDetails);
		return DialogHelper.createTitleBar(owner.context, msg, buttonText, errorDialogListener);
	}
}
