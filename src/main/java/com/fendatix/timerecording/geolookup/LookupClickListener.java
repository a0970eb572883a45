/*
 * Tapping the link starts a stage-2 location lookup. ResultForwarder stores the result on the
 * dialog, and LookupHandler then opens the line picker with it.
 */
package com.fendatix.timerecording.geolookup;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class LookupClickListener extends ClickListenerBase {

	private final AutofillDialog owner;
	private final String title;
	
	LookupClickListener(AutofillDialog owner, String title) {
		this.owner=owner;
		this.title=title;
	}

	@Override
	public void handleClick(View v) {
		GeoResultListener listener = new ResultForwarder(owner,new LookupHandler(owner, new LineCountCallback(owner), title));
		new GeoLocator(owner.context).start(listener,2);
	}

}
