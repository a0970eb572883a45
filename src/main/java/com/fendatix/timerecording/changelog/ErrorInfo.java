/*
 * Holds the heading, body text and optional code string of one error message. Each show method
 * fills these fields and then immediately asks the owning reporter to display the message.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.pro.R;

public final class ErrorInfo {

	final ErrorReporter owner;

	public ErrorInfo(ErrorReporter owner) {
		this.owner = owner;
	}

	private void setContent(String message, String text, String code) {
		this.message = message;
		this.text = text;
		this.code = code;
		if (code != null) {
			detailsShown = true;
		}
		owner.show(this);
	}

	String message;
	String text;
	String code;
	boolean detailsShown;

	final void showCode(String message, int code) {
		String text = "";
		// Only code 25 puts the SD-card write message, followed by a blank line, in front of the
		// FAQ hint.
		if (code == 25) text += owner.context.getString(R.string.errorSdCardWrite) + "\n\n";
		text += ErrorReporter.getFaqHintText(owner.context, code);
		// The code string is "error" followed by the number, so 23 gives "error23". A non-null
		// code also switches the dialog to its hint view.
		setContent(message, text, "error" + code);
	}

	final void showResource(int message, int helpResource) {
		setContent(owner.context.getString(message), ErrorReporter.getFaqHintText(owner.context, helpResource), "error" + helpResource);
	}

	final void showText(String message, String text) {
		setContent(message, text, null);
	}

}
