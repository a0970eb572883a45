/*
 * On click, builds a new ColorCodeMenu for the panel and shows it anchored on the selector; the
 * field id decides which menu items appear.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ColorCodeClickListener extends ClickListenerBase {
	final TextView commonSelector;
	final CatEditPanel owner;
	final int fieldId;
	ColorCodeClickListener(CatEditPanel owner, TextView commonSelector, int fieldId) {
		this.owner = owner;
		this.commonSelector = commonSelector;
		this.fieldId = fieldId;
	}
	@Override
	public final void handleClick(View v) {
		ColorCodeMenu helper = new ColorCodeMenu(owner);
		helper.showMenu(commonSelector, fieldId);
	}
}
