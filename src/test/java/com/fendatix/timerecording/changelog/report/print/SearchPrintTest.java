/*
 * Checks printing of search results. The test books 08:00 to 12:15 for today, opens search from
 * the options menu and runs it, then waits until the work-unit results show the total. It then
 * picks a print item from the search dialog's menu, confirms the dialog that follows, and reads
 * the HTML that PrintDialog.pending was last loaded with. Each test starts on state reset by
 * reloadState() and closes the database afterwards.
 */
package com.fendatix.timerecording.changelog.report.print;

import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.shows;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Printing the work units the search found: the search dialog's menu, the print dialog, the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPrintTest {

	@Before
	public void freshState() throws Exception {
		reloadState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void theFoundWorkUnitsArePrinted() throws Exception {
		Main main = startApp();
		Category today = TimeZoneProvider.today();
		Filter filter = Filter.create(1, today);
		// 08:00 to 12:15 is 4 h 15 min, the "04:15" that the result list and the printed row are
		// both checked for.
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " 08:00:00"), 10));
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " 12:15:00"), 20));

		shadowOf(main).clickMenuItem(R.string.commonSearch);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Dialog search = ShadowDialog.getLatestDialog();
		search.findViewById(R.id.buttonPositive).performClick();
		// waitFor re-checks the condition until the work-unit result area shows the total, since
		// it is not there straight after the click.
		waitFor(() -> shows(search.findViewById(R.id.searchResultParentWorkUnits), "04:15"));

		// The item is handed straight to the dialog's onMenuItemSelected as a RoboMenuItem, with
		// no menu shown.
		search.onMenuItemSelected(0, new RoboMenuItem(Menu.FIRST + 2));
		// Waits until the latest dialog is no longer the search dialog, which means the print
		// dialog has opened.
		waitFor(() -> ShadowDialog.getLatestDialog() != search);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();

		// PrintDialog.pending is read through its shadow: the page is the data of its last
		// loadDataWithBaseURL call.
		String page = shadowOf(PrintDialog.pending).getLastLoadDataWithBaseURL().data;
		// the row of the work unit with its total
		assertTrue(page, page.contains("<td>04:15</td>"));
	}

}
