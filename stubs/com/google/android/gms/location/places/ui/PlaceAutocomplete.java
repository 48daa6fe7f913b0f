// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Reads the error status a place screen returned, from the String extra "status_message".
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class PlaceAutocomplete {

    public static Status getStatus(Context context, Intent data) {
        return new Status(data == null ? null : data.getStringExtra("status_message"));
    }
}
