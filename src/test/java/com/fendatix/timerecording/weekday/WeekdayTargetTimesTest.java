/*
 * Checks that building the weekday target configuration replaces earlier entries rather than
 * merging with them. A first map sets Friday (5) and Saturday (6), and a second map sets only
 * Friday. Afterwards only Friday's 05:30 is stored, and the returned config names the dropped
 * Saturday entry in its domains. Saturday then falls back to the 08:00 daily target.
 */
package com.fendatix.timerecording.weekday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WeekdayTargetTimesTest {

	@Test
	public void weekdayTargetIsSavedAndDroppedOnesAreNamed() {
		PrefReader.load(RuntimeEnvironment.getApplication());
		// The daily target written here becomes Saturday's fallback once its weekday entry is
		// gone.
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		HashMap first = new HashMap();
		first.put(5, "06:00");
		first.put(6, "04:00");
		WeekdayTargetTimes.buildConfig(first);

		HashMap second = new HashMap();
		second.put(5, "05:30");
		WeekdayTargetConfig config = WeekdayTargetTimes.buildConfig(second);

		// Load returns the second map's value, not the first map's 06:00.
		assertEquals("05:30", WeekdayTargetTimes.load().get(5));
		assertFalse(WeekdayTargetTimes.load().containsKey(6));
		assertTrue(config.domains.contains("WeekdayTargetTime.6"));
		// 2024-03-15 is a Friday (5), 2024-03-16 a Saturday (6)
		assertEquals(5 * 3600L + 1800L, FeatureFlags.getDefaultTarget("2024-03-15"));
		// 08:00 is 28800 seconds. Friday's 05:30 above is 5 × 3600 + 1800 = 19800 seconds.
		assertEquals(8 * 3600L, FeatureFlags.getDefaultTarget("2024-03-16"));
	}

}
