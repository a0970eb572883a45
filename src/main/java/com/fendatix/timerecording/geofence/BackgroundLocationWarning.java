/*
 * Dialog warning that geofences need background location access. It shows the explanation text
 * only when the background-location build flag is set, and its first button starts a
 * GeofenceRefreshTask with this dialog and the kept context.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.changelog.TextMarkup;
import com.fendatix.timerecording.util.BuildFlags;
import com.fendatix.timerecording.util.DimenUtil;

final class BackgroundLocationWarning extends OkCancelDialog {

	final Context context;
	/**
	 * dialogContext goes to the base dialog, while context is kept for building the text view and
	 * for the refresh task.
	 */
	BackgroundLocationWarning(Context dialogContext, String title, Context context) {
		this.context = context;
		super(dialogContext, title);
	}

	@Override
	public final View getContentView() {
		TextView cb;
		// With the flag off, null is returned as the content view, so no explanation text is
		// built.
		if (!BuildFlags.backgroundLocationRequired) {
			cb = null;
		} else {
			cb = new TextView(this.context);
			String e = "Geofences need 'background location access'.";
			String g = "Geofences ben{oe}tigen 'Standortzugriff im Hintergrund'.";
			cb.setText(TextMarkup.formatText(e, g));
			DimenUtil.setPadding(cb, 10, 10, 10, 10);
		}
		return cb;
	}

	@Override
	public final void onButton1() {
		new GeofenceRefreshTask(this, this.context);
	}
}
