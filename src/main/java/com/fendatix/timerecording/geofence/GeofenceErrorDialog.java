/*
 * Error dialog for geofence failures. It shows the ParsedOption title in bold above a retry-now
 * button and a retry-later button, both wired to one GeofenceErrorClickListener, stacked in a
 * padded vertical box. The caller supplies the base dialog's own button ids.
 */
package com.fendatix.timerecording.geofence;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.actions.ParsedOption;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class GeofenceErrorDialog extends ButtonDialog2 {

	final Context context;
	final ParsedOption info;
	final Activity activity;

	/**
	 * dialogContext goes to the base dialog and context builds the views. info supplies the title
	 * and may be null; activity is finished by the click listener.
	 */
	GeofenceErrorDialog(Context dialogContext, String prefLabel, int[] buttons, Context context, ParsedOption info, Activity activity) {
		this.context = context;
		this.info = info;
		this.activity = activity;
		super(dialogContext, prefLabel, buttons);
	}

	@Override
	public final View getContentView() {

		TextView ti = new TextView(this.context);
		ti.setText(this.info!=null?this.info.title:"");
		DimenUtil.setPadding(ti, 0, 4, 0, 12); // LTRB
		ti.setTypeface(Typeface.DEFAULT_BOLD);

		Button b_retry = new Button(this.context);
		b_retry.setText(R.string.xt_retry_now);
		Button b_retry_later = new Button(this.context);
		// The value 60 and this format are also used by the toast in
		// GeofenceErrors.scheduleRetryAlarm, whose alarm is set 60 minutes ahead.
		String xxRetryLater = StringUtils.format(this.context, R.string.xt_retry_later_long, 60);
		b_retry_later.setText(xxRetryLater);

		// A single listener tells the buttons apart by reference, so it receives both Button
		// objects.
		GeofenceErrorClickListener buttonlistener = new GeofenceErrorClickListener(this, b_retry, b_retry_later);
		b_retry.setOnClickListener(buttonlistener);
		b_retry_later.setOnClickListener(buttonlistener);

		return UiHelper.verticalBoxWithPadding(this.context, true, 8, new View[] {ti, b_retry, b_retry_later});
	}
}
