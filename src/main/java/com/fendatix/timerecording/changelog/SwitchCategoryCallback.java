/*
 * Choice callback that switches to a given category. It saves the selected timeslot under that
 * category id in primary mode, shows a toast with the category's display name, then refreshes all
 * widgets.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.actions.PublicServiceDispatcher;
import com.fendatix.timerecording.db.SaveModes;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.common.util.StringUtils;

final class SwitchCategoryCallback implements ChoiceCallback {
    final TaskItemCallback owner;
    final int categoryId;
    SwitchCategoryCallback(TaskItemCallback owner, int categoryId) {
        this.owner = owner;
        this.categoryId = categoryId;
    }
    @Override
    public Integer getId() {
        // Unlike the other ChoiceCallbacks here, this one reports a non-null id: the category it
        // was built for.
        return categoryId;
    }
    @Override
    public void onSelected(DateTimeFormatter timeslot) {
        owner.controller.saveTimeslot( categoryId, timeslot, owner.dispatcher, SaveModes.MODE_PRIMARY );
        // Id 0 shows the localized no-category string instead of a task name; any other id is
        // looked up through TaskHelper.
        String taskName = categoryId == 0
                ? owner.controller.context.getString(R.string.categoryNone)
                : TaskHelper.getDisplayName( categoryId, true );
        // For example, id 0 produces the commonSwitchedTo text formatted with the categoryNone
        // string.
        String msg = StringUtils.formatString( owner.controller.context, R.string.commonSwitchedTo, taskName);
        UiHelper.showShortToast(owner.activity, msg);
        PublicServiceDispatcher.refreshAllWidgets( owner.activity );
    }
}
