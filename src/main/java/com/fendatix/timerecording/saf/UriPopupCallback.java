package com.fendatix.timerecording.saf;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;

/**
 * Prepares the popup that shows the full target path: the path can be selected and copied.
 */
final class UriPopupCallback implements ObjectCallback {

	final Context context;
	final String path;

	UriPopupCallback(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@Override
	public final void onValue(Object value) {
		TextView view = (TextView) value;
		view.setTextIsSelectable(true);
		view.setContentDescription(context.getString(R.string.commonFile) + ": " + path);
	}

}
