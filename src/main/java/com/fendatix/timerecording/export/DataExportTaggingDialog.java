/*
 * Dialog that writes a note text and two field values into the booking segments it was given.
 * onCreate restores the three checkboxes from OPTIONS and fills the fields; onPositive stores
 * states and texts, adds filter tags for checked value fields and opens ConfirmSummaryDialog,
 * whose confirmation creates ExportTaggingTask and then TagEntriesTask. That task calls
 * exportEntry per segment and raises the count fields, which ExportTaggingTask reads to report how
 * many were updated.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.export.filter.FilterController;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.store.OptionFlags;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;

public final class DataExportTaggingDialog extends CustomDialog implements DialogActions {

    /**
     * Set in onCreate, which runs when the constructor calls show; the confirmation dialog and the
     * tasks read the checkboxes and fields through it.
     */
    DataExportTagging viewHolder;

    final Context context;
    final TimeEditHost database;
    final ArrayList entries;
    /**
     * Reset by ExportTaggingTask before each run and raised once per updated segment; the first
     * non-zero counter is reported.
     */
    int value1Count;
    int value2Count;
    int commentCount;
    private final FilterController tagWriter;

    /**
     * Persisted flags for the checkbox states: 1 for value 1, 2 for value 2, 4 for the comment;
     * isTaggingEnabled reads the first two.
     */
    static final OptionFlags OPTIONS=new OptionFlags("DataExportTagging.opt");

    public DataExportTaggingDialog(Context ctx, TimeEditHost database, ArrayList entries, FilterController tagWriter) {
        super(ctx);
        this.context =ctx;
        this.database=database;
        this.entries=entries;
        this.tagWriter=tagWriter;
        // The window feature has to be requested before show, which creates the dialog and sets
        // its content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlainDialogs.showPlainDialog(this, R.layout.export_data_tagging, R.layout.buttons_save_cancel);
        DialogButtons.setupDialogButtons(this);
        PlainDialogs.setButtonTexts(this, R.string.buttonSave, R.string.buttonClose);
        setOnDismissListener(null);
        viewHolder=new DataExportTagging(this);

        // checkbox labels and column headers show the field captions
        String value1Label=FieldType.VALUE_1.getLabel(viewHolder.dialog.context);
        viewHolder.value1Box.setText(value1Label);
        ((TextView)viewHolder.dialog.findViewById(R.id.dataExportTaggingValue1Header)).setText(value1Label);
        String value2Label=FieldType.VALUE_2.getLabel(viewHolder.dialog.context);
        viewHolder.value2Box.setText(value2Label);
        ((TextView)viewHolder.dialog.findViewById(R.id.dataExportTaggingValue2Header)).setText(value2Label);

        viewHolder.commentCheckBox.setChecked(OPTIONS.isSet(4));
        viewHolder.value1Box.setChecked(OPTIONS.isSet(1));
        viewHolder.value2Box.setChecked(OPTIONS.isSet(2));

        DataExportTagging.fillFields(viewHolder, true);

        setTitle(R.string.exportDataTaggingTitle);
    }

    /**
     * Stores the field text under key only when it has text and differs from defaultValue;
     * otherwise the key is removed, so entering the default leaves no stored copy.
     */
    private static void saveOptionValue(String key, EditText editText, String defaultValue) {
        String value= TextViewFactory.getText(editText);
        if(StringUtils.hasText(value) && !value.equals(defaultValue)) {
            PrefsWriter.putString(key, value);
        } else {
            PrefsWriter.remove(key);
        }
    }

    /**
     * howToConcat decides how an existing note is treated: 2 leaves it untouched and uncounted, 3
     * prepends it with a space, so note "A" and type "B" give "A B", and any other value
     * overwrites it. Segments without note text always get type as given. Only written segments
     * raise commentCount.
     */
    protected final void exportEntry(BookingSegment segment, int howToConcat, String type) {
        String note=segment.getEntry().note;
        if(StringUtils.hasText(note) && howToConcat==2/*keep*/) {
            // keep, do nothing
        } else {
            if(StringUtils.hasText(note) && howToConcat==3) {
                type=note+" "+type;
            }
            commentCount++;
            ColorApplier.applyNote(
                    segment.getCategory(),
                    segment.getStartKey(),
                    type,
                    NoteMode.DEFAULT
            );
        }
    }

    @Override
    public void onPositive() {
        DataExportTagging.storeCheckboxStates(viewHolder);
        DataExportTagging.fillFields(viewHolder, false);

        // Texts are persisted here, before the confirmation opens, so they are kept even if the
        // user cancels it.
        saveOptionValue("DataExportTagging.comment", viewHolder.commentField, viewHolder.defaultComment);
        saveOptionValue("DataExportTagging.value1", viewHolder.value1Field, viewHolder.defaultValue);
        saveOptionValue("DataExportTagging.value2", viewHolder.value2Field, viewHolder.defaultValue);

        if(viewHolder.value1Box.isChecked()) {
            // Tags are added before confirmation and stay added whatever its outcome.
            tagWriter.addTag("h:");
        }
        if(viewHolder.value2Box.isChecked()) {
            tagWriter.addTag("i:");
        }

        boolean nonempty=viewHolder.value1Box.isChecked()
                || viewHolder.value2Box.isChecked()
                || viewHolder.commentCheckBox.isChecked()
                ;
        // With nothing checked, saving does nothing and the dialog stays open.
        if(nonempty) {
            new ConfirmSummaryDialog(
                    this,
                    context,
                    DimenUtil.getString(R.string.exportDataTaggingTitle)
            );
        }
    }

    @Override
    public void onNegative() {
        DataExportTagging.storeCheckboxStates(viewHolder);
        dismiss();
    }

    /**
     * The trimmed text of a field.
     */
    static String textOf(EditText field) {
        return field.getText().toString().trim();
    }

    public static boolean isTaggingEnabled(FieldType type) {
        if (type== FieldType.VALUE_1) {
            return OPTIONS.isSet(1);
        } else if (type== FieldType.VALUE_2) {
            return OPTIONS.isSet(2);
        } else {
            return false;
        }
    }

}
