/*
 * Process-wide constants and mutable static state for the weather screens. It holds database key
 * names for the current, searched and saved cities, plus screen size, the selected hourly index,
 * and the request base URL, units and app id. It also holds the last known location, the current
 * and selected city names, and the forecast lists. Every field is public and static, so any class
 * can read or replace them without locking, and the values last only as long as the process.
 * isNetworkAvailable is the one method; it asks the system connectivity service whether an active
 * network is connected.
 */
package com.live.weather.forecast.appUtils;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.live.weather.forecast.models.List;
import com.live.weather.forecast.models.ListD;

import java.util.ArrayList;

public class HydrUtilsRzk {

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int weatherForecastIndexHourly=0;

    /**
     * Interval in milliseconds: 4 * 60 * 60 * 1000 = 14,400,000, which is four hours. The alarm
     * receiver passes this value when it reschedules itself.
     */
    public static int notificationUpdateTime=4 * 60 * 60 * 1000;

    //Current Location
    public static final String KEY_CURRENT_CITY_LATLNG="CurrentCityLatlng";
    public static final String KEY_CURRENT_CITY_TEMP_DETAILS="CurrentCityTempDetails";
    public static final String KEY_CURRENT_CITY_TEMP_DETAILS_HOURLY="CurrentCityTempDetailsHourly";
    public static final String KEY_CURRENT_CITY_TEMP_DETAILS_DAILY="CurrentCityTempDetailsDaily";
    public static final String KEY_CURRENT_CITY_NAME="CurrentCityName";

    //From Search
    public static final String KEY_SELECTED_CITY_LATLNG="SelectedCityLatlng";
    public static final String KEY_SELECTED_CITY_TEMP_DETAILS="SelectedCityTempDetails";

    public static final String KEY_VALUES_FOR_WIDGET="all_temp_for_widget";


    /**
     * The stored key text includes the trailing semicolon, so readers and writers must use this
     * constant rather than retyping the key.
     */
    public static final String KEY_SELECTED_CITY_NAME="SelectedCityName;";
    public static final String KEY_SELECTED_CITY_TEMP_DETAILS_HOURLY="SelectedCityHourlyTempDetails";
    public static final String KEY_SELECTED_CITY_TEMP_DETAILS_DAILY="SelectedCityDialyTempDetails";

    public static final String KEY_CITY_COUNTER = "total_cities";
    public static final String KEY_CITY_BASE_NAME = "CityName";
    public static final String KEY_CITY_LATLNG_END_NAME = "_latlng";
    public static final String KEY_DELETED_CITES = "deleted_cities";

    public static final String URL_GET_CURRENT_IP = "https://api.ipify.org/";


    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";


    public static Location mLocation;

    public static String mCurrentLocationName;
    public static String currentSelectedCity;

    public static ArrayList<List> list;
    public static List weatherForecastHourly;
    public static ArrayList<ListD> weatherForecastFullListDaily;
    public static ArrayList<List> weatherForecastFullListHourly;

    public static ListD weatherForecastDaily;

    /**
     * Sent as the units value with each weather request. The receiver's notifications label the
     * returned temperature with ℃ whatever this value is.
     */
    public static String TempUnitOpenWeatherMap="metric";
    public static String isHourlyOrDaily="hourly";
    public static String AppID_OpenWeatherMap="YOUR_OPENWEATHERMAP_APP_ID";

    public static String WeatherDetails_BASE_URL="http://api.openweathermap.org";



    /**
     * Returns false for a null context, when there is no active network, when the active network
     * is not connected, or when the lookup throws. In the last case the exception message is
     * logged under the tag UtilsClass.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean isNetworkAvailable = false;
        if (ctx != null) {
            ConnectivityManager connMgr = (ConnectivityManager) ctx
                    .getSystemService(ctx.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected())
                    isNetworkAvailable = true;
                else
                    isNetworkAvailable = false;
            } catch (Exception e) {
                Log.e("UtilsClass",
                        "isNetworkAvailable()::::" + e.getMessage());
                isNetworkAvailable = false;
            }
        }
        return isNetworkAvailable;
    }
}
