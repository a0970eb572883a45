/*
 * Looks up the device location through locationClient and hands the outcome to a GeoResultListener
 * as a GeoResult. requestLocation picks a path by request id: ids 2 and 4 go through
 * LastKnownCallback, and ids 1 and 3 first run a settings check whose RetryCallback calls
 * requestUpdates. requestUpdates registers a location callback and schedules a TimeoutTask.
 * reportLocation sends only coordinates for ids 3 and 4; for 1 and 2 it reverse-geocodes the
 * location into merged address lines before deliver builds the result. The listener, the manual
 * flag, requestCount, the stored callback and lastLocation are shared between these calls and the
 * callback classes.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextMarkup;
import com.fendatix.timerecording.filter.FlagState;
import com.fendatix.timerecording.util.DimenUtil;
import com.google.android.gms.common.internal.az;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GeoLocator {

    /**
     * Used for the settings client and for the Geocoder.
     */
    final Context context;
    final com.google.android.gms.location.b locationClient;
    /**
     * Raised by every requestLocation call, including ids that start no lookup; requestUpdates
     * hands its current value to the callback and the timeout task.
     */
    int requestCount = 0;
    /**
     * May be null; reportLocation, deliver and ErrorCallback each check it before calling.
     */
    GeoResultListener listener;
    /**
     * Set only by start and never reset here, so once a manual lookup has run, deliver skips the
     * interleaving for every later result of this instance.
     */
    private boolean manual;
    /**
     * Last callback registered by requestUpdates; stop hands it to locationClient.a.
     */
    private com.google.android.gms.location.j locationCallback;
    /**
     * Last non-null location seen by reportLocation for ids 1 and 2; ids 3 and 4 never set it.
     */
    Location lastLocation;

    public GeoLocator(Context context) {
        this(context, null);
    }

    public GeoLocator(Context context, GeoResultListener listener) {
        this.context = context;
        locationClient = com.google.android.gms.location.k.c(context);
        this.listener = listener;
    }

    /**
     * Returns null for a null location and also when conversion throws; otherwise it returns two
     * decimal-degree strings joined by ", ".
     */
    private static String formatCoordinates(Location location) {
        String result = null;
        try {
            if (location != null) {
                String latitude = Location.convert(location.getLatitude(), Location.FORMAT_DEGREES);
                String longitude = Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
                result = latitude + ", " + longitude;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public static String describeError(LocationSource source) {
        // Example: LAST_KNOWN becomes "lastknown", which is appended in brackets after the
        // localized message.
        String suffix = source.toString().toLowerCase(Locale.getDefault()).replace("_","");
        return TextMarkup.formatText("Cannot look up geo location.", "Geo-Standort kann nicht gelesen werden.") + " [" + suffix + "]";
    }

    /**
     * manual lookup
     */
    public final void start(GeoResultListener listener, int requestId) {
        // The listener is replaced before the request starts, so results of this request reach the
        // new listener.
        manual = true;
        this.listener = listener;
        requestLocation(requestId);
    }

    public final void stop() {
        // Does nothing when requestUpdates has never run; any exception from the client is
        // ignored, and the stored callback is kept.
        if (locationCallback != null) {
            try {
                locationClient.a(locationCallback);
            } catch (Exception e) {
            }
        }
    }

    public final void requestLocation(final int requestId) {
        // Ids other than 1 to 4 only raise the count and start nothing.
        requestCount++;
        GeoLocator self = this;
        // 2 and 4: last known location
        if (requestId == 2 || requestId == 4) {
            com.google.android.gms.c.f task1 = locationClient.e();
            task1.a(new LastKnownCallback(self, requestId));
            // The ErrorCallback gets the same id, so a failure is reported under the request that
            // started it.
            attachFailureHandler(requestId, task1);
        }
        // 1 and 3: check the location settings, then request updates
        if (requestId == 1 || requestId == 3) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.b();
            locationRequest.d();
            locationRequest.a();
            locationRequest.f();
            locationRequest.e();
            locationRequest.c();

            com.google.android.gms.location.m builder = new com.google.android.gms.location.m();
            com.google.android.gms.location.q settingsClient = com.google.android.gms.location.k.b(context);
            LocationSettingsRequest settingsRequest = builder.a();
            com.google.android.gms.c.f responseTask = az.a(com.google.android.gms.location.k.d.a(settingsClient.c(), settingsRequest),
                    new com.google.android.gms.location.n());
            // RetryCallback later calls requestUpdates with this same id and request.
            responseTask.a(new RetryCallback(self, requestId, locationRequest));
            attachFailureHandler(requestId, responseTask);
        }
    }

    private void attachFailureHandler(int requestId, com.google.android.gms.c.f task1) {
        task1.a(new ErrorCallback(this, requestId));
    }

    protected final void requestUpdates(int requestId, LocationRequest locationRequest) {

        // callback
        int requestCountX = requestCount;
        // The callback and the TimeoutTask get the same count snapshot and share this one
        // FlagState.
        FlagState flagState = new FlagState();
        OnceLocationCallback callback = new OnceLocationCallback(this, requestCountX, flagState, requestId);
        // Stored so stop can pass it to the client; a later call overwrites the earlier callback.
        this.locationCallback = callback;
        locationClient.a(locationRequest, callback);

        // delayed check after 5300 ms
        new Handler().postDelayed(new TimeoutTask(this, requestCountX, flagState, callback, requestId), 5300);
    }

    /**
     * Flattens groups of address lines into one ordered list, keeping the first of any duplicates
     * and skipping values StringUtils.isNotEmpty rejects. For example, [["A","B"],["B","C"]] gives
     * ["A","B","C"], and null or empty input gives an empty list.
     */
    private static ArrayList mergeAddresses(ArrayList logicalAddresses) {
        ArrayList result = new ArrayList();
        if (CollectionUtils.isNotEmpty(logicalAddresses)) {
            for (Object o : logicalAddresses) {
                ArrayList logicalAddress = (ArrayList) o;
                if (CollectionUtils.isNotEmpty(logicalAddress)) {
                    for (Object o1 : logicalAddress) {
                        String value = (String) o1;
                        if (StringUtils.isNotEmpty(value) && !result.contains(value)) {
                            result.add(value);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Null data gives "". Otherwise it returns primaryLabel when nmeaCoordinates is set and
     * secondaryLabel when accuracy is set, with ", " between them only when both flags are set.
     */
    public static String describeDetails(AddressData addressData, boolean nmeaCoordinates, boolean accuracy) {
        return addressData == null ? "" :
            (nmeaCoordinates ? addressData.primaryLabel : "")
                + (nmeaCoordinates && accuracy ? ", " : "")
                + (accuracy ? addressData.secondaryLabel : "");
    }

    /**
     * Returns text untouched when there is no data or both flags are off; otherwise it appends the
     * details in parentheses, so "Office" with only accuracy set becomes "Office (" plus the
     * accuracy label plus ")".
     */
    public static String appendDetails(AddressData addressData, String text, boolean nmeaCoordinatesx, boolean accuracyx) {
        return (addressData == null || !(nmeaCoordinatesx || accuracyx))
            ? text : text + " (" + describeDetails(addressData, nmeaCoordinatesx, accuracyx) + ")";
    }

    /**
     * errorLabel names the source of the location. Ids 3 and 4 get coordinates only. Every other
     * id builds AddressData and always ends in deliver, with error set when the location is null
     * or geocoding throws.
     */
    static void reportLocation(GeoLocator self, int requestId, Location location, LocationSource errorLabel) {
        List addresses0;
        // 3 and 4 only report the coordinates
        boolean isCoordinateEvent = requestId == 3
            || requestId == 4;
        if (isCoordinateEvent) {
            GeoResult result = new GeoResult(requestId);
            result.coordinates = new GeoCoordinates();
            // A null location leaves latitude and longitude unset and sets no error.
            if (location != null) {
                result.coordinates.latitude = location.getLatitude();
                result.coordinates.longitude = location.getLongitude();
            }
            if (self.listener != null) {
                self.listener.onResult(result);
            }
            // No geocoding and no lastLocation update happen on this path.
            return;
        }

        final AddressData addressData = new AddressData();
        Exception error = null;

        if (location == null) {
            // A missing location still reaches deliver, with empty names and this error.
            error = new Exception(describeError(errorLabel));
        }

        GeoLocator self1 = self;
        if (location != null) {
            self.lastLocation = location;
            addressData.primaryLabel = formatCoordinates(location);
            // Accuracy is rounded to whole metres before the localized suffix is added; for
            // example, 12.6 becomes 13.
            addressData.secondaryLabel = location != null ? Math.round(location.getAccuracy()) + DimenUtil.localized("m", "M") : null;
            List addresses = null;
            try {
                Geocoder geocoder = new Geocoder(self.context, Locale.getDefault());
                // Asks for at most six results; an exception here becomes the error while the
                // coordinate labels stay filled.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 6);
            } catch (Exception e) {
                error = e;
            }
            addresses0 = addresses;
        } else {
            addresses0 = null;
        }

        if (addresses0 != null && addresses0.size() != 0) {
            ArrayList logicalAddresses = new ArrayList();

            // collect the address lines of the returned addresses
            for (int i = 0; i < addresses0.size(); i++) {
                // Caps the groups at six even if the geocoder returned more.
                if (i >= 6) {
                    break;
                }
                Address address = (Address) addresses0.get(i);
                ArrayList logicalAddress = new ArrayList();
                // getMaxAddressLineIndex is -1 for an address with no lines, which then adds an
                // empty group.
                for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
                    logicalAddress.add(address.getAddressLine(j));
                }
                logicalAddresses.add(logicalAddress);
            }
            addressData.names = mergeAddresses(logicalAddresses);
            self1.deliver(requestId, addressData, errorLabel, error);
        } else {
            addressData.names = new ArrayList();
            self1.deliver(requestId, addressData, errorLabel, error);
        }
    }

    private void deliver(int requestId, AddressData addressData, LocationSource errorLabel, Exception error) {

        // Without a listener the result is dropped.
        if (listener == null) {
            return;
        }

        ArrayList names = addressData.names;
        if (!manual) {

            // interleave the lines of all address groups
            AddressParser parser = new AddressParser(names);
            ArrayList rearranged = new ArrayList();
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 6; j++) {
                    ArrayList logicalAddress = null;
                    if (parser.groups.size() > j) {
                        logicalAddress = (ArrayList) parser.groups.get(j);
                    }
                    String line = null;
                    if (logicalAddress != null && logicalAddress.size() > i) {
                        line = (String) logicalAddress.get(i);
                    }
                    if (line != null && !rearranged.contains(line)) {
                        rearranged.add(line);
                    }
                }
            }
            // In manual mode this assignment is skipped and addresses keeps its earlier value.
            addressData.addresses = rearranged;
        }
  
        GeoResult result = new GeoResult(requestId);
        result.error = error;
        result.addressData = addressData;
        // timedOut is true only when the source is TIMEOUT.
        result.timedOut = errorLabel == LocationSource.TIMEOUT;
        listener.onResult(result);
    }
    /**
     * True until reportLocation has stored a location for id 1 or 2.
     */
    public final boolean hasNoLocation() {
        return lastLocation == null;
    }
}
