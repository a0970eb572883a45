/*
 * Dialog for setting notes on many records at once, as day notes or as work-unit notes, over a
 * date range or over records a caller passes in. The dialog mode selects the variant, and onCreate
 * builds the form and hides the fields that mode does not use. onPositive gathers the text, update
 * mode, checked weekdays and empty-day flag into a NoteUpdateTask, which writes the notes and
 * reports back to this dialog.
 */
package com.fendatix.timerecording.notesbatch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.CheckBoxUtil;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.PlainDialogs;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes","unchecked"}) 

public final class NotesBatchUpdateDialog extends CustomDialog implements DialogActions {

	final Context context;
	// 1 is day notes over a date range, 2 is work-unit notes over a date range, 3 is work-unit
	// notes on passed records and 4 is day notes on passed records.
	final int mode;
	// Task filter for work-unit notes, bound to the filter button in mode 2. Its int value 0
	// leaves all tasks in.
	final PrefValue selectedTask = SuggestionFields.createEmptyTask();
	final TimeEditHost host;
	// Set only by the constructor that takes a list; the host-only constructor leaves it null.
	UpdateParams params;
	// Seven weekday checkboxes, in display order starting from the configured first day.
	ArrayList weekdayBoxes = new ArrayList();
	EditText noteInput;
	Spinner optionSpinner;
	DateRangeTile dateRangeWidget;

	// Stores the caller's records and callback in params before the dialog is shown.
	public NotesBatchUpdateDialog(Context context, TimeEditHost host, int mode, ArrayList list, ObjectCallback callback) {
		super(context);
		this.context=context;
		this.host = host;
		this.mode=mode;
		this.params = new UpdateParams(this);
		this.params.items = list;
		this.params.callback = callback;
		// show() runs onCreate, so the layout exists before afterShow and findViewById.
		show();
		afterShow();
		findViewById(R.id.notesBatchUpdateContainer).setMinimumHeight(0);
	}


	// Shows the dialog at once and stores no records or callback.
	public NotesBatchUpdateDialog(TimeEditHost host, int mode) {
		super(host.getContext());
		this.context=host.getContext();
		this.host = host;
		this.mode = mode;
		show();
	}

	final boolean isWorkUnitMode() {
		return this.mode==2 || this.mode==3;
	}
	
