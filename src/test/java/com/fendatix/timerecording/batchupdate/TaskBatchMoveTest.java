/*
 * Books a work unit on task Alpha for today and runs the task batch update from Main's menu over a
 * range of today only. Alpha is picked as the task to move from and Beta as the one to move to.
 * The test then saves the preview and checks that today's first unit now carries Beta. Task
 * pickers load their items asynchronously, so clicks on them first wait for the item to appear.
 */
package com.fendatix.timerecording.batchupdate;

import static com.fendatix.timerecording.AppTestSupport.click;
import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The task batch update of Main's menu "More": work units of task A in a range move to task B.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskBatchMoveTest {

	/**
	 * Fixed when the test instance is created; every booking, query and range in the test uses it.
	 */
	final Category today = TimeZoneProvider.today();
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

	private void book(String time, int type, int task) {
		Filter filter = Filter.create(1, today);
		// The time string is appended to today's text form to build the stamp's moment.
		TimeStamp stamp = TimeStamp.create(filter, DateTimeFormatter.parse(today + " " + time), type);
		stamp.taskId = task;
		DbFacade.stampStore.save(main, filter, stamp);
	}

	/**
	 * Depth-first search for the first TextView that has a click listener and whose text contains
	 * the given text. It returns null when none matches, and that null is what the wait polls on.
	 */
	private static View clickable(View view, String text) {
		if (view instanceof TextView && view.hasOnClickListeners() && ((TextView) view).getText().toString().contains(text)) {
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

	/** the task picker lists its items once they are loaded */
	private static void clickInLatestDialog(String text) throws InterruptedException {
		// Waits until the item shows, then looks it up again to click it, because the condition
		// only yields a boolean.
		waitFor(() -> clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
		click(clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
	}

	private int[] tasksToday() {
		// Task ids of the units from today up to the next day, in the order the query returns
		// them; the test reads the first.
		return java.util.Arrays.stream(DbFacade.stampStore.query(today, DateUtil.addDays(today, 1))).mapToInt(u -> u.getTaskId()).toArray();
	}

	@Test
	public void workUnitsOfTaskAMoveToTaskBInTheRange() throws Exception {
		int a = TaskHelper.findOrCreateCategory("Alpha");
		int b = TaskHelper.findOrCreateCategory("Beta");
		// Only the start stamp names a task; the end stamp has task 0.
		book("08:00:00", 10, a);
		book("12:00:00", 20, 0);

		shadowOf(main).clickMenuItem(R.string.commonBatchUpdate);
		ShadowLooper.idleMainLooper();
		TaskBatchUpdateDialog dialog = (TaskBatchUpdateDialog) ShadowDialog.getLatestDialog();
		// A one-day range, today to today, covering both stamps.
		dialog.range.setRange(today, today);
		RowHolder row = (RowHolder) dialog.rows.rows.get(0);
		// Children 2 and 4 of the first row open the pickers for the source task and the target
		// task.
		click(((ViewGroup) row.row).getChildAt(2));
		clickInLatestDialog("Alpha");
		click(((ViewGroup) row.row).getChildAt(4));
		clickInLatestDialog("Beta");
		click(dialog.findViewById(R.id.buttonPositive));
		// Positive leads to a preview dialog; the wait ends once the batch dialog is no longer the
		// latest.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof TaskBatchUpdateDialog));
		// the preview, then its save
		clickInLatestDialog(main.getString(R.string.buttonSave));
		// Saving runs off the main thread, so the test polls until the first unit shows Beta's id.
		waitFor(() -> tasksToday()[0] == b);

		assertEquals(b, tasksToday()[0]);
	}

}
