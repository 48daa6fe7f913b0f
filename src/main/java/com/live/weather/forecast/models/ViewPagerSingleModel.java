/*
 * Holds everything a page needs in one object, filled by a single constructor call with all
 * thirteen values. Every field has a getter and a setter, so a page's model can be updated in
 * place, for example when a forecast arrives after the current weather. The current-weather values
 * are kept as ready-to-show Strings. The two forecasts are the parsed Gson models, which the page
 * reads entry by entry.
 */
package com.live.weather.forecast.models;

/**
 * One page of the pager: a city's current weather, shown as text, and its two forecasts, which
 * may still be null while they load.
 */
public class ViewPagerSingleModel {

    /**
     * Ten plain Strings: swapping two of them in the constructor call still compiles and only
     * shows up as wrong text on the page.
     */
    private String cityName, temp, datetime, humidity, wind, pressure, cityLatlng, background, sunrise, sunset;
    /**
     * A drawable resource id.
     */
    private int weatherIcon;
    /**
     * Parsed three-hourly forecast; its list entries fill the hourly slots.
     */
    private WeatherForecastByCoordinatesModel weatherForecastHourly;
    /**
     * Parsed daily forecast, one ListD per day.
     */
    private WeatherForecastDailyByCoordModel weatherForecastDaily;

    /**
     * The argument order differs from the field order. weatherIcon comes between pressure and
     * cityLatlng, and the two forecasts come before sunrise and sunset, so callers must follow
     * this signature rather than the field list.
     */
    public ViewPagerSingleModel(String cityName, String temp, String datetime, String humidity, String wind, String pressure, int weatherIcon, String cityLatlng, String background,
                                WeatherForecastByCoordinatesModel weatherForecastHourly, WeatherForecastDailyByCoordModel weatherForecastDaily, String sunrise, String sunset) {
        this.cityName = cityName;
        this.temp = temp;
        this.datetime = datetime;
        this.humidity = humidity;
        this.wind = wind;
        this.pressure = pressure;
        this.weatherIcon = weatherIcon;
        this.cityLatlng = cityLatlng;
        this.background = background;
        this.weatherForecastHourly = weatherForecastHourly;
        this.weatherForecastDaily = weatherForecastDaily;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getCityLatlng() {
        return cityLatlng;
    }

    public void setCityLatlng(String cityLatlng) {
        this.cityLatlng = cityLatlng;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public WeatherForecastByCoordinatesModel getWeatherForecastHourly() {
        return weatherForecastHourly;
    }

    /**
     * Replaces the reference stored in this model; it does not touch the previous forecast object.
     */
    public void setWeatherForecastHourly(WeatherForecastByCoordinatesModel weatherForecastHourly) {
        this.weatherForecastHourly = weatherForecastHourly;
    }

    public WeatherForecastDailyByCoordModel getWeatherForecastDaily() {
        return weatherForecastDaily;
    }

    public void setWeatherForecastDaily(WeatherForecastDailyByCoordModel weatherForecastDaily) {
        this.weatherForecastDaily = weatherForecastDaily;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
