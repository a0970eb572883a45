/*
 * Shows a popup with a single test item, anchored to the given text view. Choosing that item runs
 * a test of the row's reminder through TestMenuItemListener.
 */
package com.fendatix.reportscheduler;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class TestMenuButtonListener extends ClickListenerBase {

	final ReminderEntry row;
	final TextView anchor;

	TestMenuButtonListener(ReminderEntry row, TextView anchor) {
		this.row = row;
		this.anchor = anchor;
	}

	@Override
	public final void handleClick(View v) {
		PopupMenu popupMenu = new PopupMenu(row.context, anchor);
		// Group 0, id 0 and order 0 describe the popup's only item.
		popupMenu.getMenu().add(0, 0, 0, R.string.rr_buttonTest);
		// The item listener reaches the row through this object.
		popupMenu.setOnMenuItemClickListener(new TestMenuItemListener(this));
		popupMenu.show();
	}

}
