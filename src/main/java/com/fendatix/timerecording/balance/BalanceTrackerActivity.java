/*
 * Shows a yearly balance table for one of four trackers inside a dialog, with a tracker spinner, a
 * year spinner and a scrollable data table. The constructor shows the dialog, whose onCreate
 * builds the views, and then calls reload, which clears the table and either starts an entry load
 * or shows a no-entries notice; initAdapter fills the rows from a list of segments. The tracker,
 * sort order and weekday column are kept in preference slots 0, 1 and 2, and the small listener
 * classes write into the shared data object and call reload. The options menu opens input, import,
 * print and help, and toggles the two display flags.
 */
package com.fendatix.timerecording.balance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.report.layout.CellStyle;
import com.fendatix.timerecording.changelog.report.table.TableRowBuilder;
import com.fendatix.timerecording.changelog.report.print.AmountStyler;
import com.fendatix.timerecording.changelog.report.print.PrintDialog;
import com.fendatix.timerecording.changelog.common.core.PrintParams;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;

public final class BalanceTrackerActivity extends CustomDialog implements DialogActions {

	final BalanceData data = new BalanceData();
	/**
	 * Preference slots: 0 holds the selected tracker index, 1 the descending flag and 2 the
	 * weekday-column flag, where a stored 1 means on.
	 */
	final ColorCorrectionPrefs prefs = ColorCorrectionPrefs.open("BalanceTracker");
	TableLayout table;
	/**
	 * Set only once onCreateOptionsMenu has run.
	 */
	private MenuItem refreshItem;

	final TimeEditHost dataSource;
	final Activity activity;
	final Context context;

	public BalanceTrackerActivity(Activity activity, TimeEditHost dataSource) {
		super(activity, ThemeResolver.dialogTheme(true));
		this.activity = activity;
		this.context = activity;
		this.dataSource = dataSource;

		// show runs onCreate, which creates table, so reload must come after it or it would use a
		// null table.
		this.show();
		this.afterShow();
		reload();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.balanceTrackerMainTitle);
		PlainDialogs.showPlainDialog(this, R.layout.plain_layout_vertical, R.layout.buttons_panel_1);
		DialogButtons.setupDialogButtons(this);
		PlainDialogs.setButtonTexts(this, 0, R.string.buttonClose);

		LinearLayout layout = (LinearLayout) findViewById(R.id.plainLayoutVerticalBody);

		////////////////////////////////////////////
		// top section
		////////////////////////////////////////////

		layout.addView(TextViewFactory.createSectionHeader(context, R.string.commonSettings));

		TableLayout topTable = new TableLayout(context);
		layout.addView(topTable);

		// year spinner
		int currentYear = DateUtil.getYear(TimeZoneProvider.today());
		// Stored before the spinner is wired so that a callback for the preselected year finds no
		// change in YearSelectListener and does not reload.
		data.year = currentYear;
		Spinner yearSpinner = new Spinner(context);
		// Two year ranges are passed: in 2025, for example, the first lists 2026 down to 2023 plus
		// the extra ellipsis item, and the second lists 2027 down to 2012 with no extra item.
		SpinnerHelper.setupSpinner(
			yearSpinner,
			createYearItems(currentYear +1, currentYear -2, true),
			createYearItems(currentYear +2, 2012, false),
			currentYear,
			new YearSelectListener(this)
		);
		TextView label2 = TextViewFactory.createLabel(context, context.getString(R.string.commonYear) + ":");
		TextView blankView2 = new TextView(context);
		TableRow row2 = UiHelper.createRow(context, label2, blankView2, yearSpinner);

		// tracker spinner
		data.tracker = prefs.getInt(0);
		Spinner defaultSpinner = new Spinner(context);
		setupYearSpinner(defaultSpinner);
		TextView label1 = TextViewFactory.createLabel(context, context.getString(R.string.balanceTrackerShortTitle) + ":");
		TextView blankView1 = new TextView(context);
		TextView defaultCaption = TextViewFactory.createSmallText(context, "", 12);
		ImageView editButton = new ImageView(context);
		DrawableHelper.setIcon(context, editButton, R.drawable.ic_edit_white_18dp);
		DimenUtil.setPadding(editButton, 8,2,8,2);
		// The edit icon opens the label settings, and afterwards this same spinner is refilled so
		// that new labels show.
		editButton.setOnClickListener(new SettingsClickListener(this, defaultSpinner));
		TableRow row1 = UiHelper.createRow(context, label1, blankView1, defaultSpinner, defaultCaption, editButton);

		DimenUtil.setPadding(row1, 6, 6, 6, 6);
		topTable.addView(row1);
		DimenUtil.setPadding(row2, 6, 6, 6, 6);
		topTable.addView(row2);


		////////////////////////////////////////////
		// main data section
		////////////////////////////////////////////

		layout.addView(TextViewFactory.createSectionHeader(context, R.string.commonData));

