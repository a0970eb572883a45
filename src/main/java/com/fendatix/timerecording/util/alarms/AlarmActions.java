/*
 * Opens a dialog that edits a built-in alarm's output bits. openAlarm titles the dialog from the
 * alarm's label. OutputsDialog shows one checkbox per editable bit. On Save it writes the combined
 * bits back, reschedules all alarms, then notifies the caller.
 */
package com.fendatix.timerecording.util.alarms;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.alarm.AlarmFilter;
import com.fendatix.timerecording.util.alarm.AlarmFilterState;
import com.fendatix.timerecording.util.alarm.TimeReachedAlarm;

/**
 * The editor of a built-in alarm: its outputs notification, sound and vibration; none checked
 * switches the alarm off.
 */
public final class AlarmActions {

	public static void openAlarm(Context context, AlarmType setting, ObjectCallback callback) {
		// A setting that is not a built-in alarm gets id 0, which labelOf maps to the break-over
		// label; the placeholder becomes "x" and any question mark is dropped.
		String title = context.getString(TimeReachedAlarm.labelOf(AlarmFilter.idOf(setting)))
				.replace("{1}", "x").replace("?", "");
		new OutputsDialog(context, title, setting, callback);
	}

	static final class OutputsDialog extends ButtonDialog2 {

		final AlarmType setting;
		final ObjectCallback callback;
		CheckBox notificationBox;
		CheckBox soundBox;
		CheckBox vibrateBox;

		OutputsDialog(Context context, String title, AlarmType setting, ObjectCallback callback) {
			this.setting = setting;
			this.callback = callback;
			super(context, title, new int[]{R.string.buttonSave, R.string.buttonCancel});
		}

		@Override
		public View getContentView() {
			// Each box starts from the bit now stored in the setting.
			AlarmFilterState state = new AlarmFilterState(setting);
			Context context = getContext();
			notificationBox = UiHelper.createCheckBox(context, R.string.commonNotificationBar);
			notificationBox.setChecked(state.notification);
			soundBox = UiHelper.createCheckBox(context, R.string.alertNotificationSoundOnce);
			soundBox.setChecked(state.sound);
			vibrateBox = UiHelper.createCheckBox(context, R.string.alertNotificationVibra);
			vibrateBox.setChecked(state.vibrate);
			return UiHelper.verticalBoxWithPadding(context, false, 8, notificationBox, soundBox, vibrateBox);
		}

		@Override
		public void onButton1() {
			// the speech bit has no editor here and is kept as stored
			int bits = setting.getValue() & AlarmFilterState.SPEECH;
			// Each checked box adds its bit: with speech stored and notification and vibration
			// checked, bits is 8|1|4 = 13. Nothing checked and no speech gives 0, which turns the
			// alarm off.
			if (notificationBox.isChecked()) {
				bits |= AlarmFilterState.NOTIFICATION;
			}
			if (soundBox.isChecked()) {
				bits |= AlarmFilterState.SOUND;
			}
			if (vibrateBox.isChecked()) {
				bits |= AlarmFilterState.VIBRATE;
			}
			PrefsWriter.putValue(setting, bits);
			// Rescheduling right away schedules or cancels the alarm according to its new bits.
			AlarmFilter.refresh(getContext());
			if (callback != null) {
				callback.onValue(null);
			}
		}

	}

}
