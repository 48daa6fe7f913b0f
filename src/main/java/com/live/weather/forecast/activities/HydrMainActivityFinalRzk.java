/*
 * Runs the main weather screen. It finds the device location, fetches the current, hourly and
 * daily weather for that place and for the cities the user adds, and stores each response as JSON
 * in a SnappyDB key-value store. Each place is shown as a ViewPager page, and page 0 holds the
 * current location. On start, pages are rebuilt from the store without network calls when a
 * current-location name is cached; otherwise the tutorial or the GPS and permission checks lead to
 * one fused location fix, then fetchTemperatureFromService, then the current-weather request,
 * whose response triggers the two forecast requests. Saved cities use keys ending in a number
 * taken from the "total_cities" counter, and page p maps to the (p - 1)th name key after sorting
 * by that number. After updates, the widget snapshot under "all_temp_for_widget" is rebuilt and
 * every placed widget is redrawn.
 */
package com.live.weather.forecast.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvonex.charts.BarData;
import com.velvonex.charts.ChartProgressBar;
import com.live.weather.forecast.AdsManager;
import com.live.weather.forecast.Dialogs.HydrmDialogRzk;
import com.live.weather.forecast.R;
import com.live.weather.forecast.adapters.HydrCustomPageAdapterFinalRz;
import com.live.weather.forecast.appUtils.HydrUtilsRzk;
import com.live.weather.forecast.appUtils.HydrWrapContentHeightViewPagerRzk;
import com.live.weather.forecast.interfacees.HydrDialogCallBackInterfaceRzk;
import com.live.weather.forecast.models.List;
import com.live.weather.forecast.models.ListD;
import com.live.weather.forecast.models.ModelsForWidget;
import com.live.weather.forecast.models.ModelsForWidgetObj;
import com.live.weather.forecast.models.ViewPagerModel;
import com.live.weather.forecast.models.ViewPagerSingleModel;
import com.live.weather.forecast.models.Weather;
import com.live.weather.forecast.models.WeatherByCoordinatesModel;
import com.live.weather.forecast.models.WeatherForecastByCoordinatesModel;
import com.live.weather.forecast.models.WeatherForecastDailyByCoordModel;
import com.live.weather.forecast.scheduler.HydrAlarmBroadcastReceiverRzk;
import com.live.weather.forecast.services.HydrDirectionServiceRzk;
import com.live.weather.forecast.widget.HydrMyWidgetProviderRzk;
import com.nipunbirla.boxloader.BoxLoaderView;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.squareup.picasso.Picasso;
import com.takusemba.spotlight.CustomTarget;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the Google API client's connection callbacks, the fused-location listener and the dialog
 * callback. The location flow and the retry from the dialog therefore both end in
 * fetchTemperatureFromService.
 */
