package com.fendatix.timerecording.flextime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlextimeEditDialogTest {

	@Before
	public void setUp() throws ReflectiveOperationException {
		Context ctx = RuntimeEnvironment.getApplication();
		// a fresh settings file and database for each test, as on a new install
		PrefReader.load(ctx);
		AppSettings.registry.reload();
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		// the app-wide double-tap guard outlives the clock, which starts again in each test
		Field last = ClickTarget.class.getDeclaredField("lastClick");
		last.setAccessible(true);
		last.setLong(ClickTarget.getDefault(), 0);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static Dialog click(View v) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		v.performClick();
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	private static <T> void findAll(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findAll(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	@Test
	public void correctionChangesTheBalanceAndIsListedInTheDetails() throws InterruptedException {
		PrefsWriter.putValue(AppSettings.dailyTargetTime, "08:00");
		PrefsWriter.putValue(AppSettings.flextimeD, 1);
		Category today = TimeZoneProvider.today();
		long before = FlextimeBalance.getBalance(today);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(2);
		Dialog editor = click(settings.findViewById(R.id.prefsDeltaDayFlextimeSettings));
		assertTrue(editor instanceof FlextimeEditDialog);

		// a new line is dated today; its correction is in decimal hours
		click(editor.findViewById(R.id.standardItemsEditAddRow));
		TableRow row = (TableRow) ((TableLayout) editor.findViewById(R.id.standardItemsEditTab)).getChildAt(1);
		((EditText) row.getChildAt(2)).setText("-1.5");
		((EditText) row.getChildAt(4)).setText("paid out");
		click(editor.findViewById(R.id.buttonPositive));

		assertEquals(before - 5400L, FlextimeBalance.getBalance(today));

		// the details list the day with its correction
		editor = click(settings.findViewById(R.id.prefsDeltaDayFlextimeSettings));
		click(editor.findViewById(R.id.windowHeadHoloTools));
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(21));
		Dialog details = editor;
		// the rows are built on a background thread
		for (int i = 0; i < 250 && details == editor; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			details = ShadowDialog.getLatestDialog();
		}
		List<TextView> cells = new ArrayList<TextView>();
		findAll(details.getWindow().getDecorView(), TextView.class, cells);
		List<String> shown = new ArrayList<String>();
		for (TextView t : cells) {
			shown.add(t.getText().toString());
		}
		assertTrue(shown.toString(), shown.contains(DateFormatter.formatDate(today)));
		assertTrue(shown.toString(), shown.contains("-01:30"));
	}

}
