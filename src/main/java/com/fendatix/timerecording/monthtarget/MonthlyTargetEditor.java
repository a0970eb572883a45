/*
 * Shows a dialog for editing one target value per month of a selected year, plus a running-delta
 * value when that option is on. refresh() posts a LoadRowsTask that builds a header and twelve
 * MonthRow bindings in the background, stores them in rows and then swaps them into dataTable.
 * Year changes, checkbox toggles, saving and the copy-from-daily-target menu all work on that rows
 * list, so they depend on a finished load. Edits are written through saveRows, which starts a
 * database task, recalculates running deltas when enabled and refreshes the host.
 */
package com.fendatix.timerecording.monthtarget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.MonthFormatter;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.SafeInitializer;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;
import com.fendatix.timerecording.util.breaks.HelpOpener;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;
import com.fendatix.timerecording.util.breaks.MenuBase;
import com.fendatix.timerecording.util.breaks.YearSpinner;

import java.util.ArrayList;
import java.util.HashMap;

public final class MonthlyTargetEditor extends CustomDialog implements DialogActions {
	final Context context;
	final TargetDataStore targetStore = TargetDataStore.INSTANCE;
	final RunningDeltaStore runningDeltaStore = new RunningDeltaStore(true);
	YearSpinner yearSelector;
	TableLayout dataTable;
	/**
	 * Holds the MonthRow bindings of the year currently shown; it is null until the first
	 * LoadRowsTask finishes and is replaced on each refresh, which is why the save paths check it
	 * for emptiness.
	 */
	ArrayList rows;
	private final TimeEditHost dataSource;

	public MonthlyTargetEditor(Context context, TimeEditHost dataSource) {
		super(context);
		this.context = context;
		this.dataSource = dataSource;
		// The title feature is requested before show() so it applies when the dialog's content is
		// created in onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.show();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setTitle(R.string.prefsMonthlyTargetTime);

		PlainDialogs.showPlainDialog(this, R.layout.preferences_monthly_target_edit, R.layout.buttons_save_cancel);
		DialogButtons.setupDialogButtons(this);

		dataTable = (TableLayout)findViewById(R.id.monthlyTargetDataTable);

		Spinner spinnerYear = (Spinner)findViewById(R.id.monthlyTargetYearSpinner);

		// The initial year is taken from the start of the host's current filter.
		int initialYear = DateUtil.getYear(dataSource.getFilter().start);
		yearSelector = new YearSpinner(spinnerYear, initialYear);
		YearSelectListener yearListener = new YearSelectListener();
		yearSelector.spinner.setOnItemSelectedListener(yearListener);

		CheckBox chkAdvanced = (CheckBox)findViewById(R.id.monthlyTargetBoxAdvanced);
		chkAdvanced.setText(R.string.commonAdvanced);

		CheckBox chkDelta = (CheckBox)findViewById(R.id.monthlyTargetBoxRunningDelta);
		chkDelta.setText(StringUtils.combineLabel(context, R.string.commonEnabledOption, R.string.monthTargetRunningDelta));

		chkAdvanced.setChecked(isAdvancedEnabled());
		chkDelta.setChecked(Features.isRunningDeltaEnabled());
		// The running-delta box stays usable while running delta is on, even with advanced mode
		// off, so it can still be switched off.
		chkDelta.setEnabled(isAdvancedEnabled() || Features.isRunningDeltaEnabled());

		chkAdvanced.setOnCheckedChangeListener(new AdvancedCheckListener(chkDelta));
		chkDelta.setOnCheckedChangeListener(new RunningDeltaCheckListener());

		refresh();

		MenuHandler menuHandler = new MenuHandler();
		com.fendatix.timerecording.util.breaks.DialogHelper.setupTitle(this, context.getString(R.string.prefsMonthlyTargetTime), menuHandler);
	}

	private final class YearSelectListener extends ItemSelectedListenerBase {

		YearSelectListener() {
			super();
		}
		
		@Override
		public final void onItemSelected(int selectedYear) {
			// Only a reported year change calls onSave, which either reloads right away or first
			// asks whether to save the edits made for the previously shown year.
			if(yearSelector.isChanged()) {
				onSave();
			}
		}

	}

