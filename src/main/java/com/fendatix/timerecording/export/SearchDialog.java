/*
 * Search screen for time records: a date-range tile and filter fields define the query, and the
 * Search button, the stamp toggle and the print items run it through a SearchLoadTask whose
 * SearchCallback decides what happens with the list. runSearchThen copies the two result-type
 * checkboxes into searchWorkUnits and searchDayNotes before each interactive search.
 * SearchResultCallback later reads those flags and stores the list in results, which the batch
 * menu actions reuse. Print items run their own search through PrintCallback, which leaves results
 * untouched. The menu item fields stay null until onCreateOptionsMenu runs.
 */
package com.fendatix.timerecording.export;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.common.core.ActionLog;
import com.fendatix.timerecording.changelog.common.core.BatchTiles;
import com.fendatix.timerecording.changelog.common.core.DateRangeTiles;
import com.fendatix.timerecording.changelog.common.core.ExportTiles;
import com.fendatix.timerecording.changelog.common.core.FieldFactory;
import com.fendatix.timerecording.changelog.common.core.MenuHost;
import com.fendatix.timerecording.changelog.common.core.PrintTiles;
import com.fendatix.timerecording.changelog.common.core.ReportTiles;
import com.fendatix.timerecording.changelog.common.base.SearchHost;
import com.fendatix.timerecording.changelog.format.ValueFormatter;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.export.filter.HistoryLookup;
import com.fendatix.timerecording.export.filter.FilterState;
import com.fendatix.timerecording.export.filter.FilterFields;
import com.fendatix.timerecording.export.filter.FilterField;
import com.fendatix.timerecording.export.filter.FilterController;
import com.fendatix.timerecording.export.filter.FilterFieldCollector;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.StickyDateHelper;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;

import java.util.ArrayList;

public final class SearchDialog extends BaseDialog implements MenuHost, SearchHost {

	final Activity activity;
	final Context context;
	final TimeEditHost store;
	final ValueFormatter formatter;
    final DateRangeTiles dateRangeTiles;
    final ExportTiles exportTiles;
	final ReportTiles reportTiles;
	final PrintTiles printTiles;
	final BatchTiles batchTiles;
	/**
	 * Filter lookup state; onCreate binds it to this dialog and later gives it the controller.
	 */
	private final FilterState lookupRegistry = new FilterState();

	/**
	 * This is read once when the dialog is constructed, so a later change to the setting is not
	 * seen by this instance.
	 */
	boolean dayNotesEnabled = AppSettings.dayNotesEnabled.isEnabled();
	DateRangeTile dateRange;
	StickyDateHelper stickyDate;
	FilterFields searchParams;
	FilterController tileController;
	/**
	 * Snapshot of the two result-type checkboxes, taken by runSearchThen and read by
	 * SearchResultCallback to pick the scroll target.
	 */
	boolean searchWorkUnits, searchDayNotes;
	/**
	 * List from the last search that finished through SearchResultCallback; it is null before that
	 * and is passed as-is to both batch actions.
	 */
	ArrayList results;
	/*
	 * menu items that can be enabled/disabled
	 */
	MenuItem printWorkUnitsItem, printDayNotesItem;
	/**
	 * batchDayNotesItem stays null when day notes are disabled.
	 */
	MenuItem batchWorkUnitsItem, batchDayNotesItem;

	public SearchDialog(Activity activity, TimeEditHost refInj) {
		super(activity, ThemeResolver.dialogTheme(true));
		this.activity = activity;
		this.context = activity;
		this.store = refInj;
		this.formatter = new ValueFormatter(2);
        this.dateRangeTiles = new DateRangeTiles(context, refInj, this);
        this.exportTiles = new ExportTiles(context, refInj, this);
		this.reportTiles = new ReportTiles(context, refInj, this);
		this.printTiles = new PrintTiles(context, refInj, this);
		this.batchTiles = new BatchTiles(context, refInj, this);
	}

