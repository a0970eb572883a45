package com.fendatix.timerecording.util.recent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;

/**
 * Lists the stored values of a field, newest first; the one picked goes to the callback.
 */
public final class StoredValuesPicker {

	public static void show(Context context, StoredValues values, final ValueCallback callback) {
		final ArrayList<Object> items = values.loadAll();
		CharSequence[] labels = new CharSequence[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = values.converter.toStyledText(context, items.get(i));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.commonPreviouslyUsed);
		if (labels.length == 0) {
			builder.setMessage(R.string.commonNoEntries);
		} else {
			builder.setItems(labels, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onValueChanged(items.get(which));
				}
			});
		}
		builder.show();
	}

}
