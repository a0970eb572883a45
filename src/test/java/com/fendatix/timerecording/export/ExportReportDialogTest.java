package com.fendatix.timerecording.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
		// the app's statics outlive a test: settings, database and the shared double-tap guard
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		Field last = ClickTarget.class.getDeclaredField("lastClick");
		last.setAccessible(true);
		last.setLong(ClickTarget.getDefault(), 0);
		last.setLong(ExportReportDialog.resources, 0);
		main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		CalendarInfo alpha = new CalendarInfo(0, "Alpha", 1);
		CalendarInfo beta = new CalendarInfo(0, "Beta", 2);
		DbFacade.statsStore.insert(alpha);
		DbFacade.statsStore.insert(beta);
		CategoryUtil.reload();
		Category monday = DateUtil.weekStart(TimeZoneProvider.today());
		for (int d = 0; d < 5; d++) {
			Category day = DateUtil.addDays(monday, d);
			Filter filter = Filter.create(1, day);
			stamp(filter, day, "08:00", 10, alpha.id);
			stamp(filter, day, "12:00", 10, beta.id);
			stamp(filter, day, "16:00", 20, 0);
		}
	}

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

	/** a tap, past the double-tap guard of the tap before */
	private static void tap(View view) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	private static void pick(int itemId) {
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
		ShadowLooper.idleMainLooper();
	}

	/** waits for the export, which runs on a thread of its own */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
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
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.mainScreenButtonViewWeek).performLongClick();
		ShadowLooper.idleMainLooper();
		pick(0);
		return (ExportReportDialog) ShadowDialog.getLatestDialog();
	}

	/** the icon row below the title of a report ("E1", "E2", ...) */
	private static TableRow iconRow(Dialog dialog, String report) {
		TableLayout list = (TableLayout) dialog.findViewById(R.id.exportReportsList);
		for (int i = 0; i < list.getChildCount(); i++) {
			View first = ((TableRow) list.getChildAt(i)).getChildAt(0);
			if (first instanceof TextView && ((TextView) first).getText().toString().startsWith(report + " ")) {
				return (TableRow) list.getChildAt(i + 1);
			}
		}
		throw new AssertionError(report + " not listed");
	}

	/** the send icon of a report, then a format of its menu: the exported file goes to the mail */
	private String sendByMail(ExportReportDialog dialog, String report, int format) throws Exception {
		tap(iconRow(dialog, report).findViewById(22));
		pick(format);
		Intent send = mailed();
		return read((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private Intent mailed() throws InterruptedException {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
		Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	private String read(Uri uri) throws Exception {
		return new String(bytes(uri), StandardCharsets.UTF_8);
	}

	private byte[] bytes(Uri uri) throws Exception {
		try (InputStream in = main.getContentResolver().openInputStream(uri)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/** an item of a dialog's action bar menu, found by its title */
	private void menuItem(Dialog dialog, int titleRes) {
		View item = find(dialog.getWindow().getDecorView(), main.getString(titleRes));
		assertNotNull(item);
		tap(item);
	}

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
		return views(dialog.getWindow().getDecorView(), type, new ArrayList<T>());
	}

	private static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	private static void save(Dialog dialog) {
		tap(dialog.findViewById(R.id.buttonPositive));
	}

	private static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
		return out;
	}

	/* ------------------------------------------------ issue 15: the dialog, CSV, XML, HTML, on screen */

	@Test
	public void theWeekButtonOffersThisWeeksReportsAndCsvGoesToTheMail() throws Exception {
		ExportReportDialog dialog = openReports();
		System.out.println("DBG cat " + com.fendatix.timerecording.prefs.AppSettings.categoriesDisabled.getValue() + " " + texts(dialog.findViewById(R.id.exportReportsList), new ArrayList<String>()));
		String csv = sendByMail(dialog, "E1", 0);
		String[] lines = csv.split("\r?\n");
		assertEquals(1 + 5 + 1, lines.length);
		assertTrue(lines[lines.length - 1], lines[lines.length - 1].contains(";40:00"));
	}


	@Test
	public void xmlHoldsTheRangeAndTheTotal() throws Exception {
		String xml = sendByMail(openReports(), "E1", 1);
		Category monday = DateUtil.weekStart(TimeZoneProvider.today());
		assertTrue(xml.contains("<exportfrom>" + monday.format("%Y-%m-%d") + "</exportfrom>"));
		assertTrue(xml, xml.contains("<dayTotal>40:00</dayTotal></total>"));
	}

	@Test
	public void htmlHoldsATableWithTheTotal() throws Exception {
		String html = sendByMail(openReports(), "E1", 2);
		assertTrue(html.contains("<table>"));
		assertTrue(html, html.contains("<td align=\"right\"><b>40:00</b></td>"));
	}

	@Test
	public void onScreenThePreviewShowsTheReportTable() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E1").findViewById(21));
		pick(5);
		waitFor(() -> latest() instanceof Dialog && latest() != dialog);
		List<TableLayout> tables = views(latest(), TableLayout.class);
		TableLayout table = tables.get(tables.size() - 1);
		assertEquals(1 + 5 + 1, table.getChildCount());
		List<String> totals = texts(table.getChildAt(6), new ArrayList<String>());
		assertTrue(totals.toString(), totals.contains("40:00"));
	}

	@Test
	public void theCsvSeparatorComesFromTheSettings() throws Exception {
		ExportReportDialog dialog = openReports();
		menuItem(dialog, R.string.commonSettings);
		Dialog settings = latest();
		android.widget.EditText separator = views(settings, android.widget.EditText.class).get(0);
		separator.setText(",");
		save(settings);
		String[] lines = sendByMail(dialog, "E1", 0).split("\r?\n");
		assertTrue(lines[lines.length - 1], lines[lines.length - 1].contains(",40:00"));
	}

	@Test
	public void reportOptionsHideATypeAndGiveAnotherTwoInstances() throws Exception {
		ExportReportDialog dialog = openReports();
		menuItem(dialog, R.string.commonReports);
		Dialog options = latest();
		List<android.widget.CheckBox> boxes = views(options, android.widget.CheckBox.class);
		List<android.widget.Spinner> counts = views(options, android.widget.Spinner.class);
		// rows in registry order: E1, E2, ...
		boxes.get(1).setChecked(false);
		counts.get(0).setSelection(1);
		save(options);
		List<String> listed = texts(dialog.findViewById(R.id.exportReportsList), new ArrayList<String>());
		assertTrue(listed.toString(), !listed.toString().contains("E2 "));
		int e1 = 0;
		for (String text : listed) {
			if (text.startsWith("E1")) {
				e1++;
			}
		}
		assertEquals(2, e1);
	}

	@Test
	public void aReportInstanceKeepsItsOwnTitle() throws Exception {
		ExportReportDialog dialog = openReports();
		// the build icon, second in the row
		tap(iconRow(dialog, "E1").getChildAt(1));
		Dialog details = latest();
		views(details, android.widget.EditText.class).get(0).setText("Hours of the week");
		save(details);
		List<String> listed = texts(dialog.findViewById(R.id.exportReportsList), new ArrayList<String>());
		assertTrue(listed.toString(), listed.contains("Hours of the week"));
	}

	@Test
	public void theFileNameStepNamesTheFile() throws Exception {
		com.fendatix.timerecording.prefs.store.PrefsWriter.putValue(com.fendatix.timerecording.export.model.ExportPrefs.fileNameMode, 1);
		com.fendatix.timerecording.prefs.store.PrefsWriter.putValue(com.fendatix.timerecording.export.model.ExportPrefs.fileNamePrompt, 1);
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E1").findViewById(22));
		pick(0);
		Dialog name = latest();
		views(name, android.widget.EditText.class).get(0).setText("week report");
		save(name);
		Uri file = mailed().getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(file.toString(), file.toString().endsWith("/week_report.csv"));
	}

	@Test
	public void theHeaderStepWritesTheHeaderIntoTheHtml() throws Exception {
		com.fendatix.timerecording.prefs.store.PrefsWriter.putValue(com.fendatix.timerecording.export.model.ExportPrefs.headerFooterPrompt, 1);
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E1").findViewById(22));
		pick(2);
		Dialog step = latest();
		views(step, android.widget.EditText.class).get(0).setText("Project X");
		save(step);
		String html = read((Uri) mailed().getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(html, html.contains("<b>Project X</b>"));
	}


	@Test
	public void theSearchDialogsReportsItemOpensTheDialogForItsRange() {
		shadowOf(main).clickMenuItem(R.string.commonSearch);
		ShadowLooper.idleMainLooper();
		Dialog search = latest();
		search.getWindow().performPanelIdentifierAction(android.view.Window.FEATURE_OPTIONS_PANEL, android.view.Menu.FIRST, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(latest() instanceof ExportReportDialog);
		assertTrue(latest() != search);
	}

	@Test
	public void theReportsLinkOfWhatsNewOpensTheDialog() {
		shadowOf(main).clickMenuItem(R.string.helpWhatsNew);
		ShadowLooper.idleMainLooper();
		Dialog news = latest();
		android.text.style.ClickableSpan reports = null;
		for (TextView text : views(news, TextView.class)) {
			if (text.getText() instanceof android.text.Spanned) {
				android.text.Spanned spanned = (android.text.Spanned) text.getText();
				for (android.text.style.ClickableSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
					if (span.getClass().getSimpleName().equals("StorageSpan")) {
						reports = span;
						reports.onClick(text);
					}
				}
			}
		}
		assertNotNull(reports);
		ShadowLooper.idleMainLooper();
		assertTrue(latest() instanceof ExportReportDialog);
	}

	/* ------------------------------------------------ issue 16: XLS, PDF, delivery, tagging */

	@Test
	public void xlsOpensWithJxlAndHoldsTheTotal() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E1").findViewById(22));
		pick(3);
		Intent send = mailed();
		assertEquals("application/vnd.ms-excel", send.getType());
		jxl.Workbook workbook = jxl.Workbook.getWorkbook(new java.io.ByteArrayInputStream(bytes((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))));
		jxl.Sheet sheet = workbook.getSheet(0);
		jxl.Cell total = sheet.findCell("40:00");
		assertNotNull(total);
		assertEquals(main.getString(R.string.commonTotal), sheet.getCell(0, total.getRow()).getContents());
		workbook.close();
	}

	@Test
	public void pdfHoldsTheTotal() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E1").findViewById(22));
		pick(4);
		Intent send = mailed();
		byte[] pdf = bytes((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		assertTrue(pageText(pdf).contains("40:00"));
	}

	@Test
	public void thePreviewOpensAViewerAndWithoutOneSaysSo() throws Exception {
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E1").findViewById(21));
		pick(4);
		waitFor(() -> latest() != dialog);
		assertEquals("No Preview App", ((TextView) latest().findViewById(R.id.windowHeadTitle)).getText().toString());

		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("application/pdf");
		android.content.ComponentName viewer = new android.content.ComponentName("org.example.viewer", "org.example.viewer.View");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);
		tap(iconRow(dialog, "E1").findViewById(21));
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
		android.content.pm.PackageInfo plugin = new android.content.pm.PackageInfo();
		plugin.packageName = "com.fendatix.timerec.plugin5";
		plugin.setLongVersionCode(400);
		shadowOf(main.getPackageManager()).installPackage(plugin);
		com.fendatix.timerecording.prefs.store.PrefsWriter.putValue(com.fendatix.timerecording.export.model.ExportPrefs.exportTarget, 1);
		ExportReportDialog dialog = openReports();
		tap(iconRow(dialog, "E1").findViewById(22));
		pick(0);
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals("com.fendatix.timerec.plugin5", started[0].getComponent().getPackageName());
		String path = started[0].getStringExtra("com.fendatix.timerecording.FILEPATH");
		assertTrue(path, new java.io.File(path).getName().endsWith(".csv") && new java.io.File(path).exists());

		// ownCloud's plug-in is not installed
		com.fendatix.timerecording.prefs.store.PrefsWriter.putValue(com.fendatix.timerecording.export.model.ExportPrefs.exportTarget, 4);
		tap(iconRow(dialog, "E1").findViewById(22));
		pick(0);
		waitFor(() -> latest() != dialog);
		assertTrue(texts(latest().getWindow().getDecorView(), new ArrayList<String>()).toString().contains("com.fendatix.timerec.plugin7"));
	}

	@Test
	public void taggingWritesTheValueToTheExportedWorkUnits() throws Exception {
		com.fendatix.timerecording.prefs.store.PrefsWriter.putValue(com.fendatix.timerecording.export.model.ExportPrefs.dataTagging, 1);
		ExportReportDialog dialog = openReports();
		TableRow icons = iconRow(dialog, "E2");
		tap(icons.findViewById(22));
		pick(0);
		mailed();
		// the tagging button, added to the row after the export
		tap(icons.getChildAt(icons.getChildCount() - 1));
		Dialog tagging = latest();
		((android.widget.CheckBox) tagging.findViewById(R.id.dataExportTaggingValue1Box)).setChecked(true);
		((android.widget.EditText) tagging.findViewById(R.id.dataExportTaggingValue1Field)).setText("7");
		save(tagging);
		save(latest());
		Category monday = DateUtil.weekStart(TimeZoneProvider.today());
		waitFor(() -> tagged(monday) == 10);
	}

	private static int tagged(Category monday) {
		int tagged = 0;
		for (com.fendatix.timerecording.db.model.WorkUnit unit : DbFacade.stampStore.query(monday, DateUtil.addDays(monday, 7))) {
			com.fendatix.timerecording.filter.SummaryValue value = unit.getValue(com.fendatix.timerecording.util.fields.FieldType.VALUE_1);
			if (unit.isStart() && "7".equals(com.fendatix.timerecording.filter.SummaryValue.formatOrNull(com.fendatix.timerecording.util.fields.FieldType.VALUE_1, value))) {
				tagged++;
			}
		}
		return tagged;
	}

	/**
	 * The text the pages show: the hex strings of the content streams, decoded, one per line.
	 */
	private static String pageText(byte[] pdf) throws Exception {
		StringBuilder text = new StringBuilder();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<([0-9A-Fa-f]+)>").matcher(contents(pdf));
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
		String raw = new String(pdf, StandardCharsets.ISO_8859_1);
		StringBuilder text = new StringBuilder();
		int pos = 0;
		while ((pos = raw.indexOf("stream", pos)) >= 0) {
			int start = raw.indexOf('\n', pos) + 1;
			int end = raw.indexOf("endstream", start);
			if (end < 0) {
				break;
			}
			byte[] data = java.util.Arrays.copyOfRange(pdf, start, end);
			java.util.zip.Inflater inflater = new java.util.zip.Inflater();
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				while (!inflater.finished()) {
					int n = inflater.inflate(buf);
					if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						break;
					}
					out.write(buf, 0, n);
				}
				text.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
			} catch (java.util.zip.DataFormatException e) {
				text.append(new String(data, StandardCharsets.ISO_8859_1));
			}
			pos = end + 9;
		}
		return text.toString();
	}

}
