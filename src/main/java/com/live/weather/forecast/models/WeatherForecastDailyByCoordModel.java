/*
 * Gson root of the daily forecast answer. Only the list array is read, and its days stay in JSON
 * order.
 */
package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WeatherForecastDailyByCoordModel {

    @SerializedName("list")
    @Expose
    private ArrayList<ListD> list;

    public ArrayList<ListD> getList() {
        return list;
    }
}
