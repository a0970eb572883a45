/*
 * Print path of the search dialog: after a fresh search finishes, it builds the result tables and
 * hands one to PrintRunner with the dialog's current date range.
 */
package com.fendatix.timerecording.export;

import android.view.Menu;
import android.widget.TableLayout;

import com.fendatix.timerecording.changelog.common.core.PrintParams;
import com.fendatix.timerecording.changelog.common.core.PrintRunner;

import java.util.ArrayList;

final class PrintCallback implements SearchCallback {

	final SearchDialog dialog;
	final int printType;

	PrintCallback(SearchDialog dialog, int printType) {
		this.dialog = dialog;
		this.printType = printType;
	}

	@Override
	public final void onResult(ArrayList result) {
		SearchResultBuilder resultsBuilder = new SearchResultBuilder(dialog, true, result);
		// printType is the selected menu item id; Menu.FIRST+3 (print day notes) picks the
		// day-note table, and any other id, such as Menu.FIRST+2, picks the work-unit table.
		TableLayout content = printType == (Menu.FIRST + 3) ? resultsBuilder.dayNoteTable : resultsBuilder.workUnitTable;

		// The same test gives "2" for day notes and "1" otherwise.
		PrintParams params = new PrintParams(
            5, printType == (Menu.FIRST+3) ? "2" : "1");
        PrintRunner.run(dialog.activity, dialog.store, dialog.getDateRangeParams(), content, params);
	}

}
