/*
 * Checks editing the stamps of one day through the home screen's list and the day view's tools,
 * under Robolectric. start() builds Main on freshly loaded state, saves four stamps into the
 * screen's filter and refreshes the list; closeDatabase() clears the state again after each test.
 * Each test drives the views and dialogs through the AppTestSupport helpers (find, click, tap,
 * shown). It then compares the stored stamps, rendered by times(), and sometimes the home screen's
 * entries, with the expected day.
 */
package com.fendatix.timerecording.changelog;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.findText;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static com.fendatix.timerecording.AppTestSupport.shown;
import static com.fendatix.timerecording.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.format.DateFormatter;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.TimeUnit;

/**
 * Editing the stamps of the shown day: a tap on a time in the home screen's list opens the stamp
 * editor, a long press the menu that deletes it, the day view's tools edit the stamps in bulk.
 * The day holds 08:00 to 12:00 and 13:00 to 17:00.
 */
@RunWith(RobolectricTestRunner.class)
public class StampEditingTest {

	/**
	 * Built fresh for each test; its mainScreen supplies the filter that both the seeding in
	 * start() and the query in times() use, so they work on the same range.
	 */
	private Main main;
	/**
	 * The filter's start as text; a time such as " 08:00:00" is appended to it to build full
	 * timestamps, both for parsing and for the expected values.
	 */
	private String day;

