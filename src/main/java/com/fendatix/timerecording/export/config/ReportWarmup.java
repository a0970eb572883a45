package com.fendatix.timerecording.export.config;

import android.content.Context;

import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.export.options.ExportOption;

/**
 * Prepares the report dialog's first export: reads the export settings again and loads the column
 * titles.
 */
public final class ReportWarmup {

	public static void warmUp(Context context) {
		ExportPrefs.registry.reload();
		ExportFlags.registry.reload();
		ExportOption.registry.reload();
		ReportEntryList.titleOf(context, "a");
	}

}
