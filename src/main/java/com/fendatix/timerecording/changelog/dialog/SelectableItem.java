package com.fendatix.timerecording.changelog.dialog;

import com.fendatix.timerecording.changelog.list.ListDialog;

/**
 * A list dialog item whose label is computed when it is shown.
 */
public abstract class SelectableItem extends DialogItem {

	public SelectableItem(ListDialog dialog) {
		super(dialog, null);
	}

	@Override
	public abstract CharSequence getLabel();

}
