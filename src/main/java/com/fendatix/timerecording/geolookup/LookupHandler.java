/*
 * Handles the message that ResultForwarder posts. It opens the address-line picker with the stored
 * result's names, the current line index and a preview provider.
 */
package com.fendatix.timerecording.geolookup;

import android.os.Handler;
import android.os.Message;

import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.LookupLauncher;
import com.fendatix.timerecording.util.breaks.LookupRequest;

import java.util.ArrayList;

final class LookupHandler extends Handler {
	final AutofillDialog owner;
	private final ObjectCallback callback;
	private final String text;
	LookupHandler(AutofillDialog owner, ObjectCallback callback,String text) {
		this.owner=owner;
		this.callback=callback;
		this.text=text;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// When there is no result, or the result has no address data, the picker gets null names
		// and the preview provider gets null data.
		final AddressData data = owner.result!=null ? owner.result.addressData : null;
		ArrayList<String> names = data!=null ? data.names : null;
		final LookupRequest args = new LookupRequest();
		args.callback=callback;
		args.names=names;
		args.text=text;
		// The picked line is returned through callback, which is a LineCountCallback that updates
		// the dialog.
		args.lineIndex=owner.lineIndex;
		args.textProvider=new AddressTextProvider(this, data);
		LookupLauncher.launch(owner.context, args);
	}
}
