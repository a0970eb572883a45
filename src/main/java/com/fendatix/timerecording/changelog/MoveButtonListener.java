/*
 * Click handler for a row's arrow. It keeps the entry and its from and to sequence numbers, and
 * opens a confirmation dialog that reads these fields to start MoveEntriesTask.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class MoveButtonListener extends ClickListenerBase {

	final StampMoveHelper helper;
	final WorkUnit entry;
	final int fromPos, toPos;

	MoveButtonListener(StampMoveHelper helper, WorkUnit entry, int fromPos, int toPos) {
		this.helper = helper;
		this.entry = entry;
		this.fromPos = fromPos;
		this.toPos = toPos;
	}

	@Override
	public final void handleClick(View v) {
		String title = DimenUtil.getString(R.string.commonMoveEntries);
		new MoveConfirmDialog(this, helper.host.c, title);
	}

}
