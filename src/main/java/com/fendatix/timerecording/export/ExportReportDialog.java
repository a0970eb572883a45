/*
 * A dialog lists the enabled reports and lets the user pick a date range and filter before
 * creating a report. The constructor calls show(), which runs onCreate. onCreate builds the report
 * rows, the date range tile and the filter controller, and stores any throwable in crashCause
 * instead of throwing it. That lets the constructor report the failure and close the dialog. Row
 * icons carry their ReportItem as a view tag, so the shared listeners know which report was
 * clicked. generateReport bundles the range, filter selection and options into an Exporter and
 * starts a ReportFilterFlow. The options menu opens reminders, report options and settings.
 */
package com.fendatix.timerecording.export;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.reportscheduler.ReminderPreferences;
import com.fendatix.reportscheduler.ReportReminderActivity;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.sync.SyncStateStore;
import com.fendatix.timerecording.changelog.report.TaskFilterHost;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.export.config.ExportFlags;
import com.fendatix.timerecording.export.config.ExportMenuBuilder;
import com.fendatix.timerecording.export.config.ExportSettingsDialog;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.config.ReportWarmup;
import com.fendatix.timerecording.export.filter.FilterController;
import com.fendatix.timerecording.export.filter.FilterField;
import com.fendatix.timerecording.export.filter.FilterFieldCollector;
import com.fendatix.timerecording.export.filter.FilterFields;
import com.fendatix.timerecording.export.filter.FilterState;
import com.fendatix.timerecording.export.filter.HistoryLookup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.DrawableTinter;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.StickyDateHelper;

import java.util.ArrayList;
import java.util.Locale;

public final class ExportReportDialog extends BaseDialog {
	
	/**
	 * These icons are loaded again on every buildReportList call, so a refresh picks up fresh
	 * drawables.
	 */
	private Drawable buildIcon;
	private Drawable sendIcon;
	private Drawable viewIcon;
	private Drawable chartIcon;
	Drawable turnedInIcon;
	
	/**
	 * This is an alias of this, passed to ReportOptionsDialog from onMenuItemSelected.
	 */
	final ExportReportDialog self = this;
	final Activity activity;
	final Context context;
	/**
	 * This helper either remembers the date range under "DataExp.StickyDate" or is the no-argument
	 * variant. It resolves the initial filter, and generateReport saves through it.
	 */
	private final StickyDateHelper stickyDateHelper;
	private final Filter selection;
	final TimeEditHost dataSource;
	/**
	 * This is only set when the data source is a TaskFilterHost and the filter is a week or month;
	 * otherwise it is null and FilterFields receives null.
	 */
	private final TaskFilter reportPeriod;
	final TaggingRowAdder dialogHelper = new TaggingRowAdder(this);
	
	DateRangeTile dateRange;
	FilterController reportList;
	private FilterFields exportPrefs;
	final FilterState exportState = new FilterState();
	/**
	 * onCreate sets this when it catches a throwable, and the constructor checks it right after
	 * show().
	 */
	private Throwable crashCause;
	final IconFactory iconFactory;
	
	/**
	 * This is static, so a single instance is shared by every dialog.
	 */
	static final ClickTarget resources = ClickTarget.create();

	private MenuItem reminderItem;
	/**
	 * markReminderDue sets this, and the next updateReminderIcon call clears it, so the plain icon
	 * is used only once.
	 */
	private boolean reminderPending;

	/**
	 * Reads the ReportItem that buildReportList or bindRowActions stored on the view. It returns
	 * null for a view that was never tagged.
	 */
	static ReportItem getReportItem(View view) {
		return (ReportItem) view.getTag(R.id.tag_report_instance);
	}

	/**
	 * An action value of 6 opens the preview/send popup with menuId as its heading choice. Any
	 * other value goes straight to a MenuActionCallback built for the view and callbackId.
	 */
	void runAction(View view, AlarmType action, int callbackId, int menuId) {
		int value = action.getValue();
		VarargsCallback callback = createCallback(view, callbackId);
		if (value == 6) {
			showSendMenu(view, callback, menuId);
		} else {
			callback.onValues(value);
		}
	}

