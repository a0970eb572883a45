/*
 * Background task with code 748 whose onReady shows the picker and sets OK visibility by mode. It
 * wires a result listener and message handler into a new GeoLocator, replaces the content with a
 * wait spinner and starts the first lookup with index 2 on a low-priority thread.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.permission.BackgroundTask;
import com.fendatix.timerecording.pro.R;

final class PickerShowTask extends BackgroundTask {

	final LocationPickerDialog picker;

	PickerShowTask(LocationPickerDialog picker, Context context) {
		super(context, 748);
		this.picker = picker;
	}

	@Override
	public void onReady() {

		picker.show();
		picker.getButtonBar().okButton.setVisibility(
			picker.getSelectedMode()==0 ? View.GONE : View.VISIBLE
		);
		picker.setPositiveEnabled(false);

		// The handler is created inside onReady, so it binds to the Looper of the thread that runs
		// onReady.
		Handler messageHandler = new PickerMessageHandler(picker);
		GeoResultListener resultListener = new PickerResultListener(picker, messageHandler);

		// The locator must exist before the thread starts, because LookupRetryTask reads
		// picker.lookup.
		picker.lookup = new GeoLocator(picker.context, resultListener);

		picker.setHeadVisible(false);
		picker.setPositiveEnabled(false);
		picker.container.removeAllViews();

		View wait = LayoutInflater.from(picker.context).inflate(R.layout.simple_wait_progress, null);
		picker.container.addView(wait);

		Thread t = new Thread(new LookupRetryTask(picker, 2));
		PackageUtils.setLowPriority(t);
		t.start();

	}

}
