/*
 * Turns a result Bundle, expected in msg.obj, into a map of string values. When that map looks
 * like reminder settings, it opens the import confirmation dialog with OK and Cancel buttons.
 */
package com.fendatix.reportscheduler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.pro.R;

import java.util.HashMap;

final class ImportResultHandler extends Handler {

	final ExportRequest owner;

	ImportResultHandler(ExportRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		Bundle data = (Bundle)msg.obj;
		
		HashMap values = new HashMap();
		for (String key: data.keySet()) {
			Object val = data.get(key);
			// Null values are left out, so their keys never reach importSettings.
			if (val!=null) {
				values.put(key, val.toString());
			}
		}
		
		// The data counts as settings only if some key starts with dateRange; otherwise the result
		// is dropped without feedback.
		boolean isValid = false;
		for(Object o: values.keySet()) {
			String key = (String)o;
			if (key.startsWith("dateRange")) {
				isValid = true; break;
			}
		}
		
		if (isValid) {
			new ImportConfirmationDialog(owner, owner.context, new int[]{R.string.buttonOk, R.string.buttonCancel}, values);
		}

	}

}
