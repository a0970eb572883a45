/*
 * Builds the chooser shown before an export to a document. One button names the document used last
 * for this request code and writes the local file over it at once. The other button starts the
 * request so the file manager can pick a new target. The buttons and layout are built with
 * context, while the copy, the toast and error reports use activity.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

/**
 * Before an export to a document: write the file over the document used last for this request
 * code, or pick another one in the file manager.
 */
final class ExportChooserDialog extends ButtonDialog2 implements View.OnClickListener {

	final Context context;
	final String sourceLabel;
	final SafRequest request;
	final Activity activity;
	final Uri safUri;
	final int requestCode;
	private Button sameButton;

	ExportChooserDialog(Context dialogContext, String sourceLabel, int[] buttons, Context context, SafRequest request,
			Activity activity, Uri safUri, int requestCode) {
		this.context = context;
		this.sourceLabel = sourceLabel;
		this.request = request;
		this.activity = activity;
		this.safUri = safUri;
		this.requestCode = requestCode;
		super(dialogContext, sourceLabel, buttons);
	}

	@Override
	public final View getContentView() {
		sameButton = new Button(context);
		// The last path segment is decoded for display; a uri without one is shown whole.
		String name = safUri.getLastPathSegment();
		sameButton.setText(name != null ? Uri.decode(name) : safUri.toString());
		sameButton.setOnClickListener(this);
		Button pickButton = new Button(context);
		pickButton.setText(sourceLabel);
		pickButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is handed to the request along with the activity, the same way
				// PickSourceClickListener does it.
				request.startRequest(activity, null, getDialog());
			}
		});
		return UiHelper.verticalBoxWithPadding(context, false, 12, sameButton, pickButton);
	}

	/**
	 * Writes the file to the document used last.
	 */
	@Override
	public void onClick(View v) {
		// When the copy throws, dismiss is skipped, so the chooser stays open for another try or
		// the other button, and the error is shown with its exception.
		try {
			SafCopier.copyFileToUri(activity, requestCode, request.file, safUri);
			Toast.makeText(activity, StringUtils.format(activity, R.string.commonDoneToast, request.file.getName()), Toast.LENGTH_SHORT).show();
			dismiss();
		} catch (Exception e) {
			ErrorReporter.showWithMessage(activity, e, "File export error");
		}
	}

}
