/*
 * Row data for a widget: city name, temperature text, date-time text and an int icon id. The
 * values are set in the constructor and read through getters. The fields are package-private, so
 * code in the same package can still change them.
 */
package com.live.weather.forecast.models;

public class ModelsForWidget {


    String cityName,temperature,dateTime;
    int weatherIcon;

    public ModelsForWidget(String cityName, String temperature, String dateTime, int weatherIcon){
        this.cityName=cityName;
        this.temperature=temperature;
        this.dateTime=dateTime;
        this.weatherIcon=weatherIcon;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }
}
