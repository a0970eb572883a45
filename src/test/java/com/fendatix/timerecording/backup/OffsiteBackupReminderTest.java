package com.fendatix.timerecording.backup;

import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		// the app's statics outlive a test: settings, database and the shared double-tap guard
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** starts Main when the last reminder was the given number of days ago */
	private static Main startDaysAfterReminder(int days) {
		PrefsWriter.putInt(BackupPolicies.primary().prefKey, LicenseHelper.dayCounter.getVersion() - days);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static boolean reminderShown(Main main) {
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest != null && shows(latest.getWindow().getDecorView(), main.getString(R.string.warnSdCardFactoryReset));
	}

	@Test
	public void theReminderDoesNotShowWithinSevenDays() {
		assertFalse(reminderShown(startDaysAfterReminder(6)));
	}

	@Test
	public void theReminderShowsAfterSevenDaysAndOpensTheBackupTargets() {
		Main main = startDaysAfterReminder(7);
		assertTrue(reminderShown(main));
		// shown once: the interval starts again
		assertFalse(BackupPolicies.primary().isDue());

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CloudBackupDialog);
	}

}
