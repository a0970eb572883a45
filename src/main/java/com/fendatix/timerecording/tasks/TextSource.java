/*
 * Text read either live from an EditText or from a fixed string. getText prefers the field, then
 * the constant, and returns an empty string when neither is set.
 */
package com.fendatix.timerecording.tasks;

import android.widget.EditText;

public final class TextSource {
	final EditText editField;
	final String constantText;
	public TextSource(EditText editField) {
		this.editField = editField;
		this.constantText = null;
	}
	public TextSource(String constantText) {
		this.constantText = constantText;
		this.editField = null;
	}
	public final String getText() {
		return editField != null ? this.editField.getText().toString() : this.constantText != null ? this.constantText : "";
	}
}
