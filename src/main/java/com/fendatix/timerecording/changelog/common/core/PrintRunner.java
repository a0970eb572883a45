package com.fendatix.timerecording.changelog.common.core;

import android.app.Activity;
import android.widget.TableLayout;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.report.print.PrintDialog;
import com.fendatix.timerecording.filter.Filter;

/**
 * Prints a table of a date range, after the print dialog's confirmation.
 */
public final class PrintRunner {

	public static void run(Activity activity, TimeEditHost host, Filter range, TableLayout table, PrintParams params) {
		PrintDialog.open(activity, host, range, table, params);
	}

}
