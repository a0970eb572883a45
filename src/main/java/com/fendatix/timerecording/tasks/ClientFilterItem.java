/*
 * One selectable row of ClientListFilterDialog. It reads its label from the dialog's labels list
 * by row index and, when clicked, hands its stored filter value to the dialog's callback.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.changelog.dialog.SelectableItem;
import com.fendatix.timerecording.util.UiHelper;

final class ClientFilterItem extends SelectableItem {

	final ClientListFilterDialog owner;
	final int index;
	final String value;
	ClientFilterItem(ClientListFilterDialog owner, int rowIndex, String value) {
		super(owner);
		this.owner = owner;
		this.index = rowIndex;
		this.value = value;
	}

	@Override
	public final CharSequence getLabel() {
		String label1 = (String) owner.labels.get(index);
		// Bold-style formatting is applied only when highlighting is on and this label is in the
		// favourites set.
		if ( owner.highlightBold && owner.highlighted.contains(label1) ) {
			return UiHelper.formatSpannableVariant(label1);
		} else {
			return label1;
		}
	}

	@Override
	public final void onClick() {
		owner.callback.setSearchText(value);
	}

}
