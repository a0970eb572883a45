/*
 * Checks that a minimum-break rule stored in the record table takes effect once its flag is on and
 * BreakRules has reloaded. One rule is saved with the fields 11:30, 14:00 and 0:30. A moment
 * inside that window gets a 30-minute break. The 14:00 end itself gets none, so the window's end
 * is exclusive.
 */
package com.fendatix.timerecording.util.breaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.flags.FlagSettings;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BreakRulesTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void savedMinimumBreakRuleApplies() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Preferences are loaded and the database is opened before the record is saved.
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// Fields 1 to 3 hold the window start, the window end and the break length, as the
		// assertions read them.
		KeyValueRecord rule = new KeyValueRecord(MinimumBreakConfig.KEY, "100");
		rule.setField(1, "11:30");
		rule.setField(2, "14:00");
		rule.setField(3, "0:30");
		ArrayList<KeyValueRecord> rules = new ArrayList<KeyValueRecord>();
		rules.add(rule);
		new RecordDao().save(rules);
		FlagSettings.current.setFlag(MinimumBreakConfig.FLAG_ACTIVE, true);
		// BreakRules is reloaded after both the save and the flag change, so its cached rules
		// include both.
		BreakRules.reload();

		assertTrue(BreakRules.isEnabled());
		// 12:00 lies inside 11:30 to 14:00, so the 0:30 break applies as 30 minutes.
		assertEquals(30, BreakRules.breakMinutesFor(DateTimeFormatter.parse("2024-03-12 12:00:00")));
		assertEquals(0, BreakRules.breakMinutesFor(DateTimeFormatter.parse("2024-03-12 14:00:00")));
	}

}
