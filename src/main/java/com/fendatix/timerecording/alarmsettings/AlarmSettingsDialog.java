/*
 * Main dialog that lists the custom alarms as table rows and writes them back when Save is
 * pressed. The constructor loads and sorts the stored alarms. getContentView builds the master
 * active checkbox, a header row and one AlarmRow per alarm, and tags each table row with its
 * AlarmRow so collectTags can read the table back. Adding a row goes through showAddDialog,
 * AlarmSelectionTask, addEntry, NotificationSettingsDialog and finally NewEntryCallback; removing
 * a row only drops it from the table. AlarmStorage is written in onButton1 from whatever rows
 * remain.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * main alarms dialog
 */
public final class AlarmSettingsDialog extends ButtonDialog2 {

	/**
	 * Read directly by the package's helper classes, such as the menu, the row listener and the
	 * label preview.
	 */
	final Context context;
	private final ObjectCallback callback;

	// content views
	TableLayout rowsTable;
	/**
	 * Master switch for custom alarms; its state is passed to saveAlarms separately from each
	 * row's own enabled flag.
	 */
	CheckBox activeCheckBox;

	private DrawableHelper deleteIconHelper;
	/**
	 * Alarms as loaded at construction, sorted; adding or removing rows does not change this list,
	 * and onButton1 hands exactly these to deleteAlarms and resetAlarms.
	 */
	final ArrayList<AlarmConfig> alarms;
	private TableRow headerRow;

	/**
	 * Every selectable alarm type, shared by the picker and the label preview.
	 */
	final ArrayList<AlarmType> alarmTypes;

	public AlarmSettingsDialog(final Context context, ObjectCallback callback) {
		this.context = context;
		this.callback = callback;
		ArrayList<AlarmConfig> alarmSettings = AlarmStorage.loadAlarms(context, new AlarmIconFactory(1));
		// Sorting a copy leaves the list returned by loadAlarms in its original order.
		ArrayList<AlarmConfig> sortedSettings = new ArrayList<AlarmConfig>(alarmSettings);
		Collections.sort(sortedSettings, new AlarmConfigComparator());
		this.alarms = sortedSettings;
		alarmTypes = AlarmTypeCode.getAllInstances(context);
		super(context, R.string.customAlarmSettings,
			new int[]{ R.string.buttonSave, R.string.buttonCancel });
	}

	public boolean isScrollable() {
		return false;
	}

	@Override
	public View getTitleView() {
		AlarmSettingsMenu menu = new AlarmSettingsMenu(this);
		return DialogHelper.createTitleBar(context, getString(R.string.customAlarmSettings), menu);
	}

	/**
	 * Reads the table back into AlarmRow objects in display order. Children with a null tag are
	 * skipped, which covers the header row, since this class sets no tag on it.
	 */
	private ArrayList<AlarmRow> collectTags() {
		ArrayList<AlarmRow> tags = new ArrayList<AlarmRow>();
		int count = rowsTable.getChildCount();
		for(int i=0; i<count; i++) {
			AlarmRow tag = (AlarmRow) rowsTable.getChildAt(i).getTag();
			if(tag!=null) {
				tags.add(tag);
			}
		}
		return tags;
	}

	final void updateDeleteVisibility() {
		// The header row counts as one child, so a count above 1 means at least one alarm row
		// exists; with no alarm rows the header is hidden.
		boolean showDelete = rowsTable.getChildCount() > 1;
		UiHelper.setVisible(headerRow, showDelete);
	}

	@Override
	public View getContentView() {
		// Must be created before the rows below, because createRow takes each delete icon from
		// this helper.
		deleteIconHelper = new DrawableHelper(context, R.drawable.ic_delete_white_24dp);
		LinearLayout layout = UiHelper.newVerticalLayout(context);
		// activate checkbox
		activeCheckBox = new CheckBox(context);
		activeCheckBox.setText(R.string.commonActive);
		activeCheckBox.setChecked(AlarmStorage.isEnabled());
		LinearLayout activeLayout = UiHelper.horizontalLayout(context, activeCheckBox);
		DimenUtil.setPaddingDp(activeLayout, 8, 4, 8, 4);
		layout.addView(activeLayout);
		layout.addView(UiHelper.createDivider(context, 4, 4));

		rowsTable = new TableLayout(context);

		TextView titleView = TextViewFactory.createBoldTextView(context, context.getString(R.string.commonActive));
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		TextView labelTitle = TextViewFactory.createBoldTextView(context, context.getString(R.string.customAlarmLabel) + " \u24d8");
		labelTitle.setTypeface(Typeface.DEFAULT_BOLD);
		// The popup text here is empty; AlarmLabelPreview supplies the list of type labels when
		// the popup is shown.
		MessageDialogs.bindPopupText(labelTitle, "", new AlarmLabelPreview(this));
		DimenUtil.setPaddingDp(labelTitle, 10, 0, 0, 0);
		headerRow = UiHelper.createRow(context, titleView, labelTitle, new TextView(context));
		rowsTable.addView(headerRow);

		for (AlarmConfig entry : alarms) {
			AlarmRow alarmRow = createRow(entry.alarmType, entry.getSettings());
			rowsTable.addView(alarmRow.row);
		}
		// Runs after all loaded rows are added, so the header's visibility matches the loaded
		// count.
		updateDeleteVisibility();

		DimenUtil.setPaddingDp(rowsTable, 8, 4, 8, 8);
		layout.addView(rowsTable);

		TextView addButton = TextViewFactory.createTextView(context);
		addButton.setText(R.string.commonAddLine);
		addButton.setGravity(Gravity.RIGHT);
		TextViewFactory.applyLinkStyle(addButton);
		DimenUtil.setPaddingDp(addButton, 16, 16, 16, 16);
		addButton.setOnClickListener(new AddLineClickListener(this));
		layout.addView(addButton);
		return layout;
	}

