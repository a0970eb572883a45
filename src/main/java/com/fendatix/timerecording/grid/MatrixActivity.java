/*
 * Shows the task matrix for a report period, as a sized dialog for day-like reports and as a
 * window otherwise. The constructor picks the mode and the summary filter, then calls rebuild.
 * rebuild builds the table on the calling thread in dialog mode or through MatrixLoader in window
 * mode, and both paths end in showTable. The first showTable shows the view, and later calls
 * replace its content with createContent. The options menu and SortMenuListener both route to
 * onMenuAction, which stores the flip, sort or percent preference and rebuilds.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.store.PrefKey;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.DialogSizes;

import java.util.ArrayList;
import java.util.Comparator;

public final class MatrixActivity extends PickDialog {
	/**
	 * Width and height in dp before DialogSizes.scale, applied to the root layout only in dialog
	 * mode.
	 */
	private static final int[] dialogSizes = new int[] {340,420};
	
	private boolean initialized;	
	/**
	 * Index of this mode's flag in the Matrix.flipped preference string: 0 in dialog mode, 1 in
	 * window mode.
	 */
	private final int flipIndex;
	final boolean inDialog;
	
	final Context context;
	Filter report;
	private TableLayout tableLayout;
	private final SummaryOptions filter;
	
	public MatrixActivity(Context context, Filter report, TaskFilter taskFilter) {
		super(context,isCompactReport(report),!isCompactReport(report));
		this.context = context;
		this.report = report;

		this.inDialog = report.isDayLike();
		this.flipIndex = inDialog?0:1;
		
		// Only week and month reports pass the given task filter into SummaryOptions. Other report
		// types, and a null taskFilter, fall back to SummaryOptions.DEFAULT.
		if ( report.isWeek() || report.isMonth() ) {
			if (taskFilter==null) {
				this.filter = SummaryOptions.DEFAULT;
			}
			else {
				this.filter = new SummaryOptions(taskFilter,null);
			}
		}
		else {
			this.filter = SummaryOptions.DEFAULT;
		}
		
		// Runs last so that context, report, inDialog, flipIndex and filter are all set before
		// buildMatrixTable reads them.
		rebuild();
	}

	/**
	 * Static because it is called in the arguments of super(...), where Java allows no instance
	 * method calls.
	 */
	private static boolean isCompactReport(Filter report) {
		return !report.isDayLike();
	}

	/**
	 * Toggled by the MENU_AMOUNT_PCT action and read for that item's check state in both the
	 * options menu and the title menu.
	 */
	public final static PrefKey percentSetting = new PrefKey("Matrix.amtpct",0);
	
	final void rebuild() {
		if (inDialog) {
			// Dialog mode builds on the calling thread and shows any Throwable through
			// ErrorReporter. Window mode hands the same work to MatrixLoader, whose onError
			// reports the same way.
			try {
				showTable(buildMatrixTable());
			}
			catch (Throwable e) {
				ErrorReporter.show(context,e);
			}
		}
		else {
			new MatrixLoader(this, context);
		}
	}

	final TableLayout buildMatrixTable() {
		OptionProvider optionProvider = new TaskOptionProvider();
		MatrixBuilder matrix = new MatrixBuilder(context,report.start,report.end,false,filter,optionProvider);
		// Sort mode 0 makes comparatorFor return null, so buildTable gets no column sorter. Modes
		// 1 and 2 sort columns by time or by amount.
		int sortMode = PrefReader.getInt("Matrix.sort", 0);
		Comparator columnSorter = matrix.comparatorFor(sortMode);
		return matrix.buildTable(isFlipped(),columnSorter);		
	}
	
	private boolean isFlipped() {
		// With the default "100", dialog mode (index 0) reads '1' and is flipped, while window
		// mode (index 1) reads '0' and is not.
		String flipped = PrefReader.getString("Matrix.flipped", "100");
		return flipped.charAt(this.flipIndex)=='1';
	}	
	
	protected final void showTable(TableLayout view) {
		this.tableLayout = view;
		// super.show() runs only for the first table. Later tables are pushed in through
		// setContent, and tableLayout is stored first so that createContent wraps the new table.
		if (!initialized) {
			super.show();
			if (inDialog) {
				int[] dialogSize = DialogSizes.scale(context,dialogSizes);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						DimenUtil.toPixels((float) dialogSize[0]),DimenUtil.toPixels((float) dialogSize[1])
					);
				findViewById(R.id.rootLayout).setLayoutParams(lp);
			}
			initialized = true;
		}
		else {
			super.setContent(createContent());
		}
	}
	
	@Override
	public final String getTitleText() {
		return inDialog
			? report.formatAt(R.string.repTaskMatrix)
			: report.getRangeText() + " " + context.getString(R.string.repTaskMatrix);
	}
	
	final OptionItemList createMenuItems() {
		// The array alternates menu id and label. The percent entry's label is a built string
		// rather than a resource id.
		return DialogHelper.createMenu(context, new Object[] {
				MENU_ITEM, R.string.commonFlip,
				MENU_SORT, R.string.commonSortNoun,
				MENU_AMOUNT_PCT, getAmountLabel(context)});		
	}

	final static int MENU_ITEM = 2;
	final static int MENU_SORT = 3;
	final static int MENU_AMOUNT_PCT = 4;
	
	@Override
	public final void onContentReady() {
		// Sets up the title with SortMenuListener, so the title-bar menu reaches the same
		// onMenuAction as the options menu.
		SortMenuListener menuBase = new SortMenuListener(this);
		DialogHelper.setupTitle(this, getTitleText(), menuBase);
	}

	public final static String getAmountLabel(Context context) {
		return context.getString(R.string.headerAmountShort)+"%";
	}

	@Override
	public final View createContent() {
		HorizontalScrollView root = new HorizontalScrollView(context);
		root.addView(tableLayout);
		DimenUtil.setPadding(root,0,0,5,5);
		return root;
	}
	
	@Override
	public final ButtonBar createButtonPanel() {
		ClickTarget clickTarget = inDialog ? ClickTarget.forDialog() : ClickTarget.forWindow();
		FlipButtonListener onClickListener = new FlipButtonListener(this, clickTarget);
		String[] buttonTexts = new String[] {"_","_","_"};
		return ButtonBar.create(context, R.layout.buttons_panel_3_navigator,onClickListener,buttonTexts);
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Returning false in dialog mode shows no options menu there. That mode gets its menu from
		// the title set up in onContentReady.
		if (inDialog) {
			return false;
		}
		
		OptionItemList menuItems = createMenuItems();
		for (OptionItem e: (ArrayList<OptionItem>) menuItems.items) {
			MenuItem mi = UiHelper.addMenuItemNoIcon(menu,e.getId(),e.toString());
			if (e.getId() == MENU_AMOUNT_PCT) {
				mi.setCheckable(true);
				mi.setChecked(percentSetting.isEnabled());
			}
		}
		return true;
	}
	
	void onMenuAction(int item, MenuItem menuItem) {
		if (item==MENU_ITEM) {
			// Only this mode's character changes. Example: with the stored "100" in window mode,
			// index 1 becomes '1', giving "110", and the dialog flag is kept.
			StringBuilder s = new StringBuilder(PrefReader.getString("Matrix.flipped", "100")); 
			s.setCharAt(this.flipIndex, isFlipped() ? '0' : '1');
			PrefsWriter.putString("Matrix.flipped",s.toString());			
			rebuild();
		}
		else if (item==MENU_SORT) {
			new SortDialog(this,context).show(true);
		}
		else if (item==MENU_AMOUNT_PCT) {
			percentSetting.toggle(menuItem);
			rebuild();
		}
	}
	
	@Override
	public final boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
		onMenuAction(menuItem.getItemId(),menuItem);
		return true;
	}
	
	@Override
	public final void onScrollViewReady(ScrollView view) {
		if (isCompactReport(report)) {
			DimenUtil.setPadding(view,2,2,2,2);
		}
	}
}
