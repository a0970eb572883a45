package com.fendatix.timerecording;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.PrefsReloader;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a fresh state of the app's statics, the app started and its settings
 * opened, work stored, taps as a user makes them, and the views a test looks for.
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

	/**
	 * The app's statics outlive a test: settings, database and the shared double-tap guard. The
	 * settings are read again as the app's start reads them.
	 */
	public static void reloadState() {
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		resetTapGuard();
	}

	/**
	 * The app-wide double-tap guard keeps the last click of an earlier test; the settings and the
	 * database of this test, before the app's start reuses the last test's.
	 */
	public static void loadState() {
		resetTapGuard();
		PrefReader.load(RuntimeEnvironment.getApplication());
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
	}

	/**
	 * Closes the database; a later start reopens its file and reads the settings: both empty again.
	 */
	public static void clearState() {
		DatabaseManager.close();
		DatabaseManager.getDbFile(RuntimeEnvironment.getApplication()).delete();
		PrefsWriter.edit().clear().commit();
	}

	/** starts the app on its home screen */
	public static Main startApp() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** a fresh start of the app, and the tab of the settings that its menu opens */
	public static SettingsDialog openSettings(int tab) {
		return openSettings(startApp(), tab);
	}

	/** the tab of the settings that the menu item "Preferences" of the started app opens */
	public static SettingsDialog openSettings(Main main, int tab) {
		shadowOf(main).clickMenuItem(R.string.menuPreferences);
		SettingsDialog settings = (SettingsDialog) ShadowDialog.getLatestDialog();
		settings.selectTab(tab);
		return settings;
	}

	/** a check-in and a check-out of the day, "yyyy-MM-dd", at the times, "HH:mm" */
	public static void work(String day, String from, String to) {
		Context ctx = RuntimeEnvironment.getApplication();
		Filter filter = Filter.create(1, Category.parse(day));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + from + ":00"), 10));
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + to + ":00"), 20));
	}

	/** the system's file manager, which answers the document picker for the actions */
	public static void addDocumentPicker(Activity activity, String... actions) throws IntentFilter.MalformedMimeTypeException {
		ComponentName files = new ComponentName("com.android.documentsui", "Picker");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(files);
		for (String action : actions) {
			IntentFilter filter = new IntentFilter(action);
			filter.addCategory(Intent.CATEGORY_OPENABLE);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataType("*/*");
			shadowOf(activity.getPackageManager()).addIntentFilterForActivity(files, filter);
		}
	}

	/** the picker answers the app's request with the document */
	public static void pick(Activity activity, File document) {
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
		ShadowLooper.idleMainLooper();
	}

	/** chooses the item with the id in the popup menu shown last */
	public static void pick(int itemId) {
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
		ShadowLooper.idleMainLooper();
	}

	/** idles past the double-tap guard of the click listeners */
	public static void idle() {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/** clicks the view a second after the last click; returns the dialog shown last */
	public static Dialog click(View v) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		v.performClick();
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/** a tap, past the double-tap guard of the tap before; the view must take it */
	public static void tap(View view) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	/** clicks the text view that shows the text in the dialog shown last */
	public static void tap(String text) {
		click(find(shown().getWindow().getDecorView(), text));
	}

	/** the dialog shown last */
	public static Dialog shown() {
		return ShadowDialog.getLatestDialog();
	}

	/** the window's view of the dialog shown last */
	public static View latestDialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** selects the item with the id in the spinner of option items */
	public static void selectId(Spinner spinner, int id) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((OptionItem) spinner.getItemAtPosition(i)).getId() == id) {
				spinner.setSelection(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no item " + id);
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

	/** the first view of the type */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the text view that shows the text */
	public static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the text view whose text starts with the prefix */
	public static View findText(View view, String prefix) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** whether a text view shows the text */
	public static boolean shows(View view, String text) {
		return find(view, text) != null;
	}

	/** the text view of the dialog that shows the text */
	public static TextView textView(Dialog d, String text) {
		List<TextView> all = new ArrayList<TextView>();
		findAll(d.getWindow().getDecorView(), TextView.class, all);
		for (TextView t : all) {
			if (t.getText().toString().equals(text)) {
				return t;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** the table rows of the dialog */
	public static List<TableRow> tableRows(Dialog d) {
		List<TableRow> rows = new ArrayList<TableRow>();
		findAll(d.getWindow().getDecorView(), TableRow.class, rows);
		return rows;
	}

	/** the texts of all text views, in the order of the view tree */
	public static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
		return out;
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

	/** the intent as an ordered broadcast, as another app sends it; the result extras */
	public static Bundle send(Intent intent) {
		final Bundle[] result = new Bundle[1];
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent i) {
				result[0] = getResultExtras(true);
			}
		}, null, 0, null, null);
		ShadowLooper.idleMainLooper();
		return result[0];
	}

}
