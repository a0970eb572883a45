/*
 * Option list that shows each given number padded to width 5 by StringUtils.padNumber, with an
 * optional trailing ellipsis item whose value is 99999.
 */
package com.fendatix.timerecording.geofence;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.OptionList;

final class NumberListBuilder extends OptionList {

	final GeofenceDialog editor;
	final int[] ids;
	final boolean showEllipsis;
	NumberListBuilder(GeofenceDialog editor, int[] ids, boolean showEllipsis) {
		this.editor = editor;
		this.ids = ids;
		this.showEllipsis = showEllipsis;
	}

	@Override
	protected final void loadItems() {
    	// Items keep the order of ids, and each number serves as both item value and label.
    	for (final int n:ids) {
    		addItemWithText(n, StringUtils.padNumber(n, " ", 5));
    	}
    	if (showEllipsis) {
    		addItemWithText(99999, StringUtils.padText("\u2026", " ", 5));
    	}
	}
}
