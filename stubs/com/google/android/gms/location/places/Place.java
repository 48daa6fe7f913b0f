// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// A place the user picked: its name and position.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}
