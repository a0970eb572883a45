/*
 * Opens PunchRuleEditor for the rule stored as the clicked button's tag, passing its id and a null
 * label, unlike addEntry, which passes id 0 and a default label.
 */
package com.fendatix.timerecording.punchrule;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class RuleEditClickListener extends ClickListenerBase {

	final PunchRulesDialog owner;
	RuleEditClickListener(PunchRulesDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public final void handleClick(View view) {
		PunchRule r = (PunchRule)view.getTag();
		new PunchRuleEditor(owner.context, owner, r.id, null).show();
	}

}
