/*
 * Gson fills this model through the SerializedName keys, and any key missing from the JSON stays
 * null. Every number is kept as a String, so readers parse it themselves; the details screen turns
 * main.temp into a whole number with (int) Float.parseFloat.
 */
package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One three-hourly entry of /data/2.5/forecast; dt_txt is "yyyy-MM-dd HH:mm:ss" in GMT.
 */
public class List {

    @SerializedName("dt")
    @Expose
    private String dt;
    @SerializedName("main")
    @Expose
    private Main main;
    @SerializedName("weather")
    @Expose
    private java.util.List<Weather> weather;
    @SerializedName("wind")
    @Expose
    private Wind wind;
    @SerializedName("dt_txt")
    @Expose
    private String dtTxt;

    public String getDt() {
        return dt;
    }

    public Main getMain() {
        return main;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }

    public String getDtTxt() {
        return dtTxt;
    }
}
