package com.fendatix.timerecording.backup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OffsiteBackupReminderTest {

	@Test
	public void theReminderIsDueAfterItsSevenDays() {
		PrefReader.load(RuntimeEnvironment.getApplication());
		OffsiteBackupPolicy policy = BackupPolicies.primary();
		int today = LicenseHelper.dayCounter.getVersion();

		PrefsWriter.putInt(policy.prefKey, today - 6);
		assertFalse(policy.isDue());
		PrefsWriter.putInt(policy.prefKey, today - 7);
		assertTrue(policy.isDue());

		// a backup handed to an off-site target starts the interval again
		BackupCleanup.release();
		assertFalse(policy.isDue());
	}

}
