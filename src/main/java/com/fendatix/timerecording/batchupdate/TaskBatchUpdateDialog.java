/*
 * Dialog for moving booking segments from one category id to another in bulk. The user picks a
 * date range and a table of from ⇒ to rows, then OK starts ResultTask, which gathers the matching
 * segments and leads to the summary and the update. onCreate builds the layout and restores the
 * date range through StickyDateHelper. It restores the rows from the stored PairList, or starts
 * with one 0 ⇒ 0 row. addRow builds every table row, and it is called from onCreate, applyResult
 * and the add listener, each followed by refreshVisibility. The link button opens a picker of
 * stored pair lists, and the chosen list comes back through applyResult.
 */
package com.fendatix.timerecording.batchupdate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.text.TitleHelper;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.StoredEntry;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.tasks.TaskCallback;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.breaks.StickyDateHelper;
import com.fendatix.timerecording.util.cache.StoredSetting;

public final class TaskBatchUpdateDialog extends CustomDialog implements DialogActions {
    /**
     * Created during field initialization with this, before the constructor body runs, so the
     * RowsManager exists from the start, but its table stays null until onCreate sets it.
     */
    RowsManager rows = new RowsManager(this);
    DateRangeTile range;
    final Context context;
    final TimeEditHost taskData;

    /**
     * Persists the row pairs under the key "TaskBatchUpdate" in PairConverter's comma format.
     */
    final StoredSetting taskCache;
    StickyDateHelper stickyStore;

    private TaskBatchUpdateDialog(Context context, TimeEditHost taskData) {
        super(context);
        this.context = context;
        this.taskData = taskData;
        this.taskCache = new StoredSetting("TaskBatchUpdate", new PairConverter());
    }

    public static void showDialog(Context context, TimeEditHost taskData) {
        new TaskBatchUpdateDialog(context, taskData).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PLAIN LAYOUT
        setTitle(TitleHelper.titleOf(context, R.string.commonTask));
        PlainDialogs.showPlainDialog(this, R.layout.plain_layout_vertical, R.layout.buttons_save_cancel);
        DialogButtons.setupDialogButtons(this);
        PlainDialogs.setButtonTexts(this, R.string.buttonOk, R.string.buttonClose);
        LinearLayout body = (LinearLayout) findViewById(R.id.plainLayoutVerticalBody);
        PlainDialogs.removeMinimumHeights(this, body);

        // TABLE
        final String title = context.getString(R.string.headerDate) + " ("+context.getString(R.string.commonWorkUnits)+")";
        body.addView(TextViewFactory.createHeader(context, (CharSequence) title));
        final View tileView = LayoutInflater.from(context).inflate(R.layout.tile_date_from_to, null);
        body.addView(tileView);
        stickyStore = new StickyDateHelper(context, "TasksBatchUpdate.StickyDate");
        // The default range is a kind 3 filter built around the day before the start of today's
        // kind 3 filter; stickyStore.resolve may replace it with a stored one.
        final Filter defaultFilter = Filter.create(3, DateUtil.addDays(Filter.create(3, TimeZoneProvider.today()).start, -1));
        final Filter stickyFilter = stickyStore.resolve(defaultFilter);
        range = new DateRangeTile("DateRange.TasksBatchUpdate", taskData, this, stickyFilter);
        // ResultTask later calls openLookup on this range and stickyStore.save after a lookup that
        // found at least one changing row.
        stickyStore.attach(range);
        range.applyCompactLayout();

        body.addView(createLabel(""));
        body.addView(TextViewFactory.createLinkButton(context, new UpdateButtonListener(this), context.getString(R.string.commonBatchUpdate), " [ … ] "));
        // The table must exist before applyResult or addRow below, since both add views to it.
        rows.table = new TableLayout(context);
        StoredEntry obj = taskCache.load();
        // A stored entry restores the last saved rows, and PairConverter always gives it at least
        // one pair; without an entry the dialog starts with one 0 ⇒ 0 row.
        if(obj!=null) {
            applyResult(obj.data);
        } else {
            this.addRow(0, 0);
        }
        rows.refreshVisibility();
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.addView(rows.table);
        body.addView(scrollView);
    }

