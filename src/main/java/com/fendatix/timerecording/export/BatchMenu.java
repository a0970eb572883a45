/*
 * Builds the batch-update menu for the selected work units: a count header, then one item per
 * available action, each opening its own dialog that works on the shared BatchUpdate owner.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogLine;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.fields.FieldType;

final class BatchMenu extends ListDialog {

    final BatchUpdate owner;

    BatchMenu(BatchUpdate owner, Context context) {
        super(context);
        this.owner=owner;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.commonBatchUpdate) + " | " + context.getString(R.string.commonWorkUnits);
    }

    @Override
    public void addItems() {
        new EntryCountHeader(this);
        new DialogLine(this, R.string.commonBatchUpdate);
        // Task assignment is offered only while the task feature is enabled.
        if(TaskHelper.isFeatureEnabled()) {
            new TaskItem(this, context);
        }
        // Only the first six field types are offered, and only the enabled ones. FieldType.values()
        // must hold at least six entries.
        FieldType[] items=FieldType.values();
        for(int i = 0; i< 6; i++) {
            FieldType opt= items[i];
            if(opt.isEnabled()) {
                new OptionItem(this, opt.getLabel(context), opt);
            }
        }
        // The work-unit note item appears only when detailed notes are enabled in the settings.
        if(AppSettings.detailedNotesEnabled.isEnabled()) {
            new WorkUnitItem(this, context);
        }
        // The delete section is added unconditionally, after all field options.
        new DialogLine(this, R.string.commonDelete);
        new DeleteItem(this, context);
    }
}
