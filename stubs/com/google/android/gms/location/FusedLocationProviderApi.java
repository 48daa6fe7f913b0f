// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Instead of the fused provider, fixes come from the platform LocationManager's GPS
// provider and are passed on to the app's listener on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    // App listener -> the platform listener registered for it.
    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager manager = locationManager(client);
        final android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (registered.get(listener) == this) {
                    listener.onLocationChanged(location);
                }
            }
        };
        // A missing permission only stops fixes here; the library's call throws SecurityException.
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f,
                    platformListener, Looper.getMainLooper());
            registered.put(listener, platformListener);
            final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        platformListener.onLocationChanged(last);
                    }
                });
            }
        } catch (SecurityException e) {
            // No location permission: no fixes are delivered.
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platformListener = registered.remove(listener);
        if (platformListener != null) {
            locationManager(client).removeUpdates(platformListener);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
