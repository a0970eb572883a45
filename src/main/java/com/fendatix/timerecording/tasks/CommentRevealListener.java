/*
 * Reveals the hidden comment field and help text of a CategoryDeletePanel on click, and replaces
 * the link-style header with the plain label text.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CommentRevealListener extends ClickListenerBase {

	final CategoryDeletePanel owner;
	final String labelText;
	
	CommentRevealListener (CategoryDeletePanel owner, String labelText) {
		this.owner = owner;
		this.labelText = labelText;
	}

	@Override
	public void handleClick(View v) {
		owner.commentField.setVisibility(View.VISIBLE);
		owner.helpText.setVisibility(View.VISIBLE);
		owner.headerMessage.setText(labelText);
	}
}