	/**
	 * The date range is always stored. The filter controller is saved only for report ids that
	 * ReportTypes says support filters, and the filter state only when persistState is also on.
	 */
	void saveSelection(ReportItem rep) {
		dateRange.store(context);
		if (ReportTypes.supportsFilters(rep.id)) {
			reportList.save(context);
			if (ExportFlags.persistState.isEnabled()) {
				exportState.save();
			}
		}
	}

	/**
	 * When both directExport flags are on, a long click just closes the dialog. Otherwise it opens
	 * the per-report menu anchored at the clicked view.
	 */
	void onReportLongClick(ReportItem rep, View view) {
		if (ExportFlags.directExport.isEnabled() && ExportFlags.directExportTarget.isEnabled()) {
			DialogUtil.close(this);
		} else {
			dialogHelper.showMenu(rep.id, view);
		}
	}
	
	/**
	 * main constructor
	 */
	public ExportReportDialog(Activity activity, Filter filterValues, TimeEditHost dataSource, boolean stickyDate) {
		super(activity, ThemeResolver.dialogTheme(true));
		this.activity = activity;
		this.context = activity;
		this.stickyDateHelper = stickyDate ? new StickyDateHelper(context, "DataExp.StickyDate") : new StickyDateHelper();
		// The dialog starts from the filter the sticky helper resolves, not necessarily from
		// filterValues itself.
		this.selection = stickyDateHelper.resolve(filterValues);
		this.dataSource = dataSource;
		// Example: a week filter on a TaskFilterHost source takes the host's period; a day filter,
		// or a source that is not such a host, gives null.
		this.reportPeriod = dataSource instanceof TaskFilterHost && (filterValues.isWeek() || filterValues.isMonth())
			? ((TaskFilterHost)dataSource).getPeriod()
			: null;
		this.iconFactory = new IconFactory(this);
		// show() triggers onCreate, which swallows its own failures. crashCause must therefore be
		// read after this call, and a failed build shows only the log and closes before warm-up.
		show();
		if (crashCause != null) {
			ErrorReporter.showLogOnly(context, crashCause, "Report dialog has crashed");
			DialogUtil.close(this);
		} else {
			// warmup on success only
			try{
				ReportWarmup.warmUp(context);
			} catch (Throwable t){
				// A warm-up failure is reported but leaves the dialog open.
				ErrorReporter.show(context, t);
			}
		}
	}

	/**
	 * Non-sticky variant that takes the activity from the data source.
	 */
	public ExportReportDialog(TimeEditHost dataSource, Filter filterValues) {
		this(dataSource.getActivity(), filterValues, dataSource, false);
	}

	/**
	 * When the host's filter is the main one, it is replaced by Filter.create(3, start) and the
	 * sticky date range is turned on. Any other filter is used unchanged, with no sticky range.
	 */
	public static ExportReportDialog create(TimeEditHost dataSource) {
		Filter filterValues = dataSource.getFilter();
		boolean stickyDate = filterValues.isMain();
		Filter selection = filterValues.isMain() ? Filter.create(3, filterValues.start) : filterValues;
		return new ExportReportDialog(dataSource.getActivity(), selection, dataSource, stickyDate);
	}

