/*
 * Forwards every edit of the separator field to the panel's preview.
 */
package com.fendatix.timerecording.util;

import android.text.Editable;
import android.text.TextWatcher;

final class TemplateTextWatcher implements TextWatcher {

	final TemplateTextPanel owner;

	TemplateTextWatcher(TemplateTextPanel parent) {
		owner = parent;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// don't care
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// don't care
	}

	@Override
	public void afterTextChanged(Editable s) {
		String ct = s.toString();
		// An empty field previews the default ", ", which matches what onSave and buildView treat
		// as the default.
		if (ct.length() == 0) {
			ct = ", ";
		}
		owner.updatePreview(ct);
	}

}
