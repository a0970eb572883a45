/*
 * Opens a time picker dialog and routes its result to a TimePickerResultHandler. It keeps the last
 * hour, minute and second as the initial value, falls back to the clock on first use, and owns the
 * PickerState that click handlers fill and TimeSetListener reads. showDialogWithTitle packs
 * everything into TimePickerParams and picks a list, wheel or classic dialog. showPicker then
 * picks a labelled fallback (with IncrementDialog for steps above 1), a GridDialog on material
 * themes, or a TimePickerWidget with its own buttons and header. restore reopens through
 * showPicker with given values.
 */
package com.fendatix.timerecording.timepicker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.ContextSetup;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.CalendarDate;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.config.TimeSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.timepicker.classic.dialog.GridDialog;
import com.fendatix.timerecording.timepicker.classic.dialog.IncrementDialog;
import com.fendatix.timerecording.timepicker.classic.dialog.LabelledDialog;
import com.fendatix.timerecording.timepicker.classic.widget.TimePickerWidget;
import com.fendatix.timerecording.timepicker.custom.ListPickerDialog;
import com.fendatix.timerecording.timepicker.custom.WheelPickerDialog;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.PaddedLabels;
import com.fendatix.timerecording.util.breaks.ThemeUtil;

/**
 * caller helper:
 * - creates/caches DateModel session incl the current/new timer state
 * - functions as a callback for dialog events
 * - "remembers" last selection as default input 
 */
public final class TimePickerLauncher {

	// time = -1 => resets picker to current system clock value
	// time =!-1 => use past values
	private int hour = -1;
	private int minute = -1;
	// only for internal temp storage
	private int second = 0;

	// business data
	private final Context ctx;
	private final DateModel session;
	private final ButtonLabels buttons;
	
	// remembers last button click => "ok" or "cancel"
	public final PickerState state;
	/**
	 * True when a third label exists. It decides whether a neutral button is added and whether
	 * DialogClickHandler forwards non-negative clicks as positive.
	 */
	public final boolean hasNeutral;
	
	// button labels
	public final String okLabel;
	public final String cancelLabel;
	public final String neutralLabel;
	
	/**
	 * constructor without model: no date/category
	 */
	public TimePickerLauncher(Context ctx) {
		this.ctx = ctx;
		this.okLabel = ctx.getString(R.string.buttonOk);
		this.cancelLabel = ctx.getString(R.string.buttonCancel);
		this.neutralLabel = null;
		this.hasNeutral = false;
		this.session = null;
		this.buttons = null;
		// A null session keeps the increment at 1, so this plain picker never uses
		// IncrementDialog.
		this.state = new PickerState(null);
	}

	/**
	 * constructor with model
	 */
	public TimePickerLauncher(Context context, TimeEditHost host, Category category, ButtonLabels labels) {
		this.ctx = context;
		this.buttons = labels;
		this.okLabel = labels.getLabel(context, 0);
		this.cancelLabel = labels.getLabel(context, 1);;
		this.neutralLabel = labels.getLabel(context, 2);
		// Only createInOut supplies a third label id, so only those labels lead to a neutral
		// button.
		this.hasNeutral = neutralLabel!=null;
		this.session = new DateModel(host,category);
		this.state = new PickerState(session);
	}

	public final void setTimeFromString(String hhmm) {
		try {
			// Reads fixed positions of "hh:mm" or "hh:mm:ss". For example, "07:45:30" gives 7 and
			// 45, and 30 when seconds are in use. Only NumberFormatException is caught, and fields
			// parsed before a bad part keep their new values.
			hour = Integer.valueOf(hhmm.substring(0, 2));
			minute = Integer.valueOf(hhmm.substring(3, 5));
			if (TimeSettings.useSeconds() && hhmm.length()>5) {
				second = Integer.valueOf(hhmm.substring(6, 8));
			}
		}
		catch (NumberFormatException ignore) {}
	}
	
	/**
	 * Each call builds a new handler bound to this launcher's shared state.
	 */
	final DialogInterface.OnClickListener createClickListener(TimePickerDialog dialog, int clickId) {
		return new DialogClickHandler(this, clickId, dialog);
	}
	
	public final void showDialog(final TimePickerResultHandler handler, int titleResId) {
		showDialogWithTitle(handler, ctx.getString(titleResId), TimePickerConstants.FLAG_NEUTRAL_BUTTON);
	}
	
	
	public final void showDialogWithTitle(final TimePickerResultHandler handler, String title, final int flags) {
		// remember current time if unset
		if (hour==-1) {
			CalendarDate refDate = CalendarDate.now();
			hour = refDate.getHour();
			minute = refDate.getMinute();
		}
		
		// One listener per dialog; its notified flag limits it to a single delivery.
		TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this, handler);
		TimePickerParams params = new TimePickerParams();
		params.controller = this;
		params.context = this.ctx;
		params.listener = timeSetListener;
		params.handler = handler;
		params.session = this.session;
		params.title = title;
		params.flags = flags;
		params.showExtraButton = DateInfoPanel.isDateValid(session);
		
