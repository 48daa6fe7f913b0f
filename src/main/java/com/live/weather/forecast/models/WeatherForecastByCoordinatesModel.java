/*
 * Gson root of the three-hourly forecast answer. Only the list array is read, and its entries stay
 * in JSON order.
 */
package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WeatherForecastByCoordinatesModel {

    @SerializedName("list")
    @Expose
    private ArrayList<List> list;

    public ArrayList<List> getList() {
        return list;
    }
}
