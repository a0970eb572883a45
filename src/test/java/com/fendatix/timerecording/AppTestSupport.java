package com.fendatix.timerecording;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a fresh state of the app's statics, taps as a user makes them, and the
 * views a test looks for.
 */
public final class AppTestSupport {

	/**
	 * A fresh settings file and database for each test, as on a new install.
	 */
	public static void freshState() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefReader.load(ctx);
		AppSettings.registry.reload();
		DatabaseManager.close();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
	}

	/**
	 * The app-wide double-tap guard outlives the clock, which starts again in each test.
	 */
	public static void resetTapGuard() {
		ReflectionHelpers.setField(ClickTarget.getDefault(), "lastClick", 0L);
	}

	/** clicks the view a second after the last click; returns the dialog shown last */
	public static Dialog click(View v) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		v.performClick();
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/** sets the time in the picker that the field opens, and confirms it */
	public static void pickTime(View field, int h, int m) {
		Dialog picker = click(field);
		List<TimePicker> clock = new ArrayList<TimePicker>();
		findAll(picker.getWindow().getDecorView(), TimePicker.class, clock);
		if (!clock.isEmpty()) {
			clock.get(0).setHour(h);
			clock.get(0).setMinute(m);
		} else {
			List<NumberPicker> pickers = new ArrayList<NumberPicker>();
			findAll(picker.getWindow().getDecorView(), NumberPicker.class, pickers);
			pickers.get(0).setValue(h);
			pickers.get(1).setValue(m);
		}
		click(picker.findViewById(android.R.id.button1));
	}

	public static <T> void findAll(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findAll(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	/** the clickable text view that shows the text */
	public static View clickable(View view, String text) {
		if (view instanceof TextView && view.hasOnClickListeners() && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = clickable(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** waits while work on other threads goes on, up to five seconds */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

}
