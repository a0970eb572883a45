/*
 * Handles a delete button in a punch-rule row: the button's parent is the table row and its tag is
 * the rule, and both go to a RuleDeleteDialog titled with the Delete string for confirmation.
 */
package com.fendatix.timerecording.punchrule;

import android.view.View;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RuleDeleteClickListener extends ClickListenerBase {

	final PunchRulesDialog owner;

	RuleDeleteClickListener(PunchRulesDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleClick(View view) {
		View row = (View)view.getParent();
		PunchRule r = (PunchRule)view.getTag();
		new RuleDeleteDialog(this, owner.context, DimenUtil.getString(R.string.commonDelete), row, r);
	}

}
