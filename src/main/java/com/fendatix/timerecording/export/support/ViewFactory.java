package com.fendatix.timerecording.export.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.pro.R;

/**
 * Information views of the export dialogs. Info 8: no app on the device views the export format.
 */
public final class ViewFactory {

	public static final int NO_VIEWER = 8;

	public static View createInfoView(Context context, int info, int format) {
		TextView view = new TextView(context);
		int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		if (info == NO_VIEWER) {
			view.setText(StringUtils.format(context, R.string.expNoViewer, ExportOptions.mimeTypeFor(format)));
		}
		return view;
	}

}
