package com.fendatix.timerecording.changelog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class P2ProbeTest {
	@After
	public void close() { DatabaseManager.close(); }

	static void dump(View v, String ind) {
		if (v == null) return;
		String id = "";
		try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = "" + v.getId(); }
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() != 0 ? " [vis " + v.getVisibility() + "]" : "") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	static void settle() {
		for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); try { Thread.sleep(20); } catch (InterruptedException e) { } }
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
	}
	static void latest(String what) {
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("=== " + what + " -> " + (d == null ? null : d.getClass().getName() + " showing=" + d.isShowing()));
		if (d != null) dump(d.getWindow().getDecorView(), "");
	}

	@Test
	public void probe() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		settle();
		try {
			main.onOptionsItemSelected(new RoboMenuItem(R.string.commonEditCategories)); settle(); latest("edit tasks");
			Dialog ed = ShadowDialog.getLatestDialog();
			ed.onMenuItemSelected(0, new RoboMenuItem(2)); settle(); latest("new task");
		} catch (Throwable t) { t.printStackTrace(System.out); }
		try {
			main.findViewById(R.id.mainScreenButtonSwitchTask).performClick(); settle(); latest("switch task");
		} catch (Throwable t) { t.printStackTrace(System.out); }
	}
}