    @Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		setTitle(R.string.commonSearch);

		Button btnClose = (Button) findViewById(R.id.buttonNegative);
		btnClose.setText(R.string.buttonClose);
		btnClose.setOnClickListener(new CloseClickListener(this));

		Button btnSearch = (Button) findViewById(R.id.buttonPositive);
		btnSearch.setText(R.string.commonSearch);
		btnSearch.setOnClickListener(new SearchClickListener(this));

		// stickyDate resolves the starting filter, using defaultFilter as the fallback, and the
		// tile is built from the result; attach then links the helper to that tile, and
		// SearchResultCallback calls stickyDate.save after each search.
		stickyDate = new StickyDateHelper(this.context, "SearchDialog.StickyDate");
        Filter defaultFilter = Filter.create(3, TimeZoneProvider.today());
		Filter stickyParams = stickyDate.resolve(defaultFilter);
		dateRange = new DateRangeTile("DateRange.Export", context, this, stickyParams);
		dateRange.applyCompactLayout();
		stickyDate.attach(dateRange);

		// FilterController needs the registry, the field set and the collected panels, so they are
		// built first; the registry receives the controller only after the controller exists.
		lookupRegistry.bind(this);
		searchParams = new FilterFields(this, null);
		FilterField[] lookupPanels = new FilterFieldCollector(this).collect();
		tileController = new FilterController(lookupRegistry, searchParams, lookupPanels);
		lookupRegistry.attach(context, tileController);
		HistoryLookup.install(this, R.id.tileDateRangeLookup);
		HistoryLookup.install(this, R.id.exportFilterHistoryLookup);

