package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current weather at a point, as /data/2.5/weather answers it and as it is saved in the DB.
 */
public class WeatherByCoordinatesModel {

    @SerializedName("weather")
    @Expose
    private java.util.List<Weather> weather;
    @SerializedName("main")
    @Expose
    private Main main;
    @SerializedName("wind")
    @Expose
    private Wind wind;
    /**
     * Holds sunrise and sunset; null if the answer omits sys, since Gson leaves missing fields
     * null.
     */
    @SerializedName("sys")
    @Expose
    private Sys sys;
    /**
     * Epoch seconds as text.
     */
    @SerializedName("dt")
    @Expose
    private String dt;

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public Sys getSys() {
        return sys;
    }

    public String getDt() {
        return dt;
    }
}