	protected final void showAddDialog() {
		new AlarmSelectionTask(this, context).show();
	}

	protected final void addEntry(AlarmType alarmType) {
		// Indices for new entries start above 1000. With no row above 1000 the first new index is
		// 1001; with rows at 1001 and 1003 the next is 1004. Only rows still in the table count,
		// so the index of a removed top row can be given out again.
		int maxIndex = 1000;
		ArrayList<AlarmRow> tags = collectTags();
		for(AlarmRow tag : tags) {
			maxIndex = tag.settings.index > maxIndex ? tag.settings.index : maxIndex;
		}
		int nextIndex = maxIndex + 1;
		int notificationId = AlarmConfig.toNotificationId(nextIndex);
		// Once the notification id derived from the next index reaches 5000, a toast is shown and
		// no entry is created.
		if (notificationId >= 5000) {
			UiHelper.showShortToast(context, "Too many entries (id=" + nextIndex + ")");
			return;
		}
		// The new settings reach the table only when the edit dialog's OK runs
		// NewEntryCallback.onSave.
		AlarmSettings newSettings = new AlarmSettings(alarmType, nextIndex);
		AlarmEditCallback editCallback = new NewEntryCallback(this, alarmType, newSettings);
		new NotificationSettingsDialog(context, alarmType, newSettings, editCallback);
	}

	private TextView createValueView() {
		TextView textView = TextViewFactory.createTextView(context);
		textView.setTextSize(13);
		textView.setSingleLine();
		DimenUtil.setPaddingDp(textView, 4,0,4,0);
		return textView;
	}

	/**
	 * Builds one table row of checkbox, clickable label block and delete icon around the given
	 * settings, and returns the AlarmRow that holds its views.
	 */
	final AlarmRow createRow(AlarmType alarmType, AlarmSettings entry) {

		ImageView deleteIcon = deleteIconHelper.create();
		CheckBox checkbox = new CheckBox(context);
		// The row checkbox starts from the stored enabled flag; onButton1 copies its state back
		// into the settings.
		checkbox.setChecked(entry.isEnabled());

		TextView labelView = createValueView();
		TextView valueView = createValueView();
		// labelWrapper is clickable
		View labelWrapper = UiHelper.verticalBox(context, false, labelView, valueView);
		labelWrapper.setFocusable(true);
		labelWrapper.setBackgroundResource(R.drawable.md_ripple_common);

		TableRow row = UiHelper.createRow(context, checkbox, labelWrapper, deleteIcon);

		AlarmRow alarmRow = new AlarmRow();
		alarmRow.settings = entry;
		alarmRow.checkBox = checkbox;
		alarmRow.labelView = labelView;
		alarmRow.valueView = valueView;
		alarmRow.row = row;

		alarmRow.updateLabel(context);
		// collectTags and onButton1 rely on this tag to find the row's settings.
		row.setTag(alarmRow);

		// label click
		labelWrapper.setOnClickListener(new AlarmRowClickListener(this, alarmRow, deleteIcon, alarmType, entry));

		//delete icon click
		deleteIcon.setOnClickListener(new RemoveRowClickListener(this, row));

		// Weight 1 lets the label block take the width left over by the checkbox and icon columns.
		TableRow.LayoutParams labelLayoutParms = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelLayoutParms.weight = 1;
		labelWrapper.setLayoutParams(labelLayoutParms);

		return alarmRow;
	}

	/**
	 * Save: copies each row's checkbox state into its settings and collects the settings in table
	 * order. It then passes the alarms loaded at open to deleteAlarms and resetAlarms, saves the
	 * current rows with the master checkbox state and calls refresh.
	 */
	@Override
	public void onButton1() {
		ArrayList<AlarmSettings> alarms2 = new ArrayList<AlarmSettings>();
		ArrayList<AlarmRow> rows = collectTags();
		for(AlarmRow tag : rows) {
			tag.settings.setEnabled(tag.checkBox.isChecked());
			alarms2.add(tag.settings);
		}
		AlarmStorage.deleteAlarms(context, this.alarms);
		AlarmStorage.resetAlarms(context, this.alarms);
		AlarmStorage.saveAlarms(context, alarms2, activeCheckBox.isChecked());
		AlarmStorage.refresh(context);
		// The callback is optional, and when present it always receives null.
		if(callback!=null) {
			callback.onValue(null);
		}
	}

}
