package com.fendatix.timerecording.p1scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class P1SmokeTest {

	Main main;

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	void start() {
		try { java.lang.reflect.Field f = ClickTarget.class.getDeclaredField("lastClick"); f.setAccessible(true); f.setLong(ClickTarget.getDefault(), 0); } catch (Exception e) { throw new RuntimeException(e); }
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		main = Robolectric.buildActivity(Main.class).setup().get();
		Filter day = main.mainScreen.getFilter();
		String[] t = {"08:00", "12:00", "13:00", "17:00"};
		for (int i = 0; i < 4; i++) DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " " + t[i] + ":00"), i % 2 == 0 ? 10 : 20));
		main.mainScreen.refresh();
		ErrorReporter.lastThrowable = null;
	}

	static Dialog shown() { return ShadowDialog.getLatestDialog(); }

	void click(View v) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	void longClick(View v) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		v.performLongClick();
		ShadowLooper.idleMainLooper();
	}

	void tap(String text) {
		View v = P1ScratchTest.find(shown().getWindow().getDecorView(), text);
		if (v == null) { report("NOT FOUND " + text); P1ScratchTest.show("at"); throw new AssertionError(text); }
		click(v);
	}

	void choose(String title) {
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < menu.getMenu().size(); i++) {
			MenuItem item = menu.getMenu().getItem(i);
			System.out.println("   menu item: " + item.getTitle());
		}
		for (int i = 0; i < menu.getMenu().size(); i++) {
			MenuItem item = menu.getMenu().getItem(i);
			if (item.getTitle().toString().startsWith(title)) {
				shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return;
			}
		}
		throw new AssertionError(title);
	}

	void report(String what) {
		Dialog d = shown();
		String title = null;
		if (d != null) { View t = d.findViewById(R.id.windowHeadTitle); if (t instanceof TextView) title = ((TextView) t).getText().toString(); }
		System.out.println("### " + what + " -> " + (d == null ? null : d.getClass().getSimpleName()) + " '" + title + "' showing=" + (d != null && d.isShowing()) + (ErrorReporter.lastThrowable != null ? " ERROR " + ErrorReporter.lastThrowable : ""));
		if (ErrorReporter.lastThrowable != null) ErrorReporter.lastThrowable.printStackTrace(System.out);
		ErrorReporter.lastThrowable = null;
		StringBuilder sb = new StringBuilder();
		for (WorkUnit u : DbFacade.stampStore.query(main.mainScreen.getFilter().start, main.mainScreen.getFilter().end)) sb.append(u.getTime().toString().substring(11, 16)).append(u.getType() == 10 ? "i" : "o").append(u.getTaskId() != 0 ? "t" + u.getTaskId() : "").append(' ');
		System.out.println("    stamps: " + sb);
	}

	View stamp(String t) { return P1ScratchTest.find(main.findViewById(R.id.mainScreenStampContainer), t); }

	@Test public void addLine() { start(); click(stamp("08:00")); tap("Add line"); report("add line"); }
	@Test public void continueTask() { start(); click(stamp("13:00")); tap("Continue task"); report("continue task"); }
	@Test public void moveBreak() { start(); click(stamp("13:00")); tap("Move break"); report("move break"); }
	@Test public void actualDate() { start(); click(stamp("13:00")); tap("Actual date"); report("actual date"); }
	@Test public void deleteAll() { start(); click(stamp("13:00")); tap("Delete all lines"); report("delete all"); click(shown().findViewById(R.id.buttonPositive)); report("delete all ok"); }
	@Test public void deleteOut() { start(); click(stamp("17:00")); tap("Check-out"); report("delete out"); click(shown().findViewById(R.id.buttonPositive)); report("delete out ok"); }
	@Test public void editStampsDelete() {
		start(); click(main.findViewById(R.id.mainScreenButtonViewDay)); click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Edit stamps"); report("edit stamps");
		((android.widget.CheckBox) P1ScratchTest.find(shown().getWindow().getDecorView(), "12:00")).setChecked(true);
		click(shown().findViewById(R.id.buttonNegative)); report("delete checked"); click(shown().findViewById(R.id.buttonPositive)); report("delete checked ok");
	}
	@Test public void editStampsMenu() {
		start(); click(main.findViewById(R.id.mainScreenButtonViewDay)); click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Edit stamps");
		click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Move"); report("es move");
		((android.widget.EditText) shown().getCurrentFocus()).setText("-10");
		tap("All"); report("es toggle");
		click(shown().findViewById(R.id.buttonPositive)); report("es move ok");
	}
	@Test public void editStampsDeleteAll() {
		start(); click(main.findViewById(R.id.mainScreenButtonViewDay)); click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Edit stamps");
		click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Delete all"); report("es delete all");
		click(shown().findViewById(R.id.buttonPositive)); report("es delete all ok");
	}
	@Test public void dayTools() {
		start(); click(main.findViewById(R.id.mainScreenButtonViewDay)); click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Daily"); report("daily target");
	}
	@Test public void weekView() { start(); click(main.findViewById(R.id.mainScreenButtonViewWeek)); report("week"); click(stamp("08:00") == null ? P1ScratchTest.find(shown().getWindow().getDecorView(), "08:00") : stamp("08:00")); report("week tap"); }
	@Test public void monthView() { start(); click(main.findViewById(R.id.mainScreenButtonViewMonth)); report("month"); }
	@Test public void longSwitch() { start(); longClick(main.findViewById(R.id.mainScreenButtonSwitchTask)); report("long switch"); }
	@Test public void addOut() { start(); click(main.findViewById(R.id.mainScreenButtonCheckoutAdd)); report("add out"); }
	@Test public void pickerMenu() {
		start(); click(main.findViewById(R.id.mainScreenButtonCheckinAdd));
		View icon = shown().findViewById(R.id.windowHeadHoloTools);
		ViewGroup bar = (ViewGroup) icon.getParent();
		for (int i = 0; i < bar.getChildCount(); i++) System.out.println("  bar " + bar.getChildAt(i) + " click=" + bar.getChildAt(i).hasOnClickListeners());
		click(icon); report("picker menu");
		choose("Actual date"); report("picker date");
	}
	@Test public void pickerSwitchView() {
		start(); click(main.findViewById(R.id.mainScreenButtonCheckinAdd));
		click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Switch"); report("switch view"); P1ScratchTest.show("sw");
	}
	@Test public void pickerShortcuts() {
		start(); click(main.findViewById(R.id.mainScreenButtonCheckinAdd));
		click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Shortcuts"); report("shortcuts toggle");
		click(shown().findViewById(R.id.windowHeadHoloTools)); report("menu again");
	}
	@Test public void pickerDateHeader() {
		start(); click(main.findViewById(R.id.mainScreenButtonCheckinAdd));
		View title = shown().findViewById(R.id.windowHeadTitle);
		ViewGroup bar = (ViewGroup) title.getParent();
		for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i).hasOnClickListeners() && bar.getChildAt(i).getId() != R.id.windowHeadHoloTools) { click(bar.getChildAt(i)); report("header item " + i); }
	}
	@Test public void editorMenu() {
		start(); click(main.findViewById(R.id.noteIcon));
		click(shown().findViewById(R.id.windowHeadHoloTools)); report("editor menu");
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < menu.getMenu().size(); i++) System.out.println("   menu item: " + menu.getMenu().getItem(i).getTitle() + (menu.getMenu().getItem(i).hasSubMenu() ? " [sub]" : ""));
	}
	@Test public void editorMenuItems() {
		start();
		String[] items = {"Previously", "Template", "Variable", "Settings", "Standard", "Date", "Time", "Task", "Client", "Calendar", "Location"};
		for (String it : items) {
			click(main.findViewById(R.id.noteIcon));
			Dialog ed = shown();
			click(ed.findViewById(R.id.windowHeadHoloTools));
			try { choose(it); report("editor " + it); } catch (AssertionError e) { System.out.println("   no item " + it); }
			ed.dismiss();
		}
	}
	@Test public void noteDayItems() {
		start();
		for (String it : new String[]{"Edit", "Location", "Calendar lookup", "Previously used"}) {
			longClick(main.findViewById(R.id.noteText));
			tap(it); report("noteday " + it);
			if (shown() != null) shown().dismiss();
		}
	}
	@Test public void unitItems() {
		start();
		for (String it : new String[]{"Append", "Location", "Calendar lookup", "Previously used"}) {
			click(stamp("08:00")); tap("Work unit note");
			tap(it); report("unit " + it);
			if (shown() != null) shown().dismiss();
		}
	}
	@Test public void stdComment() { start(); click(main.findViewById(R.id.noteInsertStdComment)); report("std"); }
	@Test public void collapsedAdd() {
		com.fendatix.timerecording.prefs.store.PrefsWriter.putInt("CollapsedCheckButtons", 1);
		start(); main.mainScreen.applyLayout(main.getResources().getConfiguration().orientation);
		click(main.findViewById(R.id.mainScreenButtonCheckinAdd)); report("collapsed add"); P1ScratchTest.show("c");
		com.fendatix.timerecording.prefs.store.PrefsWriter.putInt("CollapsedCheckButtons", 0);
	}
	@Test public void wheelStyle() {
		com.fendatix.timerecording.prefs.store.PrefsWriter.putInt("TimePicker.DialogStyle", 1);
		start(); click(main.findViewById(R.id.mainScreenButtonCheckinAdd)); report("wheel"); P1ScratchTest.show("w");
		com.fendatix.timerecording.prefs.store.PrefsWriter.putInt("TimePicker.DialogStyle", 0);
	}
	@Test public void spinnerStyle() {
		com.fendatix.timerecording.prefs.store.PrefsWriter.putInt("TimePicker.DialogStyle", 2);
		start(); click(main.findViewById(R.id.mainScreenButtonCheckinAdd)); report("spinner"); P1ScratchTest.show("s");
		com.fendatix.timerecording.prefs.store.PrefsWriter.putInt("TimePicker.DialogStyle", 0);
	}
	@Test public void newTimeDialog() {
		start();
		com.fendatix.timerecording.changelog.P1Access.offer(main);
		report("new time"); P1ScratchTest.show("nt");
		tap("Change current task"); report("change task");
	}
	@Test public void newTimeLabel() {
		start();
		com.fendatix.timerecording.changelog.P1Access.offer(main);
		tap("13:00"); report("time label");
	}
	@Test public void shortcutListEditor() {
		start(); longClick(main.findViewById(R.id.mainScreenButtonCheckinNow));
		click(shown().findViewById(R.id.windowHeadHoloTools)); choose("Edit"); report("list editor");
		tap("Sample: Check in"); report("edit row");
	}
	@Test public void templateToolsTemplate() {
		start(); click(main.findViewById(R.id.mainScreenButtonCheckinNow)); 
		longClick(main.findViewById(R.id.mainScreenButtonCheckinNow));
		View menuIcon = shown().findViewById(R.id.windowHeadHoloTools);
		ViewGroup bar = (ViewGroup) menuIcon.getParent();
		click(bar.getChildAt(bar.indexOfChild(menuIcon) - 1)); report("list tools");
		choose("Template"); report("tools template");
	}
}
