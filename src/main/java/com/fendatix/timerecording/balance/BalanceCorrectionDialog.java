/*
 * Shows a table editor for one tracker's manual balance corrections for one year and writes them
 * back on the first button. getContentView loads the stored corrections and builds one row per
 * entry. rows keeps an EntryRow per visible row, linking the entry to its date picker, amount
 * field and note field. The add and remove listeners change rows and table together. onButton1
 * copies the field values into the entries, saves them all under the correction key, then calls
 * onDone.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DatePicker2;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class BalanceCorrectionDialog extends ButtonDialog2 {
    BalanceCorrectionDialog(
            Context dialogContext,
            String title,
            int[] buttonIds,
            Context context,
            BalanceData dat,
            ObjectCallback onDone) {
        this.context = context;
        this.data = dat;
        this.onDone = onDone;
        super(dialogContext, title, buttonIds);
    }

    final Context context;
    final BalanceData data;
    final ObjectCallback onDone;

    /**
     * Holds EntryRow objects in display order. AddRowClickListener reads their indexes and
     * RemoveRowClickListener removes from it, so it must stay in step with table.
     */
    ArrayList rows; // EntryRow[]
    TableLayout table;
    LinearLayout root;
    DrawableHelper helper;

    @Override
    public View getContentView() {
        root = UiHelper.newVerticalLayout(context);
        table = new TableLayout(context);
        rows = new ArrayList();

        // helper must exist before any addRow call, since each row takes its delete icon from it.
        helper = EditDialogBase.createDeleteButton(context);
        List ents = BalanceTrackerStore.loadCorrections(data);
        //
        TextView tv1 = TextViewFactory.createHeader(context, context.getString(R.string.commonDay), 0, true);
        TextView tv2 = TextViewFactory.createHeader(context, context.getString(R.string.commonValue), 0, true);
        TextView tv3 = TextViewFactory.createHeader(context, context.getString(R.string.commonText), 0, true);
        // The empty first cell keeps the header aligned over the delete icon column of the data
        // rows.
        TableRow headerRow = UiHelper.createRow(context, new TextView(context), tv1, tv2, tv3);
        addTableRow(headerRow);
        // data rows
        for (Object ob : ents) {
            BalanceEntry ent = (BalanceEntry) ob;
            addRow(ent);
        }
        root.addView(table);
        // add item link
        TextView newItemLink = EditDialogBase.createAddLineLabel(context);
        newItemLink.setOnClickListener(new AddRowClickListener(this));
        root.addView(newItemLink);
        return root;
    } // create view

    private void addTableRow(TableRow row) {
        // Pads the second cell, which is the date label in data rows and the day header in the
        // header row.
        DimenUtil.setPadding(row.getChildAt(1), 2, 0, 6, 0);
        table.addView(row);
    }

    void addRow(BalanceEntry ent1) {

        EditText note = UiHelper.createEditText(context);
        String noteVal = ent1.getNote();
        note.setText(noteVal);
        note.setWidth(DimenUtil.dpToPx(140.0F));
        note.setSingleLine();

        EditText amt = UiHelper.createEditText(context);
        // Double.toString shows a stored "1" as "1.0".
        amt.setText(Double.toString(ent1.getValue()));
        amt.setWidth(DimenUtil.dpToPx(70.0F));
        // Allows signed decimals so that negative corrections can be typed.
        amt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);

        ImageView delImg = helper.create();
        DatePicker2 datePicker = new DatePicker2(context, ent1.getDate(), TextViewFactory.createDateLabel(context));

        TableRow row = UiHelper.createRow(context, delImg, datePicker.label, amt, note);
        addTableRow(row);
        //
        EntryRow ref = new EntryRow();
        rows.add(ref);

        ref.entry = ent1;
        ref.datePicker = datePicker;
        ref.amountField = amt;
        ref.noteField = note;
        // StringUtils.toInt parses the stored sub key so that new rows can be numbered above it.
        ref.index = StringUtils.toInt(ent1.record.subKey);

        delImg.setOnClickListener(new RemoveRowClickListener(this, row, ref));
    }


    @Override
    public void onButton1() {

        // save current data
        for (Object o : rows) {
            // Field text is copied back before saving, because otherwise the entries still hold
            // the values they were loaded with.
            EntryRow ref = (EntryRow) o;
            BalanceEntry ent = ref.entry;
            ent.setDate(ref.datePicker.date);
            ent.setValue(ref.amountField.getText().toString());
            ent.record.value3 = ref.noteField.getText().toString();
        }

        ArrayList guiOrder = new ArrayList();
        guiOrder.addAll(rows);
        Collections.sort(guiOrder, new EntryKeyComparator(this));

        // finally run save
        ArrayList ents = new ArrayList();
        for (Object ob : guiOrder) {
            EntryRow ref = (EntryRow) ob;
            // Only the underlying records are passed on, and saving renumbers their sub keys by
            // list position.
            ents.add(ref.entry.record);
        }

        BalanceTrackerStore.saveCorrections(context, data.getCorrectionKey(), ents);

        onDone.onValue(null);
    }

}
