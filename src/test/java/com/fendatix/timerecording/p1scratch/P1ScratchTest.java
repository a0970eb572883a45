package com.fendatix.timerecording.p1scratch;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class P1ScratchTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	public static void dump(View v, String ind) {
		String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		String id = "";
		try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " #" + v.getId(); }
		System.out.println(ind + v.getClass().getSimpleName() + id + t + (v.getVisibility() != 0 ? " (hidden)" : "") + (v.hasOnClickListeners() ? " [click]" : "") + (v.isEnabled() ? "" : " [disabled]"));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	public static void show(String what) {
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("=== " + what + ": " + (d == null ? null : d.getClass().getName() + " showing=" + d.isShowing()));
		if (d != null) dump(d.getWindow().getDecorView(), "");
	}

	public static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { TextView f = find(((ViewGroup) view).getChildAt(i), text); if (f != null) return f; }
		return null;
	}

	static Main start() {
		try { java.lang.reflect.Field f = ClickTarget.class.getDeclaredField("lastClick"); f.setAccessible(true); f.setLong(ClickTarget.getDefault(), 0); } catch (Exception e) { throw new RuntimeException(e); }
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Filter day = main.mainScreen.getFilter();
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " 08:00:00"), 10));
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " 12:00:00"), 20));
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " 13:00:00"), 10));
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " 17:00:00"), 20));
		main.mainScreen.refresh();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return main;
	}

	static void click(View v) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void row() {
		Main main = start();
		dump(main.findViewById(R.id.mainScreenStampContainer), "");
		click(find(main.findViewById(R.id.mainScreenStampContainer), "08:00"));
		show("tap 08:00");
	}

	@Test
	public void day() {
		Main main = start();
		click(main.findViewById(R.id.mainScreenButtonViewDay));
		show("day");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.windowHeadHoloTools));
		android.widget.PopupMenu m = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
		System.out.println("menu: " + (m == null ? null : m.getMenu().size()));
	}

	@Test
	public void note() {
		Main main = start();
		click(main.findViewById(R.id.noteIcon));
		show("note icon");
	}

	@Test
	public void noteText() {
		Main main = start();
		click(main.findViewById(R.id.noteInsertStdComment));
		show("note std");
	}

	@Test
	public void editStamps() {
		Main main = start();
		click(main.findViewById(R.id.mainScreenButtonViewDay));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.windowHeadHoloTools));
		android.widget.PopupMenu m = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
		org.robolectric.Shadows.shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(1));
		ShadowLooper.idleMainLooper();
		show("edit stamps");
	}

	@Test
	public void noteLong() {
		Main main = start();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.noteText).performLongClick();
		ShadowLooper.idleMainLooper();
		show("note long");
	}
}
