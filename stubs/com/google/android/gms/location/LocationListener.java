// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Receives location fixes from FusedLocationProviderApi.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
