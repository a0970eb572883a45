/*
 * Database task that applies the checked tagging options to each entry of the tagging dialog,
 * skipping segments whose isEnd is true. Per segment it writes value 1, then value 2, then the
 * comment through exportEntry, raising the dialog's counters as it goes.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.fields.FieldType;

final class TagEntriesTask extends DatabaseTask {

    final DataExportTaggingDialog dialog;
    final String commentText;

    TagEntriesTask (DataExportTaggingDialog dialog, Context context, String commentText) {
        this.dialog=dialog;
        this.commentText=commentText;
        super(context);
    }

    @Override
    public void run() {
        // The concatenation mode is read once from the spinner and passed to exportEntry for every
        // segment, so 2 keeps existing notes and 3 prepends them.
        int howToConcat= SpinnerHelper.getSelectedValue(dialog.viewHolder.commentConcatSpinner);

        for(Object obj : dialog.entries) {
            // Entries are an untyped list, so each is cast; a non-segment element would fail with
            // ClassCastException.
            BookingSegment segment= (BookingSegment)obj;
            if(segment.isEnd()) {
                continue; // excluded
            }

            if(dialog.viewHolder.value1Box.isChecked()) {
                ColorApplier.updateValue(
                        FieldType.VALUE_1,
                        segment,
                        TextViewFactory.getText(dialog.viewHolder.value1Field)
                );
                dialog.value1Count++;
            }

            if(dialog.viewHolder.value2Box.isChecked()) {
                ColorApplier.updateValue(
                        FieldType.VALUE_2,
                        segment,
                        TextViewFactory.getText(dialog.viewHolder.value2Field)
                );
                dialog.value2Count++;
            }

            if(dialog.viewHolder.commentCheckBox.isChecked()) {
                dialog.exportEntry(segment, howToConcat, commentText);
            }
        }
    }
}
