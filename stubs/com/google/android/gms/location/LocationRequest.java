// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Holds the wanted update interval; only the interval is used, as the minimum time between
// platform GPS updates. The other settings are accepted and not used.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
