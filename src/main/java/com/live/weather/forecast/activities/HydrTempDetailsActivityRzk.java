/*
 * Shows the detail screen for one forecast entry, reading everything from static fields in
 * HydrUtilsRzk: the mode string, the selected entry, the full list and the highlighted index.
 * onCreate binds the views and then calls showTempDataHourly or showTempDataDaily. Both fill six
 * icon and time slots, collect six temperature points into tempValueForGraph, and pass them to
 * AssigValueToGraph for a line chart. They then fill the header and detail text views. The screen
 * also shows a pending interstitial and loads a banner. currentTemperatureService refetches
 * current weather for the stored location, but onCreate does not call it.
 */
package com.live.weather.forecast.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.live.weather.forecast.AdsManager;
import com.live.weather.forecast.R;
import com.live.weather.forecast.appUtils.HydrUtilsRzk;
import com.live.weather.forecast.models.ListD;
import com.live.weather.forecast.models.WeatherByCoordinatesModel;
import com.live.weather.forecast.services.HydrDirectionServiceRzk;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HydrTempDetailsActivityRzk extends AppCompatActivity {
    public static final String TAG = HydrTempDetailsActivityRzk.class.getSimpleName();

    private TextView cityNameTV, datetimeTV, currentTempTV, humidityTV, windTV, pressureTV,
            temperatureTVDet, temperatureTVDetMin, temperatureTVDetMax, humidityTVDet, windTVDet, pressureTVDet
            , adCityTV;
    private ImageView currentWeatherIcon;
    private ConstraintLayout main_bg;

    /**
     * These three id arrays are parallel. Index i in the layout, icon and time arrays refers to
     * the same one of the six forecast slots.
     */
    int[] weatherLayoutIds = {R.id.layout1Hourly, R.id.layout2Hourly,
            R.id.layout3Hourly, R.id.layout4Hourly, R.id.layout5Hourly, R.id.layout6Hourly};

    int[] weatherLayoutIdsback = {R.id.layout1Hourlyback, R.id.layout2Hourlyback,
            R.id.layout3Hourlyback, R.id.layout4Hourlyback, R.id.layout5Hourlyback, R.id.layout6Hourlyback};


    int[] weatherIconIds = {R.id.icon1, R.id.icon2,
            R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6};

    int[] weatherTimeTvIds = {R.id.dateTime1, R.id.dateTime2,
            R.id.dateTime3, R.id.dateTime4, R.id.dateTime5, R.id.dateTime6};

    /**
     * Chart points: x is the slot index 0 to 5 and y is the temperature truncated to an int. Each
     * show method clears this list and refills it.
     */
    List<PointValue> tempValueForGraph;



    LineChartView temperatureChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hyder_activity_temp_detail);

        // Shows the shared interstitial if one has loaded, and in either case starts loading the
        // next one.
        AdsManager.displayInterstitial(HydrTempDetailsActivityRzk.this);


        adMobBanner();

        temperatureChart = findViewById(R.id.temperatureChart);

        tempValueForGraph = new ArrayList<PointValue>();
        // The arrays have seven elements, but only indices 0 to 5 are filled, matching the six ids
        // in each id array.
        RelativeLayout[] weatherLayout = new RelativeLayout[7];
        ImageView[] weatherIcon = new ImageView[7];
        TextView[] weatherTimeTV = new TextView[7];

        // The bound of 6 matches the length of the id arrays. A larger bound would index past
        // their end.
        for (int i = 0; i < 6; i++) {
            weatherLayout[i] = findViewById(weatherLayoutIds[i]);
            weatherIcon[i] = findViewById(weatherIconIds[i]);
            weatherTimeTV[i] = findViewById(weatherTimeTvIds[i]);
        }

        currentTempTV = findViewById(R.id.currentTempTV);
        main_bg = findViewById(R.id.main_bg);
        cityNameTV = findViewById(R.id.cityNameTV);
        datetimeTV = findViewById(R.id.datetimeTV);
        humidityTV = findViewById(R.id.humidityTV);
        windTV = findViewById(R.id.windTV);
        pressureTV = findViewById(R.id.pressureTV);
        currentWeatherIcon = findViewById(R.id.currentWeatherIcon);

        temperatureTVDet = findViewById(R.id.temperatureTVDet);
        temperatureTVDetMin = findViewById(R.id.temperatureTVDetMin);
        temperatureTVDetMax = findViewById(R.id.temperatureTVDetMax);
        humidityTVDet = findViewById(R.id.humidityTVDet);
        windTVDet = findViewById(R.id.windTVDet);
        pressureTVDet = findViewById(R.id.pressureTVDet);

        // isHourlyOrDaily must be non-null here. Any value other than "hourly" selects the daily
        // view.
        if (HydrUtilsRzk.isHourlyOrDaily.equals("hourly")) {

            showTempDataHourly(HydrUtilsRzk.weatherForecastHourly, HydrUtilsRzk.weatherForecastFullListHourly, HydrUtilsRzk.weatherForecastIndexHourly, weatherIcon, weatherTimeTV, weatherLayout);

        } else {
            showTempDataDaily(HydrUtilsRzk.weatherForecastDaily, HydrUtilsRzk.weatherForecastFullListDaily, HydrUtilsRzk.weatherForecastIndexHourly, weatherIcon, weatherTimeTV, weatherLayout);
        }
    }


    /**
     * Builds the banner in code, inserts it into adViewLayout, then requests an ad. The listener
     * hides the container when a load fails and shows it when a load succeeds, so its visibility
     * follows the latest result.
     */
    public void adMobBanner() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(HydrUtilsRzk.admobBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        final RelativeLayout adViewLayout = findViewById(R.id.adViewLayout);
        adViewLayout.addView(adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("MainAcitivytCSMB", "adload failded:" + errorCode);
                adViewLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Draws one white, labelled line through the given points. The points are blue by day and
     * black at night. Value selection is on, zoom is off, and the chart is made visible.
     */
    private void AssigValueToGraph(List<PointValue> tempValueForGraph,
                                   LineChartView mLineChartView, boolean isNight) {

        List<Line> lines = new ArrayList<>();
        Line line = new Line(tempValueForGraph);
        line.setColor(Color.parseColor("#ffffff"));
        line.setHasLabels(true);
        line.setStrokeWidth(1);


        if (!isNight) {
            line.setPointColor(Color.parseColor("#017cff"));
        } else {
            line.setPointColor(Color.parseColor("#000000"));
        }

        lines.add(line);

        LineChartData data = new LineChartData(lines);
        Axis axisX = new Axis();

        Axis axisY = new Axis().setHasLines(true);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        // These null calls replace the axes set just above, so the chart data ends up with no
        // bottom or left axis.
        data.setAxisXBottom(null);
        data.setAxisYLeft(null);

        mLineChartView.setLineChartData(data);

        mLineChartView.setValueSelectionEnabled(true);
        mLineChartView.setZoomEnabled(false);
        mLineChartView.setVisibility(View.VISIBLE);

    }

    /**
     * When dailyList is non-empty it must hold at least six entries, because the loop reads
     * indices 0 to 5. For example, with a highlight index of 2, slot 2 gets the outline background
     * and the other five get the blur background. weatherForecastDaily is used without a null
     * check, so it must be non-null and have at least one weather item.
     */
    private void showTempDataDaily(ListD weatherForecastDaily, ArrayList<ListD> dailyList, int weatherForecastIndexDaily, ImageView[] dailyWeatherIcon, TextView[] dailyWeatherTimeTV, RelativeLayout[] dailyWeatherLayout) {
        if (tempValueForGraph != null) {
            tempValueForGraph.clear();
        }

        if (dailyList != null && dailyList.size() > 0) {
            for (int i = 0; i < 6; i++) {
                if (i != weatherForecastIndexDaily) {
                    dailyWeatherLayout[i].setBackgroundResource(R.drawable.blur);
                } else {
                    dailyWeatherLayout[i].setBackgroundResource(R.drawable.outline);
                }


                // The day temperature string is parsed and truncated toward zero. For example,
                // "21.7" gives a point at y = 21 and "-3.8" gives y = -3.
                tempValueForGraph.add(new PointValue(i, (int) Float.parseFloat(dailyList.get(i).getTemp().getDay())));


                int drawableIcon = 0;

                // The drawable name is "icon_" followed by the API icon code, so a code "abc"
                // looks up drawable icon_abc. The prefix means the string is never empty, so
                // getIdentifier always runs; it returns 0 when no drawable has that name.
                String weatherIconNameStr = "icon_" + dailyList.get(i).getWeather().get(0).getIcon();

                if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)) {
                    drawableIcon = getResources().getIdentifier(weatherIconNameStr, "drawable", getPackageName());
                }

                Picasso.get().load(drawableIcon).into(dailyWeatherIcon[i]);

                // dt holds Unix seconds, shown as day and short month in the device zone. For
                // example, "86400" shows "02 Jan" on a UTC device.
                String time = timeStampToDate(dailyList.get(i).getDt());

                dailyWeatherTimeTV[i].setText("" + time);
            }
        }

        boolean isNight = false;
        // Day or night depends on whether the icon code contains the letter "d". That choice sets
        // the background here and the point colour in the chart.
        if (weatherForecastDaily.getWeather().get(0).getIcon().contains("d")) {
            main_bg.setBackgroundResource(R.drawable.bg_d);
            isNight = false;
        } else {
            main_bg.setBackgroundResource(R.drawable.bg_n);
            isNight = true;
        }

        AssigValueToGraph(tempValueForGraph, temperatureChart, isNight);

        cityNameTV.setText("" + HydrUtilsRzk.currentSelectedCity);
        datetimeTV.setText("" + timeStampToRequiredDateFormate(weatherForecastDaily.getDt()));


        // The header shows the truncated value followed by the degree-Celsius sign, while the
        // detail row below shows the raw string. For example, "21.7" appears as "21℃" here and
        // "21.7℃" in the detail row.
        currentTempTV.setText((int) Float.parseFloat(weatherForecastDaily.getTemp().getDay()) + "\u2103");


        humidityTV.setText("" + weatherForecastDaily.getHumidity() + " %");
        windTV.setText("" + weatherForecastDaily.getSpeed() + " m/s");
        // Pressure is parsed and truncated, so "1013.25" is shown as "1013 hpa".
        pressureTV.setText("" + ((int) Float.parseFloat(weatherForecastDaily.getPressure())) + " hpa");

        int drawableIcon = 0;

        String weatherIconNameStr = "icon_" + weatherForecastDaily.getWeather().get(0).getIcon();

        if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)) {
            drawableIcon = getResources().getIdentifier(weatherIconNameStr, "drawable", getPackageName());
        }

        Picasso.get().load(drawableIcon).into(currentWeatherIcon);

        temperatureTVDet.setText(weatherForecastDaily.getTemp().getDay() + "\u2103");
        temperatureTVDetMin.setText(weatherForecastDaily.getTemp().getMin() + "\u2103");
        temperatureTVDetMax.setText(weatherForecastDaily.getTemp().getMax() + "\u2103");
        humidityTVDet.setText("" + weatherForecastDaily.getHumidity() + " %");
        windTVDet.setText("" + weatherForecastDaily.getSpeed() + " m/s");
        pressureTVDet.setText("" + ((int) Float.parseFloat(weatherForecastDaily.getPressure()) + " hpa"));
    }

    /**
     * Same flow as the daily view, with three differences. Slot times come from the dt_txt string
     * through convertTimeZone. The day or night check tolerates a null entry or a missing weather
     * list by falling back to the day background. The header and detail fields are filled only
     * when the selected entry is non-null. The list must still hold at least six entries whenever
     * it is non-empty.
     */
    private void showTempDataHourly(com.live.weather.forecast.models.List weatherForecastHourly, ArrayList<com.live.weather.forecast.models.List> hourlyList, int weatherForecastIndexHourly, ImageView[] hourlyWeatherIcon, TextView[] hourlyWeatherTimeTV, RelativeLayout[] hourlyWeatherLayout) {
        if (tempValueForGraph != null) {
            tempValueForGraph.clear();
        }

        if (hourlyList != null && hourlyList.size() > 0) {
            for (int i = 0; i < 6; i++) {

                if (i != weatherForecastIndexHourly) {
                    hourlyWeatherLayout[i].setBackgroundResource(R.drawable.blur);
                } else {
                    hourlyWeatherLayout[i].setBackgroundResource(R.drawable.outline);
                }

                // The hourly temperature comes from getMain().getTemp() and is truncated like the
                // daily one. For example, "9.9" becomes 9.
                tempValueForGraph.add(new PointValue(i, (int) Float.parseFloat(hourlyList.get(i).getMain().getTemp())));
                int drawableIcon = 0;

                String weatherIconNameStr = "icon_" + hourlyList.get(i).getWeather().get(0).getIcon();

                if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)) {
                    drawableIcon = getResources().getIdentifier(weatherIconNameStr, "drawable", getPackageName());
                }

                Picasso.get().load(drawableIcon).into(hourlyWeatherIcon[i]);

                String time = convertTimeZone(hourlyList.get(i).getDtTxt());

                hourlyWeatherTimeTV[i].setText("" + time);
            }
        }

        boolean isNight = false;
        if (weatherForecastHourly != null && weatherForecastHourly.getWeather() != null && weatherForecastHourly.getWeather().size() > 0) {
            if (weatherForecastHourly.getWeather().get(0).getIcon().contains("d")) {
                main_bg.setBackgroundResource(R.drawable.bg_d);
                isNight = false;
            } else {
                main_bg.setBackgroundResource(R.drawable.bg_n);
                isNight = true;
            }
        } else {
            // With no usable icon code, the screen falls back to the day background and blue chart
            // points.
            main_bg.setBackgroundResource(R.drawable.bg_d);
            isNight = false;
        }

        AssigValueToGraph(tempValueForGraph, temperatureChart, isNight);

        cityNameTV.setText("" + HydrUtilsRzk.currentSelectedCity);

        // When the entry is null, the header and detail views keep whatever text the layout gave
        // them.
        if (weatherForecastHourly != null) {
            datetimeTV.setText("" + timeStampToRequiredDateFormate(weatherForecastHourly.getDt()));

            currentTempTV.setText((int) Float.parseFloat(weatherForecastHourly.getMain().getTemp()) + "\u2103");
            humidityTV.setText("" + weatherForecastHourly.getMain().getHumidity() + " %");
            windTV.setText("" + weatherForecastHourly.getWind().getSpeed() + " m/s");
            pressureTV.setText("" + ((int) Float.parseFloat(weatherForecastHourly.getMain().getPressure())) + " hpa");


            int drawableIcon = 0;

            String weatherIconNameStr = "icon_" + weatherForecastHourly.getWeather().get(0).getIcon();

            if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)) {
                drawableIcon = getResources().getIdentifier(weatherIconNameStr, "drawable", getPackageName());
            }

            Picasso.get().load(drawableIcon).into(currentWeatherIcon);

            temperatureTVDet.setText(weatherForecastHourly.getMain().getTemp() + "\u2103");
            temperatureTVDetMin.setText(weatherForecastHourly.getMain().getTempMin() + "\u2103");
            temperatureTVDetMax.setText(weatherForecastHourly.getMain().getTempMax() + "\u2103");
            humidityTVDet.setText("" + weatherForecastHourly.getMain().getHumidity() + " %");
            windTVDet.setText("" + weatherForecastHourly.getWind().getSpeed() + " m/s");
            pressureTVDet.setText("" + ((int) Float.parseFloat(weatherForecastHourly.getMain().getPressure()) + " hpa"));
        }
    }


    /**
     * Long.parseLong throws on a non-numeric string. Multiplying by 1000 turns seconds into
     * milliseconds. The formatter uses the device's default zone and locale.
     */
    public String timeStampToDate(String timeStamp) {

        DateFormat formatter = new SimpleDateFormat("dd MMM");

        // Unix seconds to milliseconds
        Date date = new Date(Long.parseLong(timeStamp) * 1000);

        return formatter.format(date);
    }

    /**
     * For example, "86400" formats as "Fri, Jan 2 00:00" on a UTC device with an English locale.
     */
    public String timeStampToRequiredDateFormate(String timeStamp) {

        DateFormat formatter = new SimpleDateFormat("EEE, MMM d HH:mm");

        // Unix seconds to milliseconds
        Date date = new Date(Long.parseLong(timeStamp) * 1000);

        return formatter.format(date);
    }


    // Converts a GMT "yyyy-MM-dd HH:mm:ss" string into local "HH:mm"
    public String convertTimeZone(String dateStr) {

        // The target zone is the device's current default zone.
        TimeZone timeZoneCurrent = Calendar.getInstance().getTimeZone();
        Date date = null;
        // The parser uses the default zone, so the GMT wall time is first read as if it were
        // local. The offset added below moves it to the real local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // GMT has a zero raw offset and no daylight saving, so fromTZOffset comes out as 0.
        TimeZone fromTZ = TimeZone.getTimeZone("GMT");
        long fromTZDst = 0;
        if (fromTZ.inDaylightTime(date)) {
            fromTZDst = fromTZ.getDSTSavings();
        }
        long fromTZOffset = fromTZ.getRawOffset() + fromTZDst;

        long toTZDst = 0;
        // Daylight saving is checked at the parsed instant, so the extra hour applies only to
        // times that fall inside the local summer period.
        if (timeZoneCurrent.inDaylightTime(date)) {
            toTZDst = timeZoneCurrent.getDSTSavings();
        }
        long toTZOffset = timeZoneCurrent.getRawOffset() + toTZDst;

        DateFormat dateFormatCurrent = new SimpleDateFormat("HH:mm");
        // The shift adds local offset minus GMT offset. For example, 12:00:00 on a device at
        // UTC+5:30 becomes 12:00 plus 5h30, which is formatted as "17:30".
        Date d = new Date(date.getTime() + (toTZOffset - fromTZOffset));
        return dateFormatCurrent.format(d);
    }


    /**
     * Builds an OkHttp client with 30-second connect and read timeouts, and a Retrofit client with
     * a Gson converter. It then queues a request for HydrUtilsRzk.mLocation, which must be
     * non-null. Retrofit on Android runs the callbacks on the main thread, which is what lets
     * onResponse set view text directly.
     */
    public void currentTemperatureService() {

        OkHttpClient okHttpClient =
                new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        HydrDirectionServiceRzk apiService =
                retrofit.create(HydrDirectionServiceRzk.class);
        Call<WeatherByCoordinatesModel> call =
                apiService.getWeatherByCoordinates(HydrUtilsRzk.mLocation.getLatitude(), HydrUtilsRzk.mLocation.getLongitude(), HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        // query is left out so the app id does not reach the log
        Log.e(TAG, "Current Weather Url: " + call.request().url().newBuilder().query(null).build());

        call.enqueue(new Callback<WeatherByCoordinatesModel>() {
            @Override
            public void onResponse(Call<WeatherByCoordinatesModel> call, Response<WeatherByCoordinatesModel> response) {
                WeatherByCoordinatesModel ApiData = response.body();

                datetimeTV.setText("" + timeStampToRequiredDateFormate(ApiData.getDt()));

                // Unlike the show methods, these values are shown untruncated, and humidity, wind
                // and pressure get no unit suffix.
                currentTempTV.setText(ApiData.getMain().getTemp() + "\u2103");
                humidityTV.setText("" + ApiData.getMain().getHumidity());
                windTV.setText("" + ApiData.getWind().getSpeed());
                pressureTV.setText("" + ApiData.getMain().getPressure());

                Log.e(TAG, "current temp date: " + timeStampToRequiredDateFormate(ApiData.getDt()));

            }

            @Override
            public void onFailure(Call<WeatherByCoordinatesModel> call, Throwable t) {
                // A failed request is only logged, and the views keep their previous text.
                Log.e(TAG, "API response onFailure: " + t);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Leaves back navigation to the default activity behaviour.
        super.onBackPressed();

    }
}
