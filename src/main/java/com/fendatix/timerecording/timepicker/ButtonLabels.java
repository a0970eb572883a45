/*
 * Keeps string resource ids for the dialog buttons in the order positive, negative, neutral. The
 * in/out set adds a third label and marks itself with mode 1, which isInOut reports.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

public final class ButtonLabels {

	private int mode;
	private int labelIds[];
	
	private ButtonLabels(int ...options) {
		this.labelIds = options;
	}

	public static ButtonLabels createOkCancel() {
		return new ButtonLabels(R.string.buttonOk, R.string.buttonCancel); 
	}
	
	public static ButtonLabels createInOut() {
		ButtonLabels x = new ButtonLabels(R.string.commonIn, R.string.buttonCancel, R.string.commonOut);
		x.mode = 1;
		return x;
	}
	
	public final String getLabel(Context ctx, int index) {
		// An index past the array gives null, so the OK/Cancel set yields no neutral label.
		if (labelIds.length>index) {
			return ctx.getString(labelIds[index]);
		}
		return null;
	}
	
	public final boolean isInOut() {
		return mode==1;
	}
	
}
