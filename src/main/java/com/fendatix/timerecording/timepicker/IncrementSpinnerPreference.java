/*
 * Button dialog for the picker's minute increment. Its content is a spinner of the
 * IncrementChoices values, preselected with the stored "TimePickerIncrement" preference (default
 * 1). On the first button the selection is written back and the change callback runs, but only
 * when the value differs from the stored one.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class IncrementSpinnerPreference extends ButtonDialog2 {

	final Context dialogContext;
	final ActionCallback changeCallback;
	
	/**
	 * Assigned only in getContentView, so onButton1 depends on the content having been built
	 * first.
	 */
	Spinner incrementSpinner;

	IncrementSpinnerPreference(Context context, int[] location, Context dialogContext, ActionCallback changeCallback) {
		this.dialogContext = dialogContext;
		this.changeCallback = changeCallback;
		super(context, R.string.prefsTimePickerIncrement, location);
	}

	@Override
	public final View getContentView() {
		final OptionList roundingSettings = new IncrementChoices(this);
		incrementSpinner = new Spinner(dialogContext);
		incrementSpinner.setLayoutParams(new ViewGroup.LayoutParams(DimenUtil.dpToPx(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
		java.util.ArrayList options = roundingSettings.getItems();
		int currentSelection = PrefReader.getInt("TimePickerIncrement", 1);
		int currentIdx = roundingSettings.indexOfItem(currentSelection);
		SpinnerHelper.setItems(incrementSpinner, currentIdx, options);
		return UiHelper.verticalBoxWithPadding(dialogContext, true, 20, incrementSpinner);
	}

	@Override
	public final void onButton1() {
		int oldSetting = PrefReader.getInt("TimePickerIncrement", 1);
		int newSetting = SpinnerHelper.getSelectedValue(incrementSpinner);
		// An unchanged selection skips both the write and the callback, so the callback fires only
		// on a real change.
		if (oldSetting != newSetting) {
			PrefsWriter.putInt("TimePickerIncrement", newSetting);
			// The callback runs after the write, so anything it reads from the preference already
			// sees the new step.
			changeCallback.run();
		}
	}

}
