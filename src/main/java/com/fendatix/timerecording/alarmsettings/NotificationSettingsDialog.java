/*
 * Edit dialog for one alarm's AlarmSettings: a notification text, a channel spinner, and one
 * editor section for each condition the alarm type has. The editors share settings.values as their
 * store. On OK, onButton1 writes the label and channel into the settings, calls refresh on each
 * editor, then calls the callback's onSave, which updates or inserts the row in the settings
 * dialog.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.alarmsettings.editors.BreakAlarm;
import com.fendatix.timerecording.alarmsettings.editors.CheckInAlarm;
import com.fendatix.timerecording.alarmsettings.editors.CheckOutAlarm;
import com.fendatix.timerecording.alarmsettings.editors.DailyTotalAlarm;
import com.fendatix.timerecording.alarmsettings.editors.ExtraAlarm;
import com.fendatix.timerecording.alarmsettings.editors.MissingCheckoutAlarm;
import com.fendatix.timerecording.alarmsettings.editors.ReminderAlarm;
import com.fendatix.timerecording.alarmsettings.editors.WorktimeAlarm;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class NotificationSettingsDialog extends ButtonDialog2 {

	public final AlarmSettings settings;
	public final AlarmType alarmType;
	public final Context context;

	/**
	 * Decides whether deleting is offered, and receives onSave and onDelete.
	 */
	final AlarmEditCallback callback;

	// content vars
	private LinearLayout layout;
	private EditText labelEdit;
	/**
	 * Package-visible so that ChannelInfoPopup can read the current selection.
	 */
	Spinner spinner;
	private final ArrayList<AlarmConfigEditor> editors;

	private final String title = "Test";

	public NotificationSettingsDialog(Context context, AlarmType alarmType, AlarmSettings settings, AlarmEditCallback callback) {
		this.context = context;
		this.settings = settings;
		this.callback = callback;
		this.alarmType = alarmType;
		this.editors = new ArrayList<AlarmConfigEditor>();
		super(
			context,
			alarmType.getFullLabel(context),
			new int[]{R.string.buttonOk, R.string.buttonCancel}
		);
	}

	public boolean isScrollable() {
		return false;
	}

	@Override
	public View getTitleView() {
		// New entries use a callback whose canDelete is false; in that case null is returned and
		// no title bar with the delete menu is built here.
		if (!callback.canDelete()) {
			return null;
		}
		NotificationMenu menu = new NotificationMenu(this);
		return DialogHelper.createTitleBar(context, alarmType.getFullLabel(context), menu);
	}

	@Override
	public View getContentView() {
		this.layout = UiHelper.newVerticalLayout(context);
		layout.addView(TextViewFactory.createTitleView(context, R.string.widgetPrefNotifBarText));
		this.labelEdit = UiHelper.createEditText(context);
		labelEdit.setSingleLine();
		labelEdit.setText(settings.getLabel(context));
		labelEdit.setHint(R.string.widgetPrefNotifBarText);
		layout.addView(labelEdit);
		layout.addView(TextViewFactory.createTitleView(context, R.string.customAlarmNotificationChannelLong));
		// Slot 2 of the settings values holds the channel index; it is read here and written back
		// in onButton1.
		int channelValue = settings.values.getInt(2);
		OptionItemList channelItems = new OptionItemList();
		// The channel choices are 0 through 11, and each item uses its number as its value.
		for (int i = 0; i < 12; i++) {
			channelItems.add(i, "  " + AlarmConfig.formatTwoDigits(i) + "  ");
		}
		this.spinner = new Spinner(context);
		SpinnerHelper.setItems(spinner, channelValue, channelItems.items);
		TextView spacer = TextViewFactory.createSizedTextView(context, "", 10);
		TextView infoIcon = new TextView(context);
		TextViewFactory.setInfoIcon(infoIcon, "\u24d8", false);
		DimenUtil.setPaddingDp(infoIcon, 10, 0, 10, 0);
		infoIcon.setOnClickListener(new ChannelInfoClickListener(this, infoIcon));
		LinearLayout spinnerRow = UiHelper.centeredRow(context, spinner, spacer, infoIcon);
		View paddedSpinner = AlarmConfigEditor.padViewInContext(context, spinnerRow);
		layout.addView(paddedSpinner);
		addAlarmExtensions();
		DimenUtil.setPaddingDp(layout, 0, 0, 0, 12);
		return layout;
	}

	private void addAlarmExtensions() {
		// Any exception, such as a failed newInstance, is reported and ends the loop, so editors
		// after the failing one are not added.
		try {
			// The LinkedHashMap's insertion order, not key order, sets the order of the sections:
			// 5, 6, 4, 8, 10, 9, 11, 3.
			LinkedHashMap<Integer, Class<? extends AlarmConfigEditor>> classMap = new LinkedHashMap<Integer, Class<? extends AlarmConfigEditor>>();
			classMap.put(5, ReminderAlarm.class);
			classMap.put(6, CheckOutAlarm.class);
			classMap.put(4, DailyTotalAlarm.class);
			classMap.put(8, BreakAlarm.class);
			classMap.put(10, MissingCheckoutAlarm.class);
			classMap.put(9, CheckInAlarm.class);
			classMap.put(11, WorktimeAlarm.class);
			classMap.put(3, ExtraAlarm.class);
			for (Integer key : classMap.keySet()) {
				// Each key is a condition number; a type lacking that condition gets no editor for
				// it.
				if (!alarmType.hasCondition(key)) {
					continue;
				}
				Class<? extends AlarmConfigEditor> cls = classMap.get(key);
				// Editors are created by reflection, so each editor class needs an accessible
				// no-argument constructor.
				AlarmConfigEditor editor = cls.newInstance();
				editor.context = context;
				editor.alarmType = alarmType.type;
				editor.configStore = settings.values;
				layout.addView(TextViewFactory.createLabelView(context, editor.getTitle()));
				layout.addView(editor.getView());
				editors.add(editor);
			}
		} catch (Exception e) {
			ErrorReporter.show(context,e);
		}
	}

	@Override
	public void onButton1() {
		// A label that is empty after trimming falls back to the type's default label; for
		// example, three spaces become the alarmType.getLabel text.
		String enteredLabel = labelEdit.getText().toString().trim();
		String newLabel = StringUtils.isBlank(enteredLabel) ? alarmType.getLabel(context) : enteredLabel;
		settings.setLabel(newLabel);
		settings.values.putInt(2, SpinnerHelper.getSelectedValue(spinner));
		// The label and channel are written before callback.onSave runs, so the row it updates
		// reads the new values.
		for (AlarmConfigEditor editor : editors) {
			editor.refresh();
		}
		callback.onSave();
	}

}
