/*
 * Static helpers around the task data cached by CategoryUtil: placeholder entries, name and
 * description lookups by id, and creating tasks from text specs or intent extras. Every method
 * here that inserts or saves tasks reloads CategoryUtil afterwards, so later lookups see the
 * change. In the name lookups, id 0 stands for no task and yields an empty string.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.TaskLauncher;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.CategoryDao;
import com.fendatix.timerecording.export.selection.TaskIdSet;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TaskHelper {

	/**
	 * Placeholder with id 0 and an empty name. GetTasksResponder removes it from the list it
	 * publishes.
	 */
	public final static CalendarInfo EMPTY_CATEGORY = new CalendarInfo(0, "", 0);

	/**
	 * Both placeholders use id 0 and differ only in their localized label. The selection dialog
	 * uses "all" for filtering and "none" for assignment.
	 */
	public static CalendarInfo getNoneCategory(Context context) {
		return new CalendarInfo(0, context.getString(R.string.categoryNone),0);
	}
	public static CalendarInfo getAllCategory(Context context) {
		return new CalendarInfo(0, context.getString(R.string.categoryFilterAll),0);
	}

	public static ArrayList listCategories() {
		return CategoryUtil.getCategoryList();
	}

	public static ArrayList listTasks() {
		return CategoryUtil.getTaskList();
	}

	public static ArrayList<CalendarInfo> listAllItems() {
		return CategoryUtil.getAllTasks();
	}

	/** the number of tasks */
	public static int getCategoryCount() {
		return CategoryUtil.getAllTasks().size();
	}

	public static CategoryItem getCategoryById(int id) {
		return CategoryUtil.getItem(id);
	}

	public static TaskFilter createTaskItem(Context context, int categoryId) {
		// Id 0 maps to a filter on the "all" placeholder instead of a task lookup.
		return categoryId == 0 ? new TaskFilter(TaskHelper.getAllCategory(context)) : new TaskFilter(categoryId);
	}

	/**
	 * An unknown id comes back in brackets, for example 42 becomes "[42]", so a task that cannot
	 * be found still shows something.
	 */
	public static String getCategoryName(int id) {
		if (id==0) {
			return "";
		}
		CalendarInfo category = CategoryUtil.getTask(id);
		if (category==null) {
			return "["+Integer.toString(id)+"]";
		}
		return category.name;
	}

	/**
	 * For an unknown id, withNotAssignedLabel chooses between "[id]" and an empty string.
	 */
	private static String getNameOrId(int id, boolean withNotAssignedLabel) {
		CategoryItem item = CategoryUtil.getItem(id);
		if (item == null) {
			return withNotAssignedLabel ? "["+Integer.toString(id)+"]" : "";
		}
		return item.getName();
	}

	/**
	 * The checks run in a fixed order: 0 first, then ids in TaskIdSet, then negative ids as items,
	 * and only then positive ids as tasks. For an unknown positive id, word false gives an empty
	 * string, and word true gives, for example, "[15]" for 15.
	 */
	public static String getDisplayName(int id, boolean word) {
		if (id==0) {
			return "";
		} else if (TaskIdSet.contains(id)) {
			return TaskIdSet.getLabel(id,false);
		} else if (id < 0) {
			return getNameOrId(id, word);
		}
		CalendarInfo category = CategoryUtil.getTask(id);
		if (category==null) {
			return word ? "["+Integer.toString(id)+"]" : "";
		}
		return category.getDisplayName();
	}

	/**
	 * A negative id yields the item's name, a positive id the item's description, and an unknown
	 * id an empty string.
	 */
	public static String getDescription(int categoryId) {
		if (categoryId==0) {
			return "";
		} else if (categoryId < 0) {
			return getNameOrId(categoryId, false);
		}
		CategoryItem item = CategoryUtil.getItem(categoryId);
		return item==null ? "" : item.getDescription();
	}

	public static ArrayList getSubCategories(int id) {
		return CategoryUtil.getSubItems(id);
	}

	/**
	 * CategoryUtil is reloaded after the save call so that its cached lists reflect the save.
	 */
	public static void saveCategories(Context c, ArrayList categories, ArrayList existing, int id) {
		TaskLauncher.startSave(c, categories, existing, id);
		CategoryUtil.reload();
	}

	/**
	 * Tasks are on while CategoriesDisabled is 0, the value the checked Tasks box of the settings
	 * stores.
	 */
	public static boolean isFeatureEnabled() {
		return AppSettings.categoriesDisabled.isDisabled();
	}

	/**
	 * Returns the configured default task only when categoriesDisabled.isDisabled() holds, the
	 * setting is nonzero, and that task exists and is active. For example, a default of 12 that
	 * points to an inactive task yields 0.
	 */
	public static int getSelectedCategoryId() {
		int defaultCatId = 0;
		if (AppSettings.categoriesDisabled.isDisabled() && AppSettings.defaultCategory.getValue()!=0) {
			CalendarInfo category = CategoryUtil.getTask(AppSettings.defaultCategory.getValue());
			if (category!=null && category.isActive()) {
				defaultCatId = category.id;
			}
		}
		return defaultCatId;
	}

	public static void reloadCategories() {
		CategoryUtil.reload();
	}

	public static float getCategoryTextSize(Category candidate, CalendarInfo entry) {
		final float result;
		// A nonzero hourlyRate on the entry takes precedence. A null entry or a rate of 0 falls
		// back to the cached value for candidate.
		if (entry==null || entry.hourlyRate==0.0f) {
			result = NumberParser.rateCache.valueFor(candidate);
		} else {
			// per-task text size
			result = entry.hourlyRate;
		}
		return result;
	}

	/**
	 * Compares the spec's primary part, case-insensitively, with the trimmed name of each active
	 * task. If the spec has a secondary part, the customer must match as well. The first match in
	 * list order wins, and 0 means no match.
	 */
	public static int findCategoryId(final String match) {
		if (!StringUtils.hasText(match)) {
			return 0;
		}
		DoubleBracketSpec searchItem = new DoubleBracketSpec(match.trim());
		ArrayList<CalendarInfo> list = CategoryUtil.getAllTasks();
		if (list==null || list.size()==0) {
			return 0;
		}
		CalendarInfo searchCat;
		for (Iterator<CalendarInfo> iter=list.iterator(); iter.hasNext(); ) {
			searchCat = iter.next();
			if (searchCat.isActive() && searchCat.name.trim().equalsIgnoreCase(searchItem.primary)) {
				if (searchItem.secondary==null || searchCat.customer.equalsIgnoreCase(searchItem.secondary)) {
					return searchCat.id;
				}
			}
		}
		return 0;
	}

	/**
	 * Any result <= 0 creates a task from the spec's four parts, placed 10 after the current
	 * maximum sort order (a maximum of 40 gives 50). The returned value is newCategory.id as it
	 * stands after the insert.
	 */
	public static int findOrCreateCategory(final String match) {
		if (!StringUtils.hasText(match)) {
			return 0;
		}
		int result = findCategoryId(match);
		if (result<=0) {
			// add new category
			DoubleBracketSpec newItem = new DoubleBracketSpec(match);
			CalendarInfo newCategory = new CalendarInfo();
			newCategory.id = 0;
			newCategory.name = newItem.primary;
			newCategory.customer = newItem.secondary;
			newCategory.extra1 = newItem.tertiary;
			newCategory.extra2 = newItem.quaternary;
			newCategory.sortNr = CategoryUtil.getMaxSortOrder() + 10;
			CategoryDao store = DbFacade.statsStore;
			store.insert(newCategory);
			CategoryUtil.reload();
			result = newCategory.id;
		}
		return result;
	}
	/**
	 * Looks the task up by the spec's colorId rather than by name, and a colorId of 0 returns 0.
	 * An unknown id inserts a task that carries that explicit id, through insert(..., true).
	 */
	public static int findOrCreateCategoryWithId(final String match) {
		if (!StringUtils.hasText(match)) {
			return 0;
		}
		int result = 0;
		BracketedFieldSpec itemSpec = new BracketedFieldSpec(match);
		if (itemSpec.colorId==0) {
			return 0;
		}
		CalendarInfo category = CategoryUtil.getTask(itemSpec.colorId);
		if (category != null) {
			result = category.id;
		} else {
			// add new category
			CalendarInfo newCategory = new CalendarInfo();
			newCategory.id = itemSpec.colorId;
			newCategory.name = itemSpec.name;
			newCategory.customer = itemSpec.value;
			newCategory.extra1 = itemSpec.extra1;
			newCategory.extra2 = itemSpec.extra2;
			newCategory.sortNr = CategoryUtil.getMaxSortOrder() + 10;
			CategoryDao store = DbFacade.statsStore;
			store.insert(newCategory, true);
			CategoryUtil.reload();
			result = newCategory.id;
		}
		return result;
	}

	/**
	 * Reads four parallel string lists, where index i of the client and extra lists belongs to
	 * task i, fetched through StringUtils.getAt. Entries with an empty name are not inserted.
	 * CategoryUtil is reloaded once, after the loop.
	 */
	public static void importTasksFromIntent(Intent intent) {
		if (intent==null) {
			return;
		}
		final String keyTask = "com.fendatix.timerecording.TASK";
		final String keyClient = "com.fendatix.timerecording.CLIENT";
		final String keyExtra1 = "com.fendatix.timerecording.EXTRA1";
		final String keyExtra2 = "com.fendatix.timerecording.EXTRA2";

		ArrayList<String> tasks = intent.getStringArrayListExtra(keyTask);
		ArrayList<String> clients = intent.getStringArrayListExtra(keyClient);
		ArrayList<String> extra1 = intent.getStringArrayListExtra(keyExtra1);
		ArrayList<String> extra2 = intent.getStringArrayListExtra(keyExtra2);
		if (!CollectionUtils.hasItems(tasks)) {
			// no bulk list specified
			return;
		}
		for (int i=0; i<tasks.size(); i++) {
			CalendarInfo category = new CalendarInfo();
			category.name = StringUtils.getAt(tasks, i);
			category.customer = StringUtils.getAt(clients, i);
			category.extra1 = StringUtils.getAt(extra1, i);
			category.extra2 = StringUtils.getAt(extra2, i);
			category.sortNr = CategoryUtil.getMaxSortOrder() + 10;
			if (StringUtils.isNotEmpty(category.name)) {
				CategoryDao store = DbFacade.statsStore;
				store.insert(category);
			}
		}
		CategoryUtil.reload();
	}


	/**
	 * Collects the distinct non-empty values of extra2 for mode 2, and of extra1 for any other
	 * mode, from active tasks only. The result is sorted in natural String order.
	 */
	public static List<String> getDistinctValues(int mode) {
		ArrayList<String> result = new ArrayList<String>();

		for (CalendarInfo category:(ArrayList<CalendarInfo>) CategoryUtil.getAllTasks()) {
			if (category.isActive()) {
				String candidate;
				if (mode==2) {
					candidate = category.extra2;
				} else {
					candidate = category.extra1;
				}
				if (StringUtils.isNotEmpty(candidate) && !result.contains(candidate)) {
					result.add(candidate);
				}
			}
		}

		Collections.sort(result);

		return result;
	}


}
