/*
 * Confirmation for an arrow move; on OK it starts MoveEntriesTask with the entry and positions
 * held by the clicked listener.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

final class MoveConfirmDialog extends OkCancelDialog {

	final MoveButtonListener parent;

	MoveConfirmDialog(MoveButtonListener parent, Context c, String title) {
		super(c, title);
		this.parent = parent;
	}

	@Override
	public final void onButton1() {
		new MoveEntriesTask(parent.helper, parent.helper.host.c, parent.entry, parent.fromPos, parent.toPos);
	}

}
