package com.fendatix.timerecording.export.filter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.export.CategoryFilterDialog;
import com.fendatix.timerecording.export.format.ExportStatusFormat;
import com.fendatix.timerecording.export.options.OptionPrefs;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.breaks.ViewFinder;

/**
 * The filter panel of the report, search and balance dialogs: a toggle that shows or hides it, the
 * task filter (a task and its filter mode), the option to list days without work units and the
 * option that all conditions must match. The text conditions are added by FilterFieldCollector.
 * The panel goes right after the dialog's filter history lookup.
 */
public final class FilterFields implements View.OnClickListener {

	/** task id of the task filter */
	public final PrefValue primarySelection;
	/** mode of the task filter, see CategoryFilterDialog */
	public final PrefValue secondarySelection;

	final Context context;
	final LinearLayout panel;
	final TextView toggle;
	final TextView taskView;
	/** the mode as a hint beside the task, hidden for mode 0 */
	final TextView modeView;
	/** opens the mode choice */
	final TextView modeButton;
	final CheckBox emptyDays;
	final CheckBox matchAll;
	private final boolean savedFilter;

	public FilterFields(Dialog dialog, TaskFilter initial) {
		this(new ViewFinder(dialog), initial);
	}

	/**
	 * initial is the task filter of the screen the dialog was opened from, or null.
	 */
	public FilterFields(ViewFinder finder, TaskFilter initial) {
		View lookup = finder.findView(R.id.exportFilterHistoryLookup);
		this.context = lookup.getContext();
		this.savedFilter = TaskFilter.isActive(initial);
		this.primarySelection = new PrefValue(Integer.toString(initial != null ? initial.getId() : 0));
		this.secondarySelection = new PrefValue(Integer.toString(initial != null ? initial.mode : 0));

		ViewGroup parent = (ViewGroup) lookup.getParent();
		View existingToggle = finder.findView(R.id.exportFilterPanelToggle);
		if (existingToggle instanceof TextView) {
			this.toggle = (TextView) existingToggle;
		} else {
			this.toggle = new TextView(context);
			this.toggle.setText(R.string.commonFilter);
			int pad = dp(6);
			this.toggle.setPadding(pad, pad, pad, pad);
			parent.addView(this.toggle, parent.indexOfChild(lookup) + 1);
		}
		this.toggle.setOnClickListener(this);

		this.panel = new LinearLayout(context);
		this.panel.setId(R.id.exportFilterPanel);
		this.panel.setOrientation(LinearLayout.VERTICAL);
		this.panel.setPadding(dp(12), 0, dp(6), dp(6));
		this.panel.setVisibility(View.GONE);
		int after = Math.max(parent.indexOfChild(lookup), parent.indexOfChild(this.toggle));
		parent.addView(this.panel, after + 1);

		// task filter: the task, then its mode
		LinearLayout taskRow = new LinearLayout(context);
		taskRow.setOrientation(LinearLayout.HORIZONTAL);
		this.taskView = new TextView(context);
		this.taskView.setPadding(0, dp(6), dp(12), dp(6));
		this.modeView = new TextView(context);
		this.modeView.setPadding(0, dp(6), dp(12), dp(6));
		this.modeButton = new TextView(context);
		this.modeButton.setPadding(0, dp(6), 0, dp(6));
		this.modeButton.setText("[" + context.getString(R.string.categoryFilter) + "]");
		taskRow.addView(this.modeView);
		taskRow.addView(this.taskView);
		taskRow.addView(this.modeButton);
		this.panel.addView(taskRow);
		SuggestionFields.bindFilterButton(context, 2, taskView, primarySelection, R.string.categoryFilter, R.string.categoryFilterAll);
		this.modeButton.setOnClickListener(this);
		updateModeLabel();

		this.emptyDays = new CheckBox(context);
		this.emptyDays.setText(R.string.expFilterEmptyDays);
		this.panel.addView(this.emptyDays);
		this.matchAll = new CheckBox(context);
		this.matchAll.setText(R.string.expFilterMatchAll);
		this.matchAll.setChecked("1".equals(OptionPrefs.getValue()));
		this.matchAll.setOnClickListener(this);
		this.panel.addView(this.matchAll);

		setExpanded(savedFilter);
	}

	private int dp(int value) {
		return Math.round(value * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * True when the dialog was opened with an active task filter of its screen.
	 */
	public boolean hasSavedFilter() {
		return savedFilter;
	}

	void setExpanded(boolean expanded) {
		panel.setVisibility(expanded ? View.VISIBLE : View.GONE);
		toggle.setText(ExportStatusFormat.statusPrefix(expanded) + " " + context.getString(R.string.commonFilter));
	}

	void updateModeLabel() {
		CategoryFilterDialog.bindLabels(context, secondarySelection.getIntValue(), modeView, taskView);
	}

	/**
	 * Shows the task and mode after the values were set in code.
	 */
	void refreshLabels() {
		SuggestionFields.setSuggestionText(taskView, primarySelection, R.string.categoryFilterAll, true);
		updateModeLabel();
	}

	@Override
	public void onClick(View v) {
		if (v == toggle) {
			setExpanded(panel.getVisibility() != View.VISIBLE);
		} else if (v == modeButton) {
			new CategoryFilterDialog(context, secondarySelection, taskView, modeView);
		} else if (v == matchAll) {
			OptionPrefs.setMatchAll(matchAll.isChecked());
		}
	}

}
