package com.fendatix.timerecording.timepicker;

import android.content.Context;

import com.fendatix.timerecording.prefs.OptionItemList;

/**
 * Optional actions a result handler exposes through getActions. TimePickerHelper passes them to
 * the header's ActionMenu.
 */
public interface TimePickerExtension {
	void openPicker(Context ctx, ActionCallback cb, int flags);
	void openEditor(Context ctx, OptionItemList opts);
}
