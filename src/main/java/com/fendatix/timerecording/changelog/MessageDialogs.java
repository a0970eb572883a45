/*
 * Static helpers that build time pickers and show message dialogs. The three picker factories
 * differ in how the picker is preset: from optional text, from a DateTimeFormatter's category and
 * time text, or from a given Category alone. The message helpers lead to three dialog classes.
 * SimpleMessageDialog shows a message with one button. MessageOkDialog shows a header and an OK
 * button. RestartRequiredDialog's button restarts the app. The helpers only construct the dialog
 * and keep no reference to it.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.generic.exception.DGDatabaseException;
import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.ButtonLabels;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.util.ObjectCallback;

/**
 * common dialog templates
 */
public final class MessageDialogs {
	/** time picker, optionally preset from a text value */
	public static TimePickerLauncher createTextDialog(final Context context, final String defaultValue) {
		final TimePickerLauncher dialog = new TimePickerLauncher(context);
		// A null or empty default leaves the picker at whatever time its constructor set.
		if (defaultValue!=null && defaultValue.length()>0) {
			dialog.setTimeFromString(defaultValue);
		}
		return dialog;
	}

	/** time picker preset from a date/time value */
	public static TimePickerLauncher createDataDialog(final Context context, final TimeEditHost dataEntryHost, final DateTimeFormatter dt) {
		final TimePickerLauncher dialog = new TimePickerLauncher(context,
				dataEntryHost,
				dt.getCategory(),
				ButtonLabels.createOkCancel());
		// Unlike createDialog, this factory also presets the time from the formatter's text, not
		// only the category.
		dialog.setTimeFromString(dt.getTimeText());
		return dialog;
	}

	public static TimePickerLauncher createDialog(final Context context, final TimeEditHost edh, Category clock) {
		return new TimePickerLauncher(context, edh, clock, ButtonLabels.createOkCancel());
	}

	public static void showDatabaseError(Context context, DGDatabaseException e) {
		// The text comes from ExceptionUtil.messageOf and is shown with a Close button.
		showSimpleMessage(context, ExceptionUtil.messageOf(e), context.getString(R.string.buttonClose));
	}

	public static void showMessageRes(Context context, String message, int okRes) {
		showSimpleMessage(context, message, context.getString(okRes));
	}

	private static void showSimpleMessage(Context context, String message, String ok) {
		new SimpleMessageDialog(context, message, ok);
	}

	public static void showMessage(Context context, String message) {
		// showMessage, showErrorMessage and showMessageRes all end in showSimpleMessage, so they
		// differ only in the button label they pass.
		showMessageRes(context, message, R.string.buttonClose);
	}

	public static void showMessageWithOk(Context context, String headerText, String message) {
		new MessageOkDialog(context, headerText, new int[]{R.string.buttonOk}, message);
	}

	public static void show(Context context, String headerText, String message) {
		// Same as showMessageWithOk: a header, the message and a single OK button.
		showMessageWithOk(context, headerText, message);
	}

	public static void showErrorMessage(Context context, String message) {
		// Shows exactly what showMessage shows; there is no separate error style.
		showMessage(context, message);
	}

	public static void showMessageResOk(Context context, int headerTextRes, String message) {
		showMessageWithOk(context, context.getString(headerTextRes), message);
	}

	public static void showInvalidStateError(Context context) {
		// The context is passed twice: once to show the dialog and once as the context that
		// Main.restart receives when the button is pressed.
		new RestartRequiredDialog(context,
				"Invalid database state - please restart",
				new int[]{R.string.buttonClose}, context);
	}

	/** shows the text in a popup below the view when the view is clicked */
	public static void bindPopupText(TextView view, String text, ObjectCallback callback) {
		// Replaces any click listener already set on the view.
		view.setOnClickListener(new FinderPopupClickListener(view, text, callback));
	}

}
