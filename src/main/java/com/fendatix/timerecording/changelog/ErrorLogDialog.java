/*
 * Dialog that shows a stack trace or the reporter's detail text, and can mail them with the title
 * and tags as an error report. When a throwable is present, the content is its full stack trace.
 * Otherwise the details appear only if showDetails is set, and in a scrollable view when they
 * contain the error-stack marker. The header's send button and the negative action both lead to
 * sendLog. The header is left out when noSendLog is set.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;

import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.util.ButtonDialog;
import com.fendatix.timerecording.util.SignatureInfo;
import com.fendatix.timerecording.util.breaks.FeedbackMailSender;
import com.fendatix.timerecording.util.breaks.DialogHelper;

final class ErrorLogDialog extends ButtonDialog {
	
	final ErrorReporter owner;
	final Throwable error;
	final boolean showDetails;
	final boolean noSendLog;
	
	ErrorLogDialog(ErrorReporter owner, Context context, String title, String[] buttonTexts, Throwable error, boolean showDetails, boolean noSendLog) {
		this.owner = owner;
		this.error = error;
		this.showDetails = showDetails;
		this.noSendLog = noSendLog;
		super(context, title, buttonTexts);
	}

	@Override
	public final View getContentView() {
		View view;
		if (error != null) {
			view = createScrollableView(ExceptionUtil.fullStackTraceText(error));
		} else {
			view = showDetails?owner.details.contains("[Error stack]")?createScrollableView(owner.details):super.createTextScrollView(owner.details):null;
		}
		return view;
	}
	
	final void sendLog() {
		String text = owner.title;
		// Tags are appended to the title, so a title "Export Error" becomes "Export Error
		// [error25] [sd]" when both tags apply.
		if (owner.extraInfo != null) text += " [" + owner.extraInfo+"]";
		if (owner.sdCardError) text += " [sd]";
		if (owner.plainMessage) {
			FeedbackMailSender.sendErrorReport(owner.context, error, text);
		} else {
			// Non-plain reports add a newline and the details, but only when details are shown.
			// Code 27 also appends a signature report before sending.
			text += "\n" + (showDetails ? owner.details : "");
			Throwable error2 = this.error;
			if (owner.code == 27) text += new SignatureInfo(owner.context).getSignatureReport();
			FeedbackMailSender.sendErrorReport(owner.context, error2, text);
		}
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
		if (owner.hasSendLog()) {
			sendLog();
		}
	}
	
	@Override
	public final View getCustomHeader() {
		View view;
		if (noSendLog) {
			view = null;
			
		} else {
			ErrorLogListener errorLogListener = new ErrorLogListener(this);
			String msg = owner.title;
			String buttonText = "Send error log";
			view = DialogHelper.createTitleBar(owner.context, msg, buttonText, errorLogListener);
		}
		return view;
	}
}
