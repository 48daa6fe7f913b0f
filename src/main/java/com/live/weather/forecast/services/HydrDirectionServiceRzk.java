/*
 * Declares three Retrofit GET endpoints: current weather, a forecast and a daily forecast. Each
 * takes latitude, longitude, an APPID key and a units value as query parameters. Each returns an
 * unexecuted Call that the caller runs itself.
 */
package com.live.weather.forecast.services;

import com.live.weather.forecast.models.WeatherByCoordinatesModel;
import com.live.weather.forecast.models.WeatherForecastByCoordinatesModel;
import com.live.weather.forecast.models.WeatherForecastDailyByCoordModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HydrDirectionServiceRzk {
    /**
     * Each path starts with a slash, so it resolves from the root of the base URL's host.
     */
    @GET("/data/2.5/weather")
    Call<WeatherByCoordinatesModel> getWeatherByCoordinates(@Query("lat") Double lat, @Query("lon") Double lon, @Query("APPID") String APPID, @Query("units") String units);
    @GET("/data/2.5/forecast")
    Call<WeatherForecastByCoordinatesModel> getWeatherForeCastByCoordinates(@Query("lat") Double latitude, @Query("lon") Double longitude, @Query("APPID") String APPID, @Query("units") String units);
    @GET("/data/2.5/forecast/daily")
    Call<WeatherForecastDailyByCoordModel> getWeatherForeCastByCoordinatesDaily(@Query("lat") Double latitude, @Query("lon") Double longitude, @Query("APPID") String APPID, @Query("units") String units);
}
