/*
 * Runs the full Main activity under Robolectric and works the template dialog opened from the home
 * screen button. One test stores a Monday's stamps, marks that day as a template and picks it in
 * the dialog. It then expects the same times and task on the day the main screen shows. The other
 * test uses the dialog's tool menu to mark the shown day as a template. State is loaded and the
 * activity started before each test, and the state is cleared after it.
 */
package com.fendatix.timerecording.editdialog.template;

import static com.fendatix.timerecording.AppTestSupport.clearState;
import static com.fendatix.timerecording.AppTestSupport.findText;
import static com.fendatix.timerecording.AppTestSupport.loadState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.templates.day.store.TemplateEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.TimeUnit;

/**
 * The home screen's "Template": a day template is booked on the shown day; the menu keeps the
 * shown day as a template.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateDialogTest {

	private Main main;

	@Before
	public void start() throws Exception {
		loadState();
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Runs the main looper's queued tasks over a second of simulated time, so the activity has
		// finished setting up before a test touches its views.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@After
	public void closeDatabase() {
		clearState();
	}

	/**
	 * Clicks the home screen's template button, lets the looper run, and returns the latest
	 * dialog, which the cast requires to be a TemplateDialog.
	 */
	private TemplateDialog openTemplates() {
		main.findViewById(R.id.mainScreenButtonTemplate).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return (TemplateDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void templateIsBookedOnTheShownDay() {
		// the template: Monday 11 March 2024, 08:00 to 12:00 on task 3
		Filter monday = Filter.create(1, Category.parse("2024-03-11"));
		TimeStamp in = TimeStamp.create(monday, DateTimeFormatter.parse("2024-03-11 08:00:00"), 10);
		in.taskId = 3;
		// Both stamps are saved on the Monday's filter: a start at 08:00 on task 3 and a type 20
		// stamp at 12:00.
		DbFacade.stampStore.save(main, monday, in);
		DbFacade.stampStore.save(main, monday, TimeStamp.create(monday, DateTimeFormatter.parse("2024-03-11 12:00:00"), 20));
		// Marks that Monday as a template, which the dialog then lists under the label "Mon
		// 11.03.2024" that is clicked below.
		TemplateEntry.add(monday.start);

		TemplateDialog dialog = openTemplates();
		findText(dialog.getWindow().getDecorView(), "Mon 11.03.2024").performClick();
		// Idles the looper so the work queued by the click has finished before the main screen's
		// entries are read.
		ShadowLooper.idleMainLooper();

		Category today = main.mainScreen.getFilter().start;
		WorkUnit[] units = main.mainScreen.getEntries();
		assertEquals(2, units.length);
		// Only the date changes. The template's clock times and task id carry over to whatever day
		// the main screen shows, and type 20 stays on the 12:00 stamp.
		assertEquals(today + " 08:00:00", units[0].getTime().toString());
		assertEquals(3, units[0].getTaskId());
		assertEquals(20, units[1].getType());
		assertEquals(today + " 12:00:00", units[1].getTime().toString());
	}

	@Test
	public void menuKeepsTheShownDayAsTemplate() {
		// The dialog is opened without a stored template, and its tool menu works on the day the
		// main screen shows.
		TemplateDialog dialog = openTemplates();
		dialog.findViewById(R.id.windowHeadHoloTools).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's listener directly with the item whose id is 1. Afterwards the shown
		// day must count as a template.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));

		assertTrue(TemplateEntry.isTemplate(main.mainScreen.getFilter().start));
	}

}