	final class RunningDeltaCheckListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The preference is written before onApply, so pending edits are saved and the table
			// is rebuilt after the change.
			PrefsWriter.putInt("MonthTarget.runningDeltaM", isChecked ? 1 : 0);
			onApply();
		}
	}

	final class AdvancedCheckListener implements CompoundButton.OnCheckedChangeListener {
		final CheckBox chkDelta;
		AdvancedCheckListener(CheckBox chkDelta) {
			this.chkDelta = chkDelta;
		}
		@Override
		public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			PrefsWriter.putInt("MonthTarget.adv", isChecked ? 1 : 0);
			onApply();
			// Re-evaluated after the change, so the running-delta box can only be toggled while
			// advanced mode or running delta itself is on.
			chkDelta.setEnabled(isAdvancedEnabled() || Features.isRunningDeltaEnabled());
		}
	}

	static boolean isAdvancedEnabled() {
		return PrefReader.getInt("MonthTarget.adv") == 1;
	}

	/**
	 * Posting to a Handler defers the load until the current callback returns; each call starts
	 * its own LoadRowsTask.
	 */
	final synchronized void refresh() {
		new Handler().post(new RefreshRunnable());
	}

	final class RefreshRunnable implements Runnable {
		public final void run() {
			new LoadRowsTask(context);
		}
	}

	final class LoadRowsTask extends AsyncTaskBase {
		LoadRowsTask(Context ctx) {
			super(ctx);
		}
		@Override
		public final Object runInBackground() {
			Looper.prepare();
			final ArrayList tableRows = new ArrayList();
			tableRows.add(createHeaderRow(MonthlyTargetEditor.this));
			ArrayList monthRows = buildRows(MonthlyTargetEditor.this);
			PackageUtils.reset();

			for (Object o : monthRows) {
				tableRows.add(((MonthRow)o).row);
			}
			// rows is replaced with the complete list of twelve bindings at once rather than being
			// filled step by step.
			rows = monthRows;
			return tableRows;
		}
		@Override
		public final void onSuccess(Object result) {
			// Clears the old rows, then adds the header and the month rows in the order they were
			// built.
			synchronized (dataTable) {
				dataTable.removeAllViews();
				for (Object o : (ArrayList) result) {
					dataTable.addView((TableRow)o);
				}
			}
		}
	}

	static TableRow createHeaderRow(MonthlyTargetEditor THIS) {
		final TableRow headerRow;
		headerRow = (TableRow)LayoutInflater.from(THIS.context).inflate(R.layout.tabhead_monthly_target_time_edit, null);
		// Columns are removed from the highest index down (5 and 4, then 3 and 2), so each removal
		// leaves the lower indices on the intended cells. The cells are label, target, two
		// advanced cells and two running-delta cells.
		if(!Features.isRunningDeltaEnabled()) {
			headerRow.removeViewAt(5);
			headerRow.removeViewAt(4);
		}
		else {
			String s = THIS.context.getString(R.string.monthTargetRunningDelta);
			// Breaks the label at its first space so it fits on two lines; for example, "A B C"
			// becomes "A", a line break, then "B C". A label with no space, or one that starts
			// with a space, is left as it is.
			int p = s.indexOf(" ");
			if(p>0) {
				s = s.substring(0,p) + "\n" + s.substring(p+1);
			}
			TextView tv = (TextView)headerRow.getChildAt(5);
			tv.setText(s);
		}
		if(!isAdvancedEnabled()) {
			headerRow.removeViewAt(3);
			headerRow.removeViewAt(2);
		}
		return headerRow;
	}
	
	static ArrayList buildRows(MonthlyTargetEditor THIS) {
		final int selectedYear = getSelectedYear(THIS);
		final ArrayList rows = new ArrayList();
		HashMap monthValues = THIS.targetStore.loadMonths(selectedYear);

		// Month keys are year*100 plus a zero-based month index, so 2024 gives 202400 for the
		// first month through 202411 for the last; the second pass below uses the same formula.
		for (int i = 0; i<12; i++) {
			int monthData = selectedYear * 100 + i;
			MonthTargetData mtd = (MonthTargetData)monthValues.get(monthData);
			// A month with nothing stored gets a fresh MonthTargetData that carries only its key,
			// so the table always shows twelve rows.
			if(mtd == null) {
				mtd = new MonthTargetData();
				mtd.month = monthData;
			}
			final TableRow row = EditDialogBase.createRow(THIS.context);
			final MonthRow binding = new MonthRow(mtd, row);
			binding.month = monthData;

			binding.monthLabel = TextViewFactory.createTextView(THIS.context);
			binding.monthLabel.setText(MonthFormatter.format(monthData));
			row.addView(binding.monthLabel);

			// Cells are added in the same order as the header columns: label, target, the two
			// advanced cells, then the delta edit cell and its computed cell.
			binding.targetCell = THIS.createEditCell(row, mtd.target);
			if(isAdvancedEnabled()) {
				binding.advancedTargetCell = THIS.createTextCell(row);
				binding.advancedDeltaCell = THIS.createTextCell(row);
				setCellMargins(binding.advancedTargetCell);
				setCellMargins(binding.advancedDeltaCell);
			}
			if(Features.isRunningDeltaEnabled()) {
				binding.deltaCell = THIS.createEditCell(row, mtd.delta);
				binding.advancedDeltaEditCell = THIS.createTextCell(row);
				setCellMargins(binding.advancedDeltaEditCell);
			}
			else {
				// column hidden: keep the stored value so it is saved unchanged
				String deltaFloat = Float.toString(mtd.delta);
				binding.deltaCell = new PrefValue(deltaFloat);
			}
			rows.add(binding);
		}

		// Computed cells are filled in a second pass from the store's per-month entries, which are
		// read by index 0 to 11 alongside rows.
		if(isAdvancedEnabled()||Features.isRunningDeltaEnabled()) {
			// advanced / runningDelta
			ArrayList runningDeltaEntries = THIS.runningDeltaStore.loadEntries(THIS.context, selectedYear);
			for(int i = 0; i<12; i++) {
				RunningDeltaEntry entry = (RunningDeltaEntry)runningDeltaEntries.get(i);
				int month = selectedYear*100+i;
				MonthRow binding = (MonthRow)rows.get(i); // rows AND entries are ordered by month asc
				if(isAdvancedEnabled()) {
					binding.advancedTargetCell.setText(entry.label);
					DurationFormatter.setDuration(binding.advancedDeltaCell, entry.advancedDelta, entry.total, month, 2);
				}
				if(Features.isRunningDeltaEnabled()) {
					DurationFormatter.setDuration(binding.advancedDeltaEditCell, entry.delta, entry.total, month, 2);
				}
			}
		}
		return rows;
	}

	private TextView createTextCell(final TableRow row) {
		// Computed cells show an ellipsis until the second pass in buildRows sets their text.
		TextView tv = TextViewFactory.createTextView(context, "\u2026");
		tv.setGravity(Gravity.RIGHT);
		row.addView(tv);
		return tv;
	}

	final PrefValue createEditCell(final TableRow row, final float val) {
		// A zero is shown as an empty field rather than "0.0", which also lets the fill callback
		// treat that month as blank.
		String v = val==0?"":Float.toString(val);
		PrefValue ett = EditDialogBase.createEditText(context, row, v, 72);
		return ett;
	}

	private static void setCellMargins(View v) {
		TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DimenUtil.dp(2);
		lp.rightMargin = DimenUtil.dp(2);
		v.setLayoutParams(lp);
	}

	static int getSelectedYear(MonthlyTargetEditor THIS) {
		return THIS.yearSelector.getYear();
	}
	static TargetFillCallback createTargetFillCallback(MonthlyTargetEditor THIS) {
		return new TargetFillCallback2(THIS);
	}

	/**
	 * With nothing loaded this does nothing; with no edits it accepts the new year and reloads;
	 * otherwise it asks whether to save the edited rows, whose month keys still belong to the year
	 * they were loaded for.
	 */
	protected final void onSave() {
		ArrayList rows = this.rows;
		if(CollectionUtils.isEmpty(rows)) {
			return;
		}
		if(!MonthRow.hasChanges(rows)) {
			yearSelector.commit();
			refresh();
			return;
		}

		String title = DimenUtil.getString(R.string.buttonSave);
		new SaveConfirmDialog(context, title, new int[] { R.string.buttonSave, R.string.buttonCancel}, rows);
	}

	/**
	 * Saves any edits without asking and then reloads, so a checkbox toggle keeps pending edits
	 * while the columns are rebuilt.
	 */
	protected final void onApply() {
		ArrayList rows = this.rows;
		if(!CollectionUtils.isEmpty(rows)) {
			if(MonthRow.hasChanges(rows)) {
				saveRows(rows);
			}
			refresh();
		}
	}

	@Override
	public final void onPositive() {
		// SaveAction stores the current rows and then closes the dialog.
		new SaveAction(context);
	}
	@Override
	public final void onNegative() {
		dismiss();
	}

	final class SaveConfirmDialog extends ButtonDialog2 {
		private final ArrayList rows;
		SaveConfirmDialog(final Context ctx, final String message, int[] labels, final ArrayList rows) {
			super(ctx, message, labels);
			this.rows = rows;
		}
		@Override
		public final void onButton1() {
			saveRows(rows);
			yearSelector.commit();
			refresh();
		}
		@Override
		public final void onButton2() {
			// Cancel puts the spinner back on the year whose rows are still shown, and the edits
			// stay in their cells.
			yearSelector.revert();
		}
	}

	final class SaveAction extends SafeInitializer {
		SaveAction(Context ctx) {
			super(ctx);
		}
		public final void init() {
			saveRows(rows);
			MonthlyTargetEditor.this.dismiss();
		}
	}

	/**
	 * Every row is committed and converted, not only the changed ones, so all twelve months of the
	 * shown year are passed to SaveTargetsTask.
	 */
	protected final void saveRows(ArrayList r) {
		if(CollectionUtils.isEmpty(r)) {
			return;
		}
		ArrayList targets = new ArrayList();
		for (Object o : r) {
			MonthRow row = (MonthRow)o;
			row.commit();
			MonthTargetData md = new MonthTargetData();
			md.month = row.month;
			md.target = NumberParser.parseFloat(row.targetCell.getValue());
			md.delta = NumberParser.parseFloat(row.deltaCell.getValue());
			targets.add(md);
		}
		new SaveTargetsTask(context, targets);
		if(Features.isRunningDeltaEnabled()) {
			runningDeltaStore.recalculate(context, yearSelector.getYear());
		}
		DialogHelper.refreshQuietly(dataSource);
	}

	final class SaveTargetsTask extends DatabaseTask {
		private final ArrayList rows;
		SaveTargetsTask(final Context ctx, final ArrayList rows) {
			this.rows = rows;
			super(ctx);
		}
		@Override
		public final void run() {
			TargetDataStore.save(rows);
		}
		@Override
		public final void onSuccess() {
			// Once the store has written the rows, the saved targets are marked as changed.
			PreferenceFlags.markChanged(rows);
		}
	}

	private static final class TargetFillCallback2 implements TargetFillCallback {
		TargetFillCallback2(MonthlyTargetEditor THIS) {
			this.THIS = THIS;
		}
		private final MonthlyTargetEditor THIS;
		@Override
		public final void fillValues(double[] values, boolean overwrite) {
			for (int i=0; i<12; i++) {
				MonthRow mr = (MonthRow)THIS.rows.get(i);
				if(overwrite || StringUtils.isBlank(mr.targetCell.getEditTextString())) {
					String s = Double.toString(values[i]);
					mr.targetCell.writeEditText(s);
				}
			}
		}
	}

	private final class MenuHandler extends MenuBase {
		MenuHandler() {
		}
		@Override
		public final OptionItemList createMenu() {
			OptionItemList itemList = new OptionItemList();
			// The copy entry is offered only when daily targets are enabled.
			if(FeatureFlags.isDailyTargetEnabled()) {
				itemList.addResource(10, context, R.string.copyFromDailyTarget);
			}
			itemList.addResource(20, context, R.string.commonOnlineHelp);
			return itemList;
		}
		@Override
		public final void onMenuItemSelected(int itemId, MenuItem item) {
			// Opens a copy dialog for the shown year; its results go through TargetFillCallback2
			// into the edit cells only and are not saved until the user saves.
			if(itemId==10) { // copy from Daily Target
				new DailyTargetCopyDialog(context, getSelectedYear(MonthlyTargetEditor.this), createTargetFillCallback(MonthlyTargetEditor.this));
			}
			if(itemId==20) {
				HelpOpener.open(context, "kb036_target_time.html", "runningDelta");
			}
			if(itemId==30) {
				onApply();
			}
		}
	}

}
