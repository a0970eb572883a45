/*
 * Refresh icon handler: while the head is active, it deactivates the head, disables OK, replaces
 * the content with a wait spinner and reruns the lookup with index 1 on a low-priority thread. The
 * answer later rebuilds the content through PickerMessageHandler.
 */
package com.fendatix.timerecording.geolookup;

import android.view.LayoutInflater;
import android.view.View;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PickerClickListener extends ClickListenerBase {

	final LocationPickerDialog picker;

	PickerClickListener(LocationPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void handleClick(View v) {
		// Clicks are ignored while the head is inactive, which includes the time a lookup runs.
		if(picker.menuEnabled) {
			picker.setHeadVisible(false);
			picker.setPositiveEnabled(false);
			picker.container.removeAllViews();

			View wait = LayoutInflater.from(picker.context).inflate(R.layout.simple_wait_progress, null);
			picker.container.addView(wait);

			Thread t = new Thread(new LookupRetryTask(picker, 1));
			PackageUtils.setLowPriority(t);
			t.start();

		}
	}
}
