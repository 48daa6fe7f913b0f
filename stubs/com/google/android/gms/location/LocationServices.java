// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Entry point to the location stand-in, whose fixes come from the platform GPS provider.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
