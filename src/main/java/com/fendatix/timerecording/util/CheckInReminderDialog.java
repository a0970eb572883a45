/*
 * Dialog that edits the check-in reminder: active, time, weekdays, and sound or vibration.
 * getContentView builds the widgets from the loaded ReminderSettings. onShown keeps Save disabled
 * until a time is typed if none is stored. onButton1 writes the pipe-separated preference back and
 * reschedules with caller 3 so that a stale alarm is cancelled. The title bar carries a help menu,
 * and when notification channels are enabled a test button replaces the sound and vibration boxes.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.editdialog.widgets.WeekdaySelector;
import com.fendatix.timerecording.notification.NotificationChannelHelper;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.util.breaks.DialogHelper;

/* dialog: edit reminder params */
final class CheckInReminderDialog extends ButtonDialog2 {
	
	final Context context;
	final ReminderSettings settings;
	final ObjectCallback callback;

	CheckBox activeCheckBox;
	FieldHolder timeField;
	
	CheckBox soundCheckBox;
	CheckBox vibrateCheckBox;

	/**
	 * Two contexts are kept: contextForDialog is passed to the base dialog, while context builds
	 * the views and reaches the reminder code.
	 */
	CheckInReminderDialog(Context contextForDialog, int[] buttonIds, Context context, ReminderSettings settings, ObjectCallback callback) {
		this.context = context;
		this.settings = settings;
		this.callback = callback;
		super(contextForDialog, R.string.checkInReminderTitle, buttonIds);
	}

	/* days */
	WeekdaySelector daySelector;

	@Override
	public View getContentView() {
		// active
        activeCheckBox = new CheckBox(context);
        activeCheckBox.setText(R.string.commonActive);
        activeCheckBox.setChecked(settings.active);
		
		// check-in time
		
		TextView labelTime = TextViewFactory.create(context, R.string.headerTime);
		timeField = EditDialogBase.createFieldHolder(context, settings.time, R.string.checkInReminderTitle, 2);
		LinearLayout horizontalLayout = UiHelper.horizontalLayout(context, labelTime, timeField.view);

		// active on days
		
		TextView labelActiveOn = TextViewFactory.create(context, R.string.commonActiveOnDays);
		TableLayout daysLayout = new TableLayout(context);
		daySelector = new WeekdaySelector(settings.weekdays);
		daySelector.addTo(context, daysLayout);

		// notification: sound or vibrate (default = sound)

		soundCheckBox = new CheckBox(context);
		// The box shows the inverse of NO_SOUND, so flags 0 means sound on.
		soundCheckBox.setChecked(!CheckInReminder.hasFlag(settings.flags, CheckInReminder.NO_SOUND));

		String tmp = context.getString(R.string.alertNotificationSoundOnce);
		// Cuts the label at its first " (", so text of the form "X (y)" becomes "X", and text
		// starting with " (" is kept whole because idx must be above zero.
		int idx = tmp.indexOf(" (");
		if ( idx > 0 ) {
			tmp = tmp.substring(0, idx);
		}
		soundCheckBox.setText(tmp);
		
		vibrateCheckBox = new CheckBox(context);
		vibrateCheckBox.setChecked(CheckInReminder.hasFlag(settings.flags, CheckInReminder.VIBRATE));
		vibrateCheckBox.setText(R.string.alertNotificationVibra);

		// layout and margins
		
		DimenUtil.setMargins(horizontalLayout,0,12,0,12);
		DimenUtil.setMargins(daysLayout,0,0,0,16);

		Button v1 = null;
		final TextView tt = new TextView(context);

		// With notification channels enabled, sound and vibration come from the channel, so a test
		// button is offered and the two boxes are hidden.
		if ( NotificationHelper.enabled ) {
			v1 = NotificationChannelHelper.createTestButton(
					context,
					CheckInReminder.CHECK_IN_ID,
					new ReminderRefreshListener(CheckInReminderDialog.this));
			UiHelper.hideAll( new View[] { soundCheckBox, vibrateCheckBox } );
		}
		
		final View[] views = new View[] {
				activeCheckBox,  horizontalLayout,
				labelActiveOn, daysLayout,
				soundCheckBox, vibrateCheckBox,
				v1, tt
		};
		int padding = 8;
        return UiHelper.verticalBoxWithPadding(context, true, padding, views);
	}

	@Override
	public void onShown() {
		// Without a stored time, Save stays disabled until the first edit of the time field, and
		// the watcher does not validate what is typed.
		if ( settings.time==null ) {
			setPositiveEnabled(false);
			timeField.view.addTextChangedListener( new DialogTextWatcher(this) );
		}
	}

	@Override
	public void onButton1() {
		int active = activeCheckBox.isChecked() ? 1 : 0;
		String checkInTime = TimeFormat.readTime(timeField);

		int days = daySelector.getDays();

		// Builds the same bits that loadSettings reads back: vibrate on and sound off gives 1 + 2
		// = 3.
		int flags = 0;

		if ( vibrateCheckBox.isChecked() ) {
			flags += CheckInReminder.VIBRATE;
		}
		if ( ! soundCheckBox.isChecked() ) {
			flags += CheckInReminder.NO_SOUND;
		}

		/*
		 * [active] | [time] | [days] | [flags]
		 */
		if ( checkInTime != null ) {
			// For example, active at 07:45 with flags 3 stores "1|07:45|<days>|3".
			PrefsWriter.putString("CheckInReminder", String.valueOf(active) + "|" + checkInTime + "|" + days + "|" + flags);
		} else {
			// An unreadable time removes the whole entry, so the reminder reads back as inactive.
			PrefsWriter.remove("CheckInReminder");
		}
		// Caller 3 cancels the pending alarm when the new settings yield no next trigger.
		CheckInReminder.scheduleAlarm(context, 3);
		if (callback != null) {
			callback.onValue(null);
		}
	}

	@Override
	public View getTitleView() {
		final HelpMenuListener listener = new HelpMenuListener(this);
		return DialogHelper.createTitleBar(context, context.getString(R.string.checkInReminderTitle), listener);
	}
}
