/*
 * Edits the flextime correction entries of one year, chosen in a year spinner, as a table of rows
 * with date, decimal time, sign switch and comment. populateRows loads that year's records from
 * FlextimeDao into EditRow objects and keeps the loaded list as a baseline, and hasChanges
 * compares the rows against it. Changing the year, or opening the details view, first offers to
 * save when the rows differ. The positive button checks that no two rows share a date, then saves
 * and closes. Saving goes through SaveRowsTask, which writes the non-blank rows under the selected
 * year.
 */
package com.fendatix.timerecording.flextime;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.changelog.view.editor.EditorBinder;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.YearSpinner;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class FlextimeEditDialog extends EditDialogBase implements DialogActions {

    /**
     * Shared DAO instance; SaveRowsTask reaches it through this field.
     */
    final FlextimeDao dataSource = FlextimeDao.instance;
    /**
     * EditRow objects in table order; the same list is handed to the base class with each delete
     * button and returned by getEntries, and its indices are matched against loadedItems in
     * hasChanges.
     */
    private final ArrayList rows = new ArrayList();
    /**
     * May be null; onPositive refreshes it only when set.
     */
    private final TimeEditHost monthData;

    /**
     * Set in getBodyBeforeView; its selected value is the year used for loading, saving, date
     * picks and the details view.
     */
    YearSpinner flextimeSpinner;
    /**
     * Records from the last populateRows, kept as the baseline for hasChanges.
     */
    private List loadedItems;

    /**
     * The dialog shows itself at once, so monthData is assigned before show(); getBodyBeforeView
     * reads its filter.
     */
    public FlextimeEditDialog(Context c, TimeEditHost monthData) {
        super(c, null, 240);
        this.monthData = monthData;
        show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initLayout(R.layout.tabhead_flextime_edit, R.string.deltaFlextime);
        TextView hTime = (TextView) findViewById(R.id.flextimeEditHeaderTime);
        // The time column header names the correction and adds, on a second line in parentheses,
        // that values are decimal.
        hTime.setText(context.getString(R.string.monthTargetCorrection) + "\n(" + context.getString(R.string.commonDecimal) + ")");
    }

    /**
     * Builds the bar above the table: year spinner and help link side by side, with a divider
     * below them.
     */
    @Override
    public final View getBodyBeforeView() {

        // spinner
        Spinner spinner = new Spinner(this.context);
        {
            spinner.setLayoutParams(new LinearLayout.LayoutParams(DimenUtil.dp(120), LinearLayout.LayoutParams.WRAP_CONTENT));

            DimenUtil.setMargins(spinner, 12, 0, 12, 0);

            // use the group of the current filter date as default selection
            int group = DateUtil.getYear(monthData.getFilter().start);
            // The spinner starts on the year of the host filter's start; its listener offers to
            // save before a different year is loaded.
            flextimeSpinner = new YearSpinner(spinner, group);
            spinner.setOnItemSelectedListener(new FlextimeSpinnerListener(this));
        }

        // help link
        TextView helpIcon = new TextView(this.context);
        {
            // Empty caption; the link look comes from styleLink and the click from HelpOpener.
            TextViewFactory.setCaption(helpIcon, "");
            HelpOpener.attach(this.context, helpIcon, "kb046_flextime.html", null);
            TextViewFactory.styleLink(helpIcon);
            DimenUtil.setMargins(helpIcon, 6, 0, 6, 0);
        }

        View divider = UiHelper.createDivider(this.context, 10, 10);


        View bar = UiHelper.horizontalLayout(this.context, this.flextimeSpinner.spinner, helpIcon);

        return UiHelper.verticalBox(this.context, false, new View[]{bar, divider});

    }

    /**
     * Reports a change when the row count differs from the baseline, or, index by index, when a
     * date, the getMinutes value or the trimmed comment differs; a null stored description counts
     * as an empty comment. E.g. three loaded records plus one added row gives 4 against 3, so it
     * is true without comparing values.
     */
    private boolean hasChanges() {
        boolean hasChanges = false;
        if (CollectionUtils.count(loadedItems) != this.rows.size()) {
            hasChanges = true;
        } else {
            for (int i = 0; i < this.rows.size(); i++) {
                FlextimeRecord item = (FlextimeRecord) this.loadedItems.get(i);
                EditRow row = (EditRow) this.rows.get(i);
                if (!item.date.equals(row.date) || item.value != row.getMinutes()) {
                    hasChanges = true;
                    break;
                }
                String dbValue = "";
                if (item.description != null) {
                    dbValue = item.description;
                }
                if (!dbValue.equals(row.getComment())) {
                    hasChanges = true;
                    break;
                }
            }
        }
        return hasChanges;
    }

    /**
     * SaveConfirmDialog takes the cancel callback before the save callback, the reverse of this
     * method's parameter order.
     */
    private void showSaveDialog(VarargsCallback saveCallback, VarargsCallback cancelCallback) {
        String title = DimenUtil.getString(R.string.buttonSave);
        int[] buttons = {R.string.buttonSave, R.string.buttonCancel};
        new SaveConfirmDialog(this, this.context, title, buttons, cancelCallback, saveCallback);
    }

    /**
     * Runs when the spinner reports a new year: with edits it prompts to save or cancel first,
     * without edits it reloads the rows directly.
     */
    protected final void save() {
        if (hasChanges()) {
            showSaveDialog(new SaveAction(this), new CancelAction(this));
        } else {
            this.resetRows();
        }
    }

    @SuppressWarnings("unchecked")
    protected final void resetRows() {
        // The header row is taken before removeAllViews so it can be put back as the only child
        // before the rows are rebuilt.
        this.flextimeSpinner.reset();
        View headerRow = this.tableLayout.getChildAt(0);
        this.tableLayout.removeAllViews();
        this.tableLayout.addView(headerRow);
        // rows must be emptied before populateRows, or old rows would stay in the list and break
        // the index match in hasChanges.
        this.rows.clear();
        this.populateRows();
    }

    /**
     * Appends one table row and its EditRow; value is in seconds, and null gives an empty time
     * field, while isNew is passed to addRowWithTint.
     */
    private EditRow addRow(Category date, Long value, String comment, boolean isNew) {
        TableRow tableLayout = createRow(this.context);
        EditRow row = new EditRow(this);
        super.addDeleteButton(tableLayout, this.rows, row);
        row.date = date;
        row.dateLabel = TextViewFactory.createLabel(this.context, DateFormatter.formatDate(row.date));
        // Tapping the date opens a picker; RowPickCallback accepts only dates in the selected
        // year.
        row.dateLabel.setOnClickListener(new RowClickListener(this, row));
        tableLayout.addView(row.dateLabel);
        DimenUtil.setMargins(row.dateLabel, 6, 0, 6, 0);
        {
            String time = value != null ? TimeFormat.formatSeconds(value) : "";
            row.timeField = addPlainField(tableLayout, time, 60);
        }

        // One controller is shared by the sign switch listener and the text watcher of this row.
        TimeFieldController updater = new TimeFieldController(this, row);

        // + -
        TextView signSwitch = new TextView(updater.owner.context);
        signSwitch.setGravity(Gravity.CENTER_HORIZONTAL);
        signSwitch.setTextSize(12);
        DimenUtil.setMargins(signSwitch, 4, 0, 4, 0);
        if (FeatureFlags.hideSignSwitch()) {
            signSwitch.setVisibility(View.GONE);
        }
        signSwitch.setOnClickListener(new SignToggleListener(updater));
        TextViewFactory.styleClickable(signSwitch);
        // The sign switch view is stored in removeButton.
        row.removeButton = signSwitch;
        tableLayout.addView(row.removeButton);
        // The display is refreshed once before the watcher is attached; after that each edit of
        // the time text refreshes it again.
        updater.updateDisplay(); // display initial value
        row.timeField.getEditText().addTextChangedListener(new RowTextWatcher(this, updater));

        row.commentField = UiHelper.createEditText(this.context);
        {
            EditText e = (EditText) row.commentField;
            e.setSingleLine();
            e.setText(comment);
            e.setWidth(DimenUtil.dp(220));
            e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        tableLayout.addView(row.commentField);

        this.rows.add(row);
        super.addRowWithTint(tableLayout, isNew);
        return row;
    }

    @Override
    public final void populateRows() {
        List entries = this.dataSource.getEntries(this.flextimeSpinner.getSelectedValue());
        for (Object o : entries) {
            FlextimeRecord t = (FlextimeRecord) o;
            this.addRow(t.date, t.value, t.description, false);
        }
        if (entries.size() > 0) {
            ((EditRow) this.rows.get(0)).timeField.getEditText().requestFocus();
        }
        this.setupAddRowButton();
        // Must follow the loop; each reload through resetRows replaces the baseline here.
        this.loadedItems = entries; // save initial state
    }

    @Override
    public final void onSaveRequested() {

        Category selectCategory;
        Category currentCategory = TimeZoneProvider.currentCategory();

        // selected group followed by the remainder of the current date key
        String key = String.valueOf(this.flextimeSpinner.getSelectedValue());
        String day = currentCategory.getKey().substring(4);
        selectCategory = Category.fromKey(key + day);

        // No value means an empty time field, so saveRows leaves this row out unless a time is
        // typed.
        EditRow addedRow = this.addRow(selectCategory, null, "", true);
        addedRow.timeField.getEditText().requestFocus();

    }

    @Override
    public final void onPositive() {
        // Nothing is saved or closed while two rows share a date; checkUnique has then highlighted
        // them.
        if (this.checkUnique()) {
            this.saveRows();
            this.saveAndClose();
            if (this.monthData != null) {
                DialogHelper.refreshQuietly(this.monthData);
            }
        }
    }

    private static void highlightRow(EditRow row) {
        row.dateLabel.setBackgroundColor(DimenUtil.highlightColor());
    }

    /**
     * Maps each date key to its first row; on the first repeat it highlights the earlier and the
     * later row and returns false. E.g. dates A, B, A mark rows 1 and 3 and stop there. An empty
     * rows list returns true.
     */
    final boolean checkUnique() {
        HashMap map = new HashMap();
        for (Object w : this.rows) {
            EditRow row = (EditRow) w;
            String key = row.date.getKey();
            if (map.containsKey(key)) {
                highlightRow((EditRow) map.get(key));
                highlightRow(row);
                return false;
            }
            map.put(key, row);
        }
        return true;
    }

    /**
     * readEditText runs first for each row so getValue sees the typed text; rows with a blank time
     * are left out of the list handed to SaveRowsTask.
     */
    protected final void saveRows() {
        ArrayList items = new ArrayList();
        for (Object w : this.rows) {
            EditRow row = (EditRow) w;
            row.timeField.readEditText();
            if (row.timeField.getValue().trim().length() != 0) { // ignore blank rows
                FlextimeRecord t = new FlextimeRecord();
                t.date = row.date;
                t.value = row.getMinutes();
                t.description = row.getComment();
                items.add(t);
            }
        }
        new SaveRowsTask(this, this.context, items);
    }

    @Override
    public final ArrayList getEntries() {
        return this.rows;
    }

    @Override
    public final OptionItemList createMenu() {
        OptionItemList menu = new OptionItemList();
        menu.addResource(21, this.context, R.string.pdotShowDetails);
        if (PackageUtils.isVerificationMode(this.context)) {
            menu.add(22, "Detail report (verification mode)");
        }
        menu.addResource(1, this.context, R.string.commonAddLine);
        return menu;
    }

    @Override
    public final void onMenuItemSelected(int id) {
        if (id == 1) this.addEntry();
        if (id == 21 || id == 22) {
            // Id 22 maps to flag 2 and id 21 to flag 1; the flag is passed on to the details view.
            int flag = id == 22 ? 2 : 1;
            if (this.hasChanges()) {
                // No cancel callback is given, so cancelling does nothing and the details are
                // shown only after saving.
                showSaveDialog(new SaveAndShowAction(this, flag), null);
            } else {
                FlextimeDialogs.showDetails(this.context, this.flextimeSpinner.getSelectedValue(), flag);
            }
        }
    }


    /**
     * Makes v open a FlextimeEditDialog for data through OpenEditorAction.
     */
    public static void bindEditor(TextView v, Context context, TimeEditHost data) {
        EditorBinder.bind(context, v, R.string.deltaFlextime, new OpenEditorAction(context, data));
    }

}
