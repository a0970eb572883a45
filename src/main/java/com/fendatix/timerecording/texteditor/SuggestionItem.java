/*
 * Base for insertable variables: the label is resolved from a string resource once, at
 * construction, and subclasses supply the value.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

public abstract class SuggestionItem {

	private String label;

	public SuggestionItem(Context context, int labelResource) {
		this.label = context.getString(labelResource);
	}

	public final String getLabel() {
		return label;
	}

	public abstract String getValue();

}
