/*
 * Binds a time preference to a clickable text label. The constructor wires click handling through
 * SettingsClickListener and SettingsTimeListener, then renders the label. refresh formats a valid
 * stored time, or else shows the time header text as a placeholder. notifyListeners passes a new
 * value to every listener registered through addListener.
 */
package com.fendatix.timerecording.prefs;

import java.util.ArrayList;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.VarargsCallback;

public final class TimeLabelController {

	final TimePickerParams view;

	/**
	 * Created on the first addListener call. While it is null, notifyListeners does nothing.
	 */
	ArrayList listeners;
	public VarargsCallback listener;

	static void notifyListeners(TimeLabelController controller, String value) {
		if (controller.listeners!=null) {
			for (ObjectCallback callback : (ArrayList<ObjectCallback>) controller.listeners) {
				callback.onValue(value);
			}
		}
	}

	public TimeLabelController(TimePickerParams view) {
		this.view = view;
		SettingsTimeListener timeListener = new SettingsTimeListener(this);
		this.view.textView.setOnClickListener(new SettingsClickListener(this,timeListener));
		// Rendering happens immediately so the label shows the current value as soon as it is
		// built.
		this.refresh();
	}

	private static int currentValue(AlarmType alarmType) {
		SettingsDialog dlg = SettingsDialog.getInstance();
		// While a settings dialog is open, its unsaved value is used, so the label follows edits
		// before they are saved. Otherwise the stored setting is used.
		return dlg!=null ? dlg.getPrefView(alarmType).getIntValue() : alarmType.getValue();
	}
	
	public final void refresh() {
		String timeStr = this.view.prefView.getValue();
		if (TimeFormat.isValidTime(timeStr)) {
			final PunchTimeFormatter tf = PunchTimeFormatter.instance;
			int formatType;
			// An odd index marks a total-time label. Total display option 1 or 2 gives format type
			// 2, and any other option gives 0. Labels with an even index use the time-format
			// setting.
			boolean modeTotal = (view.index & 1) > 0;
			if (modeTotal) {
				int opt = currentValue(AppSettings.totalDisplayOption);
				formatType = (opt==1 || opt==2)
						? 2
						: 0;
			} else {
				formatType = currentValue(AppSettings.timeFormat);
			}
			String displayValue = tf.format(timeStr,formatType);
			TextViewFactory.setValueText(this.view.textView, displayValue);
		} else {
			TextViewFactory.setValueText(this.view.textView, view.context.getString(R.string.headerTime));
		}
	}

	public final void addListener(ObjectCallback listener) {
		if (this.listeners==null) {
			this.listeners = new ArrayList();
		}
		this.listeners.add(listener);
	}

}
