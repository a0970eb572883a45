/*
 * Makes a local backup, empties the days it holds, then brings them back through the settings'
 * restore button. chooseBackup books stamps on two past days, writes the backup and deletes those
 * days. It then opens the restore list and picks the backup there. One test restores the whole
 * backup and the other imports a date range. Each waits for the stamps to reappear before counting
 * them per day.
 */
package com.fendatix.timerecording.backup;

import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The settings' restore button: a local backup is restored whole, or a date range of it is
 * imported.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	/**
	 * Taken when JUnit builds the test instance, once per test, before startMain runs.
	 */
	final Category today = TimeZoneProvider.today();
	final Category yesterday = DateUtil.addDays(today, -1);
	/**
	 * Five days back, outside the yesterday-to-today range that the import offers.
	 */
	final Category earlier = DateUtil.addDays(today, -5);
	Main main;

	@Before
	public void startMain() throws Exception {
		reloadState();
		main = startApp();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private void book(Category day, String time, int type) {
		Filter filter = Filter.create(1, day);
		// The stamp time is parsed from the day, a space and HH:MM:SS.
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + time), type));
	}

	private int stamps(Category day) {
		// Counts stamps from the start of the day up to the start of the next.
		return DbFacade.stampStore.query(day, DateUtil.addDays(day, 1)).length;
	}

	private static <T extends View> T find(View view, Class<T> type, String text) {
		// A null text matches any view of the type; otherwise the view's text must equal it, which
		// needs the type to be a TextView.
		if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View latest() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** a backup of two days, then both days emptied; the settings' restore button lists it; it is chosen */
	private void chooseBackup() throws InterruptedException {
		book(earlier, "08:00:00", 10);
		book(earlier, "12:00:00", 20);
		book(yesterday, "09:00:00", 10);
		// The backup holds three stamps: two on earlier and one on yesterday.
		assertTrue(BackupService.backupLocalDatabase(main));
		DatabaseManager.getInstance().ensureOpen(main, () -> {}, Label.of("test"), Modes.STANDARD);
		// Deleting both days' rows leaves them empty, so any stamp found later comes from the
		// backup.
		DbFacade.stampStore.deleteRows(main, Filter.create(1, earlier));
		DbFacade.stampStore.deleteRows(main, Filter.create(1, yesterday));

		SettingsDialog settings = SettingsDialog.createAndShow(MainScreen.getInstance(main));
		// Lets posted UI work run for a second so the dialog is ready before the click.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settings.findViewById(R.id.prefsButtonRestore).performClick();
		// The backup list appears only after some work, so the test waits for a radio button and
		// then picks the first.
		waitFor(() -> find(latest(), RadioButton.class, null) != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		find(latest(), RadioButton.class, null).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void restoringALocalBackupBringsTheStampsBack() throws Exception {
		chooseBackup();
		find(latest(), RadioButton.class, main.getString(R.string.bckRestoreTitle)).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).performClick();
		// The restore runs in the background; the wait ends once earlier has its two stamps again.
		waitFor(() -> stamps(earlier) == 2);

		assertEquals(2, stamps(earlier));
		assertEquals(1, stamps(yesterday));
	}

	@Test
	public void anImportCopiesOnlyTheDaysOfItsRange() throws Exception {
		chooseBackup();
		find(latest(), RadioButton.class, main.getString(R.string.catExpImpImport)).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the range offered ends today and starts yesterday
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.buttonPositive).performClick();
		// Only yesterday's stamp lies in the range, so earlier's two stay deleted.
		waitFor(() -> stamps(yesterday) == 1);

		assertEquals(1, stamps(yesterday));
		assertEquals(0, stamps(earlier));
	}

}
