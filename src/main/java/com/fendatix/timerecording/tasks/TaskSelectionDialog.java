/*
 * Shows a multi-select list of tasks and reports the chosen set through a TaskCallback. The
 * constructor builds the layout, restores an earlier multi-task selection, loads the saved
 * customer and search filters, and starts the background load. Filters, menu actions, edits and
 * history then feed back into loadTasks, which first captures the current check marks so they
 * survive the rebuild. On save, the checked ids are packed into one multi-task id, recorded in the
 * history and passed on; with no box checked, 0 is passed.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.PunchTaskSelection;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.export.selection.HistorySelectionDialog;
import com.fendatix.timerecording.export.selection.TaskIdSet;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.FilterDialogs;
import com.fendatix.timerecording.util.breaks.FilterLoadedListener;
import com.fendatix.timerecording.util.breaks.FilterSetting;

import java.util.ArrayList;

public final class TaskSelectionDialog extends CategorySelectionBase implements DialogActions {

    final Context context;
    /**
     * Passed to formatLabel for each row and read by ActionMenuProvider to decide whether to drop
     * the break item.
     */
    final int mode;
    /**
     * Replaced by every background load; it stays null until the first load has created it.
     */
    TaskCheckBoxList checkBoxList;
    private final TaskCallback callback;

    final View.OnLongClickListener longClickListener;
    final HistorySelectionDialog historySelection;

    private final String customerKey;
    private final String searchKey;
    FilterSetting filterSetting;

    /**
     * Null or empty means no customer filter.
     */
    String customerFilter = null;
    private final ChangeTracker changeTracker;
    /**
     * Task ids to check when the list is rebuilt. It stays null unless a multi-task id was given
     * or a reload has captured check marks.
     */
    ArrayList selectedIds;

    LinearLayout contentLayout;

    public TaskSelectionDialog(Context context, TaskSelectionParams params) {
        super(context, ThemeResolver.dialogTheme(false));
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only a multi-task id restores a selection; a single task id or no filter leaves
        // selectedIds null.
        int currentTaskId = (params.filter != null) ? params.filter.getId() : 0;
        if (TaskIdSet.isMultiTaskId(currentTaskId)) {
            selectedIds = TaskIdSet.getTaskIds(currentTaskId);
        }

        this.callback = params.callback;
        this.mode = params.mode;
        this.customerKey = "Tasks.Customer.forFilter";
        this.searchKey = "Tasks.Search.forFilter";
        // Both preference keys are fixed, so every instance shares the same saved customer and
        // search filters.
        this.filterSetting = FilterSetting.load(searchKey);

        this.historySelection = new HistorySelectionDialog(context);

        // customer filter
        customerFilter = colorsEnabled ? PrefReader.getString(customerKey,"") : "";

        // setup widgets
        setContentView(R.layout.category_selection);
        inflateButtons(R.layout.buttons_save_cancel);
        DialogButtons.setupDialogButtons(this);
        addRadioContainer();
        // The radio group placeholder from the layout is swapped for a vertical LinearLayout that
        // holds the check boxes.
        View placeHolder = findViewById(R.id.categorySelectionRadiogroup);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        UiHelper.replaceView(placeHolder, contentLayout);

        // events
        longClickListener = new CheckBoxLongClickListener(this);
        // Both listeners are created before loadTasks, since rows get longClickListener and
        // editors get changeTracker so that edits reload the list.
        changeTracker = new ReloadListener(this);

        // If starting the load throws, the error is shown and the dialog dismissed before the
        // title, search hooks and show are reached.
        try {
            loadTasks(false);
        }
        catch(Throwable e) {
            ErrorReporter.show(context, e);
            this.dismiss();
            return;
        }

        // head button
        ActionMenuProvider menuProvider = new ActionMenuProvider(this, context);
        // The title gets the menu whose picks come back through setDepth.
        DialogHelper.setupTitle(this, params.title, menuProvider);

        setupHeadButton(context, params, 0);

        FilterLoadedListener filterCallback = new FilterSelectedListener(this);
        // Search changes arrive through FilterSelectedListener, which stores the filter and
        // reloads.
        FilterDialogs.attachSearch(this, searchKey, filterCallback, filterSetting);

        /*
         * customer filter hooks
         */
        View.OnClickListener clickListener = new FilterClickListener(this);
        // updateCustomerNode returns the node, so the click listener can be attached in one step.
        updateCustomerNode().setOnClickListener(clickListener);
        // With false, this only sets the customer panel's visibility.
        setSearchOnly(false);

        /*
         * history lookup hooks
         */
        View customerRow = findViewById(R.id.categorySelectionCustomerPanel);
        View historyRow = getLayoutInflater().inflate(R.layout.category_multitask_hist_lookup_node, null);
        // The history link row goes directly below the customer panel.
        UiHelper.insertAfter(customerRow, historyRow);
        TextView historyNode = (TextView) findViewById(R.id.categorySelectionMultiTaskHistoryNode);
        TextViewFactory.setLinkText(historyNode, context.getString(R.string.commonPreviouslyUsed));
        historyNode.setOnClickListener(new HistoryClickListener(this));

        // The cancel listener is registered before show, so a cancel is reported from the first
        // moment the dialog is visible.
        ChangeTracker.setCancelListener(this, callback, changeTracker);
        this.show();
    }

    @Override
    public void setSearchOnly(boolean searchOnly) {
        // Search-only clears the customer filter in memory and on screen; the stored preference is
        // not changed here.
        if (searchOnly) {
            this.customerFilter = "";
            updateCustomerNode();
        }
        View customerPanel = findViewById(R.id.categorySelectionCustomerPanel);
        // The customer panel is shown only when colors are enabled.
        customerPanel.setVisibility(colorsEnabled ? View.VISIBLE : View.GONE);
    }

    final boolean hasCustomerFilter() {
        // Both null and the empty string mean no filter.
        return customerFilter != null && customerFilter.length() > 0;
    }

    private TextView updateCustomerNode() {
        TextView textView = (TextView) findViewById(R.id.categorySelectionCustomerNode);
        // With no filter, the node shows the "all" string instead of a customer name.
        String customerName = hasCustomerFilter() ? customerFilter : context.getString(R.string.categoryFilterAll);
        TextViewFactory.setLabelAndLink(textView, context.getString(R.string.prefsCustomerFilter) + ": ", customerName);
        return textView;
    }

    void loadTasks(boolean fromFilterChange) {
        // On a reload, the current check marks become the preselection, so a filter change does
        // not lose the user's choice. The first load keeps the ids set in the constructor.
        if (fromFilterChange) {
            selectedIds = checkedIds();
        }
        contentLayout.removeAllViews();
        View progress = getLayoutInflater().inflate(R.layout.tasks_progress_indicator, null);
        contentLayout.addView(progress);

        AsyncTask task = new LoadCheckBoxesTask(this, progress);

        // marks the task list as loading
        PunchTaskSelection.loadingTasks = true;
        // loadingTasks is set before the task starts and cleared in onPostExecute.
        task.execute();
    }

    protected final boolean handleLongClick(int id) {
        // The box id is the task id. An id with no task returns false, so the long click is not
        // consumed; otherwise an editor opens whose changes reload the list.
        CalendarInfo item = CategoryUtil.getTask(id);
        if (item != null) {
            new CategoryEditDialog(context, changeTracker, item, 0, 2);
            return true;
        }
        return false;
    }

    private void close() {
        // close runs after both save and cancel, so notifyCancelled is called in either case
        // before the dialog goes away.
        ChangeTracker.notifyCancelled(callback, changeTracker);
        dismiss();
    }

    private ArrayList checkedIds() {
        ArrayList<Integer> values = new ArrayList<Integer>();
        for ( CheckBox checkBox: (ArrayList<CheckBox>) checkBoxList.checkBoxes) {
            if ( checkBox.isChecked() ) {
                values.add(checkBox.getId());
            }
        }
        return values;
    }

    @Override
    public final void onPositive() {
        ArrayList checked = checkedIds();
        if ( checked.size()>0 ) {
            // Even a single checked task goes through toMultiTaskId, and the packed id is saved to
            // the history before the callback gets it.
            int resultId = TaskIdSet.toMultiTaskId(checked);
            historySelection.saveSelection(context, resultId);
            callback.onChoice(resultId);
        }
        else {
            callback.onChoice(0);
        }
        close();
    }

    @Override
    public final void onNegative() {
        close();
    }

    /*
     * Filter listener
     */
    @Override
    public final void setSearchText(String text) {
        // The filter is kept in the field and in the preference, the node label is refreshed, and
        // the rows reload keeping their check marks.
        this.customerFilter = text;
        PrefsWriter.putString(customerKey, text);
        updateCustomerNode();
        loadTasks(true);
    }

    /*
     * Menu callback
     */
    @Override
    public final void setDepth(int depth) {
        // Depth values come from the ActionMenuProvider ids; any other value does nothing. Editors
        // get changeTracker, so their changes reload the list.
        if (depth == 1) {
            TaskEditorBase.openEditor(context, changeTracker);
        }
        else if (depth == 2) {
            CategoryFilterDialogs.showCategoryFilter(context, this, customerFilter, DisplayOptions.getViewMode());
        }
        else if (depth == 3) {
            new CategoryEditDialog(context, changeTracker, null, -1, 2);
        }
        else if (depth == 4) {
            TaskSelectionSorter.showSortDialog(context, changeTracker);
        }
        else if (depth == 6) {
            DisplayOptions.showDialog(context, this, changeTracker);
        }
    }

    /*
     * history listener
     */
    public final void applySelectedIds(TaskIdSet taskIdSet) {
        // Null is ignored. Otherwise every visible box is set, so boxes whose ids are not in the
        // set end up unchecked.
        if (taskIdSet != null) {
            for (CheckBox checkBox: (ArrayList<CheckBox>) checkBoxList.checkBoxes) {
                final boolean checked = taskIdSet.taskIds.contains(checkBox.getId());
                checkBox.setChecked(checked);
            }
        }
    }



}
