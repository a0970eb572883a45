/*
 * Confirmation dialog for imported settings. It keeps the owning export request and the imported
 * key-value map, and shows the import hint as styled text. On the first button it writes the map
 * into the owner's preferences and reloads the owner's activity.
 */
package com.fendatix.reportscheduler;

import android.content.Context;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

import java.util.HashMap;

final class ImportConfirmationDialog extends ButtonDialog2 {
	
	final ExportRequest owner;
	final HashMap importedValues;

	ImportConfirmationDialog(ExportRequest owner, Context c, int[]buttons, HashMap values) {
		this.owner = owner;
		this.importedValues = values;
		super(c, R.string.rr_import_confirmation, buttons);
	}

	@Override
	public final void onButton1() {
		owner.prefs.importSettings(importedValues);
		owner.activity.reload();
	}

	@Override
	public final CharSequence getMessage() {
		String msg = owner.context.getString(R.string.rr_import_hint);
		return TextViewFactory.styledText(msg, 0, msg.length());
	}
	
}
