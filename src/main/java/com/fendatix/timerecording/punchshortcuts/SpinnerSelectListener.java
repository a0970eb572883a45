/*
 * Hides an entry row's label while its spinner's selected value is 20 and shows it for any other
 * value, updating on each selection.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.widget.Spinner;

import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class SpinnerSelectListener extends ItemSelectedListenerBase {
	final ShortcutDialog owner;
	final Spinner spinner;
	final ShortcutRowHolder holder;
	SpinnerSelectListener(ShortcutDialog owner, Spinner spinner, final ShortcutRowHolder holder) {
		super(true);
		this.owner = owner;
		this.spinner = spinner;
		this.holder = holder;
	}
	@Override
	public void onItemSelected(int position) {
		boolean isCheckOut = SpinnerHelper.getSelectedValue(spinner)==20;
    	UiHelper.setVisible(holder.label, !isCheckOut);
	}
}
