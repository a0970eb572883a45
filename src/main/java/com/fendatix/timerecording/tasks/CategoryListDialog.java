/*
 * Shows every task as a table, 40 rows per page once there are more than 40, with previous and
 * next buttons and a page item in the options menu. fillTable reads the tasks, works out the
 * paging state and paints the current page. getViewModeSetting then updates the buttons and menu
 * item from that state, so it runs after each fill. Editing, deleting and re-sorting each end in
 * onReload, which repaints from the database. Closing goes through closeDialog, which notifies the
 * caller's tracker.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CategoryListDialog extends TaskEditorBase {
	
	final Context context;
	final ChangeTracker callback;
	/**
	 * Zero-based page number. Buttons and the page menu can set it out of range, and fillTable
	 * clamps it.
	 */
	int pageIndex = 0;
	private boolean paged;
	private int pageCount;
	private int lastSortValue;
	final int horizontalPadding;
	final int verticalPadding;
	private Menu optionsMenu;
	private MenuItem pageMenuItem;
	
	protected CategoryListDialog(Context context, ChangeTracker callback) {
		super(context, callback);
		this.context = context;
		this.callback = callback;
		this.horizontalPadding = DimenUtil.dpToPx(6);
		this.verticalPadding = DimenUtil.dpToPx(4);
		this.editListener = new CategoryChangeListener(this, callback);
		// show() comes last because it triggers onCreate, which needs the paddings and
		// editListener already set.
		show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list_dialog);
		ClickTarget clickTarget = ClickTarget.create();
		DialogButtonListener listener = new DialogButtonListener(this, clickTarget);
		findViewById(R.id.buttonNeutral).setOnClickListener(listener);
		findViewById(R.id.buttonPositive).setOnClickListener(listener);
		findViewById(R.id.buttonNegative).setOnClickListener(listener);
		// The table is filled before the buttons are set, so paged and pageCount are valid when
		// they are read.
		fillTable(true);
		getViewModeSetting();
	}
	
	private void getViewModeSetting() {
		setTitle(R.string.commonEditCategories);
		// The menu item exists only after onCreateOptionsMenu has run, so before that only the
		// buttons are updated.
		if (pageMenuItem!=null) {
			pageMenuItem.setTitle(whiteSpan(getTitleText()));
			optionsMenu.setGroupVisible(16, paged);
		}
		Button prevButton = (Button) findViewById(R.id.buttonNeutral);
		UiHelper.setButtonEnabled(prevButton, paged && pageIndex>0);
		Button nextButton = (Button) findViewById(R.id.buttonPositive);
		UiHelper.setButtonEnabled(nextButton, (paged && pageIndex<pageCount-1));
	}
	
	private void fillTable(boolean forceFill) {
		
		ArrayList<CalendarInfo> infoList = TaskHelper.listTasks();	
		// Kept so the editor can be given the sort number of the last task. It is 0 when there are
		// no tasks.
		lastSortValue = infoList.size()>0 ? infoList.get(infoList.size()-1).sortNr : 0;
		paged = infoList.size()>40;
		// Integer division rounds up to whole pages: 85 tasks give 84/40+1 = 3 pages, and 0 tasks
		// give 0+1 = 1 page.
		pageCount = ((infoList.size()-1)/40)+1;
		
		List<CalendarInfo> paintList = null;
        if (paged) {
        	// paged
            boolean reset = false;
            // For example, with 85 tasks, index -1 becomes 0 and index 3 becomes 2, since 3*40 >=
            // 85.
            if(pageIndex < 0) {
            	pageIndex = 0;
                reset = true;
            }
            else if (pageIndex*40>=infoList.size() ) {
            	// go to last available page
            	pageIndex = pageCount-1;
            	reset = true;
            }
            // a clamped page index is only painted when forced
            if (!(reset && !forceFill)) {
    			int fromIndex = pageIndex*40;
    			int toIndex = (pageIndex+1)*40;
    			// The last page is cut short: with 85 tasks, page 2 covers indexes 80 to 84, not
    			// 80 to 119.
    			if (toIndex>infoList.size()) toIndex = infoList.size();
    			paintList = infoList.subList(fromIndex,toIndex);
            }
        }
        else {
        	// not paged
        	paintList = infoList;
        }
        // Reached only when the index was clamped without forceFill. The old rows stay, but the
        // buttons still refresh.
        if (paintList==null) return;
        TableLayout grid = (TableLayout) findViewById(R.id.catEdRowContainer);
        grid.removeAllViews();
        CategoryRowBuilder rowBuilder = new CategoryRowBuilder(this);
        rowBuilder.buildHeader(grid);
        for (CalendarInfo info : paintList) {
        	rowBuilder.addRow(grid, info);
        }
	}
	
	private void scrollToTop() {
		ScrollView scrollPanel = (ScrollView) findViewById(R.id.catListDialogScrollPanel);
		scrollPanel.scrollTo(0, 0);
	}
	
	@Override
	public void onNumberSelected(int index) {
		this.pageIndex = index;
		scrollToTop();
		fillTable(false);
		getViewModeSetting();
	}

	@Override
	public void onReload() {
		scrollToTop();
		fillTable(true);
		getViewModeSetting();
	}

	@Override
	public void onNewTask() {
		openEditor(null);
	}
	
	@Override
	public void onSortSelected(int message) {
		ArrayList<CalendarInfo> sorted = sortByKey(TaskHelper.listTasks(), message);
		saveSorted(sorted, R.string.commonSortAZ);
	}
	
	@Override
	public void onDescendingChanged(boolean descending) {
		ArrayList<CalendarInfo> infoList = TaskHelper.listTasks();
		if (descending) {
			// Reverses a copy, so the list object returned by listTasks is not reordered.
			infoList = new ArrayList<CalendarInfo>(infoList);
			Collections.reverse(infoList);
		}
		saveSorted(infoList, R.string.categoryEditSortRenumber);
	}
	
	private void saveSorted(ArrayList<CalendarInfo> sorted, int sortStart) {
	  	int sort = 0;
		for (CalendarInfo info : sorted) { 
			// Renumbers in steps of 10, so three tasks get 10, 20 and 30, and the saved order
			// follows the list order.
			info.sortNr = (sort+=10);
		}
		// save
		new SortCategoriesTask(this, context, sorted, sortStart);
	}
	
	/**
	 * Back presses route here too, so the caller's tracker is notified before the dialog is
	 * dismissed on every exit path.
	 */
	final void closeDialog() {
		ChangeTracker.notifyIfChanged(callback);
		DialogUtil.dismiss(this);
	}

	@Override
	public void onBackPressed() {
		closeDialog();
	}
	
	// ----------------------------------------------------------------------
	// open editor
	// ----------------------------------------------------------------------
	
	private final ChangeTracker editListener;
	
	/**
	 * A null info opens the editor for a new task. Changes come back through editListener, which
	 * reloads this list.
	 */
	protected final void openEditor (CalendarInfo info) {
		new CategoryEditDialog(context, editListener, info, lastSortValue, 1);
	}
	
	// ----------------------------------------------------------------------
	// option menu
	// ----------------------------------------------------------------------

	private String getTitleText() {
		return formatPosition(pageIndex,pageCount);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		String text = getTitleText();
		// Group and item id 16 are also used by getViewModeSetting to show or hide the item, and
		// by onMenuItemSelected to recognize it.
		MenuItem mi = menu.add(16, 16, 0, whiteSpan(text));
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		optionsMenu = menu;
		pageMenuItem = mi;
		if (!paged) {
			menu.setGroupVisible(16, false);
		}
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The page item opens a page-number picker, and the chosen page comes back through
		// onNumberSelected.
		if (item.getItemId() == 16) {
			showNumberMenu(getTitleText(),pageCount);
		} 
		else {
			super.onMenuItemSelected(featureId, item);
		}
		return true;
	}
}
