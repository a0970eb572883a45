/*
 * Runs punch shortcuts on the home screen of a freshly built Main. The tests cover a stored
 * shortcut run from the long-press list of the check-in-now button, and the tap menu once its
 * setting is checked via the template dialog. They also cover reopening the shortcuts dialog and
 * adding a shortcut in the settings editor. start loads state and builds Main before each test and
 * clearState drops it after, so stored shortcuts and settings do not carry over. Popup menus are
 * driven through Robolectric's shadows by choose.
 */
package com.fendatix.timerecording.punchshortcuts;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static com.fendatix.timerecording.AppTestSupport.shown;
import static com.fendatix.timerecording.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Punch shortcuts from the home screen: the list on a long press of "Check in now", the menu on
 * a tap once the settings ask for it, and the editor of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchShortcutsTest {

	/**
	 * Built anew for each test by start.
	 */
	private Main main;

	@Before
	public void start() throws Exception {
		loadState();
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	@After
	public void closeDatabase() {
		clearState();
	}

	/**
	 * Finds the item with exactly this title in the most recently shown popup menu and calls its
	 * click listener directly. It then runs the main looper for up to a second so whatever the
	 * click posted is done. A title missing from the menu fails the test with the title as
	 * message.
	 */
	private static void choose(String title) {
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < menu.getMenu().size(); i++) {
			MenuItem item = menu.getMenu().getItem(i);
			if (title.equals(item.getTitle().toString())) {
				shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return;
			}
		}
		throw new AssertionError(title);
	}

	@Test
	public void longPressListPunchesTheShortcutsTimes() {
		ShortcutConfig shortcut = new ShortcutConfig();
		shortcut.name = "Morning";
		shortcut.checkInEnabled = true;
		shortcut.entries.add(ShortcutConfig.createEntry("08:30", 10));
		// a task switch: check-out and check-in at 12:00
		ShortcutEntry change = ShortcutConfig.createEntry("12:00", 30);
		change.taskId = 4;
		shortcut.entries.add(change);
		ArrayList<ShortcutConfig> list = new ArrayList<ShortcutConfig>();
		list.add(shortcut);
		PunchShortcutStore.saveShortcuts(main, list);

		// Lets the save and anything it posted finish before the long press reads the shortcuts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.mainScreenButtonCheckinNow).performLongClick();
		tap("Morning");

		String today = main.mainScreen.getFilter().start.toString();
		WorkUnit[] units = main.mainScreen.getEntries();
		// Three stamps: 08:30 with type 10, 12:00 with type 20, then the type-10 stamp that
		// carries task 4.
		assertEquals(3, units.length);
		assertEquals(today + " 08:30:00", units[0].getTime().toString());
		assertEquals(10, units[0].getType());
		assertEquals(today + " 12:00:00", units[1].getTime().toString());
		assertEquals(20, units[1].getType());
		assertEquals(10, units[2].getType());
		assertEquals(4, units[2].getTaskId());
	}

	@Test
	public void tapOnNowOpensTheShortcutMenuOnceTheSettingsAskForIt() {
		// Template, its tools icon: punch shortcuts; there the menu's settings
		click(main.findViewById(R.id.mainScreenButtonTemplate));
		// The menu with the punch shortcuts entry is opened by the button just left of the tools
		// icon in the title bar, found by its position beside that icon.
		View menuIcon = shown().findViewById(R.id.windowHeadHoloTools);
		ViewGroup bar = (ViewGroup) menuIcon.getParent();
		click(bar.getChildAt(bar.indexOfChild(menuIcon) - 1));
		choose(main.getString(R.string.commonPunchShortcuts));
		// The shortcuts dialog's tools menu, entry More, opens its settings, where the
		// show-on-short-click box is checked and saved.
		click(shown().findViewById(R.id.windowHeadHoloTools));
		choose(main.getString(R.string.menuMore));
		((CheckBox) find(shown().getWindow().getDecorView(), main.getString(R.string.punchShortcutShowOnShortClick))).setChecked(true);
		click(shown().findViewById(R.id.buttonPositive));
		assertTrue(PunchShortcutPrefs.isEnabled());

		// Taken before the tap, so the booked stamp must be at or after this instant.
		DateTimeFormatter before = TimeZoneProvider.now();
		click(main.findViewById(R.id.mainScreenButtonCheckinNow));
		// With the setting on, a plain tap opens the menu; its sample check-in item books one
		// type-10 stamp at the current time.
		choose(main.getString(R.string.commonSample) + ": " + main.getString(R.string.actionCheckIn));

		WorkUnit[] units = main.mainScreen.getEntries();
		assertEquals(1, units.length);
		assertEquals(10, units[0].getType());
		assertFalse(units[0].getTime().isBefore(before));
	}

	@Test
	public void templateMenuOpensThePunchShortcutsAgainWhenPickedASecondTime() {
		// The same path runs twice, and the second pass first closes the shortcuts dialog. Both
		// passes must end with the shortcuts dialog shown under its title.
		for (int pick = 0; pick < 2; pick++) {
			if (pick > 0) {
				tap(main.getString(R.string.buttonClose));
			}
			click(main.findViewById(R.id.mainScreenButtonTemplate));
			View menuIcon = shown().findViewById(R.id.windowHeadHoloTools);
			ViewGroup bar = (ViewGroup) menuIcon.getParent();
			click(bar.getChildAt(bar.indexOfChild(menuIcon) - 1));
			choose(main.getString(R.string.commonPunchShortcuts));
			assertEquals(main.getString(R.string.commonPunchShortcuts), ((TextView) shown().findViewById(R.id.windowHeadTitle)).getText().toString());
		}
		assertTrue(shown().isShowing());
	}

	@Test
	public void editorOfTheSettingsSavesANewShortcut() {
		// The punch shortcuts editor is reached from tab 1 of the settings.
		SettingsDialog settings = SettingsDialog.createAndShow(main.mainScreen);
		settings.selectTab(1);
		click(settings.findViewById(R.id.prefsPunchShortcuts));
		Dialog editor = shown();
		// Add line opens an entry dialog. Its fields are found by the text they show: the default
		// name ending in " 5" is set to Lunch and the "0" field to 12:00.
		tap(main.getString(R.string.commonAddLine));
		((EditText) find(shown().getWindow().getDecorView(), main.getString(R.string.widgetShortcuts) + " 5")).setText("Lunch");
		((EditText) find(shown().getWindow().getDecorView(), "0")).setText("12:00");
		// The first OK closes the new shortcut's dialog and the second saves the whole editor.
		click(shown().findViewById(R.id.buttonPositive));
		click(editor.findViewById(R.id.buttonPositive));

		List<ShortcutConfig> stored = PunchShortcutStore.loadShortcuts(main, CheckinActionResolver.createDefault(), 0);
		assertEquals(5, stored.size());
		boolean found = false;
		for (ShortcutConfig config : stored) {
			// With |= any one stored shortcut named Lunch whose first entry is named 12:00 is
			// enough.
			found |= "Lunch".equals(config.name) && "12:00".equals(config.entries.get(0).name);
		}
		assertTrue(found);
	}

}
