/*
 * Edits the automatic break rules stored under BreakCalculator.KEY. getContentView builds a table
 * with a header row and one row per stored record. Each row pairs a work-time field and a break
 * field with a delete button, and the add label appends a new row. The rows list mirrors the
 * table's data rows and is what onButton1 saves: it replaces all stored rules with the current
 * rows and then calls BreakSettingsApplier.apply.
 */
package com.fendatix.timerecording.autobreak.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.autobreak.calc.BreakCalculator;
import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;

/**
 * Edits the automatic break rules: from a work time on, a break of the given length is due.
 */
public final class AutoBreaksDialog extends ButtonDialog2 {

    final Context context;
    /** per row: work time and break */
    final ArrayList<FieldHolder[]> rows;
    TableLayout table;
    /**
     * Makes the delete icons. It is set in getContentView, so addRow may only run after that.
     */
    DrawableHelper deleteButtons;

    public AutoBreaksDialog(Context context) {
        this.context = context;
        this.rows = new ArrayList<FieldHolder[]>();
        super(context, R.string.prefsLabelAutoBreaks, R.string.buttonSave, R.string.buttonCancel);
    }

    @Override
    public final View getContentView() {
        LinearLayout layout = UiHelper.newVerticalLayout(context);
        deleteButtons = EditDialogBase.createDeleteButton(context);
        table = new TableLayout(context);
        table.addView(UiHelper.createRow(context, new View(context),
                TextViewFactory.createLabel(context, context.getString(R.string.commonWorktime), 0, true),
                TextViewFactory.createLabel(context, context.getString(R.string.commonBreak), 0, true)));
        // Field 1 of each record is the work time and field 2 the break, the same order in which
        // BreakCalculator reads them.
        for (KeyValueRecord r : BreakCalculator.loadEntries()) {
            addRow(r.getField(1), r.getField(2));
        }
        layout.addView(table);
        View addLabel = EditDialogBase.createAddLineLabel(context);
        addLabel.setOnClickListener(new AddRowClickListener(this));
        layout.addView(addLabel);
        DimenUtil.setPadding(layout, 8, 4, 8, 4);
        return layout;
    }

    final void addRow(String work, String pause) {
        // The add label passes null for both values, and valueOrDefault is given "00:00" for that
        // case. Such a row is left out on save unless its break is changed.
        final FieldHolder[] row = new FieldHolder[]{
                EditDialogBase.createFieldHolder(context, StringUtils.valueOrDefault(work, "00:00"), R.string.commonWorktime, 2),
                EditDialogBase.createFieldHolder(context, StringUtils.valueOrDefault(pause, "00:00"), R.string.commonBreak, 1),
        };
        ImageView delete = deleteButtons.create();
        TableRow tableRow = UiHelper.createRow(context, delete, row[0].view, row[1].view);
        // The listener keeps both the table row and the field pair, so one click removes the row
        // from the view and from rows, which onButton1 reads.
        delete.setOnClickListener(new DeleteRowClickListener(this, tableRow, row));
        DimenUtil.setPadding(row[0].view, 6, 0, 6, 0);
        DimenUtil.setPadding(row[1].view, 6, 0, 6, 0);
        rows.add(row);
        table.addView(tableRow);
    }

    /**
     * Stores the rows whose break is not "00:00", numbered from 100.
     */
    @Override
    public final void onButton1() {
        RecordDao dao = new RecordDao();
        // Old rule records are all deleted first, so deleted rows leave no record behind and the
        // kept rows are saved again under new keys.
        dao.deleteAll(BreakCalculator.KEY);
        // Keys count up from 100 over kept rows only. For example, three rows with the second at
        // "00:00" are saved under keys 100 and 101.
        int index = 100;
        for (FieldHolder[] row : rows) {
            String pause = row[1].field.getValue();
            if (!"00:00".equals(pause)) {
                KeyValueRecord r = new KeyValueRecord(BreakCalculator.KEY, Integer.toString(index++));
                r.setField(1, row[0].field.getValue());
                r.setField(2, pause);
                dao.save(r);
            }
        }
        // Called once, after every record has been saved.
        BreakSettingsApplier.apply();
    }

    static final class AddRowClickListener extends ClickListenerBase {
        final AutoBreaksDialog owner;

        AddRowClickListener(AutoBreaksDialog owner) {
            this.owner = owner;
        }

        @Override
        public void handleClick(View v) {
            owner.addRow(null, null);
        }
    }

    static final class DeleteRowClickListener extends ClickListenerBase {
        final AutoBreaksDialog owner;
        final TableRow tableRow;
        final FieldHolder[] row;

        DeleteRowClickListener(AutoBreaksDialog owner, TableRow tableRow, FieldHolder[] row) {
            this.owner = owner;
            this.tableRow = tableRow;
            this.row = row;
        }

        @Override
        public void handleClick(View v) {
            owner.table.removeView(tableRow);
            // ArrayList.remove uses equals, which for an array means the same object. It finds the
            // row because this is the very array that addRow added.
            owner.rows.remove(row);
        }
    }

}
