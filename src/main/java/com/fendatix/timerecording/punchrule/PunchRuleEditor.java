/*
 * Dialog that edits or creates one punch rule and saves it through PunchRules, then asks the
 * owning list dialog to reload. Three spinners pick the check action, the clock type and the rule
 * action. Their selections drive each other through onSpinnerSelected. The comparison is not
 * picked directly: it follows the check action or clock type, and it is kept both in
 * rule.comparison and as the tag of comparisonView. The time field is bound to timeValue, and
 * every text change refreshes a small indicator of the chosen time.
 */
package com.fendatix.timerecording.punchrule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.timepicker.OptionRow;
import com.fendatix.timerecording.timepicker.input.TimeInputBinder;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;
import com.fendatix.timerecording.editdialog.widgets.WeekdaySelector;

public final class PunchRuleEditor extends CustomDialog implements DialogActions {

	final Context context;

	/**
	 * List dialog whose rows are reloaded after a successful save.
	 */
	private final PunchRulesDialog owner;
	Spinner checkActionSpinner;
	Spinner clockTypeSpinner;
	private Spinner ruleActionSpinner;
	private EditText labelField;
	private TextView comparisonView;
	private TextView timeView;
	private TextView taskView;
	private TextView taskLabelView; // (for visibility)
	private TextView timeIndicatorView;

	/**
	 * Holders bound to the task button and the time input; a null time value means no time has
	 * been entered yet.
	 */
	private PrefValue taskValue;
	private PrefValue timeValue;
	
	private WeekdaySelector daysTab;

	private PunchRule rule;

	OptionItemList checkActionItems;
	OptionItemList clockTypeItems;
	private OptionItemList ruleActionItems;


	/**
	 * Keeps the choices consistent. Check-in (10) forces clock type 31, locks that spinner and
	 * sets comparison 41 ("<"). Check-out (20) unlocks the clock type and sets 42 (">"). Total
	 * (32) forces check-out, locks the check action spinner and sets 42. Time (31) unlocks the
	 * check action. Any clock type change rebinds the time input and refreshes the indicator. A
	 * rule action change shows or hides the task field.
	 */
	static void onSpinnerSelected(PunchRuleEditor editor, Spinner spinner) {
		final int selectedValue = SpinnerHelper.getSelectedValue(spinner);
		final int id = spinner.getId();

		if( id == R.id.punchruleCheckAction ) {
			if ( selectedValue == 10 ) { // check-in
				editor.clockTypeSpinner.setEnabled(false);
				setSpinnerValue(editor.clockTypeSpinner, editor.clockTypeItems, 31);
				editor.setRuleAction(41);
			}
			else if ( selectedValue == 20 ) { // check-out
				editor.clockTypeSpinner.setEnabled(true);
				editor.setRuleAction(42);
			}
		}

		if( id == R.id.punchruleClockType ) {
			if ( selectedValue == 32 ) { // total
				editor.checkActionSpinner.setEnabled(false);
				setSpinnerValue(editor.checkActionSpinner, editor.checkActionItems, 20);
				editor.setRuleAction(42);
			}
			else if ( selectedValue == 31 ) { // time
				editor.checkActionSpinner.setEnabled(true);
			}
			editor.updateTimeDisplay();
			editor.updateIndicator();
		}

		if( id == R.id.punchruleRuleAction) {
			editor.updateTaskVisibility(selectedValue);
		}
	}

	static void setSpinnerValue(Spinner s, final OptionItemList options, final int id) {
		int idx = OptionItem.indexOfId(options.items, id);
		s.setSelection(idx);
	}

