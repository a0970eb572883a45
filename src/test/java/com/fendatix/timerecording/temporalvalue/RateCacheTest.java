package com.fendatix.timerecording.temporalvalue;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.NumberParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RateCacheTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void datedRateAppliesFromItsDateOn() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		PrefsWriter.putValue(AppSettings.globalHourlyRate, "20");
		NumberParser.reload();

		TemporalValue raise = new TemporalValue();
		raise.dateFrom = Category.parse("2024-04-01");
		raise.dateTo = Category.parse("2099-12-31");
		raise.value = "25";
		ArrayList<TemporalValue> values = new ArrayList<TemporalValue>();
		values.add(raise);
		TemporalValueDao.replaceDomain(AppSettings.globalHourlyRate.key, values);
		TemporalValueDao.updateHasValues();
		NumberParser.rateCache.invalidate();

		assertEquals(20f, NumberParser.rateCache.valueFor(Category.parse("2024-03-31")), 0.001f);
		assertEquals(25f, NumberParser.rateCache.valueFor(Category.parse("2024-04-01")), 0.001f);
	}

}
