/*
 * Handles the three navigator buttons of the matrix view. The negative button dismisses it.
 * Neutral and positive move the activity's report one period back or forward through
 * FilterNavigator.move, rebuild the table and refresh the title. In dialog mode the title goes to
 * the dialog's title view, otherwise to the window title.
 */
package com.fendatix.timerecording.grid;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.timerecording.changelog.navigation.FilterNavigator;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DialogHelper;

final class FlipButtonListener extends ClickListenerBase {
	final MatrixActivity activity;

	FlipButtonListener(MatrixActivity activity, ClickTarget clickTarget) {
		super(clickTarget);
		this.activity = activity;
	}
	
	@Override
	public final void handleClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonNegative) {
			DialogUtil.dismiss(activity);
		}
		else if (id == R.id.buttonNeutral) {
			// The report must be replaced before rebuild, because buildMatrixTable and
			// getTitleText both read activity.report.
			activity.report = FilterNavigator.move(activity.report, -1, false);
			activity.rebuild();
			if (activity.inDialog) {
				DialogHelper.getTitleView(activity).setText(activity.getTitleText());
			}
			else {
				activity.setTitle(activity.getTitleText());
			}
		}
		else if (id == R.id.buttonPositive) {
			activity.report = FilterNavigator.move(activity.report, 1, false);
			activity.rebuild();
			if (activity.inDialog) {
				DialogHelper.getTitleView(activity).setText(activity.getTitleText());
			}
			else {
				activity.setTitle(activity.getTitleText());
			}
		}
	}
}
