/*
 * Source labels passed to GeoLocator: OnceLocationCallback reports CURRENT, TimeoutTask reports
 * TIMEOUT, and PickerMessageHandler asks for ERROR's description.
 */
package com.fendatix.timerecording.geolookup;

enum LocationSource {
	LAST_KNOWN,
	CURRENT,
	TIMEOUT,
	ERROR
}
