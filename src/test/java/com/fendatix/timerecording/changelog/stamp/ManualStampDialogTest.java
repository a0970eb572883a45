/*
 * Checks the home screen's add check-in button. addCheckIn() clicks it, picks the hour and minute
 * cells in the picker and presses OK, idling the main looper between the steps so each dialog is
 * there before it is read. One test expects a single type-10 entry at 08:30:00 on the shown day.
 * The other saves that time first and expects no second stamp and an error dialog instead.
 */
package com.fendatix.timerecording.changelog.stamp;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The home screen's "Add check-in": a time picked in the picker is booked on the shown day.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualStampDialogTest {

	private Main main;

	@Before
	public void start() throws Exception {
		loadState();
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Advances the looper a second after startup, so tasks that startup posts with a delay
		// have run before any button is clicked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@After
	public void closeDatabase() {
		clearState();
	}

	/** taps Add check-in, then the hour and minute cells of the picker, then OK */
	private void addCheckIn(String hour, String minute) {
		main.findViewById(R.id.mainScreenButtonCheckinAdd).performClick();
		// Idling lets the picker open, so getLatestDialog returns it and not an older dialog.
		ShadowLooper.idleMainLooper();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		find(picker.getWindow().getDecorView(), hour).performClick();
		find(picker.getWindow().getDecorView(), minute).performClick();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets whatever OK posts to the main thread run before the caller reads the entries or the
		// latest dialog.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void checkInPickedAt0830IsBookedOnTheShownDay() {
		addCheckIn("8", "30");

		WorkUnit[] units = main.mainScreen.getEntries();
		assertEquals(1, units.length);
		assertEquals(10, units[0].getType());
		// The booked time is the filter's start day joined with the picked 08:30 and zero seconds.
		assertEquals(main.mainScreen.getFilter().start + " 08:30:00", units[0].getTime().toString());
	}

	@Test
	public void takenTimeIsRefused() {
		Filter day = main.mainScreen.getFilter();
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " 08:30:00"), 10));

		addCheckIn("8", "30");

		// One stamp in the day's range means the refused check-in was not stored next to the saved
		// one.
		assertEquals(1, DbFacade.stampStore.query(day.start, day.end).length);
		// The error is recognised by the title of the latest dialog matching the
		// dstorCannotProcess string.
		assertEquals(main.getString(R.string.dstorCannotProcess), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.windowHeadTitle)).getText().toString());
	}

}
