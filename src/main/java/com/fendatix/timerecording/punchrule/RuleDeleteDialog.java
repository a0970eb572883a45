/*
 * Confirmation dialog for deleting one punch rule; its first button removes the rule's table row
 * in place, deletes the rule by id and refreshes the preferences page indicator, without
 * rebuilding the table.
 */
package com.fendatix.timerecording.punchrule;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.changelog.OkCancelDialog;

final class RuleDeleteDialog
extends OkCancelDialog {

	final RuleDeleteClickListener parentListener;
	final View row;
	final PunchRule rule;

	RuleDeleteDialog(RuleDeleteClickListener parentListener, Context context, String title, View row, PunchRule rule) {
		super(context, title);
		this.parentListener = parentListener;
		this.row = row;
		this.rule = rule;
	}

	@Override
	public final void onButton1() {
		parentListener.owner.tableLayout.removeView(row);
		PunchRules.deleteRule(rule.id);
		parentListener.owner.callback2.refreshPunchRuleIndicator();
	}

}