		// Wrapped in a horizontal scroller so that wide rows can scroll sideways when the optional
		// columns are on.
		table = new TableLayout(context);
		layout.addView(UiHelper.wrapHorizontalScroll(context, table));
	}

	/**
	 * Both flags read the preference on each call, so a toggle takes effect on the next rebuild
	 * without any other state.
	 */
	final boolean isDescending() {
		return prefs.getInt(1)==1;
	}
	final boolean isShowDay() {
		return prefs.getInt(2)==1;
	}

	private OptionList createYearItems(int rangeStart, int rangeEnd, boolean enforceDynamicRange) {
		return new YearItems(this, rangeStart, rangeEnd, enforceDynamicRange);
	}

	/**
	 * Fills the given spinner with the four tracker labels (values 0 to 3), selects data.tracker
	 * and attaches the listener that saves later choices.
	 */
	void setupYearSpinner(Spinner spinner) {
		OptionItemList yearListItems = new OptionItemList();
		BalanceTrackerLabels labels = new BalanceTrackerLabels(context);
		for (int i = 0; i < 4; i++) {
			yearListItems.add(i, labels.getLabel(i));
		}
		SpinnerHelper.setSelectedValue(spinner, yearListItems.items, data.tracker);
		spinner.setOnItemSelectedListener(new BalanceSelectListener(this));
	}

	/**
	 * Opens a context menu for the tapped row's date, anchored to that row's view.
	 */
	void openEntry(View view, Category date) {
		new CategoryContextMenu(this, context, view, date);
	}

	/**
	 * Builds a header row and one row per segment. The columns are date, optional weekday, value,
	 * running total and optional text, and the header uses the same conditions as the data rows so
	 * that the cells line up.
	 */
	void initAdapter(ArrayList<BalanceSegment> entries) {
		TableRowBuilder builder = new TableRowBuilder(context, 0);
		builder.condensed = true;

		// the text column is only shown when at least one entry has a text
		boolean hasText = false;
		for (BalanceSegment entry : entries) {
			if (StringUtils.hasText(entry.label)) {
				hasText = true;
				break;
			}
		}

		builder.newRow(0);
		table.addView(builder.row);
		builder.addHeaderCell(CellStyle.PLAIN, R.string.headerDate);
		if (isShowDay()) {
			builder.addHeaderCell(CellStyle.PLAIN, R.string.commonDay);
		}
		builder.addHeaderCell(CellStyle.PLAIN, R.string.commonValue).alignRight();
		builder.addHeaderCell(CellStyle.PLAIN, R.string.commonTotal).alignRight();
		if (hasText) {
			builder.addHeaderCell(CellStyle.PLAIN, R.string.commonText);
		}
		setRowPadding(builder.row);
		builder.endHeader();

		RowTagClickListener rowClickListener = new RowTagClickListener(this);
		double total = 0.0;
		// A single pattern, chosen from the whole list, formats every value and total cell.
		String format = BalanceTrackerStore.formatPattern(entries);
		for (BalanceSegment entry : entries) {
			// Totals build up in list order whatever the display order, so amounts +2, -1 and +3
			// give totals 2, 1 and 4.
			total += entry.amount;
			builder.newRow(0);
			// descending order puts each new row directly below the header
			int position = isDescending() ? 1 : table.getChildCount();
			// With descending on, each later row is inserted at index 1 and pushes the earlier
			// rows down, so the example above shows totals 4, 1, 2 from the top; otherwise rows
			// are appended after the header.
			table.addView(builder.row, position);
			builder.addCell(CellStyle.PLAIN, DateFormatter.formatDate(entry.date));
			if (isShowDay()) {
				builder.addCell(CellStyle.PLAIN, WeekdayNames.shortName(entry.date));
			}
			builder.addCell(CellStyle.PLAIN, formatAmount(format, entry.amount)).alignRight();
			AmountStyler.apply(builder, entry.amount, 6);
			builder.addCell(CellStyle.PLAIN, formatAmount(format, total)).alignRight();
			AmountStyler.apply(builder, total, 6);
			// The last list entry carries the final total and is highlighted; it sits at the
			// bottom, or at the top when descending.
			if (entry == entries.get(entries.size() - 1)) {
				builder.highlight();
			}
			if (hasText) {
				builder.addCell(CellStyle.PLAIN, "");
				builder.lastCell.setText(entry.label);
			}
			// The tag carries the entry date for the click listener that all rows share.
			builder.row.setTag(entry.date);
			builder.row.setOnClickListener(rowClickListener);
			setRowPadding(builder.row);
			builder.row.setBackgroundResource(R.drawable.md_ripple_common);
		}
	}

	final void reload() {
		// Old rows are dropped first because initAdapter only adds rows.
		table.removeAllViews();
		ViewGroup dialogBodyContainer = (ViewGroup) findViewById(R.id.plainDialogBodyContainer);
		// Scrolls the dialog body back to the top, so that a new tracker or year starts at its
		// first rows.
		dialogBodyContainer.scrollTo(0, 0);
		if(BalanceTrackerStore.hasData(data)) {
			ArrayList<BalanceEntry> beans = new ArrayList<BalanceEntry>();
			// The list starts empty and is handed to LoadEntriesTask together with this dialog.
			new LoadEntriesTask(this, context, beans);
		} else {
			TextView noEntries = new TextView(context);
			noEntries.setText(R.string.commonNoEntries);
			DimenUtil.setPadding(noEntries,12,12,12,12);
			TextViewFactory.applyColors(noEntries, ThemeColors.getColor(19), ColorScheme.getTextColor());
			noEntries.setOnClickListener(new OpenMenuListener(this));
			table.addView(noEntries);
		}
	}

	/**
	 * Sets only the left and right padding of every cell to 4dp and keeps each cell's vertical
	 * padding.
	 */
	private static void setRowPadding(TableRow row) {
		int pad = DimenUtil.dpToPx(4f);
		for (int i=0;i<row.getChildCount();i++) {
			View v = row.getChildAt(i);
			v.setPadding(pad,v.getPaddingTop(),pad,v.getPaddingBottom());
		}
	}
	/**
	 * Adds a "+" only for positive values; negatives keep the sign from the pattern and zero gets
	 * none. With a pattern like %.2f, 1.5 gives +1.50, -1.5 gives -1.50 and 0 gives 0.00.
	 */
	static String formatAmount(String formatstr, double value) {
		String ret = String.format(formatstr, value);
		return (value>0 ? "+" : "")+ret;
	}

	/**
	 * Both buttons only close the dialog, and just a Close button text is set.
	 */
	@Override
	public final void onPositive() {
		DialogUtil.dismiss(this);
	}
	@Override
	public final void onNegative() {
		DialogUtil.dismiss(this);
	}


	//////////////////////////////////////////////////////////////////////
	//  Custom Options Menu
	//////////////////////////////////////////////////////////////////////

	void setRefreshIconVisible(boolean enabled) {
		UiHelper.setRefreshIconEnabled(context, refreshItem, enabled);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST+1, Menu.NONE, R.string.commonDataInput);
		menu.add(Menu.NONE, Menu.FIRST+0, Menu.NONE, R.string.balanceTrackerDataImport);
		menu.add(Menu.NONE, Menu.FIRST+2, Menu.NONE, R.string.commonPrint);
		MenuItem descItem = menu.add(Menu.NONE, Menu.FIRST+5, Menu.NONE, R.string.descending);
		descItem.setCheckable(true);
		descItem.setChecked(isDescending());

		MenuItem showDayItem = menu.add(Menu.NONE, Menu.FIRST+6, Menu.NONE, R.string.commonDay);
		showDayItem.setCheckable(true);
		showDayItem.setChecked(isShowDay());

		menu.add(Menu.NONE, Menu.FIRST+4, Menu.NONE, R.string.commonOnlineHelp);
		// Refresh stays in the action bar but starts disabled.
		refreshItem = menu.add(Menu.NONE, Menu.FIRST+3, Menu.NONE, R.string.tooltipRefresh);
		refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		setRefreshIconVisible(false);
		return true;
	}

	@Override
	public final boolean onMenuItemSelected(int featureId, MenuItem item) {
		// One callback is created and passed to both the input and the import dialog.
		final ReloadCallback callback = new ReloadCallback(this);
		final int option = item.getItemId();

		// The menu ids are distinct, so at most one of these independent checks matches; every
		// path returns true.
		if(option==Menu.FIRST+0) {
			Context ctx = this.context;
			BalanceData data2 = this.data;
			String caption = data2.getFilterKey();
			BalanceSettings settings = new BalanceSettings(data2);
			new BalanceTrackerImportDialog(ctx, new int[] {R.string.buttonSave, R.string.buttonCancel}, data2, ctx, settings, caption,callback);
		}

		if(option==Menu.FIRST+2 && BalanceTrackerStore.hasData(data)) {
			// Print runs only when the store reports data. The local name data hides the field
			// here, so the range and tracker come from this.data.
			Filter data = new Filter(3, this.data.getStart(), this.data.getEnd());
			// The tracker index is passed 1-based, so tracker 0 becomes "1".
			PrintParams printOptions = new PrintParams(6, Integer.toString(this.data.tracker+1));
			PrintDialog.open(activity, dataSource, data, table, printOptions).label = new BalanceTrackerLabels(this.context).getEntryLabel(this.data);
		}

		if(option==Menu.FIRST+1) {
			Context context = this.context;
			BalanceData data = this.data;
			String title = context.getString(R.string.commonDataInput) + " " + data.year;
			new BalanceCorrectionDialog(context, title, new int[] { R.string.buttonSave ,R.string.buttonCancel }, context, data, callback);
		}
		
		if(option==Menu.FIRST+3) {
			// Disables the refresh icon again before rebuilding.
			setRefreshIconVisible(false);
			reload();
		}

		if(option==Menu.FIRST+4) {
			HelpOpener.open(context, "kb053_balance_tracker.html", null);
		}

		if(option==Menu.FIRST+5) {
			// Passes the item and the current flag to prefs.toggle for slot 1, then rebuilds
			// because row order is fixed when rows are inserted.
			prefs.toggle(item,1,isDescending());
			reload();
		}

		if(option==Menu.FIRST+6) {
			// Does the same for the weekday column in slot 2; the header and every row depend on
			// it.
			prefs.toggle(item,2,isShowDay());
			reload();
		}
		return true;
	}
}
