/*
 * A ButtonDialog2 with OK and Cancel buttons, built from either a string resource id or a literal
 * message; what the buttons do comes from ButtonDialog2 or a subclass.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;

public class OkCancelDialog extends ButtonDialog2 {
	public OkCancelDialog(Context context, int messageRes) {
		super(context, messageRes, new int[]{R.string.buttonOk, R.string.buttonCancel});
	}
    public OkCancelDialog(Context context, String message) {
        super(context, message, new int[]{R.string.buttonOk, R.string.buttonCancel});
    }
}
