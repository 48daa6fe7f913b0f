// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// The picker screen belongs to Play services and is not rebuilt: build() only makes the
// Intent that would open it, and getPlace() reads the picked place from the result Intent,
// from the extras "place_name" (String), "place_latitude" and "place_longitude" (double).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static final int RESULT_ERROR = 2;

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * Always returns the Intent, while Play services throws these when it is missing or needs
         * an update.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }

    public static Place getPlace(Intent data, Context context) {
        if (data == null) {
            return null;
        }
        final String name = data.getStringExtra("place_name");
        final LatLng latLng = new LatLng(data.getDoubleExtra("place_latitude", 0),
                data.getDoubleExtra("place_longitude", 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }
}
