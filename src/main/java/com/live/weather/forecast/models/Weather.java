package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Weather {

    /**
     * Shown after the temperature in the notification title, e.g. "12.5℃ light rain".
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Icon code such as "01d"; the app shows drawable "icon_" + code and takes a trailing "d"
     * for day.
     */
    @SerializedName("icon")
    @Expose
    private String icon;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
