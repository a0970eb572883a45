package com.fendatix.timerecording.punchrule;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PunchRulesTest {

	private final Filter day = Filter.create(1, Category.parse("2024-03-15"));

	@Before
	public void open() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		PunchRules.ENABLED.setEnabled(true);
		// a check-in before 08:00 is booked at 08:00, on every weekday
		PunchRule rule = new PunchRule();
		rule.id = 1;
		rule.label = "Start";
		rule.checkActionId = 10;
		rule.clockType = 31;
		rule.comparison = 41;
		rule.ruleAction = 51;
		rule.timestr = "08:00";
		rule.days = 127;
		PunchRules.saveRule(rule);
	}

	@After
	public void closeDatabase() {
		PunchRules.invalidate();
		DatabaseManager.close();
	}

	@Test
	public void earlyCheckInMovesToTheRuleTime() {
		DateTimeFormatter punch = DateTimeFormatter.parse("2024-03-15 07:45:00");
		assertEquals("2024-03-15 08:00:00", PunchRules.applyRules(day, punch, 10).toString());
	}

	@Test
	public void laterCheckInAndCheckOutStay() {
		DateTimeFormatter later = DateTimeFormatter.parse("2024-03-15 08:15:00");
		assertEquals(later, PunchRules.applyRules(day, later, 10));
		DateTimeFormatter early = DateTimeFormatter.parse("2024-03-15 07:45:00");
		assertEquals(early, PunchRules.applyRules(day, early, 20));
	}

}
