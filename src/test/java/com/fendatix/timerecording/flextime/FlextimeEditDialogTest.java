package com.fendatix.timerecording.flextime;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.findAll;
import static com.fendatix.timerecording.AppTestSupport.freshState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlextimeEditDialogTest {

	@Before
	public void setUp() {
		freshState();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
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
