/*
 * Edits the whole task list (CalendarInfo records) as rows of input fields in a paged dialog and
 * writes the result back through TaskHelper. _onCreate loads every task into RowManager as an
 * unpopulated row and shows page 0. RowManager.showPage calls populateRow for each row it
 * displays, and FieldFactory builds each field, or a detached value when the CatEdit.hiddenFields
 * preference hides it. The sortNumber field tracks the highest sort number handed out, so new
 * rows, sorting and renumbering all continue from it. Save reads back only the rows that were
 * populated, together with the tasks RowManager collected as deleted; cancel and back both go
 * through closeEditor.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendatix.common.util.DialogUtil;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.view.CategoryGridViewEditText;

import java.util.ArrayList;
import java.util.List;

public final class CategoryEditor extends TaskEditorBase {

    final Context context;
    final ChangeTracker listener;
    /**
     * Holds all rows and the deleted list; it is created with this editor so it can call back into
     * populateRow and updatePageMenu.
     */
    final RowManager rowManager = new RowManager(this);
    private final Drawable deleteIcon;
    private final FieldFactory fieldFactory;
    private final LayoutInflater inflater;
    private final View.OnClickListener lookupClickListener;
    private final boolean showCustomerLookup;
    /**
     * Highest sort number handed out so far: set from the last loaded task, raised by 10 for each
     * new task and reset by sorting and renumbering.
     */
    private int sortNumber;
    /**
     * Both stay null until onCreateOptionsMenu runs, and updatePageMenu checks for that before
     * using them.
     */
    private MenuItem pageMenuItem;
    private Menu optionsMenu;

    protected CategoryEditor(Context ctx, ChangeTracker listener) {
        super(ctx,listener);
        this.context = ctx;
        this.listener = listener;
        this.deleteIcon = MenuDefinition.getIcon(ctx, 1);
        this.fieldFactory = new FieldFactory();
        this.inflater = LayoutInflater.from(context);
        PackageUtils.prepare(this);

        // A field is hidden when its one-letter tag occurs in this preference; "j" is the customer
        // field's tag, so the lookup link is shown only while the customer field is.
        String hiddenFields = PrefReader.getString("CatEdit.hiddenFields", "");
        this.showCustomerLookup = hiddenFields.indexOf("j") < 0;

        this.lookupClickListener = new CustomerLookupClickListener(this, context);

        show();

        getActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * Returns the live row list itself, which CustomerLookupClickListener passes on for
     * suggestions.
     */
    public ArrayList getViewModeSetting() {
        return rowManager.rows;
    }

    @Override
    public void onReload() {
        // Closes this dialog and builds a fresh editor with the same context and listener; the
        // constructor calls show() itself, so the new instance needs no reference.
        DialogUtil.close(this);
        new CategoryEditor(context,listener);
    }

    void populateRow(TaskRowViews row) {
        // The selected flag marks a row whose views are already built, so showPage can call this
        // for each displayed row and sorting can call it for all rows without inflating twice.
        if ( row.selected ) {
            // already done
            return;
        }
        row.selected = true;
        final CalendarInfo task = row.task;
        View taskRow = inflater.inflate(R.layout.cat_edit_row, null);

        // Each field passes its hide tag (null for the name); a hidden field yields a TextSource
        // or CheckBoxValue holding just the task's value, which saveCategories reads back the same
        // way.
        row.taskText = fieldFactory.textField(taskRow, R.id.catEdInputName, task.name, null);
        row.customerText = fieldFactory.textField(taskRow, R.id.catEdInputCustomer, task.customer, "j");
        row.categoryText = fieldFactory.textField(taskRow, R.id.catEdInputSortnr, Integer.toString(task.sortNr), "b");
        row.subtitleText = fieldFactory.decimalField(taskRow, R.id.catEdInputHourlyRate, task.hourlyRate, "c", false);
        row.leftTag = fieldFactory.checkBox(taskRow, R.id.catEdInputActive, task.isActive(), "h");
        row.rightTag = fieldFactory.checkBox(taskRow, R.id.catEdInputUnpaid, task.isUnpaid(), "f");
        row.bottomTag = fieldFactory.checkBox(taskRow, R.id.catEdInputTimeCumulationOff, task.isTimeCumulationOff(), "l");
        // Only time accumulation is shown as an integer when whole, e.g. 100.0 shows as "100"; the
        // other decimals use Float.toString, so 20 shows as "20.0", and zero shows as an empty
        // field.
        row.noteText = fieldFactory.decimalField(taskRow, R.id.catEdInputTimeAccumulation, task.timeAccumulation, "o", true);
        row.topTag = fieldFactory.checkBox(taskRow, R.id.catEdInputTargetOff, task.isTargetOff(), "g");
        row.dateText = fieldFactory.decimalField(taskRow, R.id.catEdInputFixedAmountWorkUnit, task.fixedAmountWorkUnit, "d", false);
        row.timeText = fieldFactory.decimalField(taskRow, R.id.catEdInputFixedAmountDay, task.fixedAmountDay, "e", false);

        row.ownerText = fieldFactory.textField(taskRow, R.id.catEdInputExtra1, task.extra1, "m");
        row.extraText = fieldFactory.textField(taskRow, R.id.catEdInputExtra2, task.extra2, "n");
        row.label = task.getColorCodes();

        // The id is kept in row.position for saving; the id label is filled only for positive ids.
        row.position = task.id;
        if ( row.position > 0 ) {
            ((TextView)taskRow.findViewById(R.id.catEdCategoryId)).setText(Integer.toString(row.position));
        }
        // The lookup link carries this row's customer TextSource as its tag, so
        // CustomerLookupClickListener knows which field to fill.
        if ( showCustomerLookup ) {
            TextView lookupView = (TextView)taskRow.findViewById(R.id.catEdCustomerLookup);
            TextViewFactory.setText(lookupView, "[…]");
            lookupView.setTextColor(ColorScheme.getLinkColor());
            lookupView.setTag(row.customerText);
            lookupView.setOnClickListener(lookupClickListener);
        } else {
            taskRow.findViewById(R.id.catEdCustomerLookup).setVisibility(View.GONE);
        }

        row.rowView = taskRow;

        // delete row
        ImageButton deleteButton = (ImageButton)row.rowView.findViewById(R.id.catEdDeleteRow);
        deleteButton.setImageDrawable(deleteIcon);
        // The listener keeps both the task and the row so the delete can check the task's use and
        // remove this exact row.
        deleteButton.setOnClickListener(new DeleteRowClickListener(this, task, row));
    }

    @Override
    public void onNewTask() {
        // Jumps to the last page first, because addRowView appends straight to the container and
        // the new row must appear on the page that holds the end of the list.
        rowManager.goToLastPage();
        // Example: if the last loaded task had sort number 70, the new row gets 80.
        sortNumber += 10;
        CalendarInfo task = new CalendarInfo(-1, "", sortNumber);
        TaskRowViews row = rowManager.newRow(task);
        populateRow(row);
        // Needed here because hideFieldsInGroup only ran over the rows present when the dialog was
        // created.
        HiddenFields.hideFieldsInRow(row);
        rowManager.addRowView(row);

        // activate on new entry
        CategoryGridViewEditText.activateEditText(row.taskText.editField);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the dialog is reported through ErrorReporter instead of
        // propagating out of onCreate.
        try {
            _onCreate();
        } catch (Throwable t) {
            ErrorReporter.show(context,t);
        }
    }

    private void _onCreate() {
        CategoryGridViewEditText.enabled = true;

        setTitle(context.getString(R.string.commonEditCategories));
        setContentView(R.layout.category_editor_dialog);

        ViewGroup container = (ViewGroup)findViewById(R.id.catEdRowContainer);
        // Must follow setContentView: setContainer takes the container's first child as the static
        // header that showPage re-adds.
        rowManager.setContainer(container);

        // initial load
        List <CalendarInfo> tasks = TaskHelper.listTasks();
        // Rows are created unpopulated; sortNumber ends as the last listed task's sort number,
        // which onNewTask counts up from.
        for ( CalendarInfo task : tasks ) {
            rowManager.newRow(task);
            sortNumber = task.sortNr;
        }
        // Populates and shows only the first 40 rows.
        rowManager.showPage(0);

        findViewById(R.id.catEditHScroll).setScrollbarFadingEnabled(false);
        // Runs after showPage so it applies to the header and to the page 0 rows now in the
        // container.
        HiddenFields.hideFieldsInGroup(container);
    }

    private void populateAllRows() {
        // Builds views for every row, including rows on pages never shown.
        for ( TaskRowViews row : rowManager.rows ) {
            populateRow(row);
        }
    }

    void updatePageMenu() {
        if ( pageMenuItem != null ) {
            // Group 16 holds only the page item added in onCreateOptionsMenu; it is hidden while
            // all rows fit on one page.
            optionsMenu.setGroupVisible(16, rowManager.getPageCount() > 1);
            pageMenuItem.setTitle(whiteSpan(getPageLabel()));
        }
    }

    @Override
    public void onSortSelected(int mode) {
        // All rows are populated first because the loop below writes into each row's sort field.
        populateAllRows();
        ArrayList <TaskRowViews> sorted = sortByKey(rowManager.rows, mode);
        // replaceRows empties the container; showPage below refills it with the current page.
        rowManager.replaceRows(sorted);
        // Renumbers in the new order in steps of 10, e.g. three rows get 10, 20, 30, and
        // sortNumber becomes 30.
        int num = 0;
        for ( TaskRowViews r : sorted ) {
            num+=10;
            r.categoryText.editField.setText(Integer.toString(num));
        }
        sortNumber = num;
        rowManager.showPage(rowManager.currentPage);
        UiHelper.showDoneToast(context, R.string.commonSortAZ);
    }

    @Override
    public void onDescendingChanged(boolean isChecked){
        populateAllRows();
        // Example with 3 rows: sortNumber is 40; checked counts down from 40 giving 30, 20, 10,
        // unchecked counts up giving 10, 20, 30. Only the sort fields change; row order and
        // display stay as they are.
        sortNumber = (rowManager.rows.size() + 1)*10;
        int num = isChecked? sortNumber:0;
        int incr = isChecked?-10:10;
        for ( TaskRowViews r : rowManager.rows ) {
            num+=incr;
            r.categoryText.editField.setText(Integer.toString(num));
        }
        UiHelper.showDoneToast(context, R.string.categoryEditSortRenumber);
    }

    /**
     * Builds one CalendarInfo per populated row from its fields and hands the list plus the
     * deleted tasks to TaskHelper.saveCategories; rows that were never populated are skipped, so
     * their tasks are not in the list.
     */
    private synchronized void saveCategories() {

        Context ctx = CategoryEditor.this.context;
        ArrayList rows = CategoryEditor.this.rowManager.rows;
        ArrayList deletedRecords = CategoryEditor.this.rowManager.deletedRecords;
        ChangeTracker listener = CategoryEditor.this.listener;

        ArrayList<TaskRowViews> rowsCopy = new ArrayList<TaskRowViews>(rows);
        ArrayList tasks = new ArrayList();
        boolean projectBillable = false;
        for ( TaskRowViews row : rowsCopy ) {
            if ( !row.selected ) {
                continue;
            }
            CalendarInfo ci = new CalendarInfo();
            ci.id = row.position;
            // Blank or non-numeric sort text becomes 0 through readInt.
            ci.sortNr = FieldFactory.readInt(row.categoryText); // cat number
            ci.setName(row.taskText.getText().trim());
            ci.setCustomer(row.customerText.getText().trim());
            ci.hourlyRate = NumberParser.parseFloat(row.subtitleText.getText()); // rate
            ci.setActive(row.leftTag.isChecked());
            ci.unpaid = row.rightTag.toInt();
            ci.fixedAmountWorkUnit = NumberParser.parseFloat(row.dateText.getText()); // amount / work unit
            ci.fixedAmountDay = NumberParser.parseFloat(row.timeText.getText()); // amount / day
            ci.targetOff = row.topTag.toInt();
            ci.timeCumulationOff = row.bottomTag.toInt();
            // The fallback given to StringUtils.toFloat depends on the stored value: 0 when the
            // task had 0, otherwise 100.
            ci.timeAccumulation = StringUtils.toFloat(row.noteText.getText().trim(), row.task.timeAccumulation == 0f ? 0f : 100f); // time cumulation

            ci.extra1 = row.ownerText.getText().trim();
            ci.extra2 = row.extraText.getText().trim();
            ci.setColorCodes(row.label);

            // An empty name, after trimming, is replaced by the localized new-task label.
            if ( ci.name.length()==0 ) {
                ci.setName(ctx.getString(R.string.commonNewTask));
            }
            tasks.add(ci);
            // Becomes true once any saved row has a nonzero hourly rate; it is passed to
            // NumberParser.migrateHourlyRate after saving.
            projectBillable = projectBillable || ci.hourlyRate != 0f;
        }
        TaskHelper.saveCategories(ctx, tasks, deletedRecords, 2);
        // The change listener is optional; without one the save still happens.
        if ( listener != null ) {
            listener.markChanged(null);
        }

        NumberParser.migrateHourlyRate(projectBillable);
        DialogUtil.dismiss(this);
    }

    private void closeEditor() {
        // Cancel and back end here: the listener goes to ChangeTracker.notifyIfChanged, then the
        // dialog is dismissed without writing anything.
        ChangeTracker.notifyIfChanged(listener);
        DialogUtil.dismiss(this);
    }

    /* ================================================ */
    /* page menu */


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item ids 14 (save), 15 (cancel) and 16 (page selector) are the ones onMenuItemSelected
        // dispatches on.
        UiHelper.addActionMenuItem(menu, 15, getStyledString(R.string.buttonCancel));
        UiHelper.addActionMenuItem(menu, 14, getStyledString(R.string.buttonSave));

        MenuItem menuItem = menu.add(16, 16, 0, "");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Stored so updatePageMenu, called from showPage, can later refresh the page label and the
        // group's visibility.
        optionsMenu = menu;
        pageMenuItem = menuItem;
        updatePageMenu();

        return true;
    }

    private String getPageLabel() {
        return formatPosition(rowManager.currentPage, rowManager.getPageCount());
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        int id = item.getItemId();
        if (id == 14 ) {
            saveCategories();
        } else if (id == 15 ) {
            closeEditor();
        } else if (id == 16 ) {
            // Opens a number chooser over the page count; the chosen number comes back through
            // onNumberSelected.
            showNumberMenu(getPageLabel(), rowManager.getPageCount());
        } else {
            super.onMenuItemSelected(featureId, item);
        }
        // Reports every item as handled, including those passed to the superclass.
        return true;
    }

    @Override
    public void onNumberSelected(int nr) {
        rowManager.showPage(nr);
    }

    @Override
    public void onBackPressed() {
        closeEditor();
    }

}
