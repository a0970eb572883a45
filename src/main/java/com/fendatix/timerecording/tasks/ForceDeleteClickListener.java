/*
 * Click handler on the force-deletion link. It builds a CategoryDeletePanel and opens
 * ForceDeleteOptionsDialog with Delete and Cancel buttons, then closes the cannot-delete dialog.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ForceDeleteClickListener extends ClickListenerBase {
	final CannotDeleteDialog owner;
	ForceDeleteClickListener(CannotDeleteDialog ref) {
		this.owner = ref;
	}
	@Override
	public final void handleClick(View v) {
		CategoryDeleteDialog ref = this.owner.owner;
		CategoryDeletePanel panel = new CategoryDeletePanel(ref.context);
		String title = DimenUtil.getString(R.string.commonForceDeletion);
		int[] buttons = {
				R.string.commonDelete,
				R.string.buttonCancel };
		new ForceDeleteOptionsDialog(ref, ref.context, title, buttons, panel);
		// The cannot-delete dialog is dismissed only after the options dialog has been created
		// from the shared owner's data.
		this.owner.dismiss();
	}
}
