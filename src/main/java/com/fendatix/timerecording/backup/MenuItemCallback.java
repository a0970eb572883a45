/*
 * Hides the wrapped menu item whenever any value is delivered, null included; the value itself is
 * ignored.
 */
package com.fendatix.timerecording.backup;

import android.view.MenuItem;

import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

final class MenuItemCallback implements ObjectCallback {

	final MenuItem item;
	
	MenuItemCallback(MenuItem item) {
		this.item = item;
	}

	@Override
	public final void onValue(Object o) {
		UiHelper.hideMenuItem(item);
	}

}
