/*
 * Stand-in for Play services' LocationCallback. See k and j.
 */
package com.google.android.gms.location;

public abstract class LocationCallback extends j {
}
