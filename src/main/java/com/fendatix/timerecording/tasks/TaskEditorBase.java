/*
 * Base dialog for the task editors. Its options menu opens new-task creation, column visibility,
 * sorting, help, export/import and view switching, and subclasses receive the results through the
 * abstract callbacks. SortMenu, NumberMenu and their items call back into onSortSelected,
 * onDescendingChanged and onNumberSelected. The view mode is kept in the "TaskEditor.View"
 * preference: openEditor reads it to create either CategoryListDialog or CategoryEditor, and the
 * switch item flips it and reopens the editor. sortByKey supplies a text ordering for both row
 * views and raw entries.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.importexport.TaskExportDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppVersions;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class TaskEditorBase extends BaseDialog {

    /**
     * sortType arrives as 12 or 13 from SortTypeItem. number is the zero-based index chosen in
     * NumberMenu.
     */
    public abstract void onSortSelected(int sortType);
    public abstract void onDescendingChanged(boolean descending);
    public abstract void onNumberSelected(int number);
    public abstract void onNewTask();
    public abstract void onReload();

    /**
     * Handed to the reopened editor when the view is switched, so changes keep being reported to
     * the same tracker.
     */
    private final ChangeTracker changeTracker;
    private final Context context;
    public TaskEditorBase(Context context, ChangeTracker parameters) {
        super(context, ThemeResolver.dialogTheme(true));
        this.context = context;
        this.changeTracker = parameters;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each id added here has a matching case in onMenuItemSelected.
        UiHelper.addMenuItem(menu, 2, R.string.commonNewTask);
        UiHelper.addMenuItem(menu, 5, R.string.commonColumnVisibility);
        UiHelper.addMenuItem(menu, 11, R.string.commonSortNoun);
        UiHelper.addMenuItem(menu, 10, R.string.commonOnlineHelp);
        UiHelper.addMenuItem(menu, 3, R.string.catExpImpTitle);
        UiHelper.addMenuItem(menu, 6, R.string.commonSwitchView);
        return true;
    }

    /*
     * 0: table view
     * 1: list view
     */
    private static final int getViewModeSetting() {
        // Without a stored value, the mode defaults to 1 when AppVersions.initialVersion is at
        // least 206, and to 0 otherwise.
        return PrefReader.getInt("TaskEditor.View", AppVersions.initialVersion >= 206 ? 1 : 0);
    }


    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 2: {
                onNewTask();
                break;
            }
            case 5: {
                new ColumnVisibilityDialog(this, context);
                break;
            }
            case 11: {
                new SortMenu(this, context);
                break;
            }
            case 10: {
                HelpOpener.openTopic(context, "tasks");
                break;
            }
            case 3: {
                TaskExportDialog.show(context, this);
                break;
            }
            case 6: {
                // (v+1)%2 toggles between 0 and 1. The preference must be written before
                // openEditor reads it to pick the other editor, and this dialog is dismissed
                // before the new editor is created.
                PrefsWriter.putInt("TaskEditor.View", (getViewModeSetting()+1)%2);
                DialogUtil.dismissSafely(this);
                openEditor(context, changeTracker);
                break;
            }
        }
        return true;
    }

    public static void openEditor(Context context, ChangeTracker changeTracker) {
        // Mode 1 opens CategoryListDialog; any other value opens CategoryEditor.
        if (getViewModeSetting() == 1) {
            new CategoryListDialog(context, changeTracker);
        } else {
            new CategoryEditor(context, changeTracker);
        }
    }


    /**
     * Keys are the text plus the position (or the entry id), so rows with equal text get distinct
     * keys and none is overwritten in the TreeMap. sortType 13 sorts by customer, then task; any
     * other value sorts by task only. Elements must be TaskRowViews or CalendarInfo, and anything
     * else fails the cast. Ordering follows String.compareTo, so "Zeta_1" comes before "alpha_2".
     */
    public static ArrayList sortByKey(ArrayList<?> rows, int sortType) {
		TreeMap sorted = new TreeMap();

		boolean doCustomerSort = sortType==13;
		for (Object o : rows) {
			String compoundKey = "";
			if (o instanceof TaskRowViews) {
				TaskRowViews e = (TaskRowViews) o;
				compoundKey =
						doCustomerSort
								? e.customerText.getText().trim() + "_" + e.taskText.getText().trim() + "_" + e.position
								: e.taskText.getText().trim() + "_" + e.position;
			} else {
				CalendarInfo e = (CalendarInfo) o;
				compoundKey =
						doCustomerSort
								? e.customer + "_" + e.name + "_" + e.id
								: e.name + "_" + e.id;

			}
			sorted.put(compoundKey, o);
		}
		return new ArrayList(sorted.values());
	}

	
	public final void showNumberMenu(String title, int count) {
		// The menu lists 1 to count and reports the picked zero-based index to onNumberSelected.
		NumberMenu menu = new NumberMenu(this, context, title, count);
		menu.show(true);
	}

	public static String formatPosition(int currentSize, int totalSize) {
		// Turns a zero-based index into a one-based display; for example, (0, 5) gives "1 / 5".
		return (currentSize+1) + " / " + totalSize;
	}


    public static CharSequence whiteSpan(String text) {
        SpannableString ss = new SpannableString(text);
        // The span covers the whole text, so the string renders white whatever the theme's text
        // color.
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public final CharSequence getStyledString(int res) {
        return whiteSpan(context.getString(res));
    }

}
