/*
 * Gson maps one day of the daily forecast into this model, keeping every value as a String. The
 * day, min and max temperatures sit in a nested Temp object.
 */
package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One daily entry of /data/2.5/forecast/daily.
 */
public class ListD {

    @SerializedName("dt")
    @Expose
    private String dt;
    @SerializedName("temp")
    @Expose
    private Temp temp;
    @SerializedName("pressure")
    @Expose
    private String pressure;
    @SerializedName("humidity")
    @Expose
    private String humidity;
    @SerializedName("weather")
    @Expose
    private java.util.List<Weather> weather;
    /**
     * Wind speed sits directly on the daily entry, unlike the three-hourly entry, which nests it
     * under a wind object.
     */
    @SerializedName("speed")
    @Expose
    private String speed;

    public String getDt() {
        return dt;
    }

    public Temp getTemp() {
        return temp;
    }

    public String getPressure() {
        return pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public String getSpeed() {
        return speed;
    }
}
