/*
 * Builds a one-button chooser shown before the file manager opens. The button shows the source
 * label, and its PickSourceClickListener reads request and activity from this dialog to start the
 * request.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

/**
 * Offers the file source before the picker opens; the source button starts the request.
 */
final class PickChooserDialog extends ButtonDialog2 {

	final Context context;
	final String sourceLabel;
	final SafRequest request;
	final Activity activity;

	PickChooserDialog(Context dialogContext, String sourceLabel, int[] buttons, Context context, SafRequest request, Activity activity) {
		this.context = context;
		this.sourceLabel = sourceLabel;
		this.request = request;
		this.activity = activity;
		super(dialogContext, sourceLabel, buttons);
	}

	@Override
	public final View getContentView() {
		Button pickButton = new Button(context);
		pickButton.setText(sourceLabel);
		// The listener gets the whole dialog rather than just the request, so it can also pass
		// getDialog() on with the request.
		pickButton.setOnClickListener(new PickSourceClickListener(this));
		return UiHelper.verticalBoxWithPadding(context, false, 12, pickButton);
	}

}
