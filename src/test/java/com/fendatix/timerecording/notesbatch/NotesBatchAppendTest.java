/*
 * Exercises the notes batch dialogs of Main's menu over today and the next day. runBatch fills the
 * dialog's range, weekday boxes, text and update mode, saves, then waits until another dialog is
 * on top. The day note tests read the notes back through noteStore; the work-unit test books two
 * stamps for today and reads the note of the first unit.
 */
package com.fendatix.timerecording.notesbatch;

import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The notes batch updates of Main's menu: day notes (mode 1) and work-unit notes (mode 2) over a
 * range.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesBatchAppendTest {

	final Category today = TimeZoneProvider.today();
	/**
	 * The range is always today and the next day, both computed once per test instance.
	 */
	final Category next = DateUtil.addDays(today, 1);
	Main main;

	@Before
	public void startMain() throws Exception {
		reloadState();
		main = startApp();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private String dayNote(Category day) {
		// First note of filter 1 on that day; indexing throws if the day has none, so the batch
		// must have created a note.
		return DbFacade.noteStore.list(Filter.create(1, day))[0].text;
	}

	/** opens the dialog of the menu item, sets range, text and update mode (0 skip, 1 append, 2 replace) and saves */
	private void runBatch(int menuItem, String text, int updateMode) throws InterruptedException {
		shadowOf(main).clickMenuItem(menuItem);
		ShadowLooper.idleMainLooper();
		NotesBatchUpdateDialog dialog = (NotesBatchUpdateDialog) ShadowDialog.getLatestDialog();
		dialog.dateRangeWidget.setRange(today, next);
		// Every weekday box is checked, so neither day of the range is left out because of its
		// weekday.
		for (Object box : dialog.weekdayBoxes) {
			((CheckBox) box).setChecked(true);
		}
		dialog.noteInput.setText(text);
		// The spinner position doubles as the update mode.
		dialog.optionSpinner.setSelection(updateMode);
		// Idles a second so the range, text and selection are applied before the save click.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		dialog.findViewById(R.id.buttonPositive).performClick();
		// the count of updated entries is shown when done
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
	}

	@Test
	public void appendAddsTheTextToTheDayNotesOfTheRange() throws Exception {
		DbFacade.noteStore.write(today, "Meeting");

		runBatch(R.string.noteMassTitle, "Travel", 1);

		// Append joins existing and new text with a comma and a space; a day without a note gets
		// the text alone.
		assertEquals("Meeting, Travel", dayNote(today));
		assertEquals("Travel", dayNote(next));
	}

	@Test
	public void skipKeepsTheDayNotesThatHaveText() throws Exception {
		DbFacade.noteStore.write(today, "Meeting");

		runBatch(R.string.noteMassTitle, "Travel", 0);

		// Skip keeps the existing note but still fills the day that had none.
		assertEquals("Meeting", dayNote(today));
		assertEquals("Travel", dayNote(next));
	}

	@Test
	public void replaceSetsTheNoteOfTheWorkUnitsInTheRange() throws Exception {
		Filter filter = Filter.create(1, today);
		// Stamps of type 10 at 08:00 and type 20 at 12:00 give work units in the range; only the
		// first unit's note is checked.
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " 08:00:00"), 10));
		DbFacade.stampStore.save(main, filter, TimeStamp.create(filter, DateTimeFormatter.parse(today + " 12:00:00"), 20));

		runBatch(R.string.workUnitNotesBatchUpdate, "Support", 2);

		WorkUnit[] units = DbFacade.stampStore.query(today, next);
		assertEquals("Support", units[0].note);
	}

}
