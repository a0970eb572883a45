/*
 * Dialog that ExportLauncher creates when no app can preview an export; its content is an info
 * view built for the export format.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.export.support.ViewFactory;
import com.fendatix.timerecording.util.ButtonDialog2;

final class ExportPreviewDialog extends ButtonDialog2 {

    final ExportLauncher exportLauncher;
    final ExportOptions options;

	ExportPreviewDialog(ExportLauncher exportLauncher, Context ctx, 
			String title, int[] buttons, ExportOptions options) {
		// fields are set before the base dialog builds its content view
		this.exportLauncher = exportLauncher;
		this.options = options;
		super(ctx, title, buttons);
	}

	@Override
	public final View getContentView() {
		// Passes the launcher's activity rather than the dialog context.
		return ViewFactory.createInfoView(
			exportLauncher.activity,
			8,
			options.format);
	}
}
