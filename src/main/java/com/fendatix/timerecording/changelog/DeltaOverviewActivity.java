/*
 * Dialog that shows worked time summed per week, month or day group over a chosen date range, with
 * optional delta, amount, extra field and count columns. onCreate sets up the range tile, the view
 * spinner and the optional category filter, then builds the table at once or, for ranges of 50
 * days or more, posts the build through DeltaOverviewPostLoader. Every later change (spinner,
 * range, filter, details toggle, column order, refresh) goes through reloadTable, which builds on
 * a background task and hands the result to showTable. The grid, columns, filter and spinner are
 * shared state that DeltaOverviewTableBuilder reads while it builds.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.report.grid.ColumnOrder;
import com.fendatix.timerecording.changelog.report.grid.ColumnSetup;
import com.fendatix.timerecording.changelog.report.grid.DialogLine;
import com.fendatix.timerecording.changelog.report.grid.GridBuilder;
import com.fendatix.timerecording.changelog.report.grid.GridColumn;
import com.fendatix.timerecording.changelog.report.output.OverviewPrint;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.PrefKey;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.tasks.TaskCallback;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DrawableTinter;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.StickyDateHelper;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;

public class DeltaOverviewActivity extends CustomDialog implements DialogLine, DialogActions {

    /**
     * The host's activity, used for printing and as the context for reports opened from row
     * clicks.
     */
    final Activity activity;
    final TimeEditHost parentScreen;
    final Context context;

    /**
     * A stored on/off option, toggled by menu item 1 (Details); when it is on, the builder adds
     * one row per aggregated group.
     */
    final PrefKey options = new PrefKey("DeltaOverview.Opts", 1);

	/**
	 * Which extra field columns appear is fixed when the dialog is created; changing the field
	 * settings later has no effect on an open dialog.
	 */
	public final boolean showField1 = FieldType.VALUE_1.isEnabled();
	public final boolean showField2 = FieldType.VALUE_2.isEnabled();

    public final boolean showField3 = FieldType.VALUE_A.isEnabled();
    public final boolean showField4 = FieldType.VALUE_B.isEnabled();
    public final boolean showField5 = FieldType.VALUE_C.isEnabled();
    public final boolean showField6 = FieldType.VALUE_D.isEnabled();

    Spinner selectionSpinner;
    DateRangeTile dateRange;
    StickyDateHelper stickyDate;
    /**
     * Stays null until CategoryFilterListener sets it; the builder passes it to
     * TaskFilter.isActive and to SummaryCalculator.loadFiltered.
     */
    TaskFilter categoryFilter;

    /**
     * Shared builder that every table build writes into; initColumns replaces it.
     */
    GridBuilder grid;
    private TableLayout tableLayout;
    private MenuItem refreshItem;
    private ColumnSetup columnFactory;
    /**
     * Optional count columns; their visible flags decide whether the builder adds the t and s
     * cells.
     */
    GridColumn columnT;
    GridColumn columnS;

    public DeltaOverviewActivity(TimeEditHost parent) {
        super(parent.getContext(), ThemeResolver.dialogTheme(true));
        this.activity = parent.getActivity();
        this.parentScreen = parent;
        this.context = getContext();
        // The columns must exist before show(), because showing runs onCreate, which may build the
        // table at once.
        initColumns();
        show();
        afterShow();
    }

    /**
     * Replaces the grid and the column setup, so a reload after the column order dialog picks up
     * the new order and visibility.
     */
    final void initColumns() {
        grid = new GridBuilder(context, 4);
        grid.optimizeFirstLastColumn = true;
        columnFactory = new ColumnSetup(4);
        columnT = columnFactory.getColumn("t");
        columnS = columnFactory.getColumn("s");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainDialogs.showPlainDialog(this, R.layout.worktime_overview, R.layout.buttons_panel_1);
        setTitle(R.string.commonWorktimeOverview);
        PlainDialogs.setButtonTexts(this, 0, R.string.buttonClose);
        DialogButtons.setupDialogButtons(this);

        stickyDate = new StickyDateHelper(context, "DeltaOverview.StickyDate");
        // Starts from the host's filter when it is a month, otherwise from a type-3 filter around
        // today; the sticky helper may replace it with a saved range.
        Filter initDateRange = parentScreen.getFilter().isMonth()
                ? parentScreen.getFilter()
                : Filter.create(3, TimeZoneProvider.today());
        Filter stickyFilter = stickyDate.resolve(initDateRange);
        // Attaching the sticky helper lets the chosen range be saved after a successful background
        // reload.
        dateRange = new DateRangeTile("DateRange.DeltaOv", parentScreen, this, stickyFilter);
        stickyDate.attach(dateRange);
        dateRange.applyCompactLayout();

        selectionSpinner = (Spinner) findViewById(R.id.deltaOverviewSelectionBase);
        OptionItemList selectionValues = new OptionItemList();
        // The optional total prefix goes only before the plain week and month labels, ids 5 and 6.
        String weekOrMonth = FeatureFlags.useTotalPrefix() ? getLabel(R.string.commonTotal)+" " : "";
        String deltaKey = getLabel(R.string.headerDelta)+" ";
        // Ids 5 and 6 are always offered, while 1 to 4 depend on flags; the builder treats 1 and 2
        // as week or month deltas and 5 and 6 as plain totals.
        selectionValues.add(5, weekOrMonth+getLabel(R.string.commonWeek));
        selectionValues.add(6, weekOrMonth+getLabel(R.string.commonMonth));
        if (RepPeriodValues.active) {
            selectionValues.add(1, deltaKey+getLabel(R.string.commonWeek));
        }
        if (PreferenceFlags.active) {
            selectionValues.add(2, deltaKey+getLabel(R.string.commonMonth));
        }
        if (FeatureFlags.hasDayDelta()) {
            selectionValues.add(3, deltaKey+getLabel(R.string.commonDay)+"/"+getLabel(R.string.commonWeek));
            selectionValues.add(4, deltaKey+getLabel(R.string.commonDay)+"/"+getLabel(R.string.commonMonth));
        }

        // The stored view id is turned into its list position; showTable writes it back after a
        // background reload.
        final int key = PrefReader.getInt("DeltaOverview.View");
        SpinnerHelper.setItems(selectionSpinner, selectionValues.indexOfId(key), selectionValues.items);
        selectionSpinner.setOnItemSelectedListener(new DeltaOverviewSelectionListener(this));

        dateRange.setListener(new DeltaOverviewRefreshListener(this));

        // Without the task feature the filter row is hidden and categoryFilter stays null.
        if (!TaskHelper.isFeatureEnabled()) {
            View taskRow = findViewById(R.id.deltaOverviewTaskContainer);
            taskRow.setVisibility(View.GONE);
        } else {
            TextView node = (TextView) findViewById(R.id.categoryFilterNode);
            // The filter's value lives in this PrefValue, and CategoryFilterListener rebuilds
            // categoryFilter from it on each choice.
            final PrefValue taskFilter = SuggestionFields.createEmptyTask();
            TaskCallback callback = new CategoryFilterListener(this, taskFilter);
            SuggestionFields.bindFilterButtonWithCallback(context, 1, node, taskFilter, R.string.categoryFilter, R.string.categoryFilterAll, callback);
        }

        // large ranges are built after the dialog is shown
        if (stickyFilter.getDayCount()>=50) {
            // Posting to a Handler defers the build until onCreate has returned; a 31-day month
            // builds inline, while a 90-day range is deferred.
            Runnable task = new DeltaOverviewPostLoader(this);
            Handler h = new Handler();
            h.post(task);
        } else {
            showTable(buildTable(), false);
        }

    }

    /**
     * Runs DeltaOverviewTableBuilder, which also writes into the shared grid, and moves its rows
     * into a new TableLayout. It is called from the background tasks and directly from onCreate.
     */
    final TableLayout buildTable() {
        DeltaOverviewTableBuilder t = new DeltaOverviewTableBuilder(this);
        TableLayout ll = new TableLayout(context);
        ll.removeAllViews();
        for (TableRow row : (ArrayList<TableRow>) t.rows) {
            ll.addView(row);
        }
        ll.setTag(DeltaOverviewActivity.class);
        return ll;
    }

    @Override
    public final void onPositive() {
    }

    @Override
    public final void onNegative() {
        DialogUtil.close(this);
    }

    private String getLabel(int type) {
        return context.getString(type);
    }

    /**
     * Each call starts a new background task; the table on screen changes only when that task
     * succeeds.
     */
    public final void reloadTable() {
        new DeltaOverviewReloadTask(this, context);
    }

    /**
     * asyncReload is true only from DeltaOverviewReloadTask, which is the only path that stores the
     * range in the lookup and persists the spinner id. A failure is reported instead of thrown, and tableLayout
     * then keeps the previously shown table.
     */
    final void showTable(TableLayout t, boolean asyncReload) {
        try {
            if (asyncReload) {
                dateRange.openLookup(context);
                PrefsWriter.putInt("DeltaOverview.View", SpinnerHelper.getSelectedValue(selectionSpinner));
            }
            UiHelper.replaceOverviewTable(this, t);
            this.tableLayout = t;
        } catch (Throwable t2) {
            ErrorReporter.show(context, t2);
        }
    }

    /**
     * When disabled, the icon is drawn at 30% opacity. refreshItem must already exist, so this
     * works only after onCreateOptionsMenu.
     */
    protected final void updateRefreshIcon(boolean enabled) {
        float alpha = enabled ? 1f : 0.3f;
        Drawable icon = DrawableTinter.createTinted(context, R.drawable.ic_refresh_white_24dp, 1f, 1f,1f,alpha);
        refreshItem.setIcon(icon);
        refreshItem.setEnabled(enabled);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 2, 0, R.string.commonPrint);
        menu.add(0, 4, 0, R.string.gridColumnOrder);
        MenuItem i = menu.add(0, 1, 0, R.string.commonDetails);
        i.setCheckable(true);
        i.setChecked(options.isEnabled());
        // Refresh starts disabled; PeriodRowClickListener enables it when a row opens a report,
        // and pressing it reloads and disables it again.
        refreshItem = menu.add(0, 3, 0, R.string.tooltipRefresh);
        refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateRefreshIcon(false);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        int itemId = item.getItemId();
        // Menu item ids: 1 toggles details, 2 prints, 3 refreshes, 4 opens the column order
        // dialog.
        if (itemId==1) {
            options.toggle(item);
            reloadTable();
        }

        if (itemId==2) {
            Activity parentContext = this.activity;
            // Printing uses the tile's current range with an exclusive end, together with the
            // table last shown.
            Filter range = new Filter(3, dateRange.getFrom(), dateRange.getEndExclusive());
            OverviewPrint.print(parentContext, parentScreen, range, tableLayout, 4);
        }

        if (itemId==3) {
            reloadTable();
            updateRefreshIcon(false);
        }
        if (itemId==4) {
            // When the order changes, the reset listener rebuilds the columns and reloads the
            // table.
            ColumnOrder.openDialog(context, parentScreen, 4).onChange = new DeltaOverviewResetListener(this);
        }
        return true;
    }

}
