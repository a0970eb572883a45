/*
 * Drives the flextime correction editor opened from the settings dialog and checks what a saved
 * line does to today's balance. One test saves a two-hour line, then tries a second line on the
 * same date. It expects the editor to stay open with both date cells highlighted and only one
 * record stored. The other test saves a -1.5 hour line with a description, opens the details from
 * the editor's title-bar menu, and looks for today's date and -01:30 among the texts shown.
 * Balances are compared with a reading taken before the editor is used, so entries already present
 * do not affect the checks.
 */
package com.fendatix.timerecording.flextime;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static com.fendatix.timerecording.AppTestSupport.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlextimeEditDialogTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * One correction per date, as the table's key and the editor's check mean: a second line on a
	 * date that has one is not saved, and both lines are marked.
	 */
	@Test
	public void secondCorrectionOnTheSameDateIsRefusedAndMarked() {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.flextimeD, 1);
		Category today = TimeZoneProvider.today();
		// The assertions check only the difference from this first reading.
		long before = FlextimeBalance.getBalance(today);
		SettingsDialog settings = openSettings(2);
		Dialog editor = click(settings.findViewById(R.id.prefsDeltaDayFlextimeSettings));
		// The line added to an empty editor is read back at index 1 of the table.
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		TableLayout lines = (TableLayout) editor.findViewById(R.id.standardItemsEditTab);
		((EditText) ((TableRow) lines.getChildAt(1)).getChildAt(2)).setText("2");
		// Column 2 of that line holds "2", a correction in decimal hours: 2 × 3600 = 7200 seconds.
		click(editor.findViewById(R.id.buttonPositive));
		assertEquals(before + 7200L, FlextimeBalance.getBalance(today));

		// The editor is opened anew. Its saved line is now row 1 and the newly added line is row
		// 2.
		editor = click(settings.findViewById(R.id.prefsDeltaDayFlextimeSettings));
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		lines = (TableLayout) editor.findViewById(R.id.standardItemsEditTab);
		((EditText) ((TableRow) lines.getChildAt(2)).getChildAt(2)).setText("2");
		click(editor.findViewById(R.id.buttonPositive));

		// The save is refused, so the editor stays showing instead of closing.
		assertTrue(editor.isShowing());
		// Rows 1 and 2 both show today's date in column 1, and both carry the highlight color as
		// their background.
		for (int i = 1; i <= 2; i++) {
			View date = ((TableRow) lines.getChildAt(i)).getChildAt(1);
			assertEquals(DateFormatter.formatDate(today), ((TextView) date).getText().toString());
			assertEquals(DimenUtil.highlightColor(), ((ColorDrawable) date.getBackground()).getColor());
		}
		// Still one record for the year, and the balance is unchanged at before + 7200.
		assertEquals(1, FlextimeDao.instance.getEntries(DateUtil.getYear(today)).size());
		assertEquals(before + 7200L, FlextimeBalance.getBalance(today));
	}

	@Test
	public void correctionChangesTheBalanceAndIsListedInTheDetails() throws InterruptedException {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.flextimeD, 1);
		Category today = TimeZoneProvider.today();
		long before = FlextimeBalance.getBalance(today);
		SettingsDialog settings = openSettings(2);
		Dialog editor = click(settings.findViewById(R.id.prefsDeltaDayFlextimeSettings));
		assertTrue(editor instanceof FlextimeEditDialog);

		// a new line is dated today; its correction is in decimal hours
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		// Row 1 is the line just added. Column 2 takes the hours and column 4 the description.
		TableRow row = (TableRow) ((TableLayout) editor.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
		((EditText) row.getChildAt(2)).setText("-1.5");
		((EditText) row.getChildAt(4)).setText("paid out");
		click(editor.findViewById(R.id.buttonPositive));

		// -1.5 decimal hours is -1.5 × 3600 = -5400 seconds.
		assertEquals(before - 5400L, FlextimeBalance.getBalance(today));

		// the details list the day with its correction
		editor = click(settings.findViewById(R.id.prefsDeltaDayFlextimeSettings));
		// The title-bar tools button opens a popup. Item 21 of its menu is invoked directly
		// through the shadow's listener, the same call a tap on that item makes.
		click(editor.findViewById(R.id.windowHeadHoloTools));
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(21));
		// details starts equal to editor, so the wait below runs until another dialog becomes the
		// latest one.
		Dialog details = editor;
		// the rows are built on a background thread
		for (int i = 0; i < 250 && details == editor; i++) {
			// Up to 250 rounds of 20 ms, about five seconds, for the details dialog to appear.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			details = ShadowDialog.getLatestDialog();
		}
		List<TextView> cells = new ArrayList<TextView>();
		// Every TextView under the details window is collected, and their texts are gathered for
		// the checks.
		findAll(details.getWindow().getDecorView(), TextView.class, cells);
		List<String> shown = new ArrayList<String>();
		for (TextView t : cells) {
			shown.add(t.getText().toString());
		}
		assertTrue(shown.toString(), shown.contains(DateFormatter.formatDate(today)));
		// -1.5 hours is shown in hours and minutes as -01:30. On failure the message lists every
		// text shown.
		assertTrue(shown.toString(), shown.contains("-01:30"));
	}

}