		ContextSetup.apply(ctx);
		// Dispatch order: FLAG_CONFIG wins, then the wheel picker (only with a session and the
		// dialog style preference at 1), else showPicker.
		if (params.hasFlag(TimePickerConstants.FLAG_CONFIG)) {
			new ListPickerDialog(params, hour, minute);
		} else if (session!=null && PrefReader.getInt("TimePicker.DialogStyle")==1) {
			new WheelPickerDialog(params, hour, minute, second);
		} else {
			showPicker(params);
		}
	}

	public static int adjustMinute(int currentMinute, int currentSecond) {
		// Rounds up when seconds are in use and are 30 or more. For example, 10:14:45 starts at
		// 10:15, but minute 59 is kept because nothing carries into the hour.
		if (TimeSettings.useSeconds() && currentSecond>= 30) {
			if (currentMinute<59) return currentMinute + 1;
		}
		return currentMinute;
	}
	
	private int adjustedMinute() {
		return adjustMinute(minute, second);
	}
	
	private void showPicker(TimePickerParams params) {
		// Equivalent to: spinner style is on, or there is no session.
		boolean useFallback = !TimePickerStyles.isSpinnerStyle() && session!=null ? false : true;
		if (useFallback) {
			final String[] labels = new String[] {okLabel,cancelLabel,neutralLabel};
			LabelledDialog dlg;
			// A step above 1 only occurs with a session and spinner style (see PickerState), so
			// IncrementDialog always receives a populated state.
			if (state.increment > 1) {
				dlg = new IncrementDialog(ctx, hour, adjustedMinute(), hasNeutral, labels, state);
			} else {
				dlg = new LabelledDialog(ctx, hour, adjustedMinute(), hasNeutral, labels);
			}
			dlg.open(params);
			return;
		}
		
		// A session is always present here, since a null session took the fallback; the check only
		// pairs it with the material theme test.
		if (session != null && ThemeUtil.isMaterial(ThemeUtil.getTheme(ctx))) {
			new GridDialog(params, hour, adjustedMinute(), session, buttons);
			return;
		}

		// regular dialog
		TimePickerDialog.OnTimeSetListener listener = params.listener;
		String text = params.title;
		boolean spinners = TimeSettings.useSpinners() || params.hasFlag(TimePickerConstants.FLAG_CONFIG);
		TimePickerWidget dlg = new TimePickerWidget(ctx, listener, hour, adjustedMinute(), spinners);
		{
			// With a neutral button the negative slot gets null text; without one it shows the
			// cancel label.
			String neutralText = hasNeutral?null:cancelLabel; 
			PaddedLabels labels = new PaddedLabels(okLabel,neutralText,neutralLabel);
			labels.minWidth = 10;
			dlg.setButton(DialogInterface.BUTTON_POSITIVE, labels.getPaddedLabel(0), createClickListener(dlg, DialogInterface.BUTTON_POSITIVE));
			// The negative button records nothing and never forwards to the dialog, so no time
			// reaches TimeSetListener.
			dlg.setButton(DialogInterface.BUTTON_NEGATIVE, labels.getPaddedLabel(1), new NoOpClickListener(this));
			if (hasNeutral) {
				dlg.setButton(
						DialogInterface.BUTTON_NEUTRAL, 
						labels.getPaddedLabel(2), 
						createClickListener(dlg, DialogInterface.BUTTON_NEUTRAL));
			}
		}
		
		// Created even without a session; with no view set, attachToDialog returns at once.
		final DialogHeaderInjector attachHelper = new DialogHeaderInjector();
		if (session!=null) {
			View v = TimePickerHelper.createView(params, new PickerCallbackAdapter(this, dlg), PickerLayoutMode.DEFAULT);
			dlg.setCustomTitle(v);
			attachHelper.setDialogView(v);
		} else if (!ThemeUtil.isMaterial(ThemeUtil.getTheme(ctx))) {
			dlg.setTitle(text);
		}
		dlg.show();
		attachHelper.attachToDialog(dlg);
		
		BaseDialog.afterShow(dlg);
		ButtonDialog2.applyButtonStyle(dlg);
	}

	public final DateSelection getSessionState() {
		// session is null after the plain constructor, so these accessors need the model
		// constructor.
		return session.getSelection();
	}

	public final Category getResultSource() {
		return session.workDay;
	}
	
	/**
	 * Replaces the stored time and reopens through showPicker, skipping the list and wheel choices
	 * of showDialogWithTitle.
	 */
	public final void restore(TimePickerParams params, int h, int m, int s) {
		this.hour = h;
		this.minute = m;
		this.second = s;
		showPicker(params);
	}

}
