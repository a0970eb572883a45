/*
 * Exercises the report export end to end inside the Main activity. Most tests open the reports
 * dialog from the week button, tap a report's icon and pick a format from the popup. They then
 * check the file where it is delivered: a mail chooser intent, a preview, a plug-in package or a
 * document folder. Before each test, the setup resets state, clears the dialog's click value,
 * creates two tasks and stamps a five-day week. Exports run off the main thread, so waitFor polls
 * while idling the looper, and local helpers walk view trees, read content URIs and pull text out
 * of PDF streams.
 */
package com.fendatix.timerecording.export;

import static com.fendatix.timerecording.AppTestSupport.clickable;
import static com.fendatix.timerecording.AppTestSupport.pick;
import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.shown;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.tap;
import static com.fendatix.timerecording.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.fields.FieldType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Reports as a user runs them: a long press on the week button offers this week's reports, the
 * report dialog exports one in the format picked from its send or preview menu, and the file goes
 * where the settings say. The week holds Monday to Friday 08:00 to 12:00 on task Alpha and 12:00
 * to 16:00 on task Beta: 40 hours.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportReportDialogTest {

	private Main main;

	@Before
	public void startWithAWeekOfStamps() throws Exception {
		reloadState();
		// and the export dialog's own guard
		ReflectionHelpers.setField(ExportReportDialog.resources, "lastClick", 0L);
		main = startApp();
		// Both tasks are created with id 0, and their id fields are read for the stamps only after
		// the inserts. CategoryUtil.reload runs once both are inserted.
		CalendarInfo alpha = new CalendarInfo(0, "Alpha", 1);
		CalendarInfo beta = new CalendarInfo(0, "Beta", 2);
		DbFacade.statsStore.insert(alpha);
		DbFacade.statsStore.insert(beta);
		CategoryUtil.reload();
		// Stamps the current week from Monday to Friday. At 08:00 Alpha starts, at 12:00 Beta
		// starts, and 16:00 is a type 20 end. Each day gives 4 h per task, so the week comes to 5
		// × 8 = 40 h, 20 h for each task.
		Category monday = DateUtil.weekStart(TimeZoneProvider.today());
		for (int d = 0; d < 5; d++) {
			Category day = DateUtil.addDays(monday, d);
			Filter filter = Filter.create(1, day);
			stamp(filter, day, "08:00", 10, alpha.id);
			stamp(filter, day, "12:00", 10, beta.id);
			stamp(filter, day, "16:00", 20, 0);
		}
	}

	/**
	 * Joins the day key, the HH:MM time and ":00" into the same date-and-seconds form that the
	 * other tests parse.
	 */
	private void stamp(Filter filter, Category day, String time, int action, int taskId) {
		TimeStamp s = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + time + ":00"), action);
		s.taskId = taskId;
		DbFacade.stampStore.save(main, filter, s);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/* ------------------------------------------------ steps of the user */

	/** waits for the export, which runs on a thread of its own */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Checks once, then polls up to 250 more times 20 ms apart, about 5 s in all. Each round
		// idles the main looper so that work posted back from the export thread runs. If the
		// condition never holds, the test fails on the assert.
		boolean ok = done.getAsBoolean();
		for (int i = 0; i < 250 && !ok; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	/** long press on the week button, then "Reports: this week" */
	private ExportReportDialog openReports() {
		// Lets the activity settle for a second of looper time before the long click. pick(0) then
		// takes the first entry of the menu that the click opens.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.mainScreenButtonViewWeek).performLongClick();
		ShadowLooper.idleMainLooper();
		pick(0);
		return (ExportReportDialog) ShadowDialog.getLatestDialog();
	}

	/** the icon row below the title of a report ("E2", "E2", ...) */
	private static TableRow iconRow(Dialog dialog, String report) {
		// Reports come in pairs of rows: a title row whose first cell starts with the report name
		// and a space, then the icon row right after it. The trailing space keeps a search for
		// "E1" from matching "E10".
		TableLayout list = (TableLayout) dialog.findViewById(R.id.exportReportsList);
		for (int i = 0; i < list.getChildCount(); i++) {
			View first = ((TableRow) list.getChildAt(i)).getChildAt(0);
			if (first instanceof TextView && ((TextView) first).getText().toString().startsWith(report + " ")) {
				return (TableRow) list.getChildAt(i + 1);
			}
		}
		// The failure message lists every text in the table, so it shows what was offered instead.
		throw new AssertionError(report + " not listed in " + texts(list, new ArrayList<String>()));
	}

	/** the send icon of a report, then a format of its menu: the exported file goes to the mail */
	private String sendByMail(ExportReportDialog dialog, String report, int format) throws Exception {
		// View id 22 is the send icon in a report's icon row. format is the index picked in the
		// popup that follows; in these tests 0 to 4 give CSV, XML, HTML, XLS and PDF.
		tap(iconRow(dialog, report).findViewById(22));
		pick(format);
		Intent send = mailed();
		return read((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private Intent mailed() throws InterruptedException {
		// A one-element array lets the lambda store the intent it found, because a lambda can only
		// capture effectively final locals.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		// The mail goes through a chooser. The outer intent is ACTION_CHOOSER, and the ACTION_SEND
		// intent with the file is carried in its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
		Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	private String read(Uri uri) throws Exception {
		// Decodes the whole file as UTF-8. For the binary XLS and PDF files, the tests use bytes
		// instead.
		return new String(bytes(uri), StandardCharsets.UTF_8);
	}

	private byte[] bytes(Uri uri) throws Exception {
		// Opens the URI through the activity's ContentResolver and copies the stream in full
		// before try-with-resources closes it.
		try (InputStream in = main.getContentResolver().openInputStream(uri)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/** an item of a dialog's action bar menu, found by its title */
	private void menuItem(Dialog dialog, int titleRes) {
		// Action bar items are matched by a content description equal to the resource's text,
		// anywhere in the window. A missing item fails the assert before any tap.
		View item = find(dialog.getWindow().getDecorView(), main.getString(titleRes));
		assertNotNull(item);
		tap(item);
	}

	/**
	 * Depth-first search that returns the first view in layout order whose content description
	 * equals the text. A view with no description never matches, because equals is called on the
	 * given string.
	 */
	private static View find(View view, String description) {
		if (description.equals(view.getContentDescription())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), description);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the views of a class in a dialog, in layout order */
	private static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
		// Collects matches parent first, then children in order, so index 0 is the first matching
		// view in the layout. This is how get(0) picks a dialog's first text field in the tests.
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				views(group.getChildAt(i), type, out);
			}
		}
		return out;
	}

	private static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
		// Starts at the window's decor view, so views in the title area are found as well as those
		// in the content.
		return views(dialog.getWindow().getDecorView(), type, new ArrayList<T>());
	}

	private static void save(Dialog dialog) {
		// Taps the positive button, which the tests use to confirm the settings, option and step
		// dialogs.
		tap(dialog.findViewById(R.id.buttonPositive));
	}

	/* ------------------------------------------------ the dialog, CSV, XML, HTML, on screen */

	@Test
	public void theWeekButtonOffersThisWeeksReportsAndCsvGoesToTheMail() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(0);
		Intent mail = mailed();
		// Plain text CSV is sent as text/csv, with a subject that begins with the app name, a
		// colon and "E2 ".
		assertEquals("text/csv", mail.getType());
		String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
		assertTrue(subject, subject.startsWith(main.getString(R.string.app_name) + ": E2 "));
		String[] lines = read((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).split("\r?\n");
		// One first line, ten work units (two per day over five days) and one total line make 1 +
		// 10 + 1 = 12 lines. The split accepts both \r\n and \n line ends.
		assertEquals(1 + 10 + 1, lines.length);
		// The total line comes last, and 40:00 follows the default ';' separator.
		assertTrue(lines[lines.length - 1], lines[lines.length - 1].contains(";40:00"));
	}

	@Test
	public void xmlHoldsTheRangeAndTheTotal() throws Exception {
		// Format index 1 gives XML, whose exportfrom element holds this week's Monday in %Y-%m-%d
		// form.
		String xml = sendByMail(openReports(), "E2", 1);
		Category monday = DateUtil.weekStart(TimeZoneProvider.today());
		assertTrue(xml.contains("<exportfrom>" + monday.format("%Y-%m-%d") + "</exportfrom>"));
		assertTrue(xml, xml.contains("<total><totalLabel>Total</totalLabel><timeTotal>40:00</timeTotal></total>"));
	}

	@Test
	public void htmlHoldsATableWithTheTotal() throws Exception {
		// Format index 2 gives HTML, with the total in bold in a right-aligned cell.
		String html = sendByMail(openReports(), "E2", 2);
		assertTrue(html.contains("<table>"));
		assertTrue(html, html.contains("<td align=\"right\"><b>40:00</b></td>"));
	}

	@Test
	public void onScreenThePreviewShowsTheReportTable() throws Exception {
		ExportReportDialog dialog = openReports();
		// Id 21 is the preview icon, and entry 5 of its menu shows the report on screen instead of
		// in a file.
		tap(iconRow(dialog, "E2").findViewById(21));
		pick(5);
		// The preview is built off the main thread, so the test waits until the dialog shown is no
		// longer the report dialog.
		waitFor(() -> shown() != dialog);
		List<TableLayout> tables = views(shown(), TableLayout.class);
		// The report table is taken as the last TableLayout in the preview window. It has the same
		// 1 + 10 + 1 rows as the CSV, and row 11, the last one, holds the total.
		TableLayout table = tables.get(tables.size() - 1);
		assertEquals(1 + 10 + 1, table.getChildCount());
		List<String> totals = texts(table.getChildAt(11), new ArrayList<String>());
		assertTrue(totals.toString(), totals.contains("40:00"));
	}

	@Test
	public void theCsvSeparatorComesFromTheSettings() throws Exception {
		ExportReportDialog dialog = openReports();
		menuItem(dialog, R.string.commonSettings);
		Dialog settings = shown();
		// The first text field of the settings dialog is the CSV separator. Once it is saved, the
		// next CSV's total line reads ",40:00".
		EditText separator = views(settings, EditText.class).get(0);
		separator.setText(",");
		save(settings);
		String[] lines = sendByMail(dialog, "E2", 0).split("\r?\n");
		assertTrue(lines[lines.length - 1], lines[lines.length - 1].contains(",40:00"));
	}

	@Test
	public void reportOptionsHideATypeAndGiveAnotherTwoInstances() throws Exception {
		ExportReportDialog dialog = openReports();
		menuItem(dialog, R.string.commonReports);
		Dialog options = shown();
		List<CheckBox> boxes = views(options, CheckBox.class);
		List<Spinner> counts = views(options, Spinner.class);
		// rows in registry order: E1 (hidden on installs from version 7100 on), E2, E3, ...
		counts.get(1).setSelection(1);
		// Spinner 1 belongs to E2 and box 2 to E3. Position 1 of the spinner asks for two
		// instances, so after saving, the list shows E2 twice and no E3.
		boxes.get(2).setChecked(false);
		save(options);
		List<String> listed = texts(dialog.findViewById(R.id.exportReportsList), new ArrayList<String>());
		assertTrue(listed.toString(), !listed.toString().contains("E3 "));
		int e2 = 0;
		// Counts the title texts starting with "E2 ", one for each instance of the report.
		for (String text : listed) {
			if (text.startsWith("E2 ")) {
				e2++;
			}
		}
		assertEquals(2, e2);
	}

	@Test
	public void inTheSimpleListATitleShowsItsReportOnScreen() throws Exception {
		ExportReportDialog dialog = openReports();
		menuItem(dialog, R.string.commonReports);
		Dialog options = shown();
		List<CheckBox> boxes = views(options, CheckBox.class);
		// the last box: all options (the icons of each report)
		boxes.get(boxes.size() - 1).setChecked(false);
		save(options);
		TextView e2 = null;
		for (TextView text : views(dialog, TextView.class)) {
			if (text.getText().toString().startsWith("\u2022 E2 ")) {
				e2 = text;
			}
		}
		tap(e2);
		// Waits for a new dialog that is actually showing; the report dialog must be closed by
		// then.
		waitFor(() -> shown() != dialog && shown().isShowing());
		assertTrue(!dialog.isShowing());
		List<TableLayout> tables = views(shown(), TableLayout.class);
		// Row 11 of the last table is the total row, as in the preview test above.
		List<String> totals = texts(tables.get(tables.size() - 1).getChildAt(11), new ArrayList<String>());
		assertTrue(totals.toString(), totals.contains("40:00"));
	}

	@Test
	public void aReportInstanceKeepsItsOwnTitle() throws Exception {
		ExportReportDialog dialog = openReports();
		// the build icon, second in the row
		tap(iconRow(dialog, "E2").getChildAt(1));
		// The first text field of the details dialog is the instance title. After saving, the
		// reports list contains that exact text.
		Dialog details = shown();
		views(details, EditText.class).get(0).setText("Hours of the week");
		save(details);
		List<String> listed = texts(dialog.findViewById(R.id.exportReportsList), new ArrayList<String>());
		assertTrue(listed.toString(), listed.contains("Hours of the week"));
	}

	@Test
	public void theFileNameStepNamesTheFile() throws Exception {
		// With fileNameMode and fileNamePrompt both at 1, the export stops at a naming dialog
		// before the mail is sent.
		PrefsWriter.putValue(ExportPrefs.fileNameMode, 1);
		PrefsWriter.putValue(ExportPrefs.fileNamePrompt, 1);
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(0);
		Dialog name = shown();
		views(name, EditText.class).get(0).setText("week report");
		save(name);
		Uri file = mailed().getParcelableExtra(Intent.EXTRA_STREAM);
		// The typed name comes back with its space turned into an underscore and the .csv
		// extension added: "week report" becomes week_report.csv.
		assertTrue(file.toString(), file.toString().endsWith("/week_report.csv"));
	}

	@Test
	public void theHeaderStepWritesTheHeaderIntoTheHtml() throws Exception {
		// With headerFooterPrompt at 1, the export first shows a step whose first text field takes
		// a header.
		PrefsWriter.putValue(ExportPrefs.headerFooterPrompt, 1);
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(2);
		Dialog step = shown();
		views(step, EditText.class).get(0).setText("Project X");
		save(step);
		String html = read((Uri) mailed().getParcelableExtra(Intent.EXTRA_STREAM));
		// The header is written in bold into the HTML.
		assertTrue(html, html.contains("<b>Project X</b>"));

		// the next time, the header is offered among those used before
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(2);
		Dialog again = shown();
		// The previously-used entry opens a list of earlier headers. Picking "Project X" there
		// fills the first text field of the step dialog, which is still open.
		tap(labelled(again, main.getString(R.string.commonPreviouslyUsed)));
		tap(labelled(shown(), "Project X"));
		assertEquals("Project X", views(again, EditText.class).get(0).getText().toString());
	}

	/** the first view with that text that reacts to a tap */
	private static View labelled(Dialog dialog, String text) {
		// First looks for a text view with exactly that text and its own click listener. Failing
		// that, it takes any clickable container whose texts include it, so a row whose label is
		// not itself clickable is still found.
		for (TextView view : views(dialog, TextView.class)) {
			if (view.getText().toString().equals(text) && view.hasOnClickListeners()) {
				return view;
			}
		}
		for (View view : views(dialog, View.class)) {
			if (view.hasOnClickListeners() && view instanceof ViewGroup && texts(view, new ArrayList<String>()).contains(text)) {
				return view;
			}
		}
		throw new AssertionError(text + " not offered");
	}

	@Test
	public void theSearchDialogsReportsItemOpensTheDialogForItsRange() {
		// Opens search from the activity menu, then fires the search dialog's options-menu item
		// with id Menu.FIRST.
		shadowOf(main).clickMenuItem(R.string.commonSearch);
		ShadowLooper.idleMainLooper();
		Dialog search = shown();
		search.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.FIRST, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(shown() instanceof ExportReportDialog);
		Filter range = ((SearchDialog) search).getDateRangeParams();
		// The report dialog takes the search range. Its start matches the range start, and its
		// exclusive end matches the range end.
		assertEquals(range.start.toKey(), ((ExportReportDialog) shown()).dateRange.getFrom().toKey());
		assertEquals(range.end.toKey(), ((ExportReportDialog) shown()).dateRange.getEndExclusive().toKey());
	}

	@Test
	public void theReportsLinkOfWhatsNewOpensTheDialog() {
		shadowOf(main).clickMenuItem(R.string.helpWhatsNew);
		ShadowLooper.idleMainLooper();
		Dialog news = shown();
		// Scans every text view of the What's new dialog for clickable spans and clicks each one
		// whose class is named StorageSpan. At least one must exist.
		ClickableSpan reports = null;
		for (TextView text : views(news, TextView.class)) {
			if (text.getText() instanceof Spanned) {
				Spanned spanned = (Spanned) text.getText();
				for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
					if (span.getClass().getSimpleName().equals("StorageSpan")) {
						reports = span;
						reports.onClick(text);
					}
				}
			}
		}
		assertNotNull(reports);
		ShadowLooper.idleMainLooper();
		assertTrue(shown() instanceof ExportReportDialog);
	}

	@Test
	public void theChartIconShowsTheTimePerTask() {
		ExportReportDialog dialog = openReports();
		// the chart icon, last in the row
		TableRow icons = iconRow(dialog, "E2");
		// The last icon opens a chart. Alpha has 5 × 4 h = 20:00 of the 40 h, shown as 50%, and
		// the spacing in the expected text has to match exactly.
		tap(icons.getChildAt(icons.getChildCount() - 1));
		List<String> chart = texts(shown().getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(chart.toString(), chart.contains("Alpha   20:00  (50%)"));
	}

	@Test
	public void theTaskMatrixTotalsEachTask() throws Exception {
		// E5 puts each task in a column. Its total line reads the commonTotal label, then 20:00
		// for Alpha, 20:00 for Beta and 40:00 for both.
		String csv = sendByMail(openReports(), "E5", 0);
		assertTrue(csv, csv.contains("\n" + main.getString(R.string.commonTotal) + ";20:00;20:00;40:00"));
	}

	@Test
	public void aFilterThatTheReportCannotApplyIsToldAndLeftOut() throws Exception {
		// the flextime delta (E10) needs a target time, and covers all work whatever the filter
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.flextimeD, 1);
		// FeatureFlags is reset once the target time and flextime settings have been written.
		FeatureFlags.reset();
		ExportReportDialog dialog = openReports();
		// Types "meeting" into the first field of the filter panel. For E10, a warning with
		// reportCannotApplyFilters then appears before the export, and confirming it goes on to
		// send the file.
		views(dialog.findViewById(R.id.exportFilterPanel), EditText.class, new ArrayList<EditText>()).get(0).setText("meeting");
		tap(iconRow(dialog, "E10").findViewById(22));
		pick(0);
		Dialog warning = shown();
		assertTrue(texts(warning.getWindow().getDecorView(), new ArrayList<String>()).contains(main.getString(R.string.reportCannotApplyFilters)));
		save(warning);
		String[] lines = read((Uri) mailed().getParcelableExtra(Intent.EXTRA_STREAM)).split("\r?\n");
		// The filter is left out, so the file has one first line, seven middle lines and a total
		// line. The total ends in 40:00;40:00;00:00, with the 40 h worked set beside 40 h and a
		// difference of zero.
		assertEquals(1 + 7 + 1, lines.length);
		assertTrue(lines[lines.length - 1], lines[lines.length - 1].contains(";40:00;40:00;00:00"));
	}

	/* ------------------------------------------------ XLS, PDF, delivery, tagging */

	@Test
	public void xlsOpensWithJxlAndHoldsTheTotal() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(3);
		Intent send = mailed();
		// Format index 3 gives XLS, sent as application/vnd.ms-excel.
		assertEquals("application/vnd.ms-excel", send.getType());
		// jxl reads the bytes as a workbook. The cell "40:00" is found by its content, and column
		// 0 of that row must hold the total label.
		Workbook workbook = Workbook.getWorkbook(new ByteArrayInputStream(bytes((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))));
		Sheet sheet = workbook.getSheet(0);
		Cell total = sheet.findCell("40:00");
		assertNotNull(total);
		assertEquals(main.getString(R.string.commonTotal), sheet.getCell(0, total.getRow()).getContents());
		workbook.close();
	}

	@Test
	public void pdfHoldsTheTotal() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(4);
		Intent send = mailed();
		byte[] pdf = bytes((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Format index 4 gives a PDF, which starts with "%PDF". ISO-8859-1 maps each byte to
		// exactly one char, so binary data decodes without loss.
		assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		assertTrue(pageText(pdf).contains("40:00"));
	}

	@Test
	public void thePreviewOpensAViewerAndWithoutOneSaysSo() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(21));
		pick(4);
		// With no app registered for PDF, the preview shows a dialog titled "No Preview App".
		waitFor(() -> shown() != dialog);
		assertEquals("No Preview App", ((TextView) shown().findViewById(R.id.windowHeadTitle)).getText().toString());

		// Registers an activity that accepts ACTION_VIEW for application/pdf. The same preview
		// then goes through a chooser, whose inner intent views the PDF by its data URI.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("application/pdf");
		ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);
		tap(iconRow(dialog, "E2").findViewById(21));
		pick(4);
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		Intent view = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertTrue(new String(bytes(view.getData()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}

	@Test
	public void theCloudPlugInGetsTheFileAndAMissingOneIsOfferedForInstall() throws Exception {
		// Installs a package under the plug-in's name with version code 400. exportTarget 1 then
		// starts that package with the exported file's path in the FILEPATH extra.
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.fendatix.timerec.plugin5";
		plugin.setLongVersionCode(400);
		shadowOf(main.getPackageManager()).installPackage(plugin);
		PrefsWriter.putValue(ExportPrefs.exportTarget, 1);
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(0);
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals("com.fendatix.timerec.plugin5", started[0].getComponent().getPackageName());
		String path = started[0].getStringExtra("com.fendatix.timerecording.FILEPATH");
		// The path must point to an existing file ending in .csv.
		assertTrue(path, new File(path).getName().endsWith(".csv") && new File(path).exists());

		// ownCloud's plug-in is not installed
		PrefsWriter.putValue(ExportPrefs.exportTarget, 4);
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(0);
		waitFor(() -> shown() != dialog);
		assertTrue(texts(shown().getWindow().getDecorView(), new ArrayList<String>()).toString().contains("com.fendatix.timerec.plugin7"));
	}

	@Test
	public void theFolderTargetAsksForAFolderOnceAndSavesTheFileThere() throws Exception {
		// The Folder provider gets a fresh temporary directory and is registered under the
		// authority test.documents. A picker for ACTION_OPEN_DOCUMENT_TREE is registered so the
		// folder request can start.
		Folder.dir = Files.createTempDirectory("folder").toFile();
		Robolectric.buildContentProvider(Folder.class).create("test.documents");
		IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName picker = new ComponentName("org.example.files", "org.example.files.Pick");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(picker);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(picker, filter);
		// With exportTarget 5 and no folder stored yet, the export first asks for a tree with
		// request code 108.
		PrefsWriter.putValue(ExportPrefs.exportTarget, 5);
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(0);
		final ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked[0].intent.getAction());
		assertEquals(108, asked[0].requestCode);

		// Hands back the provider's tree "root" as the picked folder. The export then creates one
		// .csv there that holds the total.
		Intent folder = new Intent().setData(DocumentsContract.buildTreeDocumentUri("test.documents", "root"));
		shadowOf(main).receiveResult(asked[0].intent, Activity.RESULT_OK, folder);
		ShadowLooper.idleMainLooper();
		String[] saved = Folder.dir.list();
		assertEquals(1, saved.length);
		assertTrue(saved[0], saved[0].endsWith(".csv"));
		assertTrue(new String(Files.readAllBytes(new File(Folder.dir, saved[0]).toPath()), StandardCharsets.UTF_8).contains(";40:00"));

		// the next export goes straight into that folder
		new File(Folder.dir, saved[0]).delete();
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(0);
		waitFor(() -> Folder.dir.list().length == 1);

		// and over a longer file of the same name, of which nothing is left
		File file = new File(Folder.dir, saved[0]);
		long exported = file.length();
		Files.write(file.toPath(), "old tail".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		tap(iconRow(dialog, "E2").findViewById(22));
		pick(0);
		waitFor(() -> file.length() == exported);
	}

	@Test
	public void theSettingsShowAndChangeTheStoredFolder() throws Exception {
		IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName picker = new ComponentName("org.example.files", "org.example.files.Pick");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(picker);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(picker, filter);
		ExportReportDialog dialog = openReports();
		menuItem(dialog, R.string.commonSettings);
		Dialog settings = shown();
		// Opens the Folder page of the export settings and its pick-folder action, which starts
		// the tree request with code 108.
		tap(clickable(settings.getWindow().getDecorView(), main.getString(R.string.commonFolder)));
		tap(clickable(shown().getWindow().getDecorView(), main.getString(R.string.commonPickFolder)));
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.intent.getAction());
		assertEquals(108, asked.requestCode);
		Intent folder = new Intent().setData(DocumentsContract.buildTreeDocumentUri("test.documents", "reports"));
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, folder);
		ShadowLooper.idleMainLooper();

		// the page opened again shows the folder picked
		tap(clickable(settings.getWindow().getDecorView(), main.getString(R.string.commonFolder)));
		String shown = texts(shown().getWindow().getDecorView(), new ArrayList<String>()).toString();
		assertTrue(shown, shown.contains("reports"));
	}

	/**
	 * A folder of a document provider, as the system picker hands it out: the tree "root", and
	 * its files in a local folder, each named by its document id.
	 */
	public static final class Folder extends ContentProvider {

		/**
		 * Static, so a test can set the backing directory before Robolectric builds the provider
		 * instance.
		 */
		static File dir;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String id = DocumentsContract.getDocumentId(uri);
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getPath().endsWith("/children")) {
				for (String name : dir.list()) {
					cursor.addRow(new Object[] { name });
				}
				return cursor;
			}
			// The tree "root" is a directory that allows creating files, and any other id is a
			// writable CSV. Every other requested column gets the id itself.
			boolean root = id.equals("root");
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				switch (projection[i]) {
				case DocumentsContract.Document.COLUMN_MIME_TYPE:
					row[i] = root ? DocumentsContract.Document.MIME_TYPE_DIR : "text/csv";
					break;
				case DocumentsContract.Document.COLUMN_FLAGS:
					row[i] = root ? DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE : DocumentsContract.Document.FLAG_SUPPORTS_WRITE;
					break;
				default:
					row[i] = id;
				}
			}
			cursor.addRow(row);
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Uri parent = extras.getParcelable(DocumentsContract.EXTRA_URI);
			String name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
			Bundle out = new Bundle();
			out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, name));
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Maps the document id directly to a file in dir. The mode string is turned into
			// ParcelFileDescriptor flags, so whether the file is truncated depends on the mode the
			// caller passes.
			File file = new File(dir, DocumentsContract.getDocumentId(uri));
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

	}

	@Test
	public void taggingWritesTheValueToTheExportedWorkUnits() throws Exception {
		// dataTagging 1 adds a tagging button to the report's icon row after an export. Its dialog
		// sets value 1 on the exported units.
		PrefsWriter.putValue(ExportPrefs.dataTagging, 1);
		ExportReportDialog dialog = openReports();
		TableRow icons = iconRow(dialog, "E2");
		tap(icons.findViewById(22));
		pick(0);
		mailed();
		// the tagging button, added to the row after the export
		tap(icons.getChildAt(icons.getChildCount() - 1));
		Dialog tagging = shown();
		((CheckBox) tagging.findViewById(R.id.dataExportTaggingValue1Box)).setChecked(true);
		((EditText) tagging.findViewById(R.id.dataExportTaggingValue1Field)).setText("7");
		// Saves the tagging dialog, then the dialog that is shown after it.
		save(tagging);
		save(shown());
		Category monday = DateUtil.weekStart(TimeZoneProvider.today());
		// The week has ten starts, so the wait lasts until all ten exported work units carry value
		// 7.
		waitFor(() -> tagged(monday) == 10);
	}

	/**
	 * Counts the start units of the week from Monday whose formatted VALUE_1 equals "7". The
	 * literal is compared first, so a null from formatOrNull counts as no match.
	 */
	private static int tagged(Category monday) {
		int tagged = 0;
		for (WorkUnit unit : DbFacade.stampStore.query(monday, DateUtil.addDays(monday, 7))) {
			SummaryValue value = unit.getValue(FieldType.VALUE_1);
			if (unit.isStart() && "7".equals(SummaryValue.formatOrNull(FieldType.VALUE_1, value))) {
				tagged++;
			}
		}
		return tagged;
	}

	/**
	 * The text the pages show: the hex strings of the content streams, decoded, one per line.
	 */
	private static String pageText(byte[] pdf) throws Exception {
		// Takes each <hex> string from the content streams and turns every pair of digits into one
		// char, so <34303A3030> gives 40:00. The loop bound drops a trailing odd digit.
		StringBuilder text = new StringBuilder();
		Matcher m = Pattern.compile("<([0-9A-Fa-f]+)>").matcher(contents(pdf));
		while (m.find()) {
			String hex = m.group(1);
			for (int i = 0; i + 1 < hex.length(); i += 2) {
				text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
			}
			text.append('\n');
		}
		return text.toString();
	}

	/**
	 * All content streams, inflated where they are compressed.
	 */
	private static String contents(byte[] pdf) throws Exception {
		// Finds each "stream" keyword, takes the bytes from after the next newline up to
		// "endstream", and tries to inflate them. ISO-8859-1 keeps offsets in raw equal to those
		// in pdf, so indexes found in the string can slice the byte array.
		String raw = new String(pdf, StandardCharsets.ISO_8859_1);
		StringBuilder text = new StringBuilder();
		int pos = 0;
		while ((pos = raw.indexOf("stream", pos)) >= 0) {
			int start = raw.indexOf('\n', pos) + 1;
			int end = raw.indexOf("endstream", start);
			// With no closing endstream, the scan stops.
			if (end < 0) {
				break;
			}
			byte[] data = Arrays.copyOfRange(pdf, start, end);
			Inflater inflater = new Inflater();
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				while (!inflater.finished()) {
					int n = inflater.inflate(buf);
					// Leaves the loop when inflate makes no progress because it needs more input
					// or a preset dictionary, since the loop would otherwise never end.
					if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						break;
					}
					out.write(buf, 0, n);
				}
				text.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
			} catch (DataFormatException e) {
				text.append(new String(data, StandardCharsets.ISO_8859_1));
			}
			// Moves past the 9 chars of "endstream", so the "stream" inside it is not found again
			// as a new start.
			pos = end + 9;
		}
		return text.toString();
	}

}