	/**
	 * A positive id loads the stored rule. A missing rule, or an id of 0 or less, starts a new
	 * rule with check-out, clock type time, comparison ">" and no time. ruleAction, categoryId and
	 * days then stay 0.
	 */
	public PunchRuleEditor(final Context context, PunchRulesDialog owner
			, int punchRuleId, String label) {
		super(context);
		this.context = context;
		this.owner = owner;

		if ( punchRuleId > 0 ) {
			this.rule = PunchRules.loadRule(punchRuleId);
		}

		if ( this.rule == null ) {
			this.rule = new PunchRule();
			this.rule.label = label;
			this.rule.checkActionId = 20;
			this.rule.clockType = 31;
			this.rule.comparison = 42;
			this.rule.timestr = null;
		}

		this.checkActionItems = new OptionItemList();
		this.checkActionItems.addResource(10, context, R.string.actionCheckIn);
		this.checkActionItems.addResource(20, context, R.string.actionCheckOut);

		this.clockTypeItems = new OptionItemList();
		this.clockTypeItems.addResource(31, context, R.string.headerTime);
		this.clockTypeItems.addResource(32, context, R.string.commonTotal);

		// Rule action 52 switches task and 51 sets a new punch time; PunchRules looks rules up by
		// these ids.
		this.ruleActionItems = new OptionItemList();
		this.ruleActionItems.addResource(52, context, R.string.buttonSwitchTask);
		this.ruleActionItems.addResource(51, context, R.string.editSetNewTime);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// UI
		PlainDialogs.showPlainDialog(this, R.layout.punch_rule_detail, R.layout.buttons_save_cancel);
		MenuBase toplMenu = new PunchRuleMenu(this);
		DialogHelper.setupTitle(this
				, context.getString(R.string.punchRuleTitle)
				, toplMenu);
		DialogButtons.setupDialogButtons(this);

		// fields
		checkActionSpinner = (Spinner) findViewById(R.id.punchruleCheckAction);
		clockTypeSpinner = (Spinner) findViewById(R.id.punchruleClockType);
		ruleActionSpinner = (Spinner) findViewById(R.id.punchruleRuleAction);
		labelField = (EditText) findViewById(R.id.punchruleLabel);
		comparisonView = (TextView) findViewById(R.id.punchruleComparison);

		// load/init
		SpinnerHelper.setSelectedValue(checkActionSpinner, checkActionItems.items, rule.checkActionId);
		SpinnerHelper.setSelectedValue(clockTypeSpinner, clockTypeItems.items, rule.clockType);
		SpinnerHelper.setSelectedValue(ruleActionSpinner, ruleActionItems.items, rule.ruleAction);
		labelField.setText(rule.label);

		// spinner listener
		setRuleAction(rule.comparison);
		PunchRuleSpinnerListener listener = new PunchRuleSpinnerListener(this);
		checkActionSpinner.setOnItemSelectedListener( listener );
		clockTypeSpinner.setOnItemSelectedListener( listener );
		ruleActionSpinner.setOnItemSelectedListener( listener );

		// day/weekdays selector
		daysTab = new WeekdaySelector(rule.days);
		daysTab.addTo(context, (TableLayout) findViewById(R.id.punchruleDaysTab));

		// task filter
		taskView = (TextView) findViewById(R.id.punchruleTask);
		taskLabelView = (TextView) findViewById(R.id.punchruleTaskLabel); // visibility
		taskValue = new PrefValue(Integer.toString(rule.categoryId));
		SuggestionFields.bindFilterButton(context
				, 2
				, taskView
				, taskValue
				, R.string.commonNewTask, R.string.categoryNone);

		// timestamp
		timeView = (TextView) findViewById(R.id.punchruleTime);
		timeValue = new PrefValue(rule.timestr);
		updateTimeDisplay();

		// action-time indicator
		timeIndicatorView = (TextView)findViewById(R.id.punchruleActionTimeIndicator);
		// Attached only after timeIndicatorView is found, because updateIndicator writes to it on
		// every text change.
		timeView.addTextChangedListener(new PunchRuleTimeWatcher(this));

		// Initial visibility and indicator come from the loaded rule, since no listener has run
		// yet at this point.
		updateTaskVisibility(rule.ruleAction);
		updateIndicator();
	}

	/**
	 * Clock type 31 binds a time-of-day input and 32 a duration input. The label text is offered
	 * as the default display only while no value is set.
	 */
	final void updateTimeDisplay() {
		// set time or total amount
		final int clockType = SpinnerHelper.getSelectedValue(clockTypeSpinner);

		int label = 0;
		OptionRow row = null;

		if ( clockType == 31 ) {
			label = R.string.headerTime;
			row = OptionRow.createTimeRow(context);
		}
		if ( clockType == 32) {
			label = R.string.commonTotal;
			row = OptionRow.createTotalRow(context);
		}
		String defText = null;
		if ( timeValue.getValue()==null) {
			defText = StringUtils.resourceString(context, label);
		}
		TimeInputBinder.bind(
				context, timeValue, timeView, row, defText);

	}

	/**
	 * Maps 42 to ">" and anything else to "<", and stores the id both on the view tag and in the
	 * rule.
	 */
	private void setRuleAction(int ruleAction) {
		String label = ruleAction == 42 ? ">" : "<";
		comparisonView.setText(label);
		comparisonView.setTag(ruleAction);
		rule.comparison = ruleAction;
	}

	final void updateTaskVisibility(int ruleAction) {
		// The task field only matters for switch-task rules (52), so it is hidden for any other
		// action.
		int visibility = ruleAction == 52 ? View.VISIBLE : View.GONE;
		taskView.setVisibility(visibility);
		taskLabelView.setVisibility(visibility);
	}

	/**
	 * Mirrors the displayed time only when it contains ":". With clock type total, "1:30" shows as
	 * "(T)1:30"; text without a colon, such as the default label, clears the indicator.
	 */
	public void updateIndicator() {
		String timeStr = timeView.getText().toString();

		if ( timeStr.contains(":")) {
			final int clockType = SpinnerHelper.getSelectedValue(clockTypeSpinner);
			if ( clockType == 32 ) { // indicate total-amount
				timeStr = "(T)"+timeStr;
			}
			timeIndicatorView.setText(timeStr);
		}
		else {
			timeIndicatorView.setText(null);
		}
	}

	@Override
	public void onPositive() {

		// Without a time the dialog stays open and the time field flashes for 500 ms instead of
		// saving.
		if ( timeValue.getValue()==null){
			UiHelper.flashBackground(timeView, 500);
		}
		else {
			// A new rule takes the largest stored id plus one: max 7 gives 8, and an empty or
			// missing table gives 1.
			if ( rule.id == 0 ) {
				rule.id = PunchRules.getMaxId() + 1;
			}
			rule.label = labelField.getText().toString().trim();

			rule.checkActionId = SpinnerHelper.getSelectedValue(checkActionSpinner);
			rule.clockType = SpinnerHelper.getSelectedValue(clockTypeSpinner);
			rule.ruleAction = SpinnerHelper.getSelectedValue(ruleActionSpinner);
			// The tag holds the comparison last set through setRuleAction.
			rule.comparison = (Integer)comparisonView.getTag();
			rule.timestr = timeValue.getValue();
			rule.days = this.daysTab.getDays();
			rule.categoryId = taskValue.getIntValue();

			// Saving reloads the PunchRules cache before the owner reloads its rows from it.
			PunchRules.saveRule(rule);
			owner.reloadRows();
			dismiss();
		}
	}

	@Override
	public void onNegative() {
		// Closes without writing anything to the table.
		dismiss();
	}

}
