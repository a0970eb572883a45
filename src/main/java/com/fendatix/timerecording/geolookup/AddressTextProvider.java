/*
 * Builds the preview text for one address line in the line picker, adding coordinates and accuracy
 * as the dialog's current, unsaved check boxes say, not as the stored preferences say.
 */
package com.fendatix.timerecording.geolookup;

import com.fendatix.timerecording.util.breaks.TextFormatter;

final class AddressTextProvider implements TextFormatter {
	final LookupHandler handler;
	final AddressData data;
	AddressTextProvider(LookupHandler handler, AddressData data) {
		this.handler=handler;
		this.data=data;
	}
	@Override
	public CharSequence format(String name) {
		return GeoLocator.appendDetails(data, name, handler.owner.coordinates.isChecked(), handler.owner.accuracy.isChecked());				
	}
}
