/*
 * Exercises note editing from Main's home screen through the real dialogs. Before each test, the
 * stored state is loaded, 24-hour time is set and Main is built. Two stamps are then saved on the
 * filter of the day the main screen shows, and the screen is refreshed so they appear. The tests
 * tap the note icon, a stamp or the note text, type into the editor and save. They then check the
 * stored note or the editor's text, and afterwards clearState resets everything.
 */
package com.fendatix.timerecording.changelog;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.find;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static com.fendatix.timerecording.AppTestSupport.shown;
import static com.fendatix.timerecording.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.NumberParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

/**
 * Notes from the home screen: the day note in the note panel's editor and its long-press menu,
 * the work-unit note of a tapped stamp, undo in the editor. The day holds 08:00 to 12:00.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	private Main main;
	private Filter day;

	@Before
	public void start() throws Exception {
		loadState();
		// the phone shows 24 hours, which the first start takes over
		ShadowSettings.set24HourTimeFormat(true);
		main = Robolectric.buildActivity(Main.class).setup().get();
		// The filter the main screen shows decides the day that every stamp and note in these
		// tests belongs to.
		day = main.mainScreen.getFilter();
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " 08:00:00"), 10));
		DbFacade.stampStore.save(main, day, TimeStamp.create(day, DateTimeFormatter.parse(day.start + " 12:00:00"), 20));
		// Without the refresh, the stamps saved behind the screen's back would not appear, and the
		// stamp lookup in the work-unit test would find nothing.
		main.mainScreen.refresh();
	}

	@After
	public void closeDatabase() {
		clearState();
	}

	/** types the text in the shown editor and saves it */
	private static void typeAndSave(String text) {
		((EditText) shown().findViewById(R.id.editorEditText)).append(text);
		// shown() is called again and returns the latest dialog, which is still the editor here,
		// so the save hits its positive button.
		click(shown().findViewById(R.id.buttonPositive));
	}

	private String noteText() {
		return ((TextView) main.findViewById(R.id.noteText)).getText().toString();
	}

	@Test
	public void dayNoteWrittenInTheNotePanelsEditor() {
		click(main.findViewById(R.id.noteIcon));
		typeAndSave("Day off in the afternoon");

		assertEquals("Day off in the afternoon", NotePanel.loadNoteText(main, day));
		// The note is checked twice, once as stored and once as shown in the panel's text view, so
		// a save without the panel updating fails.
		assertEquals("Day off in the afternoon", noteText());
	}

	@Test
	public void longPressMenuAppendsAPreviouslyUsedNote() {
		// A note on the day before gives the long-press menu a note that has been used before and
		// can be offered for appending.
		NoteQueries.saveNote(main, Filter.create(1, DateUtil.addDays(day.start, -1)), "Client visit");
		click(main.findViewById(R.id.noteIcon));
		typeAndSave("Office");
		// The looper is advanced by a second of its time before the long press, so that everything
		// the save posted has run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(R.id.noteText).performLongClick();
		ShadowLooper.idleMainLooper();
		tap(main.getString(R.string.edtoolsAppend));
		tap("Client visit");

		// Appending keeps the typed note and adds the chosen one after a comma.
		assertEquals("Office, Client visit", NotePanel.loadNoteText(main, day));
	}

	@Test
	public void workUnitNoteOfATappedStamp() {
		// The stamp is found by the text it shows inside the stamp container, then clicked to open
		// its menu.
		click(find(main.findViewById(R.id.mainScreenStampContainer), "08:00"));
		tap(main.getString(R.string.headerNoteWorkUnit));
		((CheckBox) find(shown().getWindow().getDecorView(), main.getString(R.string.notesCarryForward))).setChecked(true);
		tap(main.getString(R.string.commonEdit));
		typeAndSave("Project A");

		// The work-unit note is stored on the first stamp of the day, the 08:00 one.
		assertEquals("Project A", DbFacade.stampStore.query(day.start, day.end)[0].note);
		// Ticking the carry-forward box turns on the app-wide setting, which the test reads back.
		assertTrue(NumberParser.isWorkNotesCarryForward());
	}

	@Test
	public void undoInTheEditorTakesBackTheTypedWord() {
		click(main.findViewById(R.id.noteIcon));
		EditText editor = (EditText) shown().findViewById(R.id.editorEditText);
		editor.append("Meeting");
		// the title bar: title, undo, redo, menu
		ViewGroup bar = (ViewGroup) shown().findViewById(R.id.windowHeadTitle).getParent();
		// Per the order noted above, child 1 is undo. One undo removes the whole appended word,
		// leaving the editor empty.
		click(bar.getChildAt(1));

		assertEquals("", editor.getText().toString());
		// Child 2 is redo, which brings the word back.
		click(bar.getChildAt(2));
		assertEquals("Meeting", editor.getText().toString());
	}

}