	/**
	 * The listeners are created before buildReportList, because each row copies the listener
	 * references when it is built. The date tile and filter controller come after the list. The
	 * filter state is loaded from a saved filter if there is one, else restored when persistState
	 * is on.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.export);

			setTitle(R.string.commonReports);

			Button closeButton = (Button) findViewById(R.id.buttonNegative);
			closeButton.setText(R.string.buttonClose);
			closeButton.setOnClickListener(new OwnerClickListener(this));

			DialogButtons.applyPanelHeight(context, this);

			// If these were still null during buildReportList, setOnClickListener(null) would
			// leave every row without an action.
			rowClickListener = new ReportRowClickListener(this);
			previewClickListener = new TaggingClickListener(this);
			sendClickListener = new ExportTaggingClickListener(this);
			settingsClickListener = new ReportFilterApplyListener(this);
			longClickListener = new ActionClickListener(this);
			
			buildReportList();

			dateRange = new DateRangeTile("DateRange.Export", context, this, selection);
			stickyDateHelper.attach(dateRange);
			exportState.bind(this);

			exportPrefs = new FilterFields(this, reportPeriod);
			FilterField[] exportItems = new FilterFieldCollector(this).collect();

			reportList = new FilterController(exportState, exportPrefs, exportItems);
			// A saved filter in the preferences takes precedence; persisted state is restored only
			// when there is none.
			if (exportPrefs.hasSavedFilter()) {
				exportState.load();
			} else if (ExportFlags.persistState.isEnabled()) {
				exportState.restore();
				reportList.restore(context);
			}

			exportState.attach(context, reportList);

			// History lookups are attached to both the date range tile and the filter history
			// view.
			HistoryLookup.install(this, R.id.tileDateRangeLookup);
			HistoryLookup.install(this, R.id.exportFilterHistoryLookup);
		} catch (Throwable t) {
			crashCause = t;
		}
	}

	/**
	 * These stay null until onCreate assigns them, and refresh relies on them already being set.
	 */
	private View.OnClickListener rowClickListener;
	private View.OnClickListener previewClickListener;
	private View.OnClickListener sendClickListener;
	private View.OnClickListener settingsClickListener;
	private View.OnLongClickListener longClickListener;
			
	/**
	 * Every non-null cell gets the report tag and the shared long-click listener. Click listeners
	 * then go by parameter position: first row, second preview, third settings, fourth send.
	 * buildReportList passes its cells in reverse order, with cell4 first, and any null cell is
	 * skipped.
	 */
	private void bindRowActions(ReportItem rep, View cell1, View cell2, View cell3, View cell4) {
		View[] buttons = new View[] { cell1, cell2, cell3, cell4 };
		for (View button : buttons) {
			if (button == null) {
				continue;
			}
			button.setTag(R.id.tag_report_instance, rep);
			button.setLongClickable(true);
			button.setOnLongClickListener(longClickListener);
		}
		if (cell1 != null) {
			cell1.setOnClickListener(rowClickListener);
		}
		if (cell2 != null) {
			cell2.setOnClickListener(previewClickListener);
		}
		if (cell4 != null) {
			cell4.setOnClickListener(sendClickListener);
		}
		if (cell3 != null) {
			cell3.setOnClickListener(settingsClickListener);
		}
	}

	// rebuilds the report list
	public final void refresh(){
		buildReportList();
	}

