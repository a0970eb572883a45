/*
 * Close button handler for the search dialog: each click passes the dialog it was built with to
 * DialogUtil.close.
 */
package com.fendatix.timerecording.export;

import android.view.View;

import com.fendatix.common.util.DialogUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class CloseClickListener extends ClickListenerBase {
	final SearchDialog dialog;
	CloseClickListener(SearchDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void handleClick(View v) {
		DialogUtil.close(dialog);
	}
}
