/*
 * Builds one horizontal row holding a multi-line edit field and a help link, backed by a
 * StoredSetting under the given key and converter. The link opens a picker over that setting.
 * getTrimmedValue saves every non-blank value it returns, so the setting is updated each time a
 * value is read.
 */
package com.fendatix.timerecording.export;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.helper.LinkLabelFactory;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.cache.StoredSetting;
import com.fendatix.timerecording.util.cache.StorageConverter;

public final class LabeledTextField {

	final ReportFilterFlow flow;
	final StoredSetting valueHolder;
	final EditText editField;
	final TextView helpLabel;
	final LinearLayout layout;

	public LabeledTextField(ReportFilterFlow flow, StorageConverter converter, String key) {
		this.flow = flow;
		this.valueHolder = new StoredSetting(key, converter);
		this.editField = UiHelper.createEditText(flow.context);
		editField.setSingleLine(false);
		this.helpLabel = LinkLabelFactory.create(flow.context, new LabeledFieldHelpListener(this, flow));

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the edit field take all the width the help label does not need.
		layoutParams2.weight = 1f;
		editField.setLayoutParams(layoutParams2);
		DimenUtil.setPadding(helpLabel, 12,0,12,0);

		this.layout = UiHelper.horizontalLayout(flow.context, editField, helpLabel);
	}

	/**
	 * Example: "  Acme " returns "Acme" and saves it, while "   " or "" returns null and saves
	 * nothing.
	 */
	public final String getTrimmedValue() {
		String value = editField.getText().toString().trim();
		if (StringUtils.hasText(value)) {
			valueHolder.save(flow.context, value);
		}
		else {
			value = null;
		}
		return value;
	}

}
