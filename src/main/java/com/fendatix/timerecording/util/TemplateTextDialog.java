/*
 * Dialog for editing the template text separator; it wraps a TemplateTextPanel and saves the
 * panel's text through onButton1.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.pro.R;

final class TemplateTextDialog extends ButtonDialog2 {

	private final TemplateTextPanel editPanel;
	
	public TemplateTextDialog(Context ctx) {
		// Assigned before super(), which shows the dialog. getContentView() and onSave() both
		// dereference editPanel.
		editPanel = new TemplateTextPanel(ctx, false);
		super(ctx, R.string.stdCommentTitle, new int[] {
			R.string.buttonSave,
			R.string.buttonCancel
		});
	}

	public boolean hasSaveButton() {
		// Returns false for every instance of this dialog.
		return false;
	}
	
	@Override
	public void onButton1() {
		// Persisting is handled by the panel, which removes the preference for empty or default
		// text.
		editPanel.onSave();
	}
	
	@Override
	public View getContentView() {
		return UiHelper.verticalBoxFromList(getContext(), true, 8, editPanel.buildView());
	}

}
