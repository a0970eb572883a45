package com.fendatix.timerecording.p3scratch;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.pro.R;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.util.List;

public class P3Util {
	public static void dump(View v, String ind) {
		String name = "";
		try { name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { name = "#" + v.getId(); }
		String text = v instanceof TextView ? "[" + ((TextView) v).getText() + "]" : "";
		System.out.println(ind + v.getClass().getSimpleName() + " " + name + " " + text + (v.hasOnClickListeners() ? " CLICK" : "") + (v.getVisibility() != View.VISIBLE ? " HIDDEN" : ""));
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	public static <T> void find(View v, Class<T> c, List<T> out) {
		if (c.isInstance(v)) out.add(c.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), c, out);
	}
	public static Dialog latest() { ShadowLooper.idleMainLooper(); return ShadowDialog.getLatestDialog(); }
	public static void click(View v) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); v.performClick(); ShadowLooper.idleMainLooper(); }
	public static void dumpDialog(Dialog d) { System.out.println("== " + d.getClass().getName() + " showing=" + d.isShowing()); dump(d.getWindow().getDecorView(), ""); }
}
