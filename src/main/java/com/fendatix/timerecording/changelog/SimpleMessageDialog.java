/*
 * A plain ButtonDialog2 that takes its button labels as strings and adds no behaviour of its own.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

final class SimpleMessageDialog extends com.fendatix.timerecording.util.ButtonDialog2 {
	SimpleMessageDialog(Context context, String message, String... buttons) {
		super(context, message, buttons);
	}
}
