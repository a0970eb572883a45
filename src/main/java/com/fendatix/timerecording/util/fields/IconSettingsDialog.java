package com.fendatix.timerecording.util.fields;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;

/**
 * Settings of one value field, opened from the icon next to it: its label ("StampsValue<n>.label",
 * empty for the default), its format ("StampsValue<n>.type") and whether its numbers add to the
 * amount ("StampsValue<n>.amount").
 */
public final class IconSettingsDialog extends ButtonDialog2 {

	/** the formats offered, in this order */
	private static final int[] TYPES = {0, 1, 2, 4};
	private static final int[] TYPE_LABELS = {R.string.commonText, R.string.fieldTypeInteger, R.string.commonDecimal, R.string.fieldTypeCustomNumber};

	final Context context;
	final TimeEditHost host;
	final FieldType field;
	EditText labelInput;
	RadioGroup typeGroup;
	CheckBox amountBox;

	public IconSettingsDialog(Context context, TimeEditHost host, FieldType field) {
		this.context = context;
		this.host = host;
		this.field = field;
		super(context, field.getLabel(context), R.string.buttonSave, R.string.buttonCancel);
	}

	private String prefix() {
		return "StampsValue" + (field.ordinal() + 1);
	}

	@Override
	public final View getContentView() {
		TextView labelCaption = TextViewFactory.createLabel(context, context.getString(R.string.commonLabel));
		labelInput = UiHelper.createEditText(context);
		// Only a label of the user's own is filled in; the default shows as the hint.
		labelInput.setText(PrefReader.getString(prefix() + ".label", ""));
		labelInput.setHint(field.getLabel(context));
		typeGroup = new RadioGroup(context);
		for (int i = 0; i < TYPES.length; i++) {
			RadioButton button = UiHelper.createRadioButton(context);
			button.setId(View.generateViewId());
			button.setText(TYPE_LABELS[i]);
			button.setTag(TYPES[i]);
			typeGroup.addView(button);
			// any other stored format is text
			if (TYPES[i] == field.type || (i == 0 && !field.isNumeric())) {
				button.setChecked(true);
			}
		}
		amountBox = UiHelper.createCheckBox(context, R.string.fieldAddToAmount);
		amountBox.setChecked(field.addsToAmount);
		return UiHelper.verticalBoxWithPadding(context, true, 8, new View[]{labelCaption, labelInput, typeGroup, amountBox});
	}

	/**
	 * An empty label stands for the default one.
	 */
	@Override
	public final void onButton1() {
		PrefsWriter.putString(prefix() + ".label", labelInput.getText().toString().trim());
		View checked = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
		if (checked != null) {
			PrefsWriter.putInt(prefix() + ".type", (Integer) checked.getTag());
		}
		PrefsWriter.putInt(prefix() + ".amount", amountBox.isChecked() ? 1 : 0);
		FieldType.refresh();
		DialogHelper.refreshQuietly(host);
	}

}
