/*
 * Drives the home-screen widgets end to end under Robolectric. Each test places a widget through
 * the shadow AppWidgetManager and waits until its background drawing threads have finished. It
 * then clicks the widget's views or the app's settings dialogs. Finally it checks the punch state,
 * the info line's text and color, scheduled alarms or started activities. setUp reopens the
 * database and clears the static tap, click and punch guards, and closeDatabase releases the
 * connection after each test. The helpers waitFor, place and info use the widgets field that setUp
 * sets, so setUp must run before them.
 */
package com.fendatix.timerecording.widget;

import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.findText;
import static com.fendatix.timerecording.AppTestSupport.resetTapGuard;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.PunchTaskSelection;
import com.fendatix.timerecording.WidgetShortcutActivity;
import com.fendatix.timerecording.actions.DuplicateActionGuard;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.StampChangeNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WidgetRefresherTest {

	private Application ctx;
	private AppWidgetManager widgets;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// the settings store, the database connection and the app's tap and punch guards outlive a
		// test: this test's own settings and database file, and guards that know no earlier test's
		// taps and punches
		PrefReader.load(RuntimeEnvironment.getApplication());
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
		ClickDebounce.lastClickTime = 0;
		// The guard's fields are reached by name through reflection, so renaming either field in
		// DuplicateActionGuard breaks this setup at run time rather than at compile time.
		ReflectionHelpers.<Map<?, ?>>getStaticField(DuplicateActionGuard.class, "recentActions").clear();
		ReflectionHelpers.setStaticField(DuplicateActionGuard.class, "lastActionTime", 0L);
		widgets = AppWidgetManager.getInstance(ctx);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** waits while the widgets are drawn on their own thread */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times, 20 ms apart, which gives a condition about 10 seconds. Each round
		// also runs the tasks queued on the main looper, so work the code under test posted there
		// can complete between checks.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// Checking once more after the loop makes a timeout fail the test with an assertion
		// instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	private TextView info(int widgetId) {
		// Reads the info line from the view the shadow AppWidgetManager built for this widget id
		// from the RemoteViews applied to it.
		return shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.wFourInfo);
	}

	/** a widget placed on the home screen, drawn for the first time */
	private int place(Class<? extends WidgetProvider> provider, int layout) throws InterruptedException {
		int id = shadowOf(widgets).createWidget(provider, layout);
		// Non-empty info text is taken as the sign that the first draw has reached the view.
		waitFor(() -> info(id).getText().length() > 0);
		// the widgets are drawn on threads of their own, which may still be at work
		waitFor(() -> !drawing());
		return id;
	}

	private static boolean drawing() {
		// Scans the stack of every live thread for a frame whose class name ends with one of the
		// two runnable names. Any class whose name ends the same way also counts as drawing, and
		// no hook into the widget code is needed.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().endsWith("WidgetRefreshRunnable") || e.getClassName().endsWith("WidgetUpdateRunnable")) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void thePunchButtonChecksInAndTheWidgetShowsTheStateAndTodaysTimeOnATimer() throws Exception {
		int id = place(WidgetProvider4x2Home.class, R.layout.widget_4x2_home);
		// Before any punch, the freshly placed widget shows its info line in colorEmpty.
		assertEquals(WidgetRefresher.colorEmpty, info(id).getCurrentTextColor());

		shadowOf(widgets).getViewFor(id).findViewById(R.id.wFourPunch).performClick();
		// Runs what the click queued on the main looper before the punch state is polled.
		ShadowLooper.idleMainLooper();

		waitFor(() -> new PunchRecord().isCheckedIn());
		waitFor(() -> info(id).getCurrentTextColor() == WidgetRefresher.colorActive);
		// A new snapshot reads the state the widget was drawn from, so its time and status texts
		// are expected inside the info line.
		WidgetDataSnapshot snapshot = new WidgetDataSnapshot();
		assertTrue(info(id).getText().toString().contains(snapshot.getTimeText()));
		assertTrue(info(id).getText().toString().contains(snapshot.getStatusText()));
		// while checked in, the widgets are drawn again a minute later
		boolean timer = false;
		// Looks through every scheduled alarm for one whose PendingIntent targets
		// WidgetUpdateBroadcastReceiver. The alarm's trigger time is not checked.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent refresh = shadowOf(alarm.operation).getSavedIntent();
			timer |= WidgetUpdateBroadcastReceiver.class.getName().equals(refresh.getComponent().getClassName());
		}
		assertTrue(timer);

		shadowOf(widgets).getViewFor(id).findViewById(R.id.wFourSwitch).performClick();
		// The switch button is expected to start PunchTaskSelection as the next activity.
		assertEquals(PunchTaskSelection.class.getName(), shadowOf(ctx).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTapOnTheTwoActionButtonPunchesAndADoubleTapOpensTheShortcutPopup() throws Exception {
		int id = place(WidgetProviderTwoAction.class, R.layout.widget_two_action);
		View button = shadowOf(widgets).getViewFor(id).findViewById(R.id.wFourTwoAction);

		// Two clicks 100 ms apart count as a double tap: the shortcut popup starts and no punch is
		// recorded. Later, a lone click followed by a second of idle looper time is the plain tap
		// that checks in.
		button.performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		button.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent popup = shadowOf(ctx).getNextStartedActivity();
		assertEquals(WidgetShortcutActivity.class.getName(), popup.getComponent().getClassName());
		assertFalse(new PunchRecord().isCheckedIn());

		button.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(new PunchRecord().isCheckedIn());
	}

	/** the popup's row that shows the label */
	private static View entry(WidgetShortcutActivity popup, int label) {
		View view = findText(popup.getWindow().getDecorView(), popup.getString(label));
		// Climbs from the text view holding the label to the first ancestor with a click listener,
		// which is the row that reacts to taps.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	@Test
	public void theShortcutPopupStartsABreak() throws Exception {
		place(WidgetProvider4x1Home.class, R.layout.widget_4x1_home);
		WidgetShortcutActivity popup = Robolectric.buildActivity(WidgetShortcutActivity.class).setup().get();
		entry(popup, R.string.widgetShortcutPunch).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(new PunchRecord().isCheckedIn());
		// Choosing an entry both punches and finishes the popup.
		assertTrue(popup.isFinishing());

		// the punch guard drops a second punch action within 750 ms
		Thread.sleep(800);
		// The guard's window is passed with a real sleep; idling the looper afterwards also runs
		// anything queued with a delay in the meantime.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		popup = Robolectric.buildActivity(WidgetShortcutActivity.class).setup().get();
		entry(popup, R.string.commonBreak).performClick();
		ShadowLooper.idleMainLooper();
		// the break starts with checking out
		WorkUnit[] stamps = DbTasks.getWorkUnits(Filter.create(1, TimeZoneProvider.today()));
		// Exactly two stamps are expected: the check-in from the first popup and the check-out
		// written by the break, so the second must not be a start.
		assertEquals(2, stamps.length);
		assertFalse(stamps[1].isStart());
	}

	@Test
	public void theWidgetSettingsChooseTheFieldsOfTheInfoLine() throws Exception {
		Main main = startApp();
		// The check-in happens before the widget is placed, so the widget's first draw already
		// carries a checked-in status to compare with the snapshot.
		main.findViewById(R.id.mainScreenButtonCheckinNow).performClick();
		ShadowLooper.idleMainLooper();
		int id = place(WidgetProvider4x1Alt.class, R.layout.widget_4x1_alt);
		WidgetDataSnapshot snapshot = new WidgetDataSnapshot();
		assertTrue(info(id).getText().toString().contains(snapshot.getStatusText()));

		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		View row = null;
		// The widget settings row sits on one of the first four tabs. The loop selects each tab in
		// turn until findViewById finds the row, so moving it to a later tab leaves row null.
		for (int tab = 0; tab <= 3 && row == null; tab++) {
			settings.selectTab(tab);
			row = settings.findViewById(R.id.prefsButtonWidgetSettings);
		}
		// Runs queued UI work, including anything delayed by up to two seconds, before the row is
		// clicked.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		row.performClick();
		ShadowLooper.idleMainLooper();
		// The widget settings open as the most recent dialog, and its decor view is searched for
		// the checkboxes by their label text.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// only the time field
		((CheckBox) findText(dialog, main.getString(R.string.widgetFieldDay))).setChecked(false);
		((CheckBox) findText(dialog, main.getString(R.string.widgetFieldStatus))).setChecked(false);
		// Confirming stores the field choice, and the wait below checks that the widget is redrawn
		// with the time text alone.
		dialog.findViewById(R.id.buttonPositive).performClick();

		// the time as it stands when the widget is drawn
		waitFor(() -> info(id).getText().toString().equals(new WidgetDataSnapshot().getTimeText()));
	}

	@Test
	public void theSmartwatchSettingsMakeTheWatchShowTheStatusOnEveryChange() throws Exception {
		// Installing a package under the plugin's name in the shadow package manager means the app
		// finds it installed once Main starts.
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.fendatix.timerec.plugin6";
		shadowOf(ctx.getPackageManager()).installPackage(plugin);
		Main main = startApp();

		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		View row = null;
		for (int tab = 0; tab <= 3 && row == null; tab++) {
			settings.selectTab(tab);
			row = settings.findViewById(R.id.prefsButtonSmartwatchSettings);
		}
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		row.performClick();
		ShadowLooper.idleMainLooper();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((Spinner) find(dialog, Spinner.class)).setSelection(1);
		ShadowLooper.idleMainLooper();
		dialog.findViewById(R.id.buttonPositive).performClick();
		ShadowLooper.idleMainLooper();

		// a stamp change, told as a stamp edit tells it
		StampChangeNotifier.onStampSaved(main, Filter.create(1, TimeZoneProvider.today()));
		// The change is expected to start an activity. The test checks only that the force-status
		// extra is true, which it ties to choosing position 1 in the dialog's spinner.
		Intent notice = shadowOf(ctx).getNextStartedActivity();
		assertNotNull(notice);
		assertTrue(notice.getBooleanExtra("com.fendatix.timerecording.FORCE_WEAR_STATUS", false));
	}
}
