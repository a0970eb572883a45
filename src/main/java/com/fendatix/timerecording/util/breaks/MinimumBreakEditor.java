/*
 * Dialog that edits the minimum-break table: rows that each hold a time range from t1 to t2 and a
 * break length, plus a checkbox that switches the rule on or off. getContentView builds the views
 * from MinimumBreakConfig and keeps one BreakRowHolder per table row in rows, in display order.
 * updateState and updateInfoColor recolor or hide parts of the layout as the row count or the
 * checkbox changes. onButton1, the save button, turns each row with a non-"00:00" break and
 * differing from and to times into a KeyValueRecord, passes that list to BreakSaver, sets flag 512
 * and then calls the callback.
 */
package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

final class MinimumBreakEditor extends ButtonDialog2 {
    /** layout related */
    TableRow headerRow;
    LinearLayout layout;
    CheckBox enabledCheckBox;
    TextView infoView;
    TableLayout table;
    /**
     * BreakRowHolder objects in the order their rows were added; onButton1 walks this list in that
     * order, so saved keys follow the row order.
     */
    ArrayList rows;
    /**
     * Created once per content view and asked by addBreakRow for a new delete icon for each row.
     */
    DrawableHelper buttonFactory;

    /**
     * input data
     */
    final Context context;
    final com.fendatix.timerecording.db.records.RecordDao store;
    final ObjectCallback callback;

    MinimumBreakEditor(
            Context context,
            int[] buttons,
            Context context2,
            com.fendatix.timerecording.db.records.RecordDao store,
            ObjectCallback callback) {
        // The base class gets the first context, but every view built in getContentView uses this
        // one.
        this.context = context2;
        this.store = store;
        this.callback = callback;
        super(context, R.string.prefsMinimumBreak, buttons);
    }

    @Override
    public final View getContentView() {

        layout = UiHelper.newVerticalLayout(context);
        rows = new ArrayList();
        buttonFactory = EditDialogBase.createDeleteButton(context);

        /** active */
        layout.addView(TextViewFactory.createSectionHeader(context, R.string.commonActive));
        enabledCheckBox = UiHelper.createCheckBox(context, context.getString(R.string.commonActive));
        // The checkbox starts from the stored active state, not from whether any rows exist.
        enabledCheckBox.setChecked(MinimumBreakConfig.isActive());
        UiHelper.setWrapMargins(enabledCheckBox, 4, 8, 4, 0);
        enabledCheckBox.setOnCheckedChangeListener(new ActiveCheckedListener(this));
        layout.addView(enabledCheckBox);
        {
            String description = "\u2192 " +
                    com.fendatix.common.util.StringUtils.format(
                            context, R.string.commonAppliedOn,
                            com.fendatix.common.util.StringUtils.getString(context, R.string.homescreenCheckinNow));
            infoView = TextViewFactory.createInfoText(context, description);
            DimenUtil.setPadding(infoView, 8, 2, 8, 8);
            // Must run after both enabledCheckBox and infoView are assigned, because
            // updateInfoColor reads both.
            updateInfoColor();
            layout.addView(infoView);
        }

        /** table */
        layout.addView(TextViewFactory.createSectionHeader(context, R.string.commonSettings));
        table = new TableLayout(context);
        layout.addView(table);
        DimenUtil.setPadding(table, 0, 4, 0, 4);

        TextView labelTime, labelBreak, dummy;
        {
            labelTime = TextViewFactory.createLabel(context,
                    context.getString(R.string.headerTime) + " \u24d8", 0, true);
            // Each data row has five cells (delete, from, dash, to, break). The header matches
            // that with the dummy, this label spanning from, dash and to, and the break label.
            UiHelper.setTableSpan(labelTime, 3); /** span over multiple columns */
            TextViewFactory.center(labelTime);
            // The popup describes a half-open range: a row applies when the time is at least t1
            // and below t2.
            MessageDialogs.bindPopupText(labelTime,
                    context.getString(R.string.headerTime) + " >= t1, " +
                    context.getString(R.string.headerTime) + " < t2",
                    null);
            padCell(labelTime);

            labelBreak = TextViewFactory.createLabel(context, context.getString(R.string.commonBreak), 0, true);
            padCell(labelBreak);

            // Empty placeholder so the header's first cell lines up with the delete-button column.
            dummy = new TextView(context); /** dummy for deleteButton-cell */

            TableRow labels = UiHelper.createRow(context, dummy, labelTime, labelBreak);
            table.addView(labels);
            headerRow = labels;
        }

        /** list of break values */
        for (com.fendatix.timerecording.db.records.KeyValueRecord t1 : (List<com.fendatix.timerecording.db.records.KeyValueRecord>) MinimumBreakConfig.getEntries()) {
            addBreakRow(t1);
        }

        TextView addLabel = EditDialogBase.createAddLineLabel(context);
        addLabel.setOnClickListener(new AddRowListener(this));
        layout.addView(addLabel);

        // Runs last, once headerRow exists and rows holds every stored entry, so the header
        // visibility and checkbox state reflect the loaded data.
        this.updateState();
        return layout;
    }

