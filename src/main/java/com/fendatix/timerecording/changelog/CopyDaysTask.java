/*
 * Background task for CopyDaysDialog. It passes the template day from its picker, the range
 * bounds, the days from activeDaysView and the secondRound flag to CopyDaysOperation. On success
 * it refreshes the parent and toasts the returned count.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.copy.CopyDaysOperation;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.AsyncTaskBase;

final class CopyDaysTask extends AsyncTaskBase {

	final CopyDaysDialog owner;
	final boolean secondRound;

	CopyDaysTask(CopyDaysDialog owner, Context context, boolean secondRound) {
		super(context);
		this.owner  = owner;
		this.secondRound = secondRound;
	}

	@Override
	public Object runInBackground() {
		CopyDaysOperation sub = new CopyDaysOperation(owner.context);
		return sub.execute(
				owner.templateDayPicker.date,
				owner.dateRange.getFrom(),
				owner.dateRange.getTo(),
				owner.activeDaysView.getDays(),
				secondRound);
	}

	@Override
	public void onError(Throwable e) {
		super.handleError(e);
	}

	@Override
	public void onSuccess(Object data) {
		DialogHelper.refreshAfterEdit(owner.parent);
		// The operation's result must be an Integer; it fills the number in the copyDaysDone
		// message.
		int count = (Integer) data;
		String msg = StringUtils.format(owner.context, R.string.copyDaysDone, count);
		UiHelper.showShortToast(owner.context, msg);
	}
}
