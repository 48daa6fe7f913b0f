/*
 * Holds the sunrise and sunset values of a current-weather answer. Like the other models, it keeps
 * them as Strings rather than numbers.
 */
package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sys {

    /**
     * Epoch seconds, read with Long.parseLong by the pager page.
     */
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