public class HydrMainActivityFinalRzk extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, HydrDialogCallBackInterfaceRzk {
    public static final String TAG = HydrMainActivityFinalRzk.class.getSimpleName();
    /**
     * The distance 0 and the 100 ms time are the LocationManager update thresholds used by
     * createLocationRequest. Any movement and almost any interval count as a change.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    private static final long MIN_TIME_BW_UPDATES = 100;
    /**
     * Zero intervals ask the fused provider for updates as fast as it can give them.
     * onLocationChanged removes the request after the first fix, so each refresh uses only one
     * fix.
     */
    private static final long INTERVAL = 0;
    private static final long FASTEST_INTERVAL = 0;
    /**
     * Static and set in onCreate. It is read only for the "isTutorial" flag, which defaults to
     * true when the key has never been written.
     */
    private static SharedPreferences sharedpreferences;
    ConstraintLayout main_bg;
    Location location;
    protected LocationManager locationManager;
    /**
     * Points for the hourly and daily charts: x is the slot index from 0 to 5 and y is the
     * temperature truncated to an int. hourlyTempData and dailyTempData append to these lists and
     * then hand them to AssigValueToGraph.
     */
    java.util.List<PointValue> tempValueForGraph = new ArrayList<>();
    java.util.List<PointValue> dailyTempValueForGraph = new ArrayList<>();
    /**
     * Indexed by the touched chart point in openHourlyWeatherDetails and openDailyWeatherDetails,
     * so the list order must match the order of the plotted points.
     */
    ArrayList<List> hourlyWeatherList;
    ArrayList<ListD> dailyWeatherList;
    int[] weatherIconsDrawable = {R.drawable.icon_01d, R.drawable.icon_02d, R.drawable.icon_03d, R.drawable.icon_04d, R.drawable.icon_09d, R.drawable.icon_10d,
            R.drawable.icon_11d, R.drawable.icon_13d, R.drawable.icon_50d, R.drawable.icon_01n, R.drawable.icon_02n, R.drawable.icon_03n, R.drawable.icon_04n,
            R.drawable.icon_09n, R.drawable.icon_10n, R.drawable.icon_11n, R.drawable.icon_13n, R.drawable.icon_50n};
    /**
     * The icon and time arrays have seven slots but only six view ids. onCreate fills indices 0 to
     * 5 and the chart methods write only those, so slot 6 stays null.
     */
    ImageView[] hourlyWeatherIcon = new ImageView[7];
    int hourlyWeatherIconIds[] = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6};
    TextView[] hourlyWeatherTimeTV = new TextView[7];
    int hourlyWeatherTimeTvIds[] = {R.id.dateTime1, R.id.dateTime2, R.id.dateTime3, R.id.dateTime4, R.id.dateTime5, R.id.dateTime6};
    ImageView[] dailyWeatherIcon = new ImageView[7];
    int dailyWeatherIconIds[] = {R.id.icon1D, R.id.icon2D, R.id.icon3D, R.id.icon4D, R.id.icon5D, R.id.icon6D};
    TextView[] dailyWeatherTimeTV = new TextView[7];
    int dailyWeatherTimeTvIds[] = {R.id.dateTime1D, R.id.dateTime2D, R.id.dateTime3D, R.id.dateTime4D, R.id.dateTime5D, R.id.dateTime6D};
    LineChartView hourlyLineChartView;
    LineChartView dailyLineChartView;
    private CircleIndicator indicator;
    private HydrWrapContentHeightViewPagerRzk viewPager;
    HydrCustomPageAdapterFinalRz mCustomPagerAdapter;
    public RelativeLayout progressLayout;
    private ChartProgressBar mChart;
    private TextView cityNameTV;
    private ImageView currentWeatherIcon;
    private TextView currentTempTV;
    private TextView datetimeTV;
    private TextView humidityTV;
    private TextView windTV;
    private RelativeLayout adCityTVTool;
    private RelativeLayout deleteTVTool;
    private RelativeLayout refreshTV;
    private RelativeLayout currentPageIndicator;
    private TextView pressureTV;
    /**
     * Index of the page on screen. Page 0 is the current location; a page p of 1 or more belongs
     * to the saved city whose name key sits at index p - 1 of the number-sorted key list.
     */
    private int SelectedPage = 0;
    /**
     * On each page change, page 0 hides the delete button and shows the current-location marker,
     * and other pages do the reverse. The index is stored for the delete and refresh buttons, and
     * the adapter is told to change the background for that page.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                deleteTVTool.setVisibility(View.GONE);
                currentPageIndicator.setVisibility(View.VISIBLE);
            } else {
                deleteTVTool.setVisibility(View.VISIBLE);
                currentPageIndicator.setVisibility(View.GONE);
            }
            SelectedPage = position;
            mCustomPagerAdapter.updateBG(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Set by the duplicate-name check in onActivityResult and reset to false before each check, so
     * a duplicate found earlier does not block later picks.
     */
    boolean dontSave = false;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    boolean isGPSEnabled = false;
    // Flag for network status
    boolean isNetworkEnabled = false;
    /**
     * Becomes true only when createLocationRequest chooses the network provider.
     */
    boolean isGPSTrackingEnabled = false;
    private String provider_info;
    /**
     * Rebuilt from scratch by each getCurrentLocTempFromForWidget call: the current location
     * first, then every saved city that has stored weather.
     */
    ArrayList<ModelsForWidget> allAddedCitiesList;
    /**
     * These key lists are shared. getCitiesLocationAndTempDetailsFromDBNew fills them sorted by
     * city number, while the widget builder refills citiesName and citiesTemp unsorted, so their
     * content depends on which of the two ran last.
     */
    String[] citiesName;
    String[] citiesLatlng;
    String[] citiesTemp;
    String[] citiesHourlyTemp;
    String[] citiesDailyTemp;

    ViewPagerModel viewPagerModel;
    java.util.List<ViewPagerModel> viewPagerDataList;
    public BoxLoaderView boxLoader;

    public void updateViewPager() {

    }


    /**
     * Sets the day background when day is true and the night background otherwise.
     */
    public void updateBackgroundOfMainPage(boolean day) {
        if (day)
            main_bg.setBackgroundResource(R.drawable.bg_d);
        else main_bg.setBackgroundResource(R.drawable.bg_n);
    }


    /**
     * Builds the banner in code, adds it to adViewLayout and loads it. The listener then hides the
     * container when loading fails and shows it once an ad arrives, so no empty ad space is left
     * on screen.
     */
    public void adMobBanner() {
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(HydrUtilsRzk.admobBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        final RelativeLayout adViewLayout = findViewById(R.id.adViewLayout);
        adViewLayout.addView(mAdView);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("MainAcitivytCSMB", "adload failded:" + i);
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
     * Schedules one broadcast to HydrAlarmBroadcastReceiverRzk at now + time milliseconds, waking
     * the device. It first cancels with an equal PendingIntent (same component, request code 0),
     * so repeated calls move the single alarm instead of adding more; for example, time =
     * 3,600,000 sets it one hour after the call.
     */
    public static void startAlarmBroadcastReceiver(Context context, long time) {
        Intent intent = new Intent(context, HydrAlarmBroadcastReceiverRzk.class);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pIntent);
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because window features
        // are fixed once content is added. The full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hyder_activity_main);

        // Stores the screen width and height in HydrUtilsRzk before showTutorial runs, since its
        // spotlight points are percentages of them.
        getScreenSize();

        // Re-arms the alarm on each launch, so it fires notificationUpdateTime after the latest
        // start.
        startAlarmBroadcastReceiver(this, HydrUtilsRzk.notificationUpdateTime);

        AdsManager.displayInterstitial(this);

        main_bg = findViewById(R.id.main_bg);
        // Built here but not connected yet. createLocationRequest2 connects it, onConnected starts
        // updates, and stopLocationUpdates disconnects after the first fix.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        sharedpreferences = getSharedPreferences("weather_preferences", Context.MODE_PRIVATE);
        boolean isTutorial = sharedpreferences.getBoolean("isTutorial", true);

        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        // Bound before any adapter exists. Each later adapter change binds it again, so the dot
        // count follows the page count.
        indicator.setViewPager(viewPager);
        progressLayout = findViewById(R.id.progressLayout);
        boxLoader = findViewById(R.id.progress);

        currentTempTV = findViewById(R.id.currentTempTV);
        cityNameTV = findViewById(R.id.cityNameTV);
        datetimeTV = findViewById(R.id.datetimeTV);
        humidityTV = findViewById(R.id.humidityTV);
        windTV = findViewById(R.id.windTV);
        adCityTVTool = findViewById(R.id.adCityTVTool);
        deleteTVTool = findViewById(R.id.deleteTVTool);
        refreshTV = findViewById(R.id.refreshTV);
        currentPageIndicator = findViewById(R.id.currentPageIndicator);
        pressureTV = findViewById(R.id.pressureTV);
        currentWeatherIcon = findViewById(R.id.currentWeatherIcon);

        // A city is added only while fewer than ten name keys are stored. A null key list (failed
        // scan) or ten or more shows the limit dialog instead. The progress dialog shown here is
        // dismissed in onActivityResult, or by searchPlace when the picker cannot start.
        adCityTVTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getTotalAddedCities() != null && getTotalAddedCities().length < 10) {
                    HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Please wait.", "Loading...");
                    searchPlace();
                } else {
                    HydrmDialogRzk.getInstance().showCityErrorDialog(HydrMainActivityFinalRzk.this);
                }
            }
        });

        deleteTVTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Please wait.", "Deleting...");
                // Page 0 has no stored city, so nothing is deleted there. Otherwise the page's
                // name key is at index SelectedPage - 1, and the number after ';' identifies the
                // city: with keys ending ;2, ;5 and ;7, page 2 gives index 1 and number 5.
                if (SelectedPage != 0 && getTotalAddedCities() != null && getTotalAddedCities().length > 0) {
                    String[] spliter = getTotalAddedCities()[SelectedPage - 1].split(";");
                    Log.e("HydrMainActivityFinalRzk", "digit is:::::" + spliter[1]);
                    // The page index goes to the adapter and the city number goes to the key
                    // suffixes. The two differ once earlier cities have been deleted.
                    deleteWholeCityFromDb("" + SelectedPage, "" + spliter[1]);

                }


            }
        });


        refreshTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Page 0 refreshes by getting a new location fix. locationManager must be set
                // before checkGPSLocation reads it.
                if (SelectedPage == 0) {

                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    checkGPSLocation();


                } else if (getTotalAddedCities() != null && getTotalAddedCities().length > 0) {
                    HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Please wait.", "Loading...");
                    // Reads the city's number from its name key, then reloads the stored name and
                    // coordinates and requests fresh weather, using the page index as the adapter
                    // position.
                    String[] spliter = getTotalAddedCities()[SelectedPage - 1].split(";");
                    getCitiesLocationAndNameFromDB(SelectedPage, Integer.parseInt(spliter[1]));
                }


            }
        });

        hourlyLineChartView = findViewById(R.id.hourlyChart);
        // Touching a chart point opens the details screen for that point's index.
        hourlyLineChartView.setOnValueTouchListener(new ValueTouchListenerHourly());
        dailyLineChartView = findViewById(R.id.chartDaily);
        dailyLineChartView.setOnValueTouchListener(new ValueTouchListenerDaily());

        // Binds the six icon and time slots of both charts; each id array has six entries.
        for (int i = 0; i < 6; i++) {
            hourlyWeatherIcon[i] = findViewById(hourlyWeatherIconIds[i]);
            hourlyWeatherTimeTV[i] = findViewById(hourlyWeatherTimeTvIds[i]);

            dailyWeatherIcon[i] = findViewById(dailyWeatherIconIds[i]);
            dailyWeatherTimeTV[i] = findViewById(dailyWeatherTimeTvIds[i]);
        }


        // getDBData returns "NoData" for a missing or blank key, so a cached current-location name
        // means earlier data exists. Page 0 is then built from the cache without a request, and
        // the saved cities are added after it.
        if (getDBData("CurrentCityName") != null && !getDBData("CurrentCityName").equals("NoData")) {
            getCurrentLocationAndTempDetailsFromDB();
            callForAllDBWeatherReport();
        } else {
            // Without cached data, the first run shows the tutorial, whose last step starts the
            // location flow. Later runs go straight to the GPS check.
            if (isTutorial) {
                showTutorial();
            } else {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                checkGPSLocation();
            }
        }

        // Rebuilds the widget snapshot from the stored data and redraws every placed widget on
        // each start.
        getCurrentLocTempFromForWidget(this);
    }





    /**
     * Shows the progress dialog, then waits 1000 ms on the main thread before starting
     * AsyncTaskRunner, which loads every saved city from the store into the pager.
     */
    public void callForAllDBWeatherReport() {
        HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Please wait.", "Loading...");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AsyncTaskRunner().execute("startloading");
            }
        }, 1000);
    }

    /**
     * Entry to the location flow; every caller sets locationManager first. With GPS on and
     * permission held, or on older APIs, createLocationRequest2 starts; without permission, it is
     * requested with code 111. With GPS off, a dialog offers the location settings, and returning
     * from them (code 1122) repeats this check in onActivityResult.
     */
    public void checkGPSLocation() {
        final boolean isGPSEnabled = checkForGPS(locationManager);
        if (isGPSEnabled) {
            // This uses ">" where the settings-return path uses ">=", so API 21 (LOLLIPOP) skips
            // the runtime check here.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    RequestLocationPermission();
                } else createLocationRequest2();
            } else createLocationRequest2();
        } else {
            buildAlertMessageNoGps();
        }
    }


    /**
     * Needs at least six forecast entries. Each slot gets a chart point, an icon and a local time
     * label, and AssigValueToGraph then draws all the points at once.
     */
    private void hourlyTempData(ArrayList<List> list) {
        for (int i = 0; i < 6; i++) {
            tempValueForGraph.add(new PointValue(i, (int) Float.parseFloat(list.get(i).getMain().getTemp())));
            int drawableIcon = 0;
            // The icon code becomes a drawable name such as "icon_10d". The name always carries
            // the prefix, so the check passes, and getIdentifier returns 0 when no drawable of
            // that name exists.
            String weatherIconNameStr = "icon_" + list.get(i).getWeather().get(0).getIcon();
            if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
                drawableIcon = getResources().getIdentifier(weatherIconNameStr,
                        "drawable", getPackageName());
            Picasso.get().load(drawableIcon).into(hourlyWeatherIcon[i]);
            // Forecast times arrive as GMT text and are shown as local HH:mm through
            // convertTimeZone.
            String time = convertTimeZone(list.get(i).getDtTxt());
            hourlyWeatherTimeTV[i].setText("" + time);

        }
        AssigValueToGraph(tempValueForGraph, hourlyLineChartView);
    }

    private void dailyTempData(ArrayList<ListD> list) {
        for (int i = 0; i < 6; i++) {
            // Daily points use each entry's day temperature.
            dailyTempValueForGraph.add(new PointValue(i, (int) Float.parseFloat(list.get(i).getTemp().getDay())));
            int drawableIcon = 0;
            String weatherIconNameStr = "icon_" + list.get(i).getWeather().get(0).getIcon();
            if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
                drawableIcon = getResources().getIdentifier(weatherIconNameStr,
                        "drawable", getPackageName());
            Picasso.get().load(drawableIcon).into(dailyWeatherIcon[i]);
            // Daily labels come from the Unix timestamp in seconds and show the day and the short
            // month name.
            String date = timeStampToDate(list.get(i).getDt());
            dailyWeatherTimeTV[i].setText("" + date);

        }
        AssigValueToGraph(dailyTempValueForGraph, dailyLineChartView);
    }

    public String timeStampToDate(String timeStamp) {
        // The timestamp is in seconds; multiplying by 1000 gives the milliseconds Date expects.
        // The default zone and locale format the result.
        return new SimpleDateFormat("dd MMM").format(new java.util.Date(Long.parseLong(timeStamp) * 1000));
    }

    public String timeStampToRequiredDateFormateForGadget(String timeStamp) {
        // Short form for the widget's "Updated" line: month/day and 24-hour time.
        return new SimpleDateFormat("MM/d HH:mm").format(new java.util.Date(Long.parseLong(timeStamp) * 1000));
    }

    public String timeStampToRequiredDateFormate(String timeStamp) {
        // Long form with weekday, month, day and 24-hour time.
        return new SimpleDateFormat("EEE, MMM d HH:mm").format(new java.util.Date(Long.parseLong(timeStamp) * 1000));
    }

    // converts a GMT "yyyy-MM-dd HH:mm:ss" timestamp to local "HH:mm"
    public String convertTimeZone(String dateStr) {
        TimeZone tzCurrent = Calendar.getInstance().getTimeZone();
        java.util.Date date = null;
        try {
            // The parse uses the device's default zone, not GMT. The shift below then moves the
            // result by the difference between the local offset and GMT at that instant.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimeZone tzFrom = TimeZone.getTimeZone("GMT");
        long fromTzDst = 0;
        if (tzFrom.inDaylightTime(date)) {
            fromTzDst = tzFrom.getDSTSavings();
        }

        long fromTzOffset = tzFrom.getRawOffset() + fromTzDst;

        long toTzDst = 0;
        if (tzCurrent.inDaylightTime(date)) {
            toTzDst = tzCurrent.getDSTSavings();
        }
        long toTzOffset = tzCurrent.getRawOffset() + toTzDst;

        DateFormat dateFormatCurrent = new SimpleDateFormat("HH:mm");

        // GMT never has daylight time, so fromTzDst stays 0 and the shift is just the local
        // offset. Example: "… 12:00:00" in a zone at GMT+5 with no daylight time becomes 12:00 + 5
        // h and prints "17:00".
        java.util.Date d = new Date(date.getTime() + (toTzOffset - fromTzOffset));
        return dateFormatCurrent.format(d);
    }

    /**
     * Draws one white line with value labels and blue points. The axes are created and then set to
     * null, so the chart shows no axes. Value selection is on and zoom is off, and the chart is
     * made visible at the end.
     */
    private void AssigValueToGraph(java.util.List<PointValue> tempValueForGraph, LineChartView mLineChartView) {
        java.util.List<Line> lines = new ArrayList<>();
        Line line = new Line(tempValueForGraph);
        line.setColor(Color.parseColor("#ffffff")).setHasLabels(true);
        line.setStrokeWidth(1);
        line.setPointColor(Color.parseColor("#017cff"));
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setAxisXBottom(null);
        data.setAxisYLeft(null);
        mLineChartView.setLineChartData(data);
        mLineChartView.setValueSelectionEnabled(true);
        mLineChartView.setZoomEnabled(false);
        mLineChartView.setVisibility(View.VISIBLE);
    }


    public void openDailyWeatherDetails(int id) {
        // The chosen entry is passed to HydrTempDetailsActivityRzk through static fields of
        // HydrUtilsRzk, with a "daily" or "hourly" marker, not through intent extras.
        HydrUtilsRzk.isHourlyOrDaily = "daily";
        HydrUtilsRzk.weatherForecastDaily = dailyWeatherList.get(id);
        Intent intent = new Intent(this, HydrTempDetailsActivityRzk.class);
        startActivity(intent);
    }

    public void openHourlyWeatherDetails(int id) {
        HydrUtilsRzk.isHourlyOrDaily = "hourly";
        HydrUtilsRzk.weatherForecastHourly = hourlyWeatherList.get(id);
        Intent intent = new Intent(this, HydrTempDetailsActivityRzk.class);
        startActivity(intent);
    }


    /**
     * The request uses the coordinates in HydrUtilsRzk.mLocation; lat and lng are only written to
     * the store. On success it saves the name, coordinates and current weather for page 0 and
     * updates page 0, and because isCalledFromService is true, that update starts the hourly and
     * daily requests. On failure the progress dialog is replaced by a connection error.
     */
    public void currentTemperatureService(final String cityName, final String lat, final String lng) {
        // The 30-second connect and read timeouts apply only to current-weather requests. The
        // forecast requests build Retrofit without a client and so use a default OkHttp client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HydrDirectionServiceRzk apiService = retrofit.create(HydrDirectionServiceRzk.class);
        Call<WeatherByCoordinatesModel> call = apiService.getWeatherByCoordinates(HydrUtilsRzk.mLocation.getLatitude(), HydrUtilsRzk.mLocation.getLongitude(), HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        Log.e(TAG, "Current Weather Url: " + call.request().url());
        call.enqueue(new Callback<WeatherByCoordinatesModel>() {
            @Override
            public void onResponse(Call<WeatherByCoordinatesModel> call, Response<WeatherByCoordinatesModel> response) {
                WeatherByCoordinatesModel ApiData = response.body();
                saveCurrentLocatoinToDB("" + cityName, "" + lat + "," + lng);
                saveCurrentLocatoinTempToDB(ApiData);
                putDataToViewPagerAdapterForCurrentWeather(ApiData, null, null, HydrUtilsRzk.mCurrentLocationName, HydrUtilsRzk.mLocation.getLatitude() + "," + HydrUtilsRzk.mLocation.getLongitude(), true);
            }

            @Override
            public void onFailure(Call<WeatherByCoordinatesModel> call, Throwable t) {
                Log.e(TAG, "API response onFailure: " + t);
                HydrmDialogRzk.getInstance().dissmissDialog();
                HydrmDialogRzk.getInstance().showErrorDialog(HydrMainActivityFinalRzk.this, "Internet Connection Issue");
            }

        });
    }

    /**
     * For a new city, the name and coordinates are stored first, which raises the city counter, so
     * the weather saved on response lands under the new number. The response then either appends a
     * page (new city) or replaces page cityId (refresh), and both paths go on to request the
     * hourly and daily forecasts.
     */
    public void selectedCitySingleTemperatureService(final String cityName, final double lat, final double lng, final boolean adNewCity, final int cityId) {
        if (adNewCity) {
            saveSelectedCityLocatoinToDB("" + cityName, "" + lat + "," + lng);
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HydrDirectionServiceRzk apiService = retrofit.create(HydrDirectionServiceRzk.class);
        Call<WeatherByCoordinatesModel> call = apiService.getWeatherByCoordinates(lat, lng, HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        Log.e(TAG, "Current Weather Url: " + call.request().url());
        call.enqueue(new Callback<WeatherByCoordinatesModel>() {
            @Override
            public void onResponse(Call<WeatherByCoordinatesModel> call, Response<WeatherByCoordinatesModel> response) {
                WeatherByCoordinatesModel ApiData = response.body();
                saveSelectedCitySingleLocatoinTempToDB(ApiData, adNewCity, cityId);
                if (adNewCity) {
                    // adNewCity, true on this path, is passed as isCalledFromService. This makes
                    // updateViewPagerByAddingCity move to the new page and fetch its forecasts.
                    updateViewPagerByAddingCity(ApiData, null, null, "" + cityName, "" + lat, "" + lng, adNewCity, 0);
                } else {
                    // cityId is the page index. The forecast requests started from there carry it,
                    // so their results reach the same page.
                    updateViewPagerByExistingCity(ApiData, null, null, "" + cityName, "" + lat, "" + lng, true, cityId, adNewCity);
                }
            }

            @Override
            public void onFailure(Call<WeatherByCoordinatesModel> call, Throwable t) {
                Log.e(TAG, "API response onFailure: " + t);
                HydrmDialogRzk.getInstance().dissmissDialog();
                HydrmDialogRzk.getInstance().showErrorDialog(HydrMainActivityFinalRzk.this, "Internet Connection Issue");
            }

        });
    }

    /**
     * Fills the single-view text fields straight from the response, with the raw temperature text
     * and a Celsius sign appended, and loads the matching icon drawable.
     */
    public void showCurrentLocationTemp(WeatherByCoordinatesModel ApiData, String currentCityName, String currentCityLatLng) {
        cityNameTV.setText("" + currentCityName);
        datetimeTV.setText("" + timeStampToRequiredDateFormate(ApiData.getDt()));
        currentTempTV.setText("" + ApiData.getMain().getTemp() + "\u2103");
        humidityTV.setText("" + ApiData.getMain().getHumidity());
        windTV.setText("" + ApiData.getWind().getSpeed());
        pressureTV.setText("" + ApiData.getMain().getPressure());

        int drawableIcon = 0;
        String weatherIconNameStr = "icon_" + ApiData.getWeather().get(0).getIcon();
        if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
            drawableIcon = getResources().getIdentifier(weatherIconNameStr,
                    "drawable", getPackageName());
        Picasso.get().load(drawableIcon).into(currentWeatherIcon);
        Log.e(TAG, "current temp date: " + timeStampToRequiredDateFormate(ApiData.getDt()));
    }


    /**
     * Hourly forecast for page 0: the response is saved under the current-city hourly key, then
     * handed to the adapter. A null body is dropped and a failure is only logged.
     */
    public void hourlyForeCastDetailsService(String lat, String lng) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HydrDirectionServiceRzk apiService = retrofit.create(HydrDirectionServiceRzk.class);
        // The coordinates arrive as text and are parsed back with Double.valueOf. A non-numeric
        // string throws before any request is made.
        Call<WeatherForecastByCoordinatesModel> call = apiService.getWeatherForeCastByCoordinates(Double.valueOf(lat), Double.valueOf(lng), HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        Log.e(TAG, "Hourly Weather Url: " + call.request().url());
        call.enqueue(new Callback<WeatherForecastByCoordinatesModel>() {
            @Override
            public void onResponse(Call<WeatherForecastByCoordinatesModel> call, Response<WeatherForecastByCoordinatesModel> response) {
                WeatherForecastByCoordinatesModel ApiData = response.body();
                if (ApiData != null) {
                    saveCurrentLocatoinHourlyTempToDB(ApiData);
                    Log.e(TAG, "API response hourly is : " + ApiData.getList().size());
                    updateCurrentCityTempHourly(ApiData);

                }
            }

            @Override
            public void onFailure(Call<WeatherForecastByCoordinatesModel> call, Throwable t) {
                Log.e(TAG, "API response onFailure hourly: " + t);
            }

        });
    }


    /**
     * Same flow as the hourly request, saving under the current-city daily key and handing the
     * result to the adapter's daily setter.
     */
    public void dailyForeCastDetailsService(String lat, String lng) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HydrDirectionServiceRzk apiService = retrofit.create(HydrDirectionServiceRzk.class);
        Call<WeatherForecastDailyByCoordModel> call = apiService.getWeatherForeCastByCoordinatesDaily(Double.valueOf(lat), Double.valueOf(lng), HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        Log.e(TAG, "Daily Weather Url: " + call.request().url());
        call.enqueue(new Callback<WeatherForecastDailyByCoordModel>() {
            @Override
            public void onResponse(Call<WeatherForecastDailyByCoordModel> call, Response<WeatherForecastDailyByCoordModel> response) {
                WeatherForecastDailyByCoordModel ApiData = response.body();
                if (ApiData != null) {
                    Log.e(TAG, "API response is daily: " + ApiData.getList().size());
                    saveCurrentLocatoinDailyTempToDB(ApiData);
                    updateCurrentCityTempDaily(ApiData);
                }
            }

            @Override
            public void onFailure(Call<WeatherForecastDailyByCoordModel> call, Throwable t) {
                Log.e(TAG, "API response onFailure daily: " + t);
            }

        });
    }

    /**
     * For a new city, the page index comes from the save: the number of stored name keys, which is
     * the last page because the new city has the highest number. Example: keys ending ;2 and ;5,
     * then a city saved as 6, gives 3 keys, so page 3. For a refresh, the caller's cityId is
     * already the page.
     */
    public void hourlyForeCastDetailsServiceForSelectedCity(String lat, String lng, final int cityId, final boolean adNewCity) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HydrDirectionServiceRzk apiService = retrofit.create(HydrDirectionServiceRzk.class);
        Call<WeatherForecastByCoordinatesModel> call = apiService.getWeatherForeCastByCoordinates(Double.valueOf(lat), Double.valueOf(lng), HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        Log.e(TAG, "Hourly Weather Url: " + call.request().url());
        call.enqueue(new Callback<WeatherForecastByCoordinatesModel>() {
            @Override
            public void onResponse(Call<WeatherForecastByCoordinatesModel> call, Response<WeatherForecastByCoordinatesModel> response) {
                WeatherForecastByCoordinatesModel ApiData = response.body();
                if (ApiData != null) {

                    int citynumber = 0;
                    if (adNewCity)
                        citynumber = saveSelectedCityLocatoinHourlyTempToDB(ApiData, adNewCity, 0);
                    else {
                        citynumber = cityId;
                        saveSelectedCityLocatoinHourlyTempToDB(ApiData, false, cityId);
                    }

                    Log.e(TAG, "API response hourly is : " + ApiData.getList().size());
                    updateSelectedCityTempHourly(ApiData, citynumber);

                }
            }

            @Override
            public void onFailure(Call<WeatherForecastByCoordinatesModel> call, Throwable t) {
                Log.e(TAG, "API response onFailure hourly: " + t);
            }

        });
    }


    /**
     * Mirrors the hourly request for a saved city: the daily forecast is stored under that city's
     * number and delivered to the same page index.
     */
    public void dailyForeCastDetailsServiceForSelectedCity(String lat, String lng, final int cityId, final boolean adNewCity) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HydrDirectionServiceRzk apiService = retrofit.create(HydrDirectionServiceRzk.class);
        Call<WeatherForecastDailyByCoordModel> call = apiService.getWeatherForeCastByCoordinatesDaily(Double.valueOf(lat), Double.valueOf(lng), HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        Log.e(TAG, "Daily Weather Url: " + call.request().url());
        call.enqueue(new Callback<WeatherForecastDailyByCoordModel>() {
            @Override
            public void onResponse(Call<WeatherForecastDailyByCoordModel> call, Response<WeatherForecastDailyByCoordModel> response) {
                WeatherForecastDailyByCoordModel ApiData = response.body();
                if (ApiData != null) {
                    Log.e(TAG, "API response is daily: " + ApiData.getList().size());
                    int citynumber = 0;
                    if (adNewCity)
                        citynumber = saveSelectedCityLocatoinDailyTempToDB(ApiData, adNewCity, 0);
                    else {
                        citynumber = cityId;
                        saveSelectedCityLocatoinDailyTempToDB(ApiData, false, cityId);
                    }
                    updateSelectedCityTempDaily(ApiData, citynumber);
                }
            }

            @Override
            public void onFailure(Call<WeatherForecastDailyByCoordModel> call, Throwable t) {
                Log.e(TAG, "API response onFailure daily: " + t);
            }

        });
    }

    public void hourlyWeatherReportImages(ArrayList<List> list) {
        // Builds one bar for each of the first five hourly entries. The value and label are the
        // temperature truncated to an int, and the image is the service's icon path for the
        // entry's icon code. The list needs at least five entries.
        ArrayList<BarData> dataList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BarData data = new BarData(
                    "",
                    (int) Float.parseFloat(list.get(i).getMain().getTemp()),
                    (int) Float.parseFloat(list.get(i).getMain().getTemp()) + " \u2103",
                    "http://openweathermap.org/img/w/" + list.get(i).getWeather().get(0).getIcon() + ".png"
            );

            dataList.add(data);
        }
    }

    /**
     * Opens and closes the store on every call. A missing key raises an exception that leaves
     * "NoData" in place. Non-printable characters are removed only for the emptiness test, so a
     * value made only of control characters also becomes "NoData", while any other value is
     * returned unchanged.
     */
    public String getDBData(String key) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        String keyData = "NoData";
        try {
            keyData = snappydb.get(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        String test = keyData.replaceAll("[^\\p{Print}]", "");
        if (test.equals(null) || test.equals("") || test.isEmpty()) {
            keyData = "NoData";
        }
        return keyData;
    }

    public String[] getTotalAddedCities() {
        return getTotalAdedCitiesNew();
    }

    public int getTotalAddedCitiesCounter() {
        // Returns the highest city number ever assigned, read from "total_cities". Deleting a city
        // does not lower it: after three cities are added and one is deleted it is still 3, while
        // two name keys remain. A missing or blank value gives 0.
        int totalCitiesAdded = 0;
        String totalCitiesString = getDBData("total_cities");
        if (totalCitiesString != null && !totalCitiesString.equals(" ") && !totalCitiesString.equals("NoData") && totalCitiesString.length() > 0) {
            totalCitiesAdded = Integer.parseInt(totalCitiesString);
        }
        return totalCitiesAdded;
    }

    /**
     * Returns every "SelectedCityName;N" key sorted by N, so index i belongs to page i + 1.
     * Returns null when the key scan fails.
     */
    public String[] getTotalAdedCitiesNew() {

        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        String[] cityNameKeys = null;
        try {
            cityNameKeys = sortByCityNumber(snappydb.findKeys("SelectedCityName;"));
            Log.e("HydrMainActivityFinalRzk", "total cities are:" + cityNameKeys.length);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return cityNameKeys;
    }

    /**
     * The DB returns keys in text order, so "…;10" comes before "…;9". Sorted by the number that
     * ends each key, the saved cities are in the order of their pages.
     */
    public String[] sortByCityNumber(String[] keys) {
        Arrays.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // All non-digit characters are stripped before parsing, so the key prefixes must
                // contain no digits: "SelectedCityName;10" gives 10.
                return Integer.parseInt(first.replaceAll("\\D", "")) - Integer.parseInt(second.replaceAll("\\D", ""));
            }
        });
        return keys;
    }

    /**
     * Rebuilds one page per saved city from stored JSON, with no network calls. Each page gets the
     * loop index i as its city number, which updateViewPagerByAddingCity uses only to decide when
     * to dismiss the dialog. A city without stored current weather gets no page.
     */
    public void getCitiesLocationAndTempDetailsFromDBNew() {

        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Type type = new TypeToken<WeatherByCoordinatesModel>() {
        }.getType();
        Type typeH = new TypeToken<WeatherForecastByCoordinatesModel>() {
        }.getType();
        Type typeD = new TypeToken<WeatherForecastDailyByCoordModel>() {
        }.getType();
        try {
            // Each prefix differs from the others before the digits begin, so no scan picks up
            // another kind's keys. Only the name keys put a semicolon before the number.
            citiesName = sortByCityNumber(snappydb.findKeys("SelectedCityName;"));
            citiesLatlng = sortByCityNumber(snappydb.findKeys("SelectedCityLatlng"));
            citiesTemp = sortByCityNumber(snappydb.findKeys("SelectedCityTempDetails"));
            citiesHourlyTemp = sortByCityNumber(snappydb.findKeys("SelectedCityHourlyTempDetails"));
            citiesDailyTemp = sortByCityNumber(snappydb.findKeys("SelectedCityDialyTempDetails"));
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            if (citiesName != null && citiesName.length > 0) {

                Log.e("HydrMainActivityFinalRzk", "Loop to be run:::::" + citiesName.length);
                for (int i = 0; i < citiesName.length; i++) {
                    Log.e("HydrMainActivityFinalRzk", "digit city name are:::::" + i + " : " + citiesName[i]);
                    WeatherByCoordinatesModel weatherByCoordinatesModel=null;
                    WeatherForecastByCoordinatesModel weatherByCoordinatesModelHourly=null;
                    WeatherForecastDailyByCoordModel weatherByCoordinatesModelDaily=null;
                    String CurrentCityName = snappydb.get(citiesName[i]);
                    String CurrentCityLatLng = snappydb.get(citiesLatlng[i]);

                    // The five key arrays come from separate prefix scans and are paired only by
                    // position, each sorted by city number.
                    // The length checks let a city without stored weather keep null models instead
                    // of failing on the index.
                    if(citiesTemp!=null && i<citiesTemp.length){
                        String tempDetailsCurrentLocation = snappydb.get(citiesTemp[i]);
                        weatherByCoordinatesModel = gson.fromJson(tempDetailsCurrentLocation, type);
                    }
                    if(citiesHourlyTemp!=null && i<citiesHourlyTemp.length){
                        String tempDetailsCurrentLocationHourly = snappydb.get(citiesHourlyTemp[i]);
                        weatherByCoordinatesModelHourly = gson.fromJson(tempDetailsCurrentLocationHourly, typeH);
                    }

                    if(citiesDailyTemp!=null && i<citiesDailyTemp.length){
                        String tempDetailsCurrentLocationDaily = snappydb.get(citiesDailyTemp[i]);
                        weatherByCoordinatesModelDaily = gson.fromJson(tempDetailsCurrentLocationDaily, typeD);
                    }


                    if (weatherByCoordinatesModel != null) {
                        String[] latlngSeperator = CurrentCityLatLng.split(",");
                        // Returning to page 0 before each append keeps the first page on screen
                        // while the saved cities are added.
                        viewPager.setCurrentItem(0);
                        // Coordinates are stored as "lat,lng" text and split back into their two
                        // parts here.
                        updateViewPagerByAddingCity(weatherByCoordinatesModel, weatherByCoordinatesModelHourly, weatherByCoordinatesModelDaily, CurrentCityName, latlngSeperator[0], latlngSeperator[1], false, i);
                    }
                }
            }

            try {
                snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }

        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads page 0 from the cache. The reads run in order inside one try, so a missing key stops
     * the rest: a missing hourly key leaves both forecasts null while the current weather still
     * shows. isCalledFromService is false, so no request follows.
     */
    public void getCurrentLocationAndTempDetailsFromDB() {
        String CurrentCityName = null;
        String CurrentCityLatLng = null;
        String tempDetailsCurrentLocation;
        WeatherByCoordinatesModel weatherByCoordinatesModel = null;
        WeatherForecastByCoordinatesModel weatherByCoordinatesModelHourly = null;
        WeatherForecastDailyByCoordModel weatherByCoordinatesModelDaily = null;
        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Type type = new TypeToken<WeatherByCoordinatesModel>() {
        }.getType();
        Type typeH = new TypeToken<WeatherForecastByCoordinatesModel>() {
        }.getType();
        Type typeD = new TypeToken<WeatherForecastDailyByCoordModel>() {
        }.getType();
        try {
            CurrentCityName = snappydb.get("CurrentCityName");
            CurrentCityLatLng = snappydb.get("CurrentCityLatlng");
            tempDetailsCurrentLocation = snappydb.get("CurrentCityTempDetails");
            weatherByCoordinatesModel = gson.fromJson(tempDetailsCurrentLocation, type);

            String tempDetailsCurrentLocationHourly = snappydb.get("CurrentCityTempDetailsHourly");
            weatherByCoordinatesModelHourly = gson.fromJson(tempDetailsCurrentLocationHourly, typeH);

            String tempDetailsCurrentLocationDaily = snappydb.get("CurrentCityTempDetailsDaily");
            weatherByCoordinatesModelDaily = gson.fromJson(tempDetailsCurrentLocationDaily, typeD);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        if (weatherByCoordinatesModel != null) {
            putDataToViewPagerAdapterForCurrentWeather(weatherByCoordinatesModel, weatherByCoordinatesModelHourly, weatherByCoordinatesModelDaily, CurrentCityName, CurrentCityLatLng, false);
        }

    }

    /**
     * Loads one saved city by its stored number i and appends it as a page. i is also passed as
     * the city number for the dialog check.
     */
    public void getCitiesLocationAndTempDetailsFromDB(int i) {
        String CurrentCityName = null;
        String CurrentCityLatLng = null;
        String tempDetailsCurrentLocation;
        String tempDetailsCurrentLocationHourly;
        String tempDetailsCurrentLocationDaily;
        WeatherByCoordinatesModel weatherByCoordinatesModel = null;
        WeatherForecastByCoordinatesModel weatherByCoordinatesModelHourly = null;
        WeatherForecastDailyByCoordModel weatherByCoordinatesModelDaily = null;
        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Type type = new TypeToken<WeatherByCoordinatesModel>() {
        }.getType();
        Type typeH = new TypeToken<WeatherForecastByCoordinatesModel>() {
        }.getType();
        Type typeD = new TypeToken<WeatherForecastDailyByCoordModel>() {
        }.getType();
        try {
            CurrentCityName = snappydb.get("SelectedCityName;" + i);
            CurrentCityLatLng = snappydb.get("SelectedCityLatlng" + i);
            tempDetailsCurrentLocation = snappydb.get("SelectedCityTempDetails" + i);
            weatherByCoordinatesModel = gson.fromJson(tempDetailsCurrentLocation, type);

            tempDetailsCurrentLocationHourly = snappydb.get("SelectedCityHourlyTempDetails" + i);
            weatherByCoordinatesModelHourly = gson.fromJson(tempDetailsCurrentLocationHourly, typeH);

            tempDetailsCurrentLocationDaily = snappydb.get("SelectedCityDialyTempDetails" + i);
            weatherByCoordinatesModelDaily = gson.fromJson(tempDetailsCurrentLocationDaily, typeD);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        if (weatherByCoordinatesModel != null) {
            String[] latlngSeperator = CurrentCityLatLng.split(",");
            viewPager.setCurrentItem(0);
            updateViewPagerByAddingCity(weatherByCoordinatesModel, weatherByCoordinatesModelHourly, weatherByCoordinatesModelDaily, CurrentCityName, latlngSeperator[0], latlngSeperator[1], false, i);
        }

    }

    /**
     * pageCount is the adapter position and digit is the number in the store keys. When either
     * stored value is missing, no request is made.
     */
    public void getCitiesLocationAndNameFromDB(int pageCount, int digit) {
        String CurrentCityName = null;
        String CurrentCityLatLng = null;
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            CurrentCityName = snappydb.get("SelectedCityName;" + digit);
            CurrentCityLatLng = snappydb.get("SelectedCityLatlng" + digit);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        if (CurrentCityName != null && CurrentCityLatLng != null) {
            String[] latlngSeperator = CurrentCityLatLng.split(",");
            selectedCitySingleTemperatureService("" + CurrentCityName, Double.parseDouble(latlngSeperator[0]), Double.parseDouble(latlngSeperator[1]), false, pageCount);
        }

    }

    /**
     * Builds the model for page 0. The background code is "d" when the icon code contains a d and
     * "n" otherwise. The temperature is truncated toward zero, so "23.7" shows as "23℃" and "-0.5"
     * as "0℃".
     */
    public void putDataToViewPagerAdapterForCurrentWeather(WeatherByCoordinatesModel weatherByCoordinatesModel, WeatherForecastByCoordinatesModel weatherByCoordinatesModelHourly, WeatherForecastDailyByCoordModel weatherByCoordinatesModelDaily, String currentCityName, String currentCityLatLng, boolean isCalledFromService) {
        if (weatherByCoordinatesModel != null) {
            String bg;
            if (weatherByCoordinatesModel.getWeather().get(0).getIcon().contains("d")) {
                bg = "d";
            } else bg = "n";

            int drawableIcon = 0;
            String weatherIconNameStr = "icon_" + weatherByCoordinatesModel.getWeather().get(0).getIcon();
            if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
                drawableIcon = getResources().getIdentifier(weatherIconNameStr,
                        "drawable", getPackageName());

            final ViewPagerSingleModel viewPagerSingleModel = new ViewPagerSingleModel("" + currentCityName, "" + (int) Float.parseFloat(weatherByCoordinatesModel.getMain().getTemp()) + "\u2103",
                    "" + weatherByCoordinatesModel.getDt(), "" + weatherByCoordinatesModel.getMain().getHumidity(), "" + weatherByCoordinatesModel.getWind().getSpeed(),
                    "" + weatherByCoordinatesModel.getMain().getPressure(), drawableIcon, "" + currentCityLatLng, bg, weatherByCoordinatesModelHourly, weatherByCoordinatesModelDaily
                    , weatherByCoordinatesModel.getSys().getSunrise(), weatherByCoordinatesModel.getSys().getSunset());
            ArrayList<ViewPagerSingleModel> viewPagerSingleModels = new ArrayList<>();
            viewPagerSingleModels.add(viewPagerSingleModel);
            viewPagerModel = new ViewPagerModel(viewPagerSingleModels);
            // The first call creates the adapter with page 0 only, attaches the page listener and
            // dismisses the dialog. Later calls replace page 0's data in place.
            if (mCustomPagerAdapter == null) {
                HydrmDialogRzk.getInstance().dissmissDialog();
                mCustomPagerAdapter = new HydrCustomPageAdapterFinalRz(this, viewPagerSingleModels);
                viewPager.setAdapter(mCustomPagerAdapter);
                viewPager.addOnPageChangeListener(onPageChangeListener);
                indicator.setViewPager(viewPager);
                // The limit is the highest city number plus one. Since numbers are never reused,
                // this is never below the number of stored cities plus one, so every page stays
                // alive while swiping.
                viewPager.setOffscreenPageLimit(getTotalAddedCitiesCounter() + 1);
                viewPager.setCurrentItem(0);
            } else {
                mCustomPagerAdapter.updateCurrentTempData(viewPagerSingleModel);
                indicator.setViewPager(viewPager);
            }
            // Every page-0 update refreshes the widget snapshot.
            getCurrentLocTempFromForWidget(this);
            // Only a live response fetches forecasts. Rebuilding from the cache passes false,
            // because the cached forecasts are already in the model.
            if (isCalledFromService) {
                hourlyForeCastDetailsService("" + HydrUtilsRzk.mLocation.getLatitude(), "" + HydrUtilsRzk.mLocation.getLongitude());
                dailyForeCastDetailsService("" + HydrUtilsRzk.mLocation.getLatitude(), "" + HydrUtilsRzk.mLocation.getLongitude());
            }
        }
    }

    /**
     * Appends a page for a restored or new city. The whole body is wrapped in a catch, so a
     * missing adapter or a missing field in the response skips the page without ending the
     * caller's loop.
     */
    public void updateViewPagerByAddingCity(WeatherByCoordinatesModel weatherByCoordinatesModel, WeatherForecastByCoordinatesModel weatherByCoordinatesModelHourly, WeatherForecastDailyByCoordModel weatherByCoordinatesModelDaily, String city, String lat, String lng, boolean isCalledFromService, int cityNumberForDB) {
        try {
            if (weatherByCoordinatesModel != null) {
                String bg;
                if (weatherByCoordinatesModel.getWeather().get(0).getIcon().contains("d")) {
                    bg = "d";
                } else bg = "n";

                int drawableIcon = 0;
                String weatherIconNameStr = "icon_" + weatherByCoordinatesModel.getWeather().get(0).getIcon();
                if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
                    drawableIcon = getResources().getIdentifier(weatherIconNameStr,
                            "drawable", getPackageName());

                final ViewPagerSingleModel viewPagerSingleModel = new ViewPagerSingleModel("" + city, "" + (int) Float.parseFloat(weatherByCoordinatesModel.getMain().getTemp()) + "\u2103",
                        "" + weatherByCoordinatesModel.getDt(), "" + weatherByCoordinatesModel.getMain().getHumidity(), "" + weatherByCoordinatesModel.getWind().getSpeed(),
                        "" + weatherByCoordinatesModel.getMain().getPressure(), drawableIcon, "" + lat + "," + lng, bg, weatherByCoordinatesModelHourly, weatherByCoordinatesModelDaily
                        , weatherByCoordinatesModel.getSys().getSunrise(), weatherByCoordinatesModel.getSys().getSunset());
                Log.e("HydrMainActivityFinalRzk", "Temp of Cities are:" + city);
                mCustomPagerAdapter.addNewWeatherData(viewPagerSingleModel);
                indicator.setViewPager(viewPager);
                // The pager returns to page 0 and, for a new city, then moves to the highest city
                // number plus one. ViewPager limits an index past the end to the last page, so
                // this lands on the last page.
                viewPager.setCurrentItem(0);
                if (isCalledFromService) {
                    viewPager.setCurrentItem(getTotalAddedCitiesCounter() + 1);
                }
                getCurrentLocTempFromForWidget(this);
                if (isCalledFromService) {
                    Log.e("HydrMainActivityFinalRzk", "Called from Service:" + city);
                    // New-city forecasts go out with cityId 0 and adNewCity true; the save then
                    // supplies the page index.
                    hourlyForeCastDetailsServiceForSelectedCity("" + lat, "" + lng, 0, true);
                    dailyForeCastDetailsServiceForSelectedCity("" + lat, "" + lng, 0, true);
                } else {
                    Log.e("HydrMainActivityFinalRzk", "total added cities old function::" + getTotalAddedCitiesCounter());
                    Log.e("HydrMainActivityFinalRzk", "total added cities new function::" + getTotalAddedCities());
                    // While restoring, the dialog is dismissed once the city number passed in
                    // equals the stored highest number.
                    if ( cityNumberForDB==getTotalAddedCitiesCounter()) {
                        HydrmDialogRzk.getInstance().dissmissDialog();
                        Log.e("HydrMainActivityFinalRzk", "DissMiss Dialog");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the page at index cityId in place, building the model the same way as the add
     * path. It requests new forecasts for that page when isCalledFromService is true, which the
     * single-city response always passes.
     */
    public void updateViewPagerByExistingCity(WeatherByCoordinatesModel weatherByCoordinatesModel, WeatherForecastByCoordinatesModel weatherByCoordinatesModelHourly, WeatherForecastDailyByCoordModel weatherByCoordinatesModelDaily, String city, String lat, String lng, boolean isCalledFromService, int cityId, boolean adNewCity) {
        getCurrentLocTempFromForWidget(this);
        String bg;
        if (weatherByCoordinatesModel.getWeather().get(0).getIcon().contains("d")) {
            bg = "d";
        } else bg = "n";

        int drawableIcon = 0;
        String weatherIconNameStr = "icon_" + weatherByCoordinatesModel.getWeather().get(0).getIcon();
        if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
            drawableIcon = getResources().getIdentifier(weatherIconNameStr,
                    "drawable", getPackageName());

        final ViewPagerSingleModel viewPagerSingleModel = new ViewPagerSingleModel("" + city, "" + (int) Float.parseFloat(weatherByCoordinatesModel.getMain().getTemp()) + "\u2103",
                "" + weatherByCoordinatesModel.getDt(), "" + weatherByCoordinatesModel.getMain().getHumidity(), "" + weatherByCoordinatesModel.getWind().getSpeed(),
                "" + weatherByCoordinatesModel.getMain().getPressure(), drawableIcon, "" + lat + "," + lng, bg, weatherByCoordinatesModelHourly, weatherByCoordinatesModelDaily
                , weatherByCoordinatesModel.getSys().getSunrise(), weatherByCoordinatesModel.getSys().getSunset());
        Log.e("HydrMainActivityFinalRzk", "Temp of Cities are:" + city);
        mCustomPagerAdapter.updateTempDataSelectedCity(viewPagerSingleModel, cityId);
        indicator.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(getTotalAddedCitiesCounter() + 1);
        if (isCalledFromService) {
            hourlyForeCastDetailsServiceForSelectedCity("" + lat, "" + lng, cityId, adNewCity);
            dailyForeCastDetailsServiceForSelectedCity("" + lat, "" + lng, cityId, adNewCity);
        }
    }

    /**
     * Forecast deliveries for page 0 close the dialog even when there is no data or no adapter
     * yet.
     */
    public void updateCurrentCityTempHourly(WeatherForecastByCoordinatesModel hourlyWeatherDetails) {
        HydrmDialogRzk.getInstance().dissmissDialog();
        if (hourlyWeatherDetails != null && mCustomPagerAdapter != null)
            mCustomPagerAdapter.setHourlyWeatherData(hourlyWeatherDetails);
    }

    public void updateCurrentCityTempDaily(WeatherForecastDailyByCoordModel dailyWeatherDetails) {
        HydrmDialogRzk.getInstance().dissmissDialog();
        if (dailyWeatherDetails != null && mCustomPagerAdapter != null)
            mCustomPagerAdapter.setDailyWeatherData(dailyWeatherDetails);
    }

    /**
     * cityNumber is a page index: the caller's page for a refresh, or the key count for a new
     * city.
     */
    public void updateSelectedCityTempHourly(WeatherForecastByCoordinatesModel hourlyWeatherDetails, int cityNumber) {
        HydrmDialogRzk.getInstance().dissmissDialog();
        mCustomPagerAdapter.setHourlyWeatherDataSelected(hourlyWeatherDetails, cityNumber);
    }

    public void updateSelectedCityTempDaily(WeatherForecastDailyByCoordModel dailyWeatherDetails, int cityNumber) {
        HydrmDialogRzk.getInstance().dissmissDialog();
        mCustomPagerAdapter.setDailyWeatherDataSelected(dailyWeatherDetails, cityNumber);
    }

    /**
     * Writes the page-0 name and the coordinates as "lat,lng". onCreate checks the name key to
     * decide whether to restore from the cache.
     */
    public void saveCurrentLocatoinToDB(String cityName, String latlng) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("CurrentCityName", cityName);
            snappydb.put("CurrentCityLatlng", latlng);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Assigns the next city number as the highest so far plus one, so numbers are never reused:
     * after cities 1 to 3 exist and 2 is deleted, the next is 4. The counter is written before the
     * name and coordinates under the new number.
     */
    public void saveSelectedCityLocatoinToDB(String cityName, String latlng) {
        int totalCitiesAdded = 0;
        String totalCitiesString = String.valueOf(getTotalAddedCitiesCounter());
        if (totalCitiesString.isEmpty() || totalCitiesString.equals(null) || totalCitiesString.equals("NoData") || totalCitiesString.equals(" ") || totalCitiesString.length() <= 0) {
            totalCitiesAdded = 0;
        } else totalCitiesAdded = Integer.parseInt(totalCitiesString);
        totalCitiesAdded++;
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("total_cities", "" + totalCitiesAdded);
            snappydb.put("SelectedCityName;" + totalCitiesAdded, cityName);
            snappydb.put("SelectedCityLatlng" + totalCitiesAdded, latlng);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current-weather response as JSON under the page-0 key, which onCreate's restore
     * and the widget builder read back.
     */
    public void saveCurrentLocatoinTempToDB(WeatherByCoordinatesModel responseTempDetails) {
        Gson gson = new Gson();
        String json = gson.toJson(responseTempDetails);
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("CurrentCityTempDetails", json);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void saveCurrentLocatoinHourlyTempToDB(WeatherForecastByCoordinatesModel responseTempDetails) {
        Gson gson = new Gson();
        String json = gson.toJson(responseTempDetails);
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("CurrentCityTempDetailsHourly", json);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds which number's keys to write: for a new city, the counter, already raised when its
     * name was stored; for a refresh, the number in the name key of page cityID. It returns the
     * count of name keys rather than that number, and callers treat the count as the page index.
     */
    public int saveSelectedCityLocatoinHourlyTempToDB(WeatherForecastByCoordinatesModel responseTempDetails, boolean adNewCity, int cityID) {
        int totalCitiesAdded = 0;
        if (adNewCity) {
            String totalCitiesString = String.valueOf(getTotalAddedCitiesCounter());
            if (totalCitiesString.isEmpty() || totalCitiesString.equals(null) || totalCitiesString.equals("NoData") || totalCitiesString.equals(" ") || totalCitiesString.length() <= 0) {
                totalCitiesAdded = 0;
            } else totalCitiesAdded = Integer.parseInt(totalCitiesString);
        } else {
            totalCitiesAdded = Integer.parseInt(getTotalAddedCities()[cityID - 1].split(";")[1]);
        }
        Gson gson = new Gson();
        String json = gson.toJson(responseTempDetails);
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("SelectedCityHourlyTempDetails" + totalCitiesAdded, json);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Log.e("HydrMainActivityFinalRzk", "CityNumber with updated weather is Hourly:" + totalCitiesAdded);
        return getTotalAdedCitiesNew().length;
    }

    /**
     * Same number lookup and return value as the hourly save, written under the daily key.
     */
    public int saveSelectedCityLocatoinDailyTempToDB(WeatherForecastDailyByCoordModel responseTempDetails, boolean adNewCity, int cityID) {
        int totalCitiesAdded = 0;
        if (adNewCity) {
            String totalCitiesString = String.valueOf(getTotalAddedCitiesCounter());
            if (totalCitiesString.isEmpty() || totalCitiesString.equals(null) || totalCitiesString.equals("NoData") || totalCitiesString.equals(" ") || totalCitiesString.length() <= 0) {
                totalCitiesAdded = 0;
            } else totalCitiesAdded = Integer.parseInt(totalCitiesString);
        } else {
            totalCitiesAdded = Integer.parseInt(getTotalAddedCities()[cityID - 1].split(";")[1]);
        }
        Gson gson = new Gson();
        String json = gson.toJson(responseTempDetails);
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("SelectedCityDialyTempDetails" + totalCitiesAdded, json);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Log.e("HydrMainActivityFinalRzk", "CityNumber with updated weather is Daily:" + totalCitiesAdded);
        return getTotalAdedCitiesNew().length;
    }

    public void saveCurrentLocatoinDailyTempToDB(WeatherForecastDailyByCoordModel responseTempDetails) {
        Gson gson = new Gson();
        String json = gson.toJson(responseTempDetails);
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("CurrentCityTempDetailsDaily", json);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void saveSelectedCitySingleLocatoinTempToDB(WeatherByCoordinatesModel responseTempDetails, boolean adNewCity, int cityId) {
        String totalCitiesString;
        if (adNewCity) {
            // When adding, the counter has already been raised by saveSelectedCityLocatoinToDB, so
            // it equals the new city's number. For an existing city, the caller's id is its page,
            // and the key suffix is the number stored in that page's name key.
            totalCitiesString = String.valueOf(getTotalAddedCitiesCounter());
        } else totalCitiesString = getTotalAddedCities()[cityId - 1].split(";")[1];

        Gson gson = new Gson();
        String json = gson.toJson(responseTempDetails);
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.put("SelectedCityTempDetails" + totalCitiesString, json);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store only to test whether key is present. It also returns false when the check
     * itself fails.
     */
    public boolean isKeyExist(String key) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        boolean isKeyExist = false;
        try {
            isKeyExist = snappydb.exists(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return isKeyExist;
    }

    /**
     * Removes the five keys of one city number, then the page at the given index. The counter is
     * left as it is, so the number is not reused. If one delete fails, the keys after it in the
     * sequence stay.
     */
    public void deleteWholeCityFromDb(String selectdPageForViewPager, String selectedId) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.del("SelectedCityName;" + selectedId);
            snappydb.del("SelectedCityLatlng" + selectedId);
            snappydb.del("SelectedCityTempDetails" + selectedId);
            snappydb.del("SelectedCityHourlyTempDetails" + selectedId);
            snappydb.del("SelectedCityDialyTempDetails" + selectedId);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        mCustomPagerAdapter.deletePageById(Integer.parseInt(selectdPageForViewPager));
    }

    /**
     * Rebinds the dots after the adapter's page count changes.
     */
    public void updateDots() {
        indicator.setViewPager(viewPager);
    }

    public void getDeletedCitiesKeyFromDb() {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        String[] array = null;
        try {
            array = snappydb.getArray("deleted_cities", String.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void putDeletedCitiesKeyToDb() {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {

            snappydb.put("deleted_cities", String.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the place picker with request code 1, which onActivityResult handles. When the picker
     * cannot start, the caller's progress dialog is dismissed.
     */
    public void searchPlace() {
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            startActivityForResult(builder.build(this), 1);
        } catch (GooglePlayServicesRepairableException e) {
            HydrmDialogRzk.getInstance().dissmissDialog();
        } catch (GooglePlayServicesNotAvailableException e) {
            HydrmDialogRzk.getInstance().dissmissDialog();
        } catch (Exception e) {
            HydrmDialogRzk.getInstance().dissmissDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the place picker. Code 1122 is the return from the location settings opened by
        // the no-GPS dialog.
        if (requestCode == 1) {
            HydrmDialogRzk.getInstance().dissmissDialog();
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);
                String s = place.getLatLng().latitude + "," + place.getLatLng().longitude;
                dontSave = false;
                // Duplicate check by name, ignoring case, against the names stored under numbers 1
                // up to the current key count.
                for (int i = 1; i <= getTotalAddedCities().length; i++) {
                    Log.e("MainActiivty", "already Saved cities are :" + i + " :" + getDBData("SelectedCityName;" + i));
                    if (getDBData("SelectedCityName;" + i).equalsIgnoreCase("" + place.getName())) {
                        Toast.makeText(HydrMainActivityFinalRzk.this, "This City is Already Saved", Toast.LENGTH_SHORT).show();
                        dontSave = true;
                        break;
                    }
                }
                if (!dontSave) {
                    HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Please wait.", "Loading...");
                    // For a new city this last argument is not used; the weather save reads the
                    // counter again after saveSelectedCityLocatoinToDB has raised it.
                    selectedCitySingleTemperatureService("" + place.getName(), place.getLatLng().latitude, place.getLatLng().longitude, true, getTotalAddedCitiesCounter());
                }


            } else if (resultCode == PlacePicker.RESULT_ERROR) {
                // On a picker error, only the status message is logged and no city is added.
                Log.e("Tag", PlaceAutocomplete.getStatus(this, data).getStatusMessage());
            }
        } else if (requestCode == 1122) {
            {
                // Returning from the settings screen runs the same GPS and permission check as
                // checkGPSLocation.
                final boolean isGPSEnabled = checkForGPS(locationManager);
                if (isGPSEnabled) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            RequestLocationPermission();
                        } else createLocationRequest2();
                    } else createLocationRequest2();
                } else {
                    buildAlertMessageNoGps();
                }
            }
        }
    }

    public boolean checkForGPS(LocationManager manager) {
        // Only the GPS provider counts; network location being on does not satisfy this check.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The dialog cannot be dismissed without a choice. Yes opens the location settings with code
     * 1122; No ends the process with System.exit.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1122);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        System.exit(0);
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void RequestLocationPermission() {
        // Request code 111 ties the answer to onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // A denial asks again, so the dialog repeats until permission is granted, unless
                // the user chose not to be asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createLocationRequest2();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // permission denied, ask again
                    RequestLocationPermission();
                }
                return;
        }
    }

    /**
     * LocationManager-based request: it shows the dialog, picks a provider, registers for updates
     * and uses the last known position at once when there is one. Any exception ends in a toast.
     */
    public void createLocationRequest() {

        try {
            HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Fetching Your Current Location", "Loading...");
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Criteria criteria = new Criteria();
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setSpeedRequired(true);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            // The network provider is preferred when both are enabled.
            if (isNetworkEnabled) {
                this.isGPSTrackingEnabled = true;
                provider_info = LocationManager.NETWORK_PROVIDER;
            } else if (isGPSEnabled) {
                provider_info = LocationManager.GPS_PROVIDER;
            }
            if (!provider_info.isEmpty()) {
                if (ActivityCompat.checkSelfPermission(HydrMainActivityFinalRzk.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(HydrMainActivityFinalRzk.this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    locationManager.requestLocationUpdates(provider_info, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, (android.location.LocationListener) this);

                    if (locationManager != null) {
                        // A cached last position is used immediately; otherwise the request made
                        // again below waits for a fresh fix.
                        location = locationManager.getLastKnownLocation(provider_info);
                        if (location != null) {
                            HydrUtilsRzk.mCurrentLocationName = getLocationName(location);
                            HydrUtilsRzk.mLocation = location;
                            fetchTemperatureFromService();
                        } else {
                            locationManager.requestLocationUpdates(provider_info, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, (android.location.LocationListener) this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "unable to get location", Toast.LENGTH_SHORT).show();
            Log.e("SplashActiviyt", "Impossible to connect to LocationManager", e);
        }
    }

    /**
     * connect() is asynchronous, and onConnected runs later on the main thread, after this method
     * has built the request that startLocationUpdates needs. High accuracy with zero intervals
     * asks for a fix as soon as possible.
     */
    protected void createLocationRequest2() {
        HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Fetching Your Current Location", "Loading...");
        mGoogleApiClient.connect();
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Registers for fused updates only when a location permission is held and both the client and
     * the request exist. onConnected is its only caller here.
     */
    protected void startLocationUpdates() {
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && mGoogleApiClient != null && mLocationRequest != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(TAG, "onConnected");
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(TAG, "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed");
    }

    @Override
    public void onLocationChanged(Location location) {
        // First fix: the place name and location go into HydrUtilsRzk, the weather request starts,
        // and updates stop so later fixes do not fetch again.
        HydrUtilsRzk.mCurrentLocationName = getLocationName(location);
        HydrUtilsRzk.mLocation = location;
        fetchTemperatureFromService();
        stopLocationUpdates();
    }

    protected void stopLocationUpdates() {
        // Removing updates and disconnecting ends the session; the next refresh reconnects in
        // createLocationRequest2.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }

    /**
     * Needs a network and both stored location fields. Without a network the dialog becomes an
     * error message, and any exception is swallowed.
     */
    public void fetchTemperatureFromService() {
        try {
            if (HydrUtilsRzk.isNetworkAvailable(this)) {
                HydrmDialogRzk.getInstance().dissmissDialog();
                HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this, "Fetching Latest Temperature", "Loading...");
                if (HydrUtilsRzk.mLocation != null && HydrUtilsRzk.mCurrentLocationName != null) {
                    currentTemperatureService("" + HydrUtilsRzk.mCurrentLocationName, "" + HydrUtilsRzk.mLocation.getLatitude(), "" + HydrUtilsRzk.mLocation.getLongitude());
                }
            } else {
                HydrmDialogRzk.getInstance().dissmissDialog();
                HydrmDialogRzk.getInstance().showErrorDialog(HydrMainActivityFinalRzk.this, "No Internet Available");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called through HydrDialogCallBackInterfaceRzk; repeats the fetch with the location already
     * stored.
     */
    @Override
    public void fetchWeatherServiceCallBack() {
        fetchTemperatureFromService();
    }

    /**
     * Asks the Geocoder for up to ten addresses and returns the first non-empty locality. An I/O
     * failure or no match gives "Not Loaded", which then becomes the page-0 name.
     */
    public String getLocationName(Location l) {
        Geocoder geocoder;
        java.util.List<Address> addresses = null;
        geocoder = new Geocoder(HydrMainActivityFinalRzk.this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(l.getLatitude(), l.getLongitude(), 10);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            for (Address adr : addresses) {
                if (adr.getLocality() != null && adr.getLocality().length() > 0) {
                    Log.e("SplashActiviyt", "address:" + adr.getLocality());
                    return adr.getLocality();
                }
            }
        }
        return "Not Loaded";
    }

    /**
     * A null or blank zone falls back to the device zone. TimeZone.getTimeZone returns GMT for an
     * unknown ID, so a misspelt zone formats in GMT.
     */
    public static String formatDateToString(Date date, String format, String timeZone) {
        // null check
        if (date == null) return null;
        // create SimpleDateFormat object with input format
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // default system timezone if passed null or empty
        if (timeZone == null || "".equalsIgnoreCase(timeZone.trim())) {
            timeZone = Calendar.getInstance().getTimeZone().getID();
        }
        // set timezone to SimpleDateFormat
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        // return Date in required format with timezone as String
        return sdf.format(date);
    }

    /**
     * Each widget shows the first entry of the stored snapshot, which is the current location when
     * that is cached. The texts go in with one partial update for that widget, and the click
     * intent is added to the same views and then sent to all widgets.
     */
    public void updateAllWidgets() {
        ModelsForWidgetObj modelsForWidgetsList = getWidgetData(HydrMainActivityFinalRzk.this);
        if (modelsForWidgetsList != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            ComponentName thisWidget = new ComponentName(this, HydrMyWidgetProviderRzk.class);
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            for (int widgetId : allWidgetIds) {
                // Fresh views for each widget. The temperature below is truncated to an int with a
                // degree sign, so "23.7" shows as "23°".
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.hyder_widget_layout);
                // Set the text
                remoteViews.setTextViewText(R.id.temperature, "" + (int) Float.parseFloat(modelsForWidgetsList.getModelsForWidgets().get(0).getTemperature()) + "\u00b0");
                remoteViews.setTextViewText(R.id.cityName, "" + modelsForWidgetsList.getModelsForWidgets().get(0).getCityName());
                remoteViews.setTextViewText(R.id.dateTime, "Updated " + modelsForWidgetsList.getModelsForWidgets().get(0).getDateTime());
                remoteViews.setImageViewResource(R.id.weatherIcon, modelsForWidgetsList.getModelsForWidgets().get(0).getWeatherIcon());
                appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);

                Intent configIntent = new Intent(this, HydrMainActivityFinalRzk.class);

                // Request code 0 with no extras gives every widget the same intent, which opens
                // this screen.
                PendingIntent configPendingIntent = PendingIntent.getActivity(this, 0, configIntent, 0);

                remoteViews.setOnClickPendingIntent(R.id.fliperlayout, configPendingIntent);
                // Partial updates keep the widget's next-city click.
                appWidgetManager.partiallyUpdateAppWidget(allWidgetIds, remoteViews);
            }
        }
    }

    /**
     * Four full-screen image overlays shown one after another, each spotlight centred at 40% of
     * the width and 50% of the height with radius 80. When the last one ends, the location flow
     * starts. Closing on a touch outside is enabled.
     */
    public void showTutorial() {
        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout1.setBackgroundResource(R.drawable.tut1);

        LinearLayout layout2 = new LinearLayout(this);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout2.setBackgroundResource(R.drawable.tut2);

        LinearLayout layout3 = new LinearLayout(this);
        layout3.setOrientation(LinearLayout.VERTICAL);
        layout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout3.setBackgroundResource(R.drawable.tut3);

        LinearLayout layout4 = new LinearLayout(this);
        layout4.setOrientation(LinearLayout.VERTICAL);
        layout4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout4.setBackgroundResource(R.drawable.tut4);

        // For a 1080 × 1920 screen, the point is (432, 960).
        CustomTarget target1 = new CustomTarget.Builder(this)
                .setPoint(getSize("w", 40), getSize("h", 50))
                .setRadius(80f)
                .setView(layout1)
                .build();
        CustomTarget target2 = new CustomTarget.Builder(this)
                .setPoint(getSize("w", 40), getSize("h", 50))
                .setRadius(80f)
                .setView(layout2)
                .build();
        CustomTarget target3 = new CustomTarget.Builder(this)
                .setPoint(getSize("w", 40), getSize("h", 50))
                .setRadius(80f)
                .setView(layout3)
                .build();
        CustomTarget target4 = new CustomTarget.Builder(this)
                .setPoint(getSize("w", 40), getSize("h", 50))
                .setRadius(80f)
                .setView(layout4)
                .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                    @Override
                    public void onStarted(CustomTarget target) {

                    }

                    @Override
                    public void onEnded(CustomTarget target) {
                        // Ending the fourth target starts the GPS check, the same path a later
                        // launch without cached data takes.
                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        checkGPSLocation();
                    }
                })
                .build();
        Spotlight.with(this)
                .setOverlayColor(ContextCompat.getColor(this, R.color.background))
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(target1, target2, target3, target4)
                .setClosedOnTouchedOutside(true)
                .start();
    }

    public void getScreenSize() {
        //getting screen size
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel size of the default display, stored statically for getSize.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        HydrUtilsRzk.screenWidth = dm.widthPixels;
        HydrUtilsRzk.screenHeight = dm.heightPixels;

        Log.e("MainActivity", "width=" + HydrUtilsRzk.screenWidth + " height=" + HydrUtilsRzk.screenHeight);
    }

    /**
     * Converts a percentage to pixels: "w" uses the stored width and any other value the height.
     * The result is truncated, so 33% of 1080 gives 356.
     */
    public int getSize(String dimension, float percent) {
        float size;
        if (dimension.equals("w")) {
            size = ((percent / 100) * HydrUtilsRzk.screenWidth);
        } else {
            size = ((percent / 100) * HydrUtilsRzk.screenHeight);
        }
        return (int) (size);
    }

    /**
     * Rebuilds the widget snapshot: a fresh list, the current location first when its name and
     * weather are stored, then every saved city through
     * getAllCitiesOneLocationAndTemperatureForWidget, which stores the list and redraws the
     * widgets. A missing current-city key skips only that entry; other failures are swallowed.
     */
    public void getCurrentLocTempFromForWidget(Context mContext) {
        try {
            String CurrentCityName = null;
            String tempDetailsCurrentLocation;
            WeatherByCoordinatesModel weatherByCoordinatesModel = null;
            allAddedCitiesList = new ArrayList<>();
            Gson gson = new Gson();
            DB snappydb = null;
            try {
                snappydb = DBFactory.open(mContext.getApplicationContext());
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
            Type type = new TypeToken<WeatherByCoordinatesModel>() {
            }.getType();
            try {
                CurrentCityName = snappydb.get("CurrentCityName");
                tempDetailsCurrentLocation = snappydb.get("CurrentCityTempDetails");
                weatherByCoordinatesModel = gson.fromJson(tempDetailsCurrentLocation, type);

                int drawableIcon = 0;
                String weatherIconNameStr = "icon_" + weatherByCoordinatesModel.getWeather().get(0).getIcon();
                if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
                    drawableIcon = mContext.getResources().getIdentifier(weatherIconNameStr,
                            "drawable", mContext.getApplicationContext().getPackageName());
                // Widget entry: the raw temperature text, the short month/day time and the
                // resolved icon id.
                final ModelsForWidget modelsForWidget = new ModelsForWidget(CurrentCityName, weatherByCoordinatesModel.getMain().getTemp(), timeStampToRequiredDateFormateForGadget(weatherByCoordinatesModel.getDt()), drawableIcon);
                allAddedCitiesList.add(modelsForWidget);

            } catch (SnappydbException e) {
                e.printStackTrace();
            }

            try {
                snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
            getAllCitiesOneLocationAndTemperatureForWidget(mContext);
        } catch (Exception e) {
        }
    }

    public void getAllCitiesOneLocationAndTemperatureForWidget(Context mContext) {
        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext.getApplicationContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Type type = new TypeToken<WeatherByCoordinatesModel>() {
        }.getType();
        try {
            // These scans are not sorted, so names and weather keys are paired by the store's own
            // key order, not by city number.
            citiesName = snappydb.findKeys("SelectedCityName;");
            citiesTemp = snappydb.findKeys("SelectedCityTempDetails");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            if (citiesName != null && citiesName.length > 0) {

                Log.e("HydrMainActivityFinalRzk", "Loop to be run:::::" + citiesName.length);
                for (int i = 0; i < citiesName.length; i++) {
                    Log.e("HydrMainActivityFinalRzk", "digit city name are:::::" + i + " : " + citiesName[i]);
                    String CurrentCityName = snappydb.get(citiesName[i]);
                    String tempDetailsCurrentLocation = snappydb.get(citiesTemp[i]);
                    WeatherByCoordinatesModel weatherByCoordinatesModel = gson.fromJson(tempDetailsCurrentLocation, type);

                    if (weatherByCoordinatesModel != null) {
                        int drawableIcon = 0;
                        String weatherIconNameStr = "icon_" + weatherByCoordinatesModel.getWeather().get(0).getIcon();
                        if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr))
                            drawableIcon = mContext.getResources().getIdentifier(weatherIconNameStr,
                                    "drawable", mContext.getApplicationContext().getPackageName());

                        final ModelsForWidget modelsForWidget = new ModelsForWidget(CurrentCityName, weatherByCoordinatesModel.getMain().getTemp(), timeStampToRequiredDateFormateForGadget(weatherByCoordinatesModel.getDt()), drawableIcon);
                        allAddedCitiesList.add(modelsForWidget);
                    }
                }
            }
            // The list is saved as JSON under "all_temp_for_widget", the key getWidgetData reads,
            // before the widgets are redrawn.
            ModelsForWidgetObj widgetObj = new ModelsForWidgetObj(allAddedCitiesList);
            String json = gson.toJson(widgetObj);
            snappydb.put("all_temp_for_widget", json);
            try {
                snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        updateAllWidgets();
    }

    /**
     * Returns the stored snapshot, or null when the key is missing; updateAllWidgets then draws
     * nothing.
     */
    public ModelsForWidgetObj getWidgetData(Context mContext) {
        ModelsForWidgetObj widgetObj = null;
        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext.getApplicationContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Type type = new TypeToken<ModelsForWidgetObj>() {
        }.getType();
        try {
            String tempDetailsCurrentLocation = snappydb.get("all_temp_for_widget");
            widgetObj = gson.fromJson(tempDetailsCurrentLocation, type);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return widgetObj;
    }

    /**
     * Hourly chart touches open the details for the point's index; only one line is drawn, so
     * lineIndex is not needed.
     */
    private class ValueTouchListenerHourly implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue point) {
            openHourlyWeatherDetails(pointIndex);
        }

        @Override
        public void onValueDeselected() {

        }

    }

    /**
     * Daily chart touches open the daily details for the point's index.
     */
    private class ValueTouchListenerDaily implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue point) {
            openDailyWeatherDetails(pointIndex);
        }

        @Override
        public void onValueDeselected() {

        }

    }


    /**
     * doInBackground reads the key count off the main thread for the log, then posts the rebuild
     * to the main thread because it touches views. resp stays null unless that step throws.
     * onPreExecute shows the dialog and onPostExecute dismisses it.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        int usedKey = 0;


        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("HydrMainActivityFinalRzk","total cities are from async:"+getTotalAddedCities().length);
                HydrMainActivityFinalRzk.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCitiesLocationAndTempDetailsFromDBNew();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            HydrmDialogRzk.getInstance().dissmissDialog();
            Log.e("HydrMainActivityFinalRzk", "onPostExecute::"+result);
        }

        @Override
        protected void onPreExecute() {
            HydrmDialogRzk.getInstance().showProgressDialog(HydrMainActivityFinalRzk.this,"Please wait.","Loading...");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

}