    private static void padCell(View v) {
        DimenUtil.setPadding(v, 6, 0, 6, 0);
    }

    /**
     * With no rows, the header is hidden and the checkbox is disabled and given theme color 16.
     * Its checked state is kept, and onButton1 combines it with the row count.
     */
    final void updateState() {
        int size = rows.size();
        boolean hasAny = size > 0;
        headerRow.setVisibility(hasAny ? View.VISIBLE : View.GONE);
        enabledCheckBox.setEnabled(hasAny);
        enabledCheckBox.setTextColor(hasAny ?
                ColorScheme.getTextColor() :
                com.fendatix.timerecording.changelog.theme.ThemeColors.getColor(16)
        );
    }

    /**
     * The info line uses the secondary text color while the checkbox is checked and theme color 17
     * otherwise.
     */
    final void updateInfoColor() {
        infoView.setTextColor(
                enabledCheckBox.isChecked() ?
                        ColorScheme.secondaryTextColor() :
                        com.fendatix.timerecording.changelog.theme.ThemeColors.getColor(17));
    }

    /**
     * A missing value shows as "00:00", using StringUtils.valueOrDefault's own test for missing. A
     * row loaded without a break therefore shows a zero break, and onButton1 drops it on save.
     */
    private static String formatTime(com.fendatix.timerecording.db.records.KeyValueRecord item, int fn) {
        return StringUtils.valueOrDefault(item.getField(fn), "00:00");
    }

    final void addBreakRow(com.fendatix.timerecording.db.records.KeyValueRecord data) {

        BreakRowHolder holder = new BreakRowHolder();

        // Record fields 1, 2 and 3 hold from, to and break; onButton1 writes the same field
        // numbers back.
        holder.timeFrom = EditDialogBase.createFieldHolder(context,
                formatTime(data, 1),
                R.string.headerTime,
                2
        );
        holder.timeTo = EditDialogBase.createFieldHolder(context,
                formatTime(data, 2),
                R.string.headerTime,
                2
        );
        holder.minimumBreak = EditDialogBase.createFieldHolder(context,
                formatTime(data, 3),
                R.string.prefsMinimumBreak,
                1
        );

        // Added to rows before its views go into the table, so the holder list and the table rows
        // stay in the same order.
        rows.add(holder);

        ImageView deleteButton = buttonFactory.create();

        TableRow singleRow = UiHelper.createRow(context,
                deleteButton,
                holder.timeFrom.view,
                TextViewFactory.createText(context, "\u2013", 0),
                holder.timeTo.view,
                holder.minimumBreak.view
        );

        // The listener gets both the table row and the holder, the two objects that represent this
        // line in the view and in rows.
        deleteButton.setOnClickListener(new RowClickListener(this, singleRow, holder));
        padCell(holder.timeFrom.view);
        padCell(holder.timeTo.view);
        padCell(holder.minimumBreak.view);

        table.addView(singleRow);
    }

    @Override
    public final void onButton1() {

        ArrayList addedRows = new ArrayList();

        // Keys start at "100" and advance only for rows that are kept. Example: three rows where
        // the second has a "00:00" break are saved with keys "100" and "101".
        int index = 100;
        for(Object _holder : rows) {

            BreakRowHolder holder = (BreakRowHolder) _holder;

            // A row is dropped when its break is "00:00" or its from and to times are equal.
            // Example: 08:00–08:00 with 00:30 is dropped, and 06:00–09:00 with 00:30 is kept.
            boolean addRow =
                    !"00:00".equals(holder.minimumBreak.field.getValue()) &&
                            !holder.timeFrom.field.getValue().equals(holder.timeTo.field.getValue());

            if (addRow) {
                String implicitRowid = Integer.toString(index);
                com.fendatix.timerecording.db.records.KeyValueRecord data = new com.fendatix.timerecording.db.records.KeyValueRecord("MinimumBreak", implicitRowid);
                data.setField(1, holder.timeFrom.field.getValue());
                data.setField(2, holder.timeTo.field.getValue());
                data.setField(3, holder.minimumBreak.field.getValue());
                addedRows.add(data);
                index++;
            }

        }

        // Receives the kept records, which may be an empty list when every row was dropped or none
        // exist.
        new BreakSaver(this, context, addedRows);

        int size = addedRows.size();
        // The flag is on only if the box is checked and at least one row survived. Example:
        // checked, but every row has a "00:00" break, gives size 0, so the flag is cleared.
        boolean actuallyEnabled = enabledCheckBox.isChecked() && size > 0;
        com.fendatix.timerecording.changelog.flags.FlagSettings.current.setFlag(
                512,
                actuallyEnabled
        );

        // Called last, after BreakSaver is constructed and the flag is set; it always receives
        // null.
        if (callback != null) {
            callback.onValue(null);
        }

    }

}