	/**
	 * Clears the table and rebuilds one entry for each visible report whose id is enabled. In
	 * simple mode an entry is one bulleted title row. In advanced mode it is a title row plus an
	 * icon row.
	 */
	private void buildReportList() {
		TableLayout main = (TableLayout) findViewById(R.id.exportReportsList);
		if (main.getChildCount() > 0) {
			main.removeAllViews();
		}

		ViewGroup.MarginLayoutParams msMain = (ViewGroup.MarginLayoutParams) main.getLayoutParams();
		msMain.leftMargin = DimenUtil.dpToPx(6.0F);
		msMain.bottomMargin = DimenUtil.dpToPx(14.0F);

		buildIcon = IconFactory.loadIcon(context, R.drawable.ic_build_white_24dp, true);
		sendIcon = IconFactory.loadIcon(context, R.drawable.ic_send_white_24dp, true);
		viewIcon = IconFactory.loadIcon(context, R.drawable.ic_visibility_white_24dp, true);
		chartIcon = IconFactory.loadIcon(context, R.drawable.ic_insert_chart_white_24dp, true);
		turnedInIcon = IconFactory.loadIcon(context, R.drawable.ic_assignment_turned_in_white_24dp, true);

		// The advanced preference decides the layout for every row in this pass.
		boolean advanced = ReportRegistry.advancedPrefKey().isEnabled();

		for (ReportItem rep : (ArrayList<ReportItem>) ReportRegistry.getVisibleItems()) {
			if (!ReportRegistry.isItemEnabled(rep.id)) {
				continue;
			}
			String label = ExportTitles.getDisplayName(context, rep);
			TextView title = TextViewFactory.create(context);
			title.setText(label);
			title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			// In simple mode only the title is clickable: it gets rowClickListener, no long click
			// and no icons.
			if (!advanced) {
				DimenUtil.setPadding(title, 4, 8, 4, 8);
				TableRow row = new TableRow(context);
				TextViewFactory.setLabel(title, "\u2022 " + label, false);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(title);
				title.setTag(R.id.tag_report_instance, rep);
				title.setOnClickListener(rowClickListener);
				main.addView(row);
				continue;
			}

			// Each row's send and view icons get the same fixed ids 22 and 21, so these ids repeat
			// across rows.
			View cell4 = iconFactory.createIcon(sendIcon, 0);
			cell4.setId(22);

			View cell3 = iconFactory.createIcon(viewIcon, 0);
			cell3.setId(21);

			ImageView cell2 = null;
			int id = rep.id;
			// reports with a chart view
			if (id == 2
					|| id == 5
					|| id == 6
					|| id == 7
					|| id == 9) {
				// For any other id cell2 stays null. bindRowActions skips it, and addRowCell puts
				// an empty View in its column.
				cell2 = iconFactory.createIcon(chartIcon, R.string.tooltipGraph);
			}
			ImageView cell1 = iconFactory.createIcon(buildIcon, R.string.tooltipDetailSettings);

			bindRowActions(rep, cell4, cell3, cell2, cell1);

			TableRow.LayoutParams msTitle = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			// A span of 8 lets the title stretch over the six cells of the icon row below.
			msTitle.span = 8;
			title.setLayoutParams(msTitle);

			TableRow row1 = new TableRow(context);
			row1.setGravity(Gravity.CENTER_VERTICAL);
			row1.addView(title);
			main.addView(row1);

			TableRow row2 = new TableRow(context);
			row2.setGravity(Gravity.CENTER_VERTICAL);
			row2.addView(createSpacer());
			// Column order is spacer, build, spacer, send, view, chart, or its empty placeholder.
			addRowCell(row2, cell1);
			row2.addView(createSpacer());
			addRowCell(row2, cell4);
			addRowCell(row2, cell3);
			addRowCell(row2, cell2);
			main.addView(row2);

		}
	}

	/**
	 * A null cell is replaced by an empty View, so each icon row keeps the same number of columns.
	 */
	private void addRowCell(TableRow row, View cell) {
		if (cell == null) {
			cell = new View(context);
		}
		row.addView(cell);
	}

	/**
	 * The spacer is a 4dp-wide empty TextView.
	 */
	private View createSpacer() {
		TextView t = new TextView(context);
		t.setWidth(DimenUtil.dpToPx(4.0F));
		return t;
	}

	/**
	 * Combines the primary and secondary field selections into one TaskFilter and pairs it with
	 * the filter controller.
	 */
	final SummaryOptions createReportData() {
		TaskFilter queryFilter = new TaskFilter(exportPrefs.primarySelection, exportPrefs.secondarySelection);
		return new SummaryOptions(queryFilter, reportList);
	}

	VarargsCallback createCallback(View row, int id) {
		return new MenuActionCallback(this, row, id);
	}

	/* ---------------------------------------- Menu helpers ---------------------------------------- */