    /**
     * Square 32 dp ripple button used for the plus and minus columns.
     */
    private View createButton(final String buttonText) {
        TextView view = new TextView(context);        
       	view.setBackgroundResource(R.drawable.md_ripple_common);
        view.setFocusable(true);
        view.setText(buttonText);
        view.setGravity(Gravity.CENTER);
        view.setWidth(DimenUtil.dpToPx(32.0F));
        view.setHeight(DimenUtil.dpToPx(32.0F));
        return view;
    }

    TextView createLabel(final String value) {
        TextView view = new TextView(context);
        view.setText(value);
        return view;
    }

    /**
     * Does nothing unless RowColors.hasTaskColor is set. Otherwise it paints the task's grid
     * color, or transparent when getTask returns null, which also clears an earlier color.
     */
    static void applyColor(TextView view, int categoryId) {
        if(RowColors.hasTaskColor) {
            CalendarInfo calInfo = CategoryUtil.getTask(categoryId);
            view.setBackgroundColor(calInfo!=null ? RowColors.parseColor(calInfo.getGridColor()) : Color.TRANSPARENT);
        }
    }

    /**
     * Each label gets its own TextCellCallback, so a new choice recolors only that label.
     */
    private TaskCallback createCallback(final TextView view) {
        return new TextCellCallback(this, view);
    }

    /**
     * Builds one row as minus, plus, from label, arrow and to label, and adds it to the table and
     * the row list before filling it in. It leaves button visibility to the caller's
     * refreshVisibility.
     */
    void addRow (final int fromCatId, final int toCatId) {
        RowHolder row = new RowHolder();

        // TABLE ROW
        final TableRow tableRow = new TableRow(context);
        tableRow.setGravity(Gravity.CENTER_VERTICAL);
        rows.table.addView(tableRow);
        rows.rows.add(row);

        // ADD / REMOVE BUTTONS
        final View removeBtn = createButton("-");
        removeBtn.setOnClickListener(rows.removeListener);
        // The tag lets RemoveRowListener find this RowHolder; the plus button needs none because
        // adding always appends at the end.
        removeBtn.setTag(row);
        final View addBtn = createButton("+");
        addBtn.setOnClickListener(rows.addListener);

        // FROM
        final String noneLabel = context.getString(R.string.categoryNone);
        // The PrefValue stores the id as text and is what BatchData later reads through
        // fromValue.getIntValue; the label only displays it.
        final PrefValue from = new PrefValue(Integer.toString(fromCatId));
        final TextView tv1 = createLabel(noneLabel);
        TaskCallback cb1 = createCallback(tv1);
        SuggestionFields.bindFilterButtonWithCallback(context, 2, tv1, from, R.string.commonBatchUpdate, R.string.categoryNone, cb1);
        // Colors the label for the initial id; later choices recolor it through cb1.
        applyColor(tv1, fromCatId);

        // TO
        final PrefValue to = new PrefValue(Integer.toString(toCatId));
        final TextView tv2 = createLabel(noneLabel);
        TaskCallback cb2 = createCallback(tv2);
        SuggestionFields.bindFilterButtonWithCallback(context, 2, tv2, to, R.string.commonBatchUpdate, R.string.categoryNone, cb2);
        applyColor(tv2, toCatId);
        final TextView arrow = createLabel("⇒");
        DimenUtil.setPadding(arrow, 4, 0, 4, 0);

        tableRow.addView(removeBtn);
        tableRow.addView(addBtn);
        tableRow.addView(tv1);
        tableRow.addView(arrow);
        tableRow.addView(tv2);

        row.row = tableRow;
        row.plusButton  = addBtn;
        row.minusButton = removeBtn;
        row.fromValue = from;
        row.toValue = to;
    }

    /**
     * Replaces all rows with one row per stored pair, clearing the list and the table together so
     * they stay in the same order; a PairList of 3⇒5 and 4⇒7, for example, yields two rows.
     * rows.owner is this dialog.
     */
    void applyResult(Object rawObj) {
        PairList obj = (PairList)rawObj;
        rows.rows.clear();
        rows.table.removeAllViews();
        for(IntPair rng:obj.entries) {
            rows.owner.addRow(rng.from, rng.to);
        }
        rows.refreshVisibility();
    }

    // BUTTON ACTIONS

    @Override
    public void onNegative() {
        this.dismiss();
    }

    /**
     * Only the ResultTask is created here; the dialog stays open until ProgressTask dismisses it
     * after the update.
     */
    @Override
    public void onPositive() {
        new ResultTask(this, context);
    }

}
