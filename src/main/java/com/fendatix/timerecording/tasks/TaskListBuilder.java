/*
 * Collects row views for the category dialog into items: optional section headers, one radio
 * button per category that passes the dialog's filters, a most-recent row and a "more" row. It
 * reads the dialog's search text, filter panel, customer filters and row limit straight from the
 * dialog's fields, and writes back the selected button. buildCustomerAndTaskRows lays out the
 * customer and task sections according to the expanded preference, while rebuild adds only the
 * task section. Putting the views on screen is left to the caller.
 */
package com.fendatix.timerecording.tasks;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * Task List Builder
 */
public final class TaskListBuilder {

    final CategorySelectionDialog dialog;

    public final ArrayList<View> items;

    public TaskListBuilder(final CategorySelectionDialog dialog) {
        this.dialog = dialog;
        this.items = new ArrayList<View>();
    }

    private int addItems(final List<CategoryItem> taskList, final CategoryItem headItem, final int skip) {

        // When set, every row from skip onwards must belong to customerFilter, so getCustomer must
        // be non-null for those rows.
        final boolean includeInactive =
                dialog.colorsEnabled && dialog.hasCustomerFilter();

        int count = 0;

        // Runs on each call, so when both sections are built the starred task heads each of them;
        // it is counted, so it keeps a customer header visible.
        if (dialog.options.starredTaskId > 0) {
            CategoryItem cat = TaskHelper.getCategoryById(dialog.options.starredTaskId);
            if (cat != null) {
                addCategoryButton(cat, 2);
                count++;
            }
        }

        final TextMatcher matcher = TextMatcher.create(dialog.searchPanel);

        int hits = 0;
        boolean limited = false;

        for ( int i=0; i<taskList.size(); i++ ) {

            // Entry 0 is replaced by headItem, and the head is left out entirely while a task info
            // or search text is set.
            if (i==0 && headItem != null) {
                if (dialog.hasTaskInfo || dialog.searchText != null) {
                    continue;
                }
            }

            final CategoryItem cat;
            if (i==0 && headItem != null) {
                cat = headItem;
            }
            else {
                cat = taskList.get(i);
            }

            // Rows before skip are always shown and are not counted as hits; only later rows go
            // through the customer, search, panel and customerInfo filters.
            if (i>=skip) {

                if (includeInactive) {
                    if ( ! cat.getCustomer().equals(dialog.customerFilter)) {
                        continue;
                    }
                }

                // Text search and the filter panel exclude each other: with search enabled the
                // panel is ignored, and a null search text lets every row through.
                if (dialog.isSearchEnabled) {
                    if (dialog.searchText != null && !matcher.matchesText(cat, dialog.searchText)) {
                        continue;
                    }
                }
                else if (dialog.searchPanel != null && dialog.searchPanel.active) {
                    if ( ! matcher.matchesFilter(cat, dialog.searchPanel)) {
                        continue;
                    }
                }

                if (dialog.customerInfo != null && !dialog.customerInfo.matches(cat)) {
                    continue;
                }

                hits++;
            }

            // Checked before adding, so with visibleRows 20 the loop stops once 21 rows, the
            // starred row included, are in. The row that triggered the stop was already counted as
            // a hit but is not shown.
            if (dialog.isSearchEnabled && count > dialog.visibleRows) {
                limited = true;
                break;
            }

            count++;
            addCategoryButton(cat, 0);
        }

        dialog.updateLimitHint(matcher, hits, dialog.searchPanel, dialog.isSearchEnabled, dialog.searchText);

        // most recent task must stay in the list so it's always available
        boolean addMostRecentTask = dialog.selectedButton == null && dialog.initialId > 0 && !dialog.hasTaskInfo
                && FilterModeUtil.isNotDefault(dialog.mode2) && !dialog.isSearchEnabled;

        // Appended with flag 1 (italic) only when no row was selected in this pass, so the initial
        // task is not listed twice.
        if (addMostRecentTask) {
            CategoryItem mostRecentTask = CategoryUtil.getTask(dialog.initialId);
            if (mostRecentTask != null) {
                count++;
                addCategoryButton(mostRecentTask, 1);
            }
        }

        // The more row comes after the most recent row.
        if (limited) {
            TextView showMore = new TextView(dialog.context2);
            showMore.setText("\u2295  "+dialog.context2.getString(R.string.menuMore)+" \u2026");
            showMore.setOnClickListener(new ShowMoreClickListener(this));
            DimenUtil.setPadding(showMore, 6, 10, 6, 10);
            showMore.setTypeface(Typeface.DEFAULT_BOLD);
            TextViewFactory.applyLinkStyle(showMore);
            PickDialog.applyRipple(showMore, true);
            items.add(showMore);
        }

        // Counts the starred and most recent rows too, not just filtered ones.
        return count;
    }


