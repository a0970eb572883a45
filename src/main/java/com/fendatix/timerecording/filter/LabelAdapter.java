/*
 * Presents an ActiveCategory as a FilterLabel: the code is its id, and the label, short label and
 * description are all its name.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.timerecording.tasks.model.ActiveCategory;

public final class LabelAdapter implements FilterLabel {

	private final ActiveCategory source;
	
	public LabelAdapter(ActiveCategory cat) {
		source = cat;
	}
	@Override
	public final int getCode() {
		return source.getId();
	}
	@Override
	public final String getLabel() {
		return source.getName();
	}
	@Override
	public final String getShortLabel() {
		return source.getName();
	}
	@Override
	public final String getDescription() {
		return source.getName();
	}
	public final ActiveCategory getSource() {
		return source;
	}
	
}
