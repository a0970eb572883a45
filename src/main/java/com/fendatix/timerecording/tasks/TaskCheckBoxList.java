/*
 * Builds one check box per task for a TaskSelectionDialog, in sorted order. populate reads the
 * owner's customer filter, search filter, mode and preselected ids, and skips tasks that fail a
 * filter. It fills the row, check box and preselection lists that LoadCheckBoxesTask then adds to
 * the layout. It runs on a worker thread and only creates views there.
 */
package com.fendatix.timerecording.tasks;

import android.widget.CheckBox;

import com.fendatix.timerecording.tasks.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/** list of task checkboxes */
public final class TaskCheckBoxList {

    final TaskSelectionDialog owner;

    /** all rows */
    public final ArrayList rowViews;
    /** all checkboxes */
    public final ArrayList checkBoxes;
    /** checkboxes to preselect */
    final ArrayList preselected;

    public TaskCheckBoxList(TaskSelectionDialog owner) {
        this.owner = owner;
        this.rowViews = new ArrayList();
        this.checkBoxes = new ArrayList();
        this.preselected = new ArrayList();
    }

    protected final void populate() {
        final List tasks = TaskSelectionSorter.getSortedTasks(TaskSelectionDialog.defaultMode());
        // The customer filter applies only when colors are enabled and a non-empty filter is set.
        final boolean customerFilter = owner.colorsEnabled && owner.hasCustomerFilter();

        int numActive = 0;
        final TextMatcher matcher = TextMatcher.create(owner.filterSetting);
        for(int i=0; i<tasks.size(); i++) {
            // Index 0 of the sorted list never becomes a row.
            if (i==0) { continue; }
            final CategoryItem item = (CategoryItem) tasks.get(i);
            if (i>0) {
                // customer filter
                if (customerFilter && !item.getCustomer().equals(owner.customerFilter) ) {
                    continue;
                }
                // task/description filter
                if (owner.filterSetting != null && owner.filterSetting.active) {
                    // The search filter is used only when one is set and marked active.
                    if (!matcher.matchesFilter(item, owner.filterSetting)) { continue; }
                }
                // numActive counts only tasks that passed both filters; it feeds the limit hint
                // below.
                numActive ++;
            }
            CharSequence label = owner.formatLabel(owner.context, item, owner.mode, null, 0);
            final CheckBox checkBox = new CheckBox(owner.context);
            // The box id is the task id. checkedIds, handleLongClick and applySelectedIds all rely
            // on this.
            checkBox.setId(item.getId());
            checkBox.setText(label);
            // click listeners
            checkBox.setLongClickable(true);
            checkBox.setOnLongClickListener(owner.longClickListener);
            // initially select checkbox
            if (owner.selectedIds != null && owner.selectedIds.size()>0) {
                final int itemId = item.getId();
                if (owner.selectedIds.contains(itemId)) {
                    preselected.add(checkBox);
                }
            }
            TaskSelectionDialog.tintBackground(item, checkBox);
            checkBoxes.add(checkBox);
            rowViews.add(checkBox);
        }
        // The hint gets the number of tasks that passed the filters, together with the matcher and
        // the filter setting.
        owner.updateLimitHint(matcher, numActive, owner.filterSetting, false, null);
    }
}
