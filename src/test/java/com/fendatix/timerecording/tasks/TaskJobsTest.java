package com.fendatix.timerecording.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.export.selection.TaskIdSet;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.tasks.model.ActiveCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

	private Context ctx;

	@Before
	public void openDatabase() {
		ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		TaskHelper.reloadCategories();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private int addTask(String name, String customer) {
		CalendarInfo task = new CalendarInfo();
		task.name = name;
		task.customer = customer;
		DbFacade.statsStore.insert(task);
		TaskHelper.reloadCategories();
		return task.id;
	}

	private static void type(CategoryEditDialog dialog, int viewId, String text) {
		((EditText) dialog.findViewById(viewId)).setText(text);
	}

	@Test
	public void taskCreatedInTheEditDialogIsCachedWithItsCustomer() {
		CategoryEditDialog dialog = new CategoryEditDialog(ctx, ChangeTracker.createNoOp(), null, -1, 2);
		type(dialog, R.id.catEdInputName, "Design");
		type(dialog, R.id.catEdInputCustomer, "Acme");
		dialog.readInputs();

		CalendarInfo created = CategoryUtil.getAllTasks().get(0);
		assertEquals("Design", created.name);
		int customerId = CategoryUtil.findId("Acme");
		assertTrue(customerId < 0);
		assertEquals(Arrays.asList(created.id), Arrays.asList(ActiveCategory.idsFor(customerId).toArray()));
	}

	@Test
	public void taskEditedInTheEditDialogShowsItsNewName() {
		int id = addTask("Design", null);
		CategoryEditDialog dialog = new CategoryEditDialog(ctx, ChangeTracker.createNoOp(), CategoryUtil.getTask(id), 0, 2);
		type(dialog, R.id.catEdInputName, "Layout");
		dialog.readInputs();

		assertEquals("Layout", TaskHelper.getCategoryName(id));
		assertEquals(1, TaskHelper.getCategoryCount());
	}

	@Test
	public void taskPickedForAPunchReachesTheCallback() {
		int id = addTask("Design", null);
		PrefsWriter.putString("Tasks.quickSearch", "1");
		final int[] chosen = {0};
		TaskCallback callback = new TaskCallback() {
			@Override
			public void onChoice(int taskId) {
				chosen[0] = taskId;
			}
			@Override
			public void onDismissed() {
			}
		};
		CategorySelectionDialog dialog = new CategorySelectionDialog(ctx, new TaskSelectionParams(3, "Punch", new TaskFilter(0), callback));
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(id, chosen[0]);
	}

	@Test
	public void multiTaskFilterHoldsThePickedTasks() {
		int a = addTask("Design", null);
		int b = addTask("Meeting", null);
		addTask("Travel", null);
		int multi = TaskIdSet.toMultiTaskId(Arrays.asList(b, a));

		assertEquals(multi, TaskIdSet.toMultiTaskId(Arrays.asList(a, b)));
		assertTrue(TaskIdSet.contains(multi));
		assertEquals("Design, Meeting", new TaskFilter(multi).getLabel(false));
		assertTrue(ActiveCategory.idsFor(multi).contains(b));
		assertEquals(2, ActiveCategory.idsFor(multi).size());
	}

	@Test
	public void quickSearchMatchesTheTaskName() {
		CalendarInfo task = CategoryUtil.getTask(addTask("Design", "Acme"));
		TextMatcher matcher = TextMatcher.create(null);

		assertTrue(matcher.matchesText(task, "sig"));
		assertFalse(matcher.matchesText(task, "meet"));
	}

	@Test
	public void sortByNameKeepsTheNoneEntryFirst() {
		addTask("Travel", null);
		addTask("Design", null);
		PrefsWriter.putInt("TaskSelection.sort", 1);
		TaskSelectionSorter.clearCache();

		List sorted = TaskSelectionSorter.getSortedTasks(0);
		assertEquals(0, ((CalendarInfo) sorted.get(0)).id);
		assertEquals("Design", ((CalendarInfo) sorted.get(1)).name);
		assertEquals("Travel", ((CalendarInfo) sorted.get(2)).name);
	}

}
