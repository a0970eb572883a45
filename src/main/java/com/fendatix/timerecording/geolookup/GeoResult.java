/*
 * Outcome of one location lookup: a fixed status code, plus optional address data, coordinates,
 * error and timeout flag, which package code sets after construction.
 */
package com.fendatix.timerecording.geolookup;

import java.util.Collection;

import com.fendatix.common.util.CollectionUtils;

public final class GeoResult {

	public final int status;
	AddressData addressData;
	public GeoCoordinates coordinates;
	Exception error;
	boolean timedOut;

	public GeoResult(int status) {
		this.status = status;
	}

	public GeoResult(int status, Exception e) {
		this.status = status;
		this.error = e;
	}

	/**
	 * This is true only when address data exists and its names list is non-empty; addresses alone
	 * do not count.
	 */
	public final boolean hasAddresses() {
		return addressData!=null && CollectionUtils.size((Collection) addressData.names) > 0;
	}

}