    private void addSection(final TextView sectionHead) {
        if (sectionHead != null) {
            items.add(sectionHead);
        }
        // The sorted list is used with skip 1, so its first entry is swapped for
        // dialog.defaultCategory and bypasses the filters.
        final List<CategoryItem> taskList = TaskSelectionSorter.getSortedTasks(CategorySelectionDialog.defaultMode());
        int skip = 1;
        addItems(taskList, dialog.defaultCategory, skip);
    }

    private void addHiddenIfEmpty(final TextView sectionHead) {
        items.add(sectionHead);
        final List<CategoryItem> taskList = CategorySelectionDialog.getCustomerList();
        final int skip = 0;
        // The header is added first and hidden afterwards if no customer row was added, so it
        // keeps its position.
        if (addItems(taskList, null, skip) == 0) {
            sectionHead.setVisibility(View.GONE);
        }
    }

    private void styleHeader(final TextView v) {
        v.setOnClickListener(new ExpandToggleClickListener(this));
        v.setTextColor(ThemeColors.forColor(ColorScheme.getTextColor()));
    }

    public final void buildCustomerAndTaskRows() {

        // A missing preference counts as expanded.
        final boolean expanded = PrefReader.getInt("Tasks.Customer.expanded", 1) == 1;

        // A negative initialId gives plain, non-clickable headers for both sections whatever the
        // preference says.
        if (dialog.initialId < 0) {
            addHiddenIfEmpty(TextViewFactory.createHeader(dialog.context2, R.string.commonCustomer));
            addSection(TextViewFactory.createHeader(dialog.context2, R.string.commonTask));
        }
        else if (expanded){
            final String title = "\u25bd "+dialog.context2.getString(R.string.commonCustomer);
            final TextView customerHead = TextViewFactory.createClickableHeader(dialog.context2, title);
            styleHeader(customerHead);
            addHiddenIfEmpty(customerHead);
            addSection(TextViewFactory.createHeader(dialog.context2, R.string.commonTask));
        }
        else {
            // collapsed customers: only the clickable task head is shown
            final String taskTitle = "\u25b3 "+dialog.context2.getString(R.string.commonTask);
            final TextView taskHead = TextViewFactory.createClickableHeader(dialog.context2, taskTitle);
            styleHeader(taskHead);
            addSection(taskHead);
        }
    }

    /**
     * Adds only the task section, without a header; nothing here clears items.
     */
    public final void rebuild() {
        final TextView taskHead = null;
        addSection(taskHead);
    }

    private void addCategoryButton(
                final CategoryItem cat
                , final int specialFlags
                ) {
        final CharSequence text = dialog.formatLabel(dialog.context2, cat, dialog.mode2, dialog.taskInfo, specialFlags);
        final int rowId = cat.getId();
        final RadioButton button;
        if (dialog.showCustomerNames) {
            button = UiHelper.createRadioButton(dialog.context2);
        }
        else {
            button = UiHelper.createPaddedRadioButton(dialog.context2, 6);
        }
        button.setText(text);
        // The view id is the category id, so listeners can recover the category from v.getId().
        button.setId(rowId);
        button.setTextColor(ColorScheme.getTextColor());
        button.setOnClickListener(dialog.clickListener);
        button.setLongClickable(true);
        button.setOnLongClickListener(dialog.longClickListener);

        CategorySelectionDialog.applyButtonColor(dialog, button, cat);
        // Skipped while taskInfo is set. Otherwise the row matching initialId becomes
        // selectedButton, which also suppresses the extra most recent row, but it is checked only
        // once the dialog is loaded.
        if ( ! dialog.hasTaskInfo ) {
            if (dialog.initialId == cat.getId() ) {
                dialog.selectedButton = button;
                CategorySelectionDialog.markSelected(dialog);
                if (dialog.isLoaded) {
                    button.setChecked(true);
                }
            }
        }

        items.add(button);
    }
}
