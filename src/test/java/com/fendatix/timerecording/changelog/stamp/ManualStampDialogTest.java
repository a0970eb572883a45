package com.fendatix.timerecording.changelog.stamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.DayHost;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManualStampDialogTest {

	private Activity activity;
	private DayHost host;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PrefReader.load(activity);
		DimenUtil.init(activity);
		// the spinner style, so the picker is the labelled dialog
		PrefsWriter.putInt("TimePicker.DialogStyle", 2);
		DatabaseManager.getInstance().ensureOpen(activity, () -> {}, Label.of("test"), Modes.STANDARD);
		host = new DayHost(activity, Category.parse("2024-03-15"));
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private void pickAndConfirm(int hour, int minute) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker picker = find(dialog.getWindow().getDecorView());
		picker.setHour(hour);
		picker.setMinute(minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TimePicker find(View view) {
		if (view instanceof TimePicker) {
			return (TimePicker) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TimePicker found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void checkInPickedAt0830IsBookedOnTheDay() {
		ManualStampDialog.show(host, 10, R.string.commonActionAddCheckIn);
		pickAndConfirm(8, 30);

		WorkUnit[] units = host.getEntries();
		assertEquals(1, units.length);
		assertEquals(10, units[0].getType());
		assertEquals("2024-03-15 08:30:00", units[0].getTime().toString());
		assertEquals(1, host.refreshes);
	}

	@Test
	public void takenTimeIsRefused() {
		DbFacade.stampStore.save(activity, host.getFilter(),
				TimeStamp.create(host.getFilter(), DateTimeFormatter.parse("2024-03-15 08:30:00"), 10));

		ManualStampDialog.show(host, 10, R.string.commonActionAddCheckIn);
		pickAndConfirm(8, 30);

		assertEquals(1, host.getEntries().length);
		assertEquals(0, host.refreshes);
	}

}
