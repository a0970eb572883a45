/*
 * Dialog that lists the older alarm types as links above a button for the newer custom alarm
 * settings. Every link and the button dismiss the panel before opening their own editor. Legacy
 * editors get an EmptyRefreshCallback, and only the button passes the panel's own callback on to
 * AlarmSettingsDialog.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.CheckInReminder;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

import java.util.ArrayList;

final class LegacyAlarmsPanel extends ButtonDialog2 {

	/**
	 * Holds the dialogContext argument, not the context given to the superclass; the click
	 * listeners open their dialogs with this one.
	 */
	final Context context;
	final ObjectCallback callback;

	LinearLayout container;

	LegacyAlarmsPanel(Context context, int[] buttonLabels, Context dialogContext, ObjectCallback callback) {
		this.context = dialogContext;
		this.callback = callback;
		super(context, R.string.customAlarmSettings, buttonLabels);
	}

	@Override
	public View getContentView() {
		container = UiHelper.newVerticalLayout(context);
		ObjectCallback emptyCallback = new EmptyRefreshCallback(this);
		container.addView(TextViewFactory.createTitleView(context, R.string.xt_cust_alarms_legacy_title));
		TextView hintView = TextViewFactory.createHintView(context, getString(R.string.xt_cust_alarms_legacy_hint));
		TextViewFactory.applyHintStyle(hintView);
		DimenUtil.setPaddingDp(hintView, 0, 4, 0, 4);
		container.addView(hintView);
		// The check-in reminder link appears only while that reminder is enabled.
		if(CheckInReminder.isEnabled()) {
			String title = getString(R.string.checkInReminderTitle);
			addLegacyItem(title, new ReminderClickListener(this, emptyCallback));
		}
		// each entry: [0] = label resource id, [1] = legacy alarm type
		ArrayList<Object[]> labels = AlarmNotifier.getLabelPairs();
		// Each pair holds a label resource id and a prefs.core AlarmType. Types hidden by
		// AlarmFilter get no link, and the rest keep the order of getLabelPairs.
		for(Object[] pair : labels) {
			int label = (Integer) pair[0];
			AlarmType alarmType = (AlarmType) pair[1];
			if(AlarmFilter.isVisible(alarmType)) {
				addLegacyItem(getString(label), new AlarmTypeClickListener(this, alarmType, emptyCallback));
			}
		}
		// add button for new alarm
		container.addView(new TextView(context));
		// The empty TextView added just before this line acts as a spacer above the new alarms
		// section.
		container.addView(TextViewFactory.createTitleView(context, R.string.xt_cust_alarms_new));
		Button newAlarmButton = new Button(context);
		newAlarmButton.setText(R.string.customAlarmSettings);
		newAlarmButton.setOnClickListener(new NewAlarmClickListener(this));
		container.addView(newAlarmButton);
		DimenUtil.setPaddingDp(container, 8, 0, 8, 8);
		return container;
	}

	private void addLegacyItem(String label, ClickListenerBase l) {
		// Any {1} placeholder in the label is shown as x.
		label = label.replace("{1}", "x");
		TextView legacyItem = TextViewFactory.createLinkView(context, label);
		legacyItem.setText(label);
		legacyItem.setOnClickListener(l);
		TextViewFactory.applyLinkStyle(legacyItem);
		container.addView(legacyItem);
	}

}
