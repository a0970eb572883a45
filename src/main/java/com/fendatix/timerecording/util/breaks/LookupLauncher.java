package com.fendatix.timerecording.util.breaks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

/**
 * Lets the user pick one entry of a lookup result, for example the address line a location
 * lookup found. The callback gets the picked index as an Integer.
 */
public final class LookupLauncher {

	public static void launch(Context context, final LookupRequest request) {
		if (request.names == null || request.names.isEmpty()) {
			UiHelper.showShortToast(context, R.string.commonNoEntries);
			return;
		}
		CharSequence[] items = new CharSequence[request.names.size()];
		for (int i = 0; i < items.length; i++) {
			String name = request.names.get(i);
			items[i] = request.textProvider != null ? request.textProvider.format(name) : name;
		}
		// An index beyond the lines found marks none as picked.
		int checked = request.lineIndex < items.length ? request.lineIndex : -1;
		new AlertDialog.Builder(context)
				.setTitle(request.text)
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (request.callback != null) {
							request.callback.onValue(which);
						}
					}
				})
				.setNegativeButton(R.string.buttonCancel, null)
				.show();
	}
}
