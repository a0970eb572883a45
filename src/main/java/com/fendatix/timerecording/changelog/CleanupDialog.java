/*
 * Base dialog for category cleanup actions. A subclass supplies the candidate category ids and
 * what to do with one id, and this class builds the checkbox list and routes the selection to a
 * confirmation. onCreate lays out an optional months filter, then subclass content, then the
 * category list. refreshCheckBoxes rebuilds that list whenever the filter changes. onPositive
 * gathers the checked ids and opens a confirmation whose first button starts the task that calls
 * applyItem for each id.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.ui.SelectAllBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CleanupDialog extends BaseDialog implements DialogActions {

	protected final Context ctx;
	/**
	 * Subclass constructors set these string resource ids. onCreate reads titleRes and buttonRes,
	 * and onPositive reads actionRes, so all three must be set before the dialog is shown.
	 */
	protected int titleRes, buttonRes, actionRes;

	private LinearLayout listContainer;
	/**
	 * Assigned by CleanupMenuDialog.showIn before show. It may remain null, and the delete task
	 * checks for that before refreshing.
	 */
	protected TimeEditHost taskData;
	protected SettingsDialog filter;

	/**
	 * Month values offered by the unused-for filter; MonthOptions labels 0 with the all text.
	 */
	final List<Integer> monthOptions = Arrays.asList(0, 2, 3, 6, 9, 12, 18, 24);
	/**
	 * indexOf(12) is 5, so the filter starts at 12 months.
	 */
	int monthIndex = monthOptions.indexOf(12);

	/**
	 * Rebuilt on each refresh, so it always matches the checkboxes currently shown.
	 */
	private final ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	public CleanupDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	// to be overridden
	protected abstract String[] getItems();
	/**
	 * Called from the background database loop once per selected id.
	 */
	protected abstract void applyItem(int categoryId);
	public void addContent(LinearLayout dialogContainer) {

	}
	public void onBeforeAction() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(titleRes);

		EditDialogBase.setupSubDialog(this, R.layout.task_cleanup);
		DialogButtons.setupDialogButtons(this);
		((TextView) findViewById(R.id.buttonPositive)).setText(buttonRes);

		listContainer = new LinearLayout(ctx);
		listContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout containerView = (LinearLayout) findViewById(R.id.taskCleanupContainer);
		// Only these two subclasses get the months spinner. Other subclasses list their items
		// without it.
		if (this instanceof ForceDeletionDialog || this instanceof InactivateOldDialog) {
			containerView.addView(TextViewFactory.createHeader(ctx, R.string.commonFilter));
			OptionList optionList = new MonthOptions(this);
			Spinner spinner = new Spinner(ctx);
			SpinnerHelper.setItems(spinner, monthIndex, optionList.getItems());
			spinner.setOnItemSelectedListener(new UnusedForSelectListener(this));
			TextView unusedForView = TextViewFactory.createLabel(ctx,ctx.getString(R.string.commonUnusedFor));
			LinearLayout ll = UiHelper.horizontalLayout(ctx,unusedForView,spinner);
			DimenUtil.setPadding(ll, 4, 8, 4, 8);
			containerView.addView(ll);
		}
		// The subclass hook runs between the filter and the category list, which fixes where its
		// views appear.
		this.addContent(containerView);
		containerView.addView(TextViewFactory.createHeader(ctx, R.string.commonCategories));
		refreshCheckBoxes();
		containerView.addView(listContainer);
	}

	final void refreshCheckBoxes() {

		String[] items = getItems();

		listContainer.removeAllViews();
		checkBoxes.clear();

		// The select-all box and divider appear only for four or more items. For example, 3 items
		// show plain checkboxes, while 4 get the box.
		if (items.length > 3) {
			// select all
			listContainer.addView(SelectAllBox.create(ctx, checkBoxes));
			listContainer.addView(UiHelper.createDivider(ctx, 4, 4));
		}

		for (String item : items) {
			// Items are id strings; a non-numeric one makes parseInt throw NumberFormatException.
			final int categoryId = Integer.parseInt(item);
			final CalendarInfo calendarInfo = CategoryUtil.getTask(categoryId);
			final LinearLayout target = this.listContainer;
			String categoryName = calendarInfo.name;
			if (StringUtils.isNotBlank(calendarInfo.customer)) {
				categoryName = categoryName + ", " + calendarInfo.customer;
			}
			final CheckBox checkBox = UiHelper.createCheckBox(ctx, categoryName);
			// The tag holds the category id that onPositive casts back to Integer.
			checkBox.setTag(calendarInfo.id);
			checkBoxes.add(checkBox);
			target.addView(checkBox);
		}

		if (items.length==0) {
			TextView v = new TextView(ctx);
			TextViewFactory.setBodyText(v, ctx.getString(R.string.commonNoEntries));
			DimenUtil.setPadding(v, 4, 4, 4, 4);
			this.listContainer.addView(v);
		}

	}
	@Override
	public final void onPositive() {
		final ArrayList<Integer> selectedCategories = new ArrayList<Integer>();
		for (final CheckBox checkBox : checkBoxes) {
			if (checkBox.isChecked()) {
				selectedCategories.add((Integer) checkBox.getTag());
			}
		}
		// With nothing checked, the click does nothing and the dialog stays open.
		if (selectedCategories.size()==0) {
			return;
		}
		new CategoryConfirm(this, ctx, DimenUtil.getString(actionRes), selectedCategories);
	}
	@Override
	public final void onNegative() {
		this.dismiss();
	}

	/**
	 * Maps the spinner position to a month count. For example, index 2 gives 3 and index 0 gives
	 * 0.
	 */
	public final int getSelectedMonths() {
		return (Integer) monthOptions.get(monthIndex);
	}

	public static void show(Context ctx, TimeEditHost taskData, SettingsDialog filter) {
		new CleanupMenuDialog(ctx,taskData,filter).show(true);
	}

}