	final boolean hasExistingNotes() {
		return this.mode==3 || this.mode==4;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlainDialogs.showPlainDialog(this, R.layout.notes_batch_update, R.layout.buttons_save_cancel);
		// The positive button is Save; the negative one reads Cancel when working on passed
		// records and Close otherwise.
		PlainDialogs.setButtonTexts(this, R.string.buttonSave,hasExistingNotes()?R.string.buttonCancel:R.string.buttonClose);
		setTitle(isWorkUnitMode()? R.string.workUnitNotesBatchUpdate :R.string.noteMassTitle);

		this.dateRangeWidget = new DateRangeTile("DateRange.NotesMulti", this.host,this,this.host.getFilter());

		this.noteInput = (EditText)findViewById(R.id.noteMassInsertText);

		DialogButtons.setupDialogButtons(this);

		// map weekday Boxes
		final int firstDay = AppSettings.firstDayOfWeek.getValue();
		// Example: with firstDay 1 the ids run 1 to 6 and then 0. Each box's id is its weekday
		// number d, which onPositive collects from the checked boxes.
		for (int i = firstDay; i < firstDay+7; i++) {
			int d = (i % 7);
			int dayStr = WeekdayNames.NAMES[d];
			CheckBox cb = new CheckBox(context);
			cb.setId(d);
			cb.setText(context.getString(dayStr)+" ");
			cb.setTextColor(ColorScheme.getTextColor());
			// The Saturday and Sunday boxes start unchecked and all others start checked.
			cb.setChecked(!( dayStr==R.string.dayShortSat || dayStr==R.string.dayShortSun));
			this.weekdayBoxes.add(cb);
		}
		TableLayout boxContainer = (TableLayout)findViewById(R.id.noteMassInsertWeekdays);
		// The first four days go in one row and the remaining three in a second row.
		addWeekdayRow(boxContainer, 0, 4);
		addWeekdayRow(boxContainer, 4, 7);


		// Only in mode 4 is the value-2 entry a padded " … " placeholder, and the listener keeps
		// Save disabled while it is chosen, so append or replace must be picked.
		boolean showOptionSkip = this.mode==4;
		this.optionSpinner = (Spinner)findViewById(R.id.noteMassInsertOption);
		populateSpinner(context,this.optionSpinner,showOptionSkip);
		if(showOptionSkip) {
			this.optionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		}

		TextView museNotesButton = (TextView)findViewById(R.id.noteMassSelectStd);
		museNotesButton.setOnClickListener(new OpenNotesPickerListener(this));
		TextViewFactory.style(museNotesButton,"[ … ]",2,3, 0, 0);
		// Mode 2 hides the weekday and empty-day options, and shows the task filter only when the
		// task feature is on.
		if(this.mode==2) {
			hideView(R.id.noteMassSkipEmptyDays);
			hideView(R.id.noteMassInsertWeekdays);
			hideView(R.id.noteMassInsertWeekdaysLabel);
			TextView filterButton = (TextView)findViewById(R.id.categoryFilterNode);
			if(!TaskHelper.isFeatureEnabled()) {
				findViewById(R.id.categoryFilterLabel).setVisibility(View.GONE);
				filterButton.setVisibility(View.GONE);
			}
			else {
				SuggestionFields.bindFilterButton(context, 1, filterButton, this.selectedTask,
						R.string.categoryFilter, R.string.categoryFilterAll
				);
			}
		}else if(this.mode==1){
			// Day notes over a date range have no task to pick.
			hideView(R.id.noteMassInsertTaskPanel);
		}

		// For passed records the range, weekdays, empty-day option and task panel are all hidden,
		// because the records are already chosen.
		if(hasExistingNotes()) {
			hideView(R.id.noteMassSkipEmptyDays);
			hideView(R.id.noteMassInsertWeekdays);
			hideView(R.id.noteMassInsertWeekdaysLabel);
			hideView(R.id.noteMassInsertTaskPanel);
			hideView(R.id.tileDateRangeMainContainer);
		}

	}

	// ========================================================================

	private void hideView(int id) {
		findViewById(id).setVisibility(View.GONE);
	}

	private void addWeekdayRow(TableLayout boxContainer, int start, int end) {
		TableRow row = new TableRow(context);
		for(int i=start; i<end; i++) {
			row.addView((View)this.weekdayBoxes.get(i));
		}
		boxContainer.addView(row);
	}

	//  ===== event handler ========================================

	@Override
	public final void onNegative() {
		dismiss();
	}

	@Override
	public final void onPositive() {
		// The spinner's value, not its position, is the update mode passed on.
		int updateMode = SpinnerHelper.getSelectedValue(this.optionSpinner);

		// The text is trimmed, so spaces alone count as empty, and both updaters then skip every
		// entry unless the mode is replace.
		String noteText = noteInput.getText().toString().trim();
		boolean skipZeroUnits = ((CheckBox) findViewById(R.id.noteMassSkipEmptyDays)).isChecked();
		ArrayList acceptedWeekdays = CheckBoxUtil.getCheckedIds(this.weekdayBoxes);

		new NoteUpdateTask(this,this.context,updateMode,noteText,acceptedWeekdays,skipZeroUnits);
	}

	// ========================================================================

	private static void addOption(ArrayList items, int val, String label) {
		OptionItem item = new OptionItem(OptionList.EMPTY, val);
		item.setCustomText(label);
		items.add(item);
	}

	// Values match the updaters' modes: 2 fills only empty notes, 3 appends and 1 replaces.
	public static void populateSpinner(Context context, Spinner optionSpinner,boolean skipSupported) {
		String skipLabel = skipSupported ? StringUtils.padded(" … ") : context.getString(R.string.noteMassOptSkip);
		ArrayList items = new ArrayList();
		addOption(items, 2, skipLabel);
		addOption(items, 3, context.getString(R.string.noteMassOptAppend));
		addOption(items, 1, context.getString(R.string.noteMassOptReplace));
		SpinnerHelper.setItems(optionSpinner, 0, items);
	}

}