	final void showSendMenu(View row, VarargsCallback callback, int id) {
		// The heading is preview when id is 6 and send otherwise. It is uppercased in the default
		// locale, set bold at 0.8 size, and added as disabled item 99 so it cannot be clicked.
		// ExportMenuBuilder adds the real items, and their clicks reach the callback.
		Context ctx = this.context;
		PopupMenu menu = new PopupMenu(ctx, row);
		int titleResId = id == 6 ? R.string.expPreview : R.string.expSend;
		SpannableString title = new SpannableString(StringUtils.getText(ctx, titleResId).toUpperCase(Locale.getDefault()));
		title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setSpan(new RelativeSizeSpan(0.8f), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		MenuItem heading = menu.getMenu().add(0, 99, 0, title);
		heading.setEnabled(false);

		ExportMenuBuilder menuBuilder = new ExportMenuBuilder(id);
		menuBuilder.addItems(menu.getMenu());
		menu.setOnMenuItemClickListener(new MenuItemClickListener(this, callback));
		menu.show();
	}

	/* ---------------------------------------- Report engine ---------------------------------------- */

	synchronized void generateReport(ReportItem rep, ExportOptions options) {
		// The range is read as a start plus an exclusive end, and the filter selection is
		// snapshotted before the sticky range is saved.
		Category rangeStart = dateRange.getFrom();
		Category rangeEnd = dateRange.getEndExclusive();
		SummaryOptions reportData = createReportData();

		// store the sticky date range
		stickyDateHelper.save();

		// The exporter gets everything it needs, and the ReportCallback and ReportFilterFlow are
		// built around it. The flow is started last, once both exist.
		Exporter exporter = new Exporter(context, dataSource, rep, rangeStart, rangeEnd, reportData, options, reportList);
		ReportCallback callback = new ReportCallback(this, exporter, rep);
		ReportFilterFlow filterFlow = new ReportFilterFlow(context, exporter, callback);
		filterFlow.start();
	}

	/**
	 * Three always-visible items are added with ids 3, 2 and 1. reminderItem must be captured here
	 * before updateReminderIcon runs, because that method dereferences it.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, 3, 1, R.string.expPrefsReportReminder);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		reminderItem = item;
		updateReminderIcon();
		
		item = menu.add(Menu.NONE, 2, 2, R.string.commonReports);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(R.drawable.ic_tune_white_24dp);
		
		item = menu.add(Menu.NONE, 1, 3, R.string.commonSettings);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(R.drawable.ic_settings_white_24dp);
		
		return true;
	}

	/**
	 * Id 1 opens export settings, 2 report options and 3 reminders. Any id, including unknown
	 * ones, returns true.
	 */
	@Override
	public final boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		if (id == 1) {
			new ExportSettingsDialog(activity, this);
		} else if (id == 2) {
			new ReportOptionsDialog(context, self);
		} else if (id == 3) {
			ReportReminderActivity.show(context, this);
		}
		return true;
	}

	/**
	 * When persistState is on, the filter state is saved on every stop, and a failure is reported
	 * rather than thrown.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		if (ExportFlags.persistState.isEnabled()) {
			try {
				exportState.save();
			} catch (Throwable t) {
				ErrorReporter.show(context, t);
			}
		}
	}

	/**
	 * Uses the default export settings with only the chooser flag changed, then closes the dialog
	 * after starting generation.
	 */
	public final void runReport(ReportItem rep, boolean useChooser) {
		ExportOptions options = new ExportOptions(ExportFlags.defaultSettings.getValue(), false);
		options.useChooser = useChooser;
		generateReport(rep, options);
		DialogUtil.close(this);
	}

	public final void setDateRange(Category start, Category end) {
		dateRange.setRange(start, end);
	}

	public final void setFilter(FilterController filter) {
		reportList.setFilter(filter);
	}

	/**
	 * A pending reminder swaps in the plain icon once and clears the flag. Otherwise the icon is
	 * tinted white with alpha 1 when any reminder is active and 0.3 when none is, which dims it.
	 */
	public final void updateReminderIcon() {
		if (reminderPending) {
			reminderPending = false;
			SyncStateStore.setMenuIcon(context, reminderItem, R.drawable.ic_reminder_white_24dp);
		} else {
			float alpha = ReminderPreferences.hasActiveReminders(context) ? 1f : 0.3f;
			Drawable icon = DrawableTinter.createTinted(context, R.drawable.ic_reminder_white_24dp,
					1f, 1f, 1f, alpha);
			reminderItem.setIcon(icon);
		}
	}

	public final void markReminderDue() {
		reminderPending = true;
	}
}
