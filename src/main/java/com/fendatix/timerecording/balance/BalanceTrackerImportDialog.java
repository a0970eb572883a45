/*
 * Edits the balance-tracker import setup in a dialog: a table of filters and, shown only while at
 * least one filter row exists, a date range and two show-options. getContentView must run first,
 * since it creates the table, row list, icon helper and checkboxes that the other methods use.
 * Listener and callback classes call back into addFilterRow, setFilterLabel, updateVisibility and
 * updateWorkUnitCheckState, which keeps the table and filterRows in step. onButton1 copies each
 * row's value and show-as choice into its CorrectionEntry record and saves the settings and
 * records under storageKey.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.filter.attribute.AttributeFilter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DatePicker2;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

final class BalanceTrackerImportDialog extends ButtonDialog2 {

    final Context context;
    final BalanceData data;
    final String storageKey;
    final BalanceSettings settings;
    /**
     * Called with null after a save; it carries no result object.
     */
    final ObjectCallback onDone;

    BalanceTrackerImportDialog(Context ctx, int[] buttons, BalanceData data, Context context, BalanceSettings settings, String storageKey, ObjectCallback onDone) {
        this.data = data;
        this.context = context;
        this.settings = settings;
        this.storageKey = storageKey;
        this.onDone = onDone;
        super(ctx, R.string.balanceTrackerDataImport, buttons);
    }

    LinearLayout container;

    DrawableHelper deleteIcon;

    TableLayout table;
    /**
     * Holds one entry per filter row, in table order. onButton1 saves exactly these, so a row must
     * be added both here and to the table.
     */
    ArrayList<FilterRow> filterRows;

    /**
     * These settings views are hidden as a group by updateVisibility when no filter rows exist.
     */
    ArrayList<View> toggleViews;

    DatePicker2 fromDate;
    DatePicker2 toDate;
    CheckBox showDayCheck;
    CheckBox showWorkUnitCheck;

    @Override
    public View getContentView() {
        // Saved filters are read once here, and each gets its own row before the table is shown.
        List<CorrectionEntry> initialFilters = BalanceTrackerStore.loadFilters(data);

        toggleViews = new ArrayList<>();
        container = UiHelper.newVerticalLayout(context);

        deleteIcon = new DrawableHelper(context, R.drawable.ic_delete_white_24dp);

        container.addView(TextViewFactory.createSectionHeader(context, R.string.commonFilter));

        {
            table = new TableLayout(context);
            filterRows = new ArrayList<>();

            // Header cells line up by position with the cells of addFilterRow: a blank over the
            // delete icon, group-by over the show-as spinner, value over the value field, a blank
            // over the menu glyph, and the filter header over the filter name.
            TextView dummy = TextViewFactory.createHeaderCell(context, context.getString(R.string.commonFilter), 0, true);
            DimenUtil.setPadding(dummy, 4, 0, 4, 0);
            TableRow hr = UiHelper.createRow(context,
                    new TextView(context),
                    TextViewFactory.createHeaderCell(context, context.getString(R.string.commonGroupBy), 0, true), createEmptyCell(),
                    TextViewFactory.createHeaderCell(context, context.getString(R.string.commonValue), 0, true), createEmptyCell(),
                    new TextView(context), createEmptyCell(),
                    dummy);

            table.addView(hr);

            for (CorrectionEntry item : initialFilters) {
                addFilterRow(item);
            }

            // Wrapped in a horizontal scroll so that fixed-width cells, such as the 300 dp name
            // column, stay reachable when the table is wider than the dialog.
            container.addView(UiHelper.wrapHorizontalScroll(context, table));

            TextView addButton = EditDialogBase.createAddLineLabel(context);
            // The add label opens the filter dialog on a fresh entry; the callback adds a row only
            // once that entry has a group-by value.
            ObjectCallback addCallback = new AddFilterCallback(this);
            addButton.setOnClickListener(new AddFilterClickListener(this, addCallback));
            container.addView(addButton);
        }

        TextView labelSettings = TextViewFactory.createSectionHeader(context, R.string.commonSettings);
        toggleViews.add(labelSettings);
        container.addView(labelSettings);

        // Index 0 seeds the start picker and index 1 the end picker; onButton1 reads their date
        // fields back.
        Category[] range = settings.getRange();
        fromDate = new DatePicker2(context, range[0], TextViewFactory.createText(context, ""));
        toDate = new DatePicker2(context, range[1], TextViewFactory.createText(context, ""));
        TextView txtFrom = TextViewFactory.createText(context, context.getString(R.string.headerDate) + ": ");
        TextView txtTo = TextViewFactory.createText(context, " \u2013 ");
        LinearLayout rangeRow = UiHelper.paddedRow(context, 6, 6, new View[]{txtFrom, fromDate.label, txtTo, toDate.label});
        container.addView(rangeRow);

        {
            showDayCheck = UiHelper.createCheckBox(context, StringUtils.concat(context, R.string.commonShow, R.string.headerNoteDay));
            showDayCheck.setChecked(settings.isShowNames());
            UiHelper.setWrapMargins(showDayCheck, 0, 2,0,2);
            container.addView(showDayCheck);

            showWorkUnitCheck = UiHelper.createCheckBox(context, StringUtils.concat(context, R.string.commonShow, R.string.headerNoteWorkUnit));
            showWorkUnitCheck.setChecked(settings.isShowNotes());
            UiHelper.setWrapMargins(showWorkUnitCheck, 0, 2,0,2);
            container.addView(showWorkUnitCheck);

            // Called only after showWorkUnitCheck exists, since it sets that box's enabled state
            // from the rows added above.
            updateWorkUnitCheckState();
        }

        // The range row and both checkboxes join the settings header in toggleViews, so all four
        // hide together.
        toggleViews.add(rangeRow);
        toggleViews.add(showDayCheck);
        toggleViews.add(showWorkUnitCheck);

        updateVisibility();

        return container;
    }

    /**
     * Shows toggleViews when at least one filter row exists and sets them to GONE otherwise. It
     * runs once at build time and again after rows are added or removed.
     */
    final void updateVisibility(){
        int toggleVisibility = filterRows.size() > 0 ? View.VISIBLE : View.GONE;
        for (View v : toggleViews) {
            v.setVisibility(toggleVisibility);
        }
    }

    private TextView createEmptyCell(){
        return TextViewFactory.createCell(context, "", 4);
    }


    /**
     * Shows a placeholder while the entry has no group-by attribute; otherwise parses value1 with
     * a new AttributeFilter and shows the label for the parsed object.
     */
    final void setFilterLabel(CorrectionEntry item, TextView filterNameTextview){
        String entryGroupBy = item.record.value1;
        if (StringUtils.isBlank(entryGroupBy)) {
            filterNameTextview.setText(StringUtils.placeholderText(context, R.string.commonFilter));
        }
        else {
            AttributeFilter attributeFilter = new AttributeFilter();
            Object ga = attributeFilter.parse(entryGroupBy);
            filterNameTextview.setText(attributeFilter.getLabel(context, ga));
        }
    }

    /**
     * Builds one table row for an entry and registers it in both table and filterRows. It needs
     * getContentView to have created deleteIcon, table and filterRows.
     */
    final void addFilterRow(CorrectionEntry filter){
        ImageView removeIcon = deleteIcon.create();

        TextView filterNameTextview = TextViewFactory.createTextView(context);
        setFilterLabel(filter, filterNameTextview);
        filterNameTextview.setTextSize(13);
        filterNameTextview.setEllipsize(TextUtils.TruncateAt.END);
        filterNameTextview.setMaxLines(3);
        filterNameTextview.setFocusable(true);
        {
            filterNameTextview.setBackgroundResource(R.drawable.md_ripple_common);
            filterNameTextview.setMinHeight(DimenUtil.dpToPx(44));
            filterNameTextview.setWidth(DimenUtil.dpToPx(300));
            filterNameTextview.setGravity(Gravity.CENTER_VERTICAL);
            DimenUtil.setPadding(filterNameTextview, 4, 0, 4, 0);
        }

        // A blank stored value shows as "-1", the same default onButton1 writes for an empty
        // field.
        final String entryValue = StringUtils.defaultIfBlank(filter.record.value2, "-1");
        EditText entryValueField = UiHelper.createEditText(context);
        entryValueField.setSingleLine();
        entryValueField.setWidth(DimenUtil.dpToPx(70));
        applyValue(entryValueField, entryValue);

        final TextView valueOptionsMenu = TextViewFactory.createTextView(context);
        {
            valueOptionsMenu.setText("\u22EE");
            valueOptionsMenu.setTypeface(Typeface.DEFAULT_BOLD);
            TextViewFactory.applyClickStyle(valueOptionsMenu);
            // The menu writes its choice straight into this row's value field.
            valueOptionsMenu.setOnClickListener(new MenuOpenClickListener(this, valueOptionsMenu, entryValueField));
            DimenUtil.setPadding(valueOptionsMenu, 8, 0, 8, 0);
        }

        Spinner showAsField = new Spinner(context);
        {
            OptionItemList options = new OptionItemList();
            options.add(0, context.getString(R.string.commonDay));
            options.add(1, context.getString(R.string.commonWorkUnit));
            // Option 0 is day and option 1 is work unit. The entry's kind picks the initial
            // selection, and onButton1 stores the selected number in value3.
            SpinnerHelper.setSelectedValue(showAsField, options.items, filter.getKind());
            showAsField.setOnItemSelectedListener(new ItemSelectedListener(this));
        }

        TableRow row = UiHelper.createRow(context,
                removeIcon,
                showAsField, createEmptyCell(),
                entryValueField, createEmptyCell(),
                valueOptionsMenu, createEmptyCell(),
                filterNameTextview);

        FilterRow filterRob = new FilterRow();
        filterRob.row = row;
        filterRob.filter = filter;
        filterRob.valueField = entryValueField;
        filterRob.spinner = showAsField;

        // click listeners
        removeIcon.setOnClickListener(new RemoveFilterRowClickListener(this, filterRob));
        // Tapping the name edits this same entry in place and only relabels the row; filterRows is
        // left unchanged.
        filterNameTextview.setOnClickListener(new ShowFilterClickListener(this, filter, filterNameTextview));

        table.addView(row);
        row.setTag(filter);
        filterRows.add(filterRob);
    }


    /**
     * Enables the work-unit checkbox only when some row's spinner is on value 1, the work-unit
     * option. With no rows, or with every row on day, the box is disabled. Each call rescans every
     * row.
     */
    final void updateWorkUnitCheckState(){
        boolean someDay = false;
        for (FilterRow t : filterRows) {
            int selectedShowAs = SpinnerHelper.getSelectedValue(t.spinner);
            someDay = someDay || selectedShowAs == 1;
        }
        showWorkUnitCheck.setEnabled(someDay);
    }

    /**
     * Values for which parseDirection reports a non-zero sign lock the field as plain text. Any
     * other value reopens the field for signed decimal input, such as -1.5.
     */
    final static void applyValue(EditText entryValueField, String entryValue) {
        int sign = BalanceTrackerStore.parseDirection(entryValue);
        if (sign != 0) {
            // "{-t}" and "{+t}" are technical tokens: not editable
            entryValueField.setEnabled(false);
            entryValueField.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else {
            entryValueField.setEnabled(true);
            entryValueField.setInputType(
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        }
        entryValueField.setText(entryValue);
    }

    @Override
    public void onButton1() {
        settings.save(
                fromDate.date,
                toDate.date,
                showDayCheck.isChecked(),
                showWorkUnitCheck.isChecked());
        ArrayList filters = new ArrayList<>();
        // Writes the field and spinner back into each row's own record; for example, an empty
        // field on work unit gives value2 "-1" and value3 "1". Removed rows are no longer in
        // filterRows and so are not saved.
        for (FilterRow filterRow : filterRows) {
            CorrectionEntry filter = filterRow.filter;
            String value = StringUtils.defaultIfBlank(filterRow.valueField.getText().toString(), "-1");
            filter.record.value2 = value;
            int selectedShowAs = SpinnerHelper.getSelectedValue(filterRow.spinner);
            filter.record.value3 = Integer.toString(selectedShowAs);
            filters.add(filter.record);
        }
        BalanceTrackerStore.saveCorrections(context, storageKey, filters);
        onDone.onValue(null);
    }

}
