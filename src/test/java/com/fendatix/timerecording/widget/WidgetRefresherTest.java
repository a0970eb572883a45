package com.fendatix.timerecording.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRefresherTest {

	@Test
	public void widgetShowsTheCheckedInStateAndItsPunchButtonPunches() throws Exception {
		assumeTrue(TimeZoneProvider.minuteOfDay() > 60);
		Application ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
		int id = shadowOf(manager).createWidget(WidgetProvider4x2Home.class, R.layout.widget_4x2_home);
		// the refresh the placement started runs on its own thread
		Thread.sleep(500);

		Filter today = Filter.create(1, TimeZoneProvider.today());
		DateTimeFormatter hourAgo = DateUtil.addMinutes(TimeZoneProvider.now(), -60);
		DbFacade.stampStore.save(ctx, today, TimeStamp.create(today, hourAgo, 10));
		WidgetRefresher.refreshAll(ctx);

		View widget = shadowOf(manager).getViewFor(id);
		TextView info = widget.findViewById(R.id.wFourInfo);
		assertEquals(WidgetRefresher.colorActive, info.getCurrentTextColor());
		assertTrue(info.getText().toString().contains(new WidgetDataSnapshot().getTimeText()));

		widget.findViewById(R.id.wFourPunch).performClick();
		List<Intent> sent = shadowOf(ctx).getBroadcastIntents();
		Intent punch = sent.get(sent.size() - 1);
		assertEquals("com.fendatix.timerecording.PUNCH", punch.getAction());
		assertEquals(PublicServices.class.getName(), punch.getComponent().getClassName());
	}
}
