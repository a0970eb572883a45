/*
 * Confirmation step for the tagging dialog: lists the number of work units and each checked change
 * with its value, and on the first button creates ExportTaggingTask to apply them.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.fields.FieldType;

final class ConfirmSummaryDialog extends OkCancelDialog {

    /**
     * Tagging dialog whose view holder supplies the checkbox states and field texts shown here.
     */
    final DataExportTaggingDialog dialog;
    ConfirmSummaryDialog(DataExportTaggingDialog owner, Context context, String title) {
        this.dialog=owner;
        super(context, title);
    }

    @Override
    public CharSequence getMessage() {
        DataExportTagging holder=dialog.viewHolder;
        StringBuilder builder=new StringBuilder();
        // Counts every entry given to the tagging dialog, including those whose isEnd is true,
        // which TagEntriesTask skips.
        builder.append(holder.dialog.context.getString(R.string.commonWorkUnits) + ": " + holder.dialog.entries.size() + "\n");
        if(holder.commentCheckBox.isChecked()) {
            // Each checked option adds one bullet line with its caption and current text.
            builder.append("\u2022 " + holder.dialog.context.getString(R.string.headerNoteWorkUnit) + ": " + holder.buildComment() + "\n");
        }
        if(holder.value1Box.isChecked()) {
            String value=TextViewFactory.getText(holder.value1Field);
            builder.append("\u2022 " + FieldType.VALUE_1.getLabel(holder.dialog.context) + ": " + value + "\n");
        }
        if(holder.value2Box.isChecked()) {
            String value=TextViewFactory.getText(holder.value2Field);
            builder.append("\u2022 " + FieldType.VALUE_2.getLabel(holder.dialog.context) + ": " + value + "\n");
        }
        return builder.toString();
    }

    @Override
    public void onButton1() {
        new ExportTaggingTask(dialog, dialog.context);
    }
}
