/*
 * Periodic background job that refreshes the current city's weather and posts it as a
 * notification. Each alarm broadcast reaches onReceive, which checks that a city name is stored in
 * SnappyDB. If one is, the receiver loads the saved "lat,lng" string and requests the weather
 * through Retrofit. It then saves the JSON result under the current-city key and shows a
 * notification, using the channel-based builder on Android O and later. After that check,
 * onReceive arms a one-shot alarm notificationUpdateTime ahead, so the chain keeps itself going.
 * The request is asynchronous, so goAsync holds the broadcast open until the callback calls
 * finish.
 */
package com.live.weather.forecast.scheduler;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.live.weather.forecast.R;
import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.activities.HydrSplashActivityRzk;
import com.live.weather.forecast.appUtils.HydrUtilsRzk;
import com.live.weather.forecast.models.WeatherByCoordinatesModel;
import com.live.weather.forecast.services.HydrDirectionServiceRzk;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HydrAlarmBroadcastReceiverRzk extends BroadcastReceiver {
    public static final String TAG = HydrAlarmBroadcastReceiverRzk.class.getSimpleName();

    private static SharedPreferences sharedpreferences;

    /**
     * Written and read only inside createNotification.
     */
    Notification notification;
    NotificationManager mNotificationManager;
    RemoteViews contentView;

    //Keys
    //Current Location
    public static final String KEY_CURRENT_CITY_LATLNG="CurrentCityLatlng";
    public static final String KEY_CURRENT_CITY_TEMP_DETAILS="CurrentCityTempDetails";
    public static final String KEY_CURRENT_CITY_NAME="CurrentCityName";


    @Override
    public void onReceive(Context context, Intent intent) {
        sharedpreferences=context.getSharedPreferences("weather_preferences",Context.MODE_PRIVATE);

        // getDBData opens and closes the database on each of these two calls. "NoData" is what it
        // returns when the read throws or the value is blank, so passing both checks means a city
        // name has been saved.
        if (getDBData("CurrentCityName",context)!=null &&!getDBData("CurrentCityName",context).equals("NoData")) {
            getCurrentLocationAndTempDetailsFromDB(context);
        }
        // Runs whether or not a city is stored, so the alarm is rearmed even before any city
        // exists. The delay is four hours unless some code changes the shared static field.
        startAlarmBroadcastReceiver(context,HydrUtilsRzk.notificationUpdateTime);
    }

    /**
     * Arms a single RTC_WAKEUP alarm that fires this receiver again mTimeForGotoNext ms from now.
     * Each call builds the same explicit intent with request code 0, so cancel first removes any
     * alarm still pending in this chain and only one remains scheduled. Example: a call at wall
     * time T with 14,400,000 fires near T + 4 h and wakes the device. On API 19 and later the
     * system may batch set() alarms, so the fire time is approximate.
     */
    public static void startAlarmBroadcastReceiver(Context context, long mTimeForGotoNext) {

        Intent intent = new Intent(context, HydrAlarmBroadcastReceiverRzk.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mTimeForGotoNext, pendingIntent);

    }
    ///////////////////DB stuff//////////////
    public void getCurrentLocationAndTempDetailsFromDB(Context mContext){
        Gson gson=new Gson();

        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        String CurrentCityName;
        String CurrentCityLatLng;

        try {
            CurrentCityName=snappydb.get( KEY_CURRENT_CITY_NAME);
            CurrentCityLatLng = snappydb.get(KEY_CURRENT_CITY_LATLNG);
            HydrUtilsRzk.mCurrentLocationName=CurrentCityName;

            // This only queues an asynchronous request, so the handle below is closed before any
            // result arrives; the save step later reopens the database.
            fetchTemperatureFromService(mContext,CurrentCityLatLng,CurrentCityName);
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
     * Returns without doing anything when no coordinates are stored or no network is up. The
     * string is split on commas, so "48.85,2.35" gives lat "48.85" and lng "2.35". A string with
     * no comma, or with a part that is not a number, throws further down this call. The empty
     * catch absorbs it, so nothing is fetched.
     */
    public void fetchTemperatureFromService(Context mContext,String currentCityLatLng,String cityName){
        if (currentCityLatLng!=null) {
            if (HydrUtilsRzk.isNetworkAvailable(mContext)) {
                String[] latlng = currentCityLatLng.split(",");

                try {
                    // The "" prefix turns a null cityName into the text "null" instead of passing
                    // null on.
                    currentTemperatureService("" + cityName, "" + latlng[0], "" + latlng[1], mContext);
                } catch (Exception e) {

                }
            }

        }
    }
    /**
     * Builds a new OkHttp client, with 30-second connect and read timeouts, and a new Retrofit
     * instance on every call. It targets WeatherDetails_BASE_URL with Gson conversion and requests
     * weather for the coordinates using the shared app id and units. Because lat and lng are
     * parsed here, a bad number throws NumberFormatException to the caller before any request is
     * sent.
     */
    public void currentTemperatureService(final String cityName, String lat, String lng, final Context mContext){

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

        Call<WeatherByCoordinatesModel> call=apiService.getWeatherByCoordinates(Double.parseDouble(lat), Double.parseDouble(lng), HydrUtilsRzk.AppID_OpenWeatherMap, HydrUtilsRzk.TempUnitOpenWeatherMap);
        // Only the path is logged so the app id in the query stays out of the log
        Log.e(TAG, "Current Weather Url from service: "+call.request().url().encodedPath() );
        // Keeps the broadcast, and so the process, alive until the answer is handled.
        final PendingResult pendingResult = goAsync();
        call.enqueue(new Callback< WeatherByCoordinatesModel>() {
            @Override
            public void onResponse(Call<WeatherByCoordinatesModel> call, Response<WeatherByCoordinatesModel> response) {
                WeatherByCoordinatesModel ApiData=response.body();
                // Retrofit returns a null body for non-2xx replies, whose payload goes to
                // errorBody. In that case nothing is saved or shown, and the async broadcast is
                // released.
                if (ApiData == null) {
                    pendingResult.finish();
                    return;
                }
                // The result is saved before the notification is built, so the stored current-city
                // details are updated even if building the notification throws.
                saveCurrentLocatoinTempToDB(ApiData,mContext);

                // Android O and later require a notification channel, which is why there are two
                // builder paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showNotificationForOreo(mContext,cityName,ApiData);
                }else {
                    createNotification(mContext, cityName, ApiData);
                }
                pendingResult.finish();
            }

            @Override
            public void onFailure(Call<WeatherByCoordinatesModel> call, Throwable t) {
                Log.e(TAG, "API response onFailure: "+t );
                // Network errors and timeouts arrive here. Calling finish keeps the broadcast from
                // staying open.
                pendingResult.finish();
            }
        });

    }
    /**
     * Serialises the whole response with Gson and overwrites the single current-city entry, so
     * only the latest reading is kept. The method opens and closes its own database handle,
     * separate from the one used for the earlier read.
     */
    public void saveCurrentLocatoinTempToDB(WeatherByCoordinatesModel responseTempDetails,Context mContext){
        Gson gson=new Gson();
        String json = gson.toJson(responseTempDetails);

        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.put(KEY_CURRENT_CITY_TEMP_DETAILS,json);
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
     * Posts a plain notification with id 0 that opens HydrMainActivityFinalRzk when tapped. get(0)
     * throws if the weather list is empty.
     */
    public  void showNotification(Context mContext,WeatherByCoordinatesModel apiData){
        NotificationCompat.Builder mBuilder;
        String temperatureIs =apiData.getMain().getTemp();
        String temperatureDescripion=apiData.getWeather().get(0).getDescription();
        NotificationManager mNotificationManager;
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // The title takes the form "<temp>℃ <description>"; for example, temp "21.5" and "light
        // rain" give "21.5℃ light rain".
        mBuilder.setContentTitle(temperatureIs+"℃ "+temperatureDescripion);
        mBuilder.setContentText("Tap for the latest Temperature");

        Intent notificationIntent = new Intent(mContext, HydrMainActivityFinalRzk.class);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Path for versions before O. It fills a custom RemoteViews layout with a status line, the
     * city name and a "<temp>℃ <description>" title, then posts it under id 0, so each refresh
     * replaces the last one. Tapping the layout opens HydrSplashActivityRzk with fromNotification
     * set to true. The temperature and description are read before the try, so a null main block
     * or an empty weather list throws out of this method instead of being absorbed.
     */
    public void createNotification(Context context, String cityName, WeatherByCoordinatesModel apiData) {
        String temperatureIs = apiData.getMain().getTemp();
        String temperatureDescripion = apiData.getWeather().get(0).getDescription();
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            contentView = new RemoteViews(context.getPackageName(), R.layout.hyder_costom_nofication_layout);
            mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.transparent, 0)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContent(contentView);


            Intent notificationIntent = new Intent(context, HydrSplashActivityRzk.class);
            notificationIntent.putExtra("single_id",0);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("fromNotification",true);
            // Request code 1 keeps this PendingIntent separate from the code-0 ones built from the
            // same intent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, 0);
            PendingIntent contentIntentUtility = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT);

            notification = mBuilder.build();
            mBuilder.setAutoCancel(true);
            // Auto-cancel is set directly on the built Notification, because builder changes made
            // after build() do not reach an object that is already built.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // notification.contentView and contentView refer to the same RemoteViews object, so
            // text set through either one appears in the posted layout.
            notification.contentView = contentView;

            notification.contentView.setTextViewText(R.id.btryStatus, "Tap for the latest Temperature");
            notification.contentView.setTextViewText(R.id.cityName, cityName + "");
            notification.contentView.setTextViewText(R.id.title,  temperatureIs+"℃ "+temperatureDescripion);

            contentView.setOnClickPendingIntent(R.id.notificationLayout, contentIntent);
            // Uses the same id 0 as showNotification, so each of these posts replaces the other's
            // notification.
            mNotificationManager.notify(0, notification);


        } catch (Exception e) {

        }
    }

    /**
     * Path for O and later. It creates channel "channel-01" at high importance before posting,
     * which is needed before a notification can use that channel. The notification is posted under
     * id 1, apart from the id 0 used by the older paths. The tap goes through a TaskStackBuilder,
     * so HydrMainActivityFinalRzk opens with a back stack built from its declared parents.
     */
    public void showNotificationForOreo(Context context,String cityName,WeatherByCoordinatesModel apiData){
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String temperatureIs =apiData.getMain().getTemp();
        String temperatureDescripion=apiData.getWeather().get(0).getDescription();
        int notificationId = 1;
        String channelId = "channel-01";
        String channelName = "Channel Name";

        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(temperatureIs+"℃ "+temperatureDescripion)
                        .setContentText(cityName+"    "+"(Tap for the latest Temperature)");

        Intent resultIntent = new Intent(context, HydrMainActivityFinalRzk.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // notificationId allows the notification to be updated later on.
        notificationManager.notify(notificationId, mBuilder.build());


    }


    /**
     * Returns the stored string for key, or "NoData" when the read throws or the cleaned value is
     * empty. The cleaning below is used only for that emptiness test; the returned value keeps its
     * original characters.
     */
    public String getDBData(String key, Context mContext) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        // This default stays in place when get throws, for example for a key that was never
        // written.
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

        // \p{Print} here covers printable ASCII only, so both control characters and non-ASCII
        // letters are removed. A value made entirely of such characters therefore tests as empty
        // and becomes "NoData", while " Oslo" is returned unchanged.
        String test = keyData.replaceAll("[^\\p{Print}]", "");

        if (test.equals(null) || test.equals("") || test.isEmpty()) {
            keyData = "NoData";
        }
        return keyData;
    }
}
