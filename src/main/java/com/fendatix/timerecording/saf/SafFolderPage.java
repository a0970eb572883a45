/*
 * Builds the body of the folder dialog. It always shows a pick button, and shows the stored folder
 * path when a uri is saved under code 108. The button and, in developer mode only, a long press on
 * the path hand the page to listeners that read its activity, context and request code.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class SafFolderPage extends ButtonDialog2 {

	final Context context;
	final Activity activity;		
	
	final int requestCode;

	SafFolderPage(
		Context context,
		int[] buttons,
		Context c,
		Activity activity
	){
		this.context = c;
		this.activity = activity;

		// Fixed to the folder request code, so the picker result is routed to
		// SafFolderChooser.onFolderPicked.
		this.requestCode = 108;
		super(context, R.string.commonFolder, buttons);
	}

	@Override
	public final View getContentView() {

		final Button pickButton = new Button(context);
		pickButton.setText(R.string.commonPickFolder);
		pickButton.setOnClickListener(new SafFolderClickListener(this));

		final Uri safUri = SafUriUtil.getSafUri(requestCode);

		TextView textTitle = null;
		TextView textValue = null;
		// Without a stored uri, both labels remain null when passed to verticalLayout.
		if (safUri != null) {

			textTitle = new TextView(context);
			TextViewFactory.setText(textTitle, context.getString(R.string.commonFolder)+":");

			textValue = new TextView(context);
			// Mode 0 strips the external-storage prefix and caps the text at 70 characters, as
			// getUriPath does for every mode except 2.
			String uriPath = SafManager.getUriPath(safUri, 0);
			TextViewFactory.setText( textValue, uriPath);

			DimenUtil.setMargins(textTitle, 0, 12, 0, 0);
			DimenUtil.setMargins(textValue, 0, 0, 0, 12);

			if (PackageUtils.isDevMode(context)) {
				textValue.setOnLongClickListener(new SafFolderLongClickListener(this));
			}

		}

		LinearLayout layout = UiHelper.verticalLayout(
			context,
			pickButton,
			textTitle,
			textValue
		);
		DimenUtil.setMargins(layout, 8,8,8,8);
		return layout;
	}
}
