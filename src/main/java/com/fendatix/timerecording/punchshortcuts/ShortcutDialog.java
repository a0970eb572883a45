/*
 * Edits a ShortcutConfig in place through a name field, two filter checkboxes and a table with one
 * row per entry. Each row has a remove button, an action spinner, a time field and a task picker.
 * The rows list keeps a ShortcutRowHolder for each table row in display order, and nextActionType,
 * saveConfig and onButton1 read values back through those holders. OK validates the rows first;
 * only when all pass are the widgets copied into the config and the listener notified.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ShortcutDialog
extends ButtonDialog2 {

	/**
	 * Modified in place by saveConfig, so the caller sees the result through its own reference.
	 */
	private ShortcutConfig config;
	private ObjectCallback listener;
	private String originalName;

	private Context context;
	private DrawableHelper deleteIcon;

	public ShortcutDialog(Context context, ShortcutConfig config, ObjectCallback listener) {
		this.context = context;
		this.listener = listener;
		this.config = config;
		this.originalName = config.name;
		this.deleteIcon = new DrawableHelper(context, R.drawable.ic_delete_white_24dp);
		// before super, which builds the rows
		this.rows = new ArrayList();
		super(context, R.string.commonPunchShortcuts, new int[]{R.string.buttonOk,R.string.buttonCancel});
	}

	public boolean isCancelable() {
		return false;
	}

	@Override
	public View getContentView() {
		// settings
		LinearLayout layoutVertical = UiHelper.newVerticalLayout(context);
		{
			layoutVertical.addView(TextViewFactory.createHeader(context, R.string.commonSettings));
			nameField = UiHelper.createEditText(context);
			nameField.setWidth((int)DimenUtil.dp(200));
			// Shows the stored name, or the default shortcuts title when the name is blank.
			nameField.setText(ShortcutConfig.getTitle(context, config));
			nameField.setSingleLine();
			layoutVertical.addView(nameField);

			checkInBox = new CheckBox(context);
			checkInBox.setChecked(config.checkInEnabled);
			String s = context.getString(R.string.commonFilter)+": "+StringUtils.getString(context, R.string.homescreenCheckinNow);
			checkInBox.setText(s);
			layoutVertical.addView(checkInBox);

			checkOutBox = new CheckBox(context);
			checkOutBox.setChecked(config.checkOutEnabled);
			s = context.getString(R.string.commonFilter)+": "+StringUtils.getString(context, R.string.homescreenCheckoutNow);
			checkOutBox.setText(s);
			layoutVertical.addView(checkOutBox);
		}

		// wrapper table
		{
			layoutVertical.addView(TextViewFactory.createHeader(context, R.string.headerCheckAction));

			rowsTable = new TableLayout(context);

			// Header row: the two leading empty cells line up with the remove-button and
			// action-spinner columns.
			TableRow row = UiHelper.createRow(context);

			row.addView(new TextView(context));

			row.addView(TextViewFactory.create(context, "", 0, true));

			String headerTime = context.getString(R.string.headerTime)+" \u24d8";
			TextView timeView = TextViewFactory.create(context, headerTime, 0, true);
			{
				row.addView(timeView);
				String s = context.getString(R.string.commonSample) +":\n"
				+"\u2022  0\n"
				+"\u2022  +5\n"
				+"\u2022  -10\n"
				+"\u2022  08:30\n"
				+"\u2022  15:45\n"
				+"\u2022  00:30+1";
				MessageDialogs.bindPopupText(timeView, s, null);
			}
			row.addView(TextViewFactory.create(context, context.getString(R.string.commonTask), 0, true));

			rowsTable.addView(row);
			// Existing entries are added in list order, so the table and the rows list start out
			// in config order.
			for (ShortcutEntry shortcutEntry:((List<ShortcutEntry>)this.config.entries)) {
				addRow(shortcutEntry);
			}
			layoutVertical.addView(UiHelper.wrapHorizontalScroll(context, rowsTable));

			// add
			TextView button = TextViewFactory.create(context);
			button.setText(R.string.commonAddLine);
			button.setGravity(Gravity.RIGHT);
			TextViewFactory.style(button);
			DimenUtil.setPadding(button, 16, 16, 16, 16);
			button.setOnClickListener(new ShortcutAddClickListener(this));
			layoutVertical.addView(button);
		}

		return layoutVertical;
	}

	/**
	 * Validation and saving iterate this list, not the table, so a row taken out of the table must
	 * also leave this list.
	 */
	ArrayList rows;

	// alternates check in (10) and check out (20) based on the last row
	final int nextActionType() {
		if (rows.size()==0) return 10;
		else {
			// Example: a last row of check-out (20) gives check-in (10); a last row of check-in
			// (10) or switch task (30) gives check-out (20); with no rows the result is 10.
			return SpinnerHelper.getSelectedValue(((ShortcutRowHolder)rows.get(rows.size()-1)).typeSpinner) == 20 ? 10 : 20;
		}
	}

	/**
	 * Created in getContentView; saveConfig reads them, so it cannot run before the content view
	 * is built.
	 */
	private EditText nameField;
	private CheckBox checkInBox;
	private CheckBox checkOutBox;

	// single row
	TableLayout rowsTable;
	void addRow(ShortcutEntry entry) {
		final TableRow row = UiHelper.createRow(context);

		final ShortcutRowHolder rowHolder = new ShortcutRowHolder();
		rowHolder.row = row;
		// Registered before its views exist; the steps below fill in the holder's fields.
		rows.add(rowHolder);

		// remove button
		ImageView removeBtn = deleteIcon.create();
		{
			removeBtn.setOnClickListener(new RemoveRowListener(this, row, rowHolder));
			row.addView(removeBtn);
		}

		// action spinner
		{
			Spinner spinner = new Spinner(context);
			OptionItemList items = new OptionItemList();
			items.addResource(10, context, R.string.actionCheckIn);
			items.addResource(20, context, R.string.actionCheckOut);
			items.addResource(30, context, R.string.buttonSwitchTask);
			// The values 10, 20 and 30 are what nextActionType, validation and saving read back
			// through SpinnerHelper.
			SpinnerHelper.setSelectedValue(spinner, items.items, entry.action);
			rowHolder.typeSpinner = spinner;
			row.addView(spinner);
		}

		// time field
		{
			// This local shadows the dialog's nameField: it is the row's time input, filled from
			// the entry's name.
			EditText nameField = UiHelper.createEditText(context);
			nameField.setWidth((int)DimenUtil.dp(80));
			nameField.setText(entry.name);
			nameField.setSingleLine();
			rowHolder.input = nameField;
			row.addView(nameField);
		}

		// task picker button
		{
			// Starts from the entry's task id as text and is bound to the task button; saveConfig
			// reads it back with getIntValue.
			rowHolder.taskValue = new PrefValue(Integer.toString(entry.taskId));
			TextView taskBtn = new TextView(context);
			rowHolder.label = taskBtn;
			SuggestionFields.bindFilterButton(context, 2, taskBtn, rowHolder.taskValue, R.string.commonTask, R.string.categoryNone);
			DimenUtil.setPadding(taskBtn, 4, 0, 4, 0);
			row.addView(taskBtn);
		}

		// Wired last, once the holder already holds every view of the row.
		rowHolder.typeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, rowHolder.typeSpinner, rowHolder));

		rowsTable.addView(row);
	}

	private void saveConfig() {
		String newName = nameField.getText().toString().trim();
		config.name = newName!=null ? newName : originalName;
		config.checkInEnabled  = checkInBox.isChecked();
		config.checkOutEnabled = checkOutBox.isChecked();
		{
			// A fresh list replaces config.entries, so entries come out in row order and the
			// earlier ShortcutEntry objects stay untouched.
			ArrayList list = new ArrayList();
			for (ShortcutRowHolder row : (ArrayList<ShortcutRowHolder>)rows) {
				ShortcutEntry e = new ShortcutEntry();
				e.name = row.getValue();
				e.taskId = row.taskValue.getIntValue();
				e.action = SpinnerHelper.getSelectedValue(row.typeSpinner);
				list.add(e);
			}
			config.entries = list;
		}
	}



	@Override
	public final void onButton1() {
		boolean valid = true;
		Set<String> checkInNames = new HashSet<String>();
		Set<String> checkOutNames = new HashSet<String>();
		{
			int errorCount = 0;
			// Check-in names collect rows of type 10 and 30 and check-out names rows of type 20
			// and 30, so a switch-task row clashes with both; e.g. check-in "+5" followed by
			// switch task "+5" fails at the second row. A time that ShortcutTimeslot.parseTime
			// rejects also counts as an error.
			L:for (ShortcutRowHolder e : (ArrayList<ShortcutRowHolder>)rows) {
				String s = e.getValue();
				int type = SpinnerHelper.getSelectedValue(e.typeSpinner);
				if (type==10 || type==30) {
					if ( ! checkInNames.add(s)) errorCount++;
				}
				if (type==20 || type==30) {
					if ( ! checkOutNames.add(s)) errorCount++;
				}
				if (ShortcutTimeslot.parseTime(s, TimeZoneProvider.current(), null)==null) {
					errorCount++;
				}
				// Stops at the first bad row and flashes it for 500 ms; later rows are not
				// checked.
				if (errorCount>0) {
					UiHelper.flashBackground(e.row, 500);
					valid = false;
					break L;
				}
			}
		}
		// Auto-dismiss is turned on only when the whole table is valid.
		setAutoDismiss(valid);
		if (valid) {
			saveConfig();
			// The listener receives null; the edited config itself carries the result.
			listener.onValue(null);
		}
	}

}
