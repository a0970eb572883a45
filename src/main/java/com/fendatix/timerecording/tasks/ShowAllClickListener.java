/*
 * Handles a click on the ShowAllFooter link. It finds the view of the dialog's checked row,
 * scrolls to it and flashes its background with a duration of 200; if no view is found, nothing
 * happens.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ShowAllClickListener extends ClickListenerBase {

	final ShowAllFooter owner;

	ShowAllClickListener(ShowAllFooter owner) {
		this.owner = owner;
	}

	@Override
	public final void handleClick(View view) {
		ListDialog d = owner.owner;
		View v = d.findItemView(owner.owner.selectedItem);
		if ( v != null ) {
			d.scrollToView(v);
			UiHelper.flashBackground(v, 200L);
		}
	}

}
