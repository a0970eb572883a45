/*
 * Stand-in for Play services' LocationSettingsResponse (ProGuard name location.n): holds the
 * result of a settings check (the enabled location providers). See k and SettingsApi.
 */
package com.google.android.gms.location;

public class n {

    private Object result;

    public void setResult(Object result) {
        this.result = result;
    }
}
