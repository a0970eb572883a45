package com.fendatix.timerecording.changelog.report.output;

import android.app.Activity;
import android.widget.TableLayout;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.common.core.PrintParams;
import com.fendatix.timerecording.changelog.report.print.PrintDialog;
import com.fendatix.timerecording.filter.Filter;

/**
 * Prints the table of a grid screen, such as the worktime overview, for its date range.
 */
public final class OverviewPrint {

	public static void print(Activity activity, TimeEditHost host, Filter range, TableLayout table, int gridId) {
		PrintDialog.open(activity, host, range, table, new PrintParams(gridId, ""));
	}

}
