/*
 * Latitude/longitude pair with a comma-joined text form, plus a check for whether a result carries
 * a position.
 */
package com.fendatix.timerecording.geolookup;

public final class GeoCoordinates {
	public double latitude;
	public double longitude;

	/**
	 * A position of exactly 0,0 counts as no location, and so does a null result or null
	 * coordinates.
	 */
	public static boolean hasLocation(GeoResult geo) {
		return geo!=null && geo.coordinates!=null
			&& (geo.coordinates.latitude!=0 || geo.coordinates.longitude!=0);
	}

	/**
	 * For example, 48.1 and 11.5 give "48.1,11.5".
	 */
	public final String formatCoordinates() {
		return Double.toString(latitude) + "," + Double.toString(longitude);
	}

}
