/*
 * Builds the body of the auto-backup target dialog. It shows a button that starts a ZIP export to
 * choose a new target and, when a code-107 uri is stored, the shortened path as a link whose popup
 * shows the full decoded uri.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

final class SafTargetPage extends ButtonDialog2 {

	final Context context;
	final ObjectCallback settings;

	final Activity activity;

	SafTargetPage(Context context,
		String title,
		int[] buttons,
		Context c,
		ObjectCallback settings,
		Activity activity)
	{
		this.context = c;
		this.settings = settings;

		this.activity = activity;
		super(context, title, buttons);
	}

	@Override
	public final View getContentView() {

		final Button pickButton = new Button(context);
		pickButton.setText(R.string.xt_saf_select_target);
		pickButton.setOnClickListener(new SafTargetClickListener(this));

		final Uri safUri = SafUriUtil.getSafUri(107);

		final TextView tv = new TextView(context);
		String path_short = SafManager.getUriPath(safUri, 1);
		// Both paths come from the same uri: mode 1 is prefix-stripped and cut to 70 characters,
		// and mode 2 is the full decoded string.
		String path_long = SafManager.getUriPath(safUri, 2);
		// With no stored uri, getUriPath returns null, so the text view stays empty but is still
		// added below the button.
		if (StringUtils.isSet( path_short )) {
			TextViewFactory.setLinkText(tv, path_short );
			MessageDialogs.bindPopupText(tv, path_long, new UriPopupCallback(context, path_long));
		}

		return UiHelper.verticalBoxWithPadding(context, false, 12,
			pickButton,
			tv
		);
	}
}
