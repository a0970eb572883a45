/*
 * Opens the template text dialog; constructing it is enough to show it.
 */
package com.fendatix.timerecording.util;

import android.content.Context;

public final class TemplateTextDialogHelper {

	public static void showTemplateTextDialog(Context ctx) {
		new TemplateTextDialog(ctx);
	}

}
