/*
 * Background task that runs CopyDaysOperation over the owner's source range toward the target
 * start date. On success it refreshes the parent view and shows a toast with the count the
 * operation returned.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.copy.CopyDaysOperation;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class CopyDaysDialogTask extends AsyncTaskBase {

	final CopyDaysDialog2 owner;
	final boolean secondRound;

	CopyDaysDialogTask(CopyDaysDialog2 owner, Context context, boolean secondRound) {
		super(context);
		this.owner  = owner;
		this.secondRound = secondRound;
	}

	@Override
	public Object runInBackground() {

		CopyDaysOperation sub = new CopyDaysOperation(owner.context);

		// The fourth argument is the flag CopyDaysConfirmAction derived from the overwrite box:
		// true when the box is unchecked.
		return sub.execute(
				owner.dateRange.getFrom(),
				owner.dateRange.getTo(),
				owner.startDatePicker.date,
				secondRound);
	}

	@Override
	public void onError(Throwable e) {
		super.handleError(e);
	}

	@Override
	public void onSuccess(Object data) {
		DialogHelper.refreshAfterEdit(owner.parent);
		// The operation's result is unboxed as an Integer; any other result type would fail this
		// cast.
		int count = (Integer) data;
		String msg = StringUtils.format(owner.context, R.string.copyDaysDone, count);
		UiHelper.showShortToast(owner.context, msg);
	}
}