        // With day notes off, the day-note result views and the search toggles are hidden, but
        // runSearchThen still reads the day-note checkbox; SearchResultCallback also checks
        // dayNotesEnabled before scrolling to day notes.
        if (!dayNotesEnabled) {
            findViewById(R.id.searchResultGroupDayNotes).setVisibility(View.GONE);
            findViewById(R.id.searchResultParentDayNotes).setVisibility(View.GONE);
			findViewById(R.id.searchTogglesGroup).setVisibility(View.GONE);
			findViewById(R.id.searchTogglesPanel).setVisibility(View.GONE);
        }
    }

	/**
	 * Builds a SearchLoadTask with the given callback; the task reads dateRange, searchParams and
	 * tileController from this dialog.
	 */
	private void runSearch(SearchCallback loadResultCallback) {
		new SearchLoadTask(this, this.context, loadResultCallback);
	}

	/**
	 * Snapshots the checkboxes before the search, so SearchResultCallback sees the choices made
	 * for this run; the optional runnable may be null and is wrapped in that callback.
	 */
	protected final void runSearchThen(final Runnable runnable) {
		CheckBox checkBox = (CheckBox) findViewById(R.id.searchOptionsWorkUnits);
		searchWorkUnits = checkBox.isChecked();
		checkBox = (CheckBox) findViewById(R.id.searchOptionsDayNotes);
		searchDayNotes = checkBox.isChecked();
		runSearch(new SearchResultCallback(this, runnable));
	}

	/**
	 * The stamp setting is an int preference under the key "SearchDialog"; only 1 counts as on, so
	 * 0 or any other stored value reads as off.
	 */
	static boolean isStampValidDate() {
		int state = PrefReader.getInt("SearchDialog");
		return state == 1;
	}

	/**
	 * An enabled item gets back its plain string title, while a disabled item gets the title from
	 * UiHelper.formatSpannableVariant.
	 */
	static void updateMenuItem(MenuItem item, boolean valid) {
		item.setEnabled(valid);
		String newTitle = item.getTitle().toString();
		item.setTitle(valid ? newTitle : UiHelper.formatSpannableVariant(newTitle));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// Item ids: FIRST is reports, FIRST+1 the stamp toggle, FIRST+2 and FIRST+3 print work
		// units and day notes, and FIRST+4 and FIRST+5 are batch updates; onMenuItemSelected and
		// PrintCallback match on these ids.
		menu.add(0, Menu.FIRST, 0, R.string.commonReports);

		printWorkUnitsItem = menu.add(0, Menu.FIRST+2, 0, context.getString(R.string.commonPrint) + " | " +  context.getString(R.string.commonWorkUnits));
		// All print and batch items are added disabled here.
		updateMenuItem(printWorkUnitsItem, false);

		printDayNotesItem = menu.add(0, Menu.FIRST+3, 0, context.getString(R.string.commonPrint) + " | " +  context.getString(R.string.headerNoteDay));
		updateMenuItem(printDayNotesItem, false);

		MenuItem stampValidDate = menu.add(0, Menu.FIRST+1, 0, R.string.commonStampValidDate);
		stampValidDate.setCheckable(true);
		// The check mark comes from the stored preference.
		stampValidDate.setChecked(isStampValidDate());

		batchWorkUnitsItem = menu.add(0, Menu.FIRST+4, 0, context.getString(R.string.commonBatchUpdate) + " | " +  context.getString(R.string.commonWorkUnits));
		updateMenuItem(batchWorkUnitsItem, false);

		// The day-note batch item is added only when day notes are enabled, unlike the day-note
		// print item.
		if (dayNotesEnabled) {
			batchDayNotesItem = menu.add(0, Menu.FIRST+5, 0, context.getString(R.string.commonBatchUpdate) + " | " +  context.getString(R.string.headerNoteDay));
			updateMenuItem(batchDayNotesItem, false);
		}

		return true;
	}

	/**
	 * A new filter is built on each call from the tile's current bounds, with the end excluded;
	 * reports and printing use it.
	 */
	final Filter getDateRangeParams() {
        return new Filter(3, dateRange.getFrom(), dateRange.getEndExclusive());
	}

	@Override
	public final boolean onMenuItemSelected(int featureId, MenuItem item) {

		ActionLog.record();

		int itemId = item.getItemId();

		// The ids are tested with separate ifs, but they are distinct, so at most one branch runs;
		// true is returned for every item.
		if (itemId == (Menu.FIRST+1)) {
			// Flips the stored value: with 1 stored it writes 0, otherwise 1; the check mark is
			// then re-read from the preference and the search reruns.
			boolean shouldStamp = !isStampValidDate();
			PrefsWriter.write("SearchDialog", shouldStamp ? 1 : 0, !shouldStamp);
			item.setChecked(isStampValidDate());
			runSearchThen(null);
		}

		if (itemId == Menu.FIRST) {
			// The report dialog gets the current date range and the filter controller.
			new ExportReportDialog(store, getDateRangeParams()).setFilter(tileController);
		}

		if (itemId == Menu.FIRST+2 || itemId == Menu.FIRST+3) {
			// Runs a fresh search with the item id as printType; results stays as it was.
			runSearch(new PrintCallback(this, itemId));
		}

		if (itemId == Menu.FIRST+4) {
			// Both batch actions use results from the last completed interactive search, which is
			// null if none has finished; their listeners rerun the search afterwards.
			new BatchUpdate(context, store, results, new WorkUnitsBatchListener(this)).showMenu();
		}

		if (itemId == Menu.FIRST+5) {
			new DayNotesController(context, store, results, new DayNotesBatchListener(this)).show();
		}

		return true;
	}

	public final FieldValues createFieldValues(
		boolean isIndex, FieldType fieldType, String delim) {
		// Delegates to FieldFactory with this dialog's shared formatter.
		return FieldFactory.create(isIndex, formatter, fieldType, delim);
	}

    @Override
    public final ScrollView getScrollPanel() {
        return (ScrollView) findViewById(R.id.searchScrollPanel);
    }

	@Override
	public final void onSearch(Runnable r) {
		runSearchThen(r);
	}

}