	@Before
	public void start() throws Exception {
		// Runs before the activity is built, so Main is set up on the state it loads.
		loadState();
		// the phone shows 24 hours, which the first start takes over
		ShadowSettings.set24HourTimeFormat(true);
		// setup() takes the activity through create, start and resume, so mainScreen and its views
		// exist when the filter is read below.
		main = Robolectric.buildActivity(Main.class).setup().get();
		Filter filter = main.mainScreen.getFilter();
		day = filter.start.toString();
		// The index decides the type: even positions get 10 and odd ones 20. So 08:00 and 13:00
		// are saved as 10, which times() renders as " in", and 12:00 and 17:00 as 20, rendered as
		// " out".
		String[] times = {"08:00", "12:00", "13:00", "17:00"};
		for (int i = 0; i < times.length; i++) {
			DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " " + times[i] + ":00"), i % 2 == 0 ? 10 : 20));
		}
		// Without the refresh, the list would not show the saved stamps, and tapStamp finds stamps
		// by the time text the list shows.
		main.mainScreen.refresh();
	}

	@After
	public void closeDatabase() {
		clearState();
	}

	/**
	 * Clicks the view that find returns for the time text inside the stamp container; the text
	 * must be on screen, which the refresh in start() ensures.
	 */
	private void tapStamp(String time) {
		click(find(main.findViewById(R.id.mainScreenStampContainer), time));
	}

	/**
	 * Reads the stamps from the store, not from the screen. Each stamp becomes characters 11 to 15
	 * of its time text, the HH:mm part: "<day> 07:30:00" gives "07:30". Type 10 adds " in, " and
	 * every other type " out, ", so expected strings end in ", ", and a day with no stamps gives
	 * "".
	 */
	private String times() {
		StringBuilder text = new StringBuilder();
		for (WorkUnit unit : DbFacade.stampStore.query(main.mainScreen.getFilter().start, main.mainScreen.getFilter().end)) {
			text.append(unit.getTime().toString().substring(11, 16)).append(unit.getType() == 10 ? " in, " : " out, ");
		}
		return text.toString();
	}

	@Test
	public void newTimeOfAStampInTheDayViewsEditStamps() {
		// Opens the day view and its tools menu. The item is fired through the listener the shadow
		// holds rather than by a click on a view. Idling the main looper lets the dialog the item
		// opens appear before shown() reads it.
		click(main.findViewById(R.id.mainScreenButtonViewDay));
		click(shown().findViewById(R.id.windowHeadHoloTools));
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
		ShadowLooper.idleMainLooper();
		((CheckBox) find(shown().getWindow().getDecorView(), "08:00 " + main.getString(R.string.commonTitleCheckIn))).setChecked(true);
		// The 08:00 check-in box is ticked just before confirming, so the picker that follows
		// edits that stamp.
		click(shown().findViewById(R.id.buttonPositive));
		// The picker is the next shown dialog; its hour cell "7", then its minute cell "30", then
		// OK set 07:30.
		AlertDialog picker = (AlertDialog) shown();
		click(find(picker.getWindow().getDecorView(), "7"));
		click(find(picker.getWindow().getDecorView(), "30"));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

		// The count stays at 4 and the first entry is now 07:30, so the stamp was moved, not
		// copied, and the list sorts it to the front.
		assertEquals("07:30 in, 12:00 out, 13:00 in, 17:00 out, ", times());
		assertEquals(4, main.mainScreen.getEntries().length);
		assertEquals(day + " 07:30:00", main.mainScreen.getEntries()[0].getTime().toString());
	}

	@Test
	public void theUpArrowOfACheckOutBehindACheckInAtTheSameTimePutsItFirst() {
		Filter filter = main.mainScreen.getFilter();
		// Adds a second type-10 stamp at 12:00, so the day holds a check-in and a check-out at the
		// same time.
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(day + " 12:00:00"), 10));
		click(main.findViewById(R.id.mainScreenButtonViewDay));
		click(shown().findViewById(R.id.windowHeadHoloTools));
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
		ShadowLooper.idleMainLooper();
		// The store returns the added check-in ahead of the 12:00 check-out; the assertion below
		// expects the opposite order.
		assertEquals("08:00 in, 12:00 in, 12:00 out, 13:00 in, 17:00 out, ", times());

		// findText locates the check-out's label. The control clicked is the second child of that
		// label's parent row.
		View checkOut = findText(shown().getWindow().getDecorView(), "12:00 " + main.getString(R.string.commonTitleCheckOut));
		click(((ViewGroup) checkOut.getParent()).getChildAt(1));
		click(shown().findViewById(R.id.buttonPositive));
		ShadowLooper.idleMainLooper();
		// Only the order at 12:00 changes: "12:00 out" now comes before "12:00 in", and the other
		// stamps keep their times.
		assertEquals("08:00 in, 12:00 out, 12:00 in, 13:00 in, 17:00 out, ", times());
	}

	@Test
	public void deleteLineOfTheTappedStamp() {
		tapStamp("08:00");
		tap(main.getString(R.string.commonDeleteLine));
		// The line of the 08:00 stamp is its pair with 12:00; both go, which leaves two entries on
		// the screen.
		click(shown().findViewById(R.id.buttonPositive));

		assertEquals("13:00 in, 17:00 out, ", times());
		assertEquals(2, main.mainScreen.getEntries().length);
	}

	@Test
	public void moveEntriesShiftsTheDayBy15Minutes() {
		tapStamp("08:00");
		tap(main.getString(R.string.commonMoveEntries));
		// the minutes field, which has the focus
		((EditText) shown().getCurrentFocus()).setText("15");
		click(shown().findViewById(R.id.buttonPositive));

		// Every stamp of the day moves by the 15 minutes, not only the tapped 08:00 one.
		assertEquals("08:15 in, 12:15 out, 13:15 in, 17:15 out, ", times());
	}

	@Test
	public void deleteCheckInOfTheTappedStampAfterConfirmation() {
		tapStamp("13:00");
		tap(main.getString(R.string.commonTitleCheckIn));
		click(shown().findViewById(R.id.buttonPositive));

		// Only the tapped 13:00 check-in is removed; its 17:00 check-out stays, now without a
		// partner.
		assertEquals("08:00 in, 12:00 out, 17:00 out, ", times());
	}

	@Test
	public void actualDateOfACheckOutKeepsItsWorkDay() {
		tapStamp("17:00");
		tap(main.getString(R.string.actualDateSelectionTitle));
		// The next day is picked by the same display text the selection list shows, built by
		// DateFormatter.formatDisplay.
		Category nextDay = DateUtil.addDays(Category.parse(day), 1);
		tap(DateFormatter.formatDisplay(nextDay));

		// The query from day to nextDay still returns all four stamps, and the last one is now
		// timed 17:00 on nextDay. The query for nextDay's own range is empty, so the stamp stays
		// on its original work day.
		WorkUnit[] stamps = DbFacade.stampStore.query(Category.parse(day), nextDay);
		assertEquals(4, stamps.length);
		assertEquals(nextDay + " 17:00:00", stamps[3].getTime().toString());
		assertEquals(0, DbFacade.stampStore.query(nextDay, DateUtil.addDays(nextDay, 1)).length);
	}

	@Test
	public void deleteLineAfterAddLineTakesTheAddedLineOut() {
		tapStamp("08:00");
		tap(main.getString(R.string.commonAddLine));
		AlertDialog picker = (AlertDialog) shown();
		click(find(picker.getWindow().getDecorView(), "10"));
		click(find(picker.getWindow().getDecorView(), "00"));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		// Adding a line from the 08:00 stamp stores a lone 10:00 check-in with no check-out.
		assertEquals("08:00 in, 10:00 in, 12:00 out, 13:00 in, 17:00 out, ", times());

		tapStamp("08:00");
		tap(main.getString(R.string.commonDeleteLine));
		click(shown().findViewById(R.id.buttonPositive));

		// Deleting the line from a second tap on 08:00 takes out the added 10:00 stamp and leaves
		// the four seeded stamps as they were.
		assertEquals("08:00 in, 12:00 out, 13:00 in, 17:00 out, ", times());
	}

	@Test
	public void splitHalvesTheTappedUnit() {
		tapStamp("13:00");
		tap(main.getString(R.string.commonSplit));
		// the picker opens in the middle of 13:00 to 17:00
		click(((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE));

		// From 13:00 to 17:00 is four hours; half of that is two, so the accepted picker time is
		// 15:00, stored as a new check-in.
		assertEquals("08:00 in, 12:00 out, 13:00 in, 15:00 in, 17:00 out, ", times());
	}

	@Test
	public void longPressMenuDeletesOneTimeOrTheLine() {
		// Advances the main looper by a second before the long press, so tasks posted with a delay
		// by earlier steps have run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		find(main.findViewById(R.id.mainScreenStampContainer), "17:00").performLongClick();
		// The menu entry's text is the upper-cased check-out title, a newline and the time; it
		// removes only the 17:00 stamp.
		tap(main.getString(R.string.commonTitleCheckOut).toUpperCase() + "\n17:00");
		assertEquals("08:00 in, 12:00 out, 13:00 in, ", times());

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		find(main.findViewById(R.id.mainScreenStampContainer), "08:00").performLongClick();
		// This entry joins both upper-cased titles with " / " and the range with an en dash.
		// Picking it removes the 08:00 and 12:00 stamps together, so only 13:00 is left.
		tap(main.getString(R.string.commonTitleCheckIn).toUpperCase() + " / " + main.getString(R.string.commonTitleCheckOut).toUpperCase() + "\n08:00 \u2013 12:00");
		assertEquals("13:00 in, ", times());
	}

}
