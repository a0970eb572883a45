/*
 * Callback that receives the GeoResult of a location lookup.
 */
package com.fendatix.timerecording.geolookup;

public interface GeoResultListener {

	void onResult(GeoResult geoResult);

}
