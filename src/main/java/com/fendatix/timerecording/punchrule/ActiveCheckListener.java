/*
 * Reacts to the punch-rules Active checkbox by storing the new checked state in the global ENABLED
 * switch, then asking the preferences page to refresh its rule indicator.
 */
package com.fendatix.timerecording.punchrule;

import android.widget.CompoundButton;

final class ActiveCheckListener
implements CompoundButton.OnCheckedChangeListener {

	final PunchRulesDialog owner;

	ActiveCheckListener(PunchRulesDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cbview, boolean isChecked) {
		PunchRules.ENABLED.setEnabled(isChecked);
		owner.callback2.refreshPunchRuleIndicator();
	}

}
