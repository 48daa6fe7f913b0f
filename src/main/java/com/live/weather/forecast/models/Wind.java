/*
 * Holds the wind block of a current-weather or three-hourly answer. Only speed is kept, as a
 * String.
 */
package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wind {

    @SerializedName("speed")
    @Expose
    private String speed;

    public String getSpeed() {
        return speed;
    }
}
