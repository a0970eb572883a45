package com.fendatix.timerecording.timepicker.presets;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.Refreshable;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

/**
 * Edits the time picker's presets as one line of texts separated by spaces. Save keeps the dialog
 * open, the field flashing, while one of the texts is no preset.
 */
public final class PresetEditor extends ButtonDialog2 {

	final Refreshable listener;
	private EditText field;

	private PresetEditor(Context context, Refreshable listener) {
		this.listener = listener;
		super(context, R.string.timePickerPresets, new int[]{R.string.buttonSave, R.string.buttonCancel});
	}

	/**
	 * The listener is told after the presets are saved.
	 */
	public static void open(Context context, Refreshable listener) {
		new PresetEditor(context, listener);
	}

	@Override
	public View getContentView() {
		Context context = getContext();
		TextView hint = new TextView(context);
		hint.setText(R.string.timePickerPresetsHint);
		field = UiHelper.createEditText(context);
		field.setSingleLine();
		field.setText(StringUtils.join(TimeChangeResolver.loadAll(), " "));
		return UiHelper.verticalBoxWithPadding(context, true, 12, hint, field);
	}

	@Override
	public void onButton1() {
		String text = field.getText().toString();
		ArrayList presets = TimeChangeResolver.parseAll(text);
		boolean valid = text.trim().isEmpty() || presets.size() == text.trim().split("\\s+").length;
		setAutoDismiss(valid);
		if (!valid) {
			UiHelper.flashBackground(field, 500);
			return;
		}
		TimeChangeResolver.saveAll(StringUtils.join(presets, " "));
		listener.onRefresh();
	}

}
