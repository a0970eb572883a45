/*
 * Checks the home screen's off-site backup reminder by setting the primary backup policy's stored
 * day a number of days back before Main starts. At six days nothing shows. At seven the reminder
 * shows, restarts the interval, and its positive button leads to the cloud backup dialog. Each
 * test reloads state first and closes the database afterwards.
 */
package com.fendatix.timerecording.backup;

import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.shows;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The home screen reminds of an off-site backup seven days after the last reminder or off-site
 * backup.
 */
@RunWith(RobolectricTestRunner.class)
public class OffsiteBackupReminderTest {

	@Before
	public void freshState() throws Exception {
		reloadState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** starts Main when the last reminder was the given number of days ago */
	private static Main startDaysAfterReminder(int days) {
		// Written before startApp, since the reminder is looked for straight after the start.
		PrefsWriter.putInt(BackupPolicies.primary().prefKey, LicenseHelper.dayCounter.getVersion() - days);
		Main main = startApp();
		return main;
	}

	private static boolean reminderShown(Main main) {
		// Only the most recent dialog is looked at; with no dialog at all, the reminder counts as
		// not shown.
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest != null && shows(latest.getWindow().getDecorView(), main.getString(R.string.warnSdCardFactoryReset));
	}

	@Test
	public void theReminderDoesNotShowWithinSevenDays() {
		// Six days back is one short of the seven-day interval, so no reminder is expected.
		assertFalse(reminderShown(startDaysAfterReminder(6)));
	}

	@Test
	public void theReminderShowsAfterSevenDaysAndOpensTheBackupTargets() {
		Main main = startDaysAfterReminder(7);
		assertTrue(reminderShown(main));
		// shown once: the interval starts again
		assertFalse(BackupPolicies.primary().isDue());

		// The idle of a second moves the clock on before the button is tapped.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button opens the backup targets as a CloudBackupDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CloudBackupDialog);
	}

}
