/*
 * Drives a home-screen widget that shows one saved city at a time: its temperature, name, update
 * time and weather icon. The data comes from JSON stored in a SnappyDB key-value store. onUpdate
 * fills every instance through callFor1stTimeForWidget and then attaches two click handlers: the
 * layout opens HydrMainActivityFinalRzk and the next button sends a SYNC_CLICKED broadcast back to
 * this provider. onReceive handles that broadcast by showing the entry at the static cityNumber
 * index and advancing it, wrapping at the bound from getTotalAdedCitiesNew. Each database helper
 * opens the store, reads or searches keys, parses with Gson where needed and closes the store
 * again.
 */
package com.live.weather.forecast.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.weather.forecast.R;
import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.models.ModelsForWidget;
import com.live.weather.forecast.models.ModelsForWidgetObj;
import com.live.weather.forecast.models.Weather;
import com.live.weather.forecast.models.WeatherByCoordinatesModel;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class HydrMyWidgetProviderRzk extends AppWidgetProvider {
    private static final String ACTION_CLICK = "ACTION_CLICK";
    /**
     * Action of the broadcast sent by the next button; onReceive compares incoming actions against
     * it to tell these clicks apart from the standard widget broadcasts.
     */
    private static final String SYNC_CLICKED = "automaticWidgetSyncButtonClick";
    /**
     * Index into the stored widget list of the city shown next. It is static, so every object of
     * this class in the process shares it, and it starts at 0 again whenever the process starts.
     */
    private static int cityNumber = 0;
    /**
     * Filled by getAllCitiesOneLocationAndTemperature, with one entry per city whose stored
     * details parse.
     */
    ArrayList<ModelsForWidget> allAddedCitiesList;
    /**
     * Keys found under the prefix SelectedCityName; by the latest key search.
     * getTotalAdedCitiesNew and getAllCitiesOneLocationAndTemperature both overwrite it.
     */
    String[] citiesName;
    String[] citiesTemp;

    /**
     * The ids passed in receive only the first partial update. Everything else uses the ids of
     * every instance of this provider, looked up again here.
     */
    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName thisWidget = new ComponentName(context, HydrMyWidgetProviderRzk.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // Given enough cities and two instances, the first pass shows index 0 on both and the
        // second shows index 1 on both. Both widgets end on index 1 with cityNumber at 2.
        for(int widgetId : allWidgetIds)
        {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.hyder_widget_layout);

            // Fills the text and icon for every widget before the click handlers are merged into
            // them below, and advances the shared cityNumber on each pass of this loop.
            callFor1stTimeForWidget(context);


            // Request code 0 and no flags mean the system hands back the same PendingIntent on
            // every pass, because the Intent is unchanged.
            Intent configIntent = new Intent(context, HydrMainActivityFinalRzk.class);
            PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.fliperlayout, configPendingIntent);
            // Merges the view holding only the open-app click into the ids passed in; the update
            // below merges the same view, now with both click handlers, into every instance of
            // this provider. Partial updates keep the text and icon set above.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);

            ComponentName watchWidget = new ComponentName(context, HydrMyWidgetProviderRzk.class);

            // The next button broadcasts SYNC_CLICKED to this provider, and onReceive turns that
            // into a switch to the following city.
            remoteViews.setOnClickPendingIntent(R.id.nextWeather, getPendingSelfIntent(context, SYNC_CLICKED));
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
        }
    }


    /**
     * Builds an explicit broadcast to this receiver's own class with the given action. With
     * request code 0 and flags 0, a repeat call with the same action returns the existing
     * PendingIntent.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action)
    {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The standard widget dispatch runs first, so update broadcasts still reach onUpdate; only
        // the custom action is handled below.
        super.onReceive(context, intent);
        if (SYNC_CLICKED.equals(intent.getAction()))
        {
            ModelsForWidgetObj mModelsForWidgetObj=getWidgetData(context);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, HydrMyWidgetProviderRzk.class);
            // When no list is stored or it is empty, the widgets stay as they are and cityNumber
            // is left unchanged.
            if(mModelsForWidgetObj != null && mModelsForWidgetObj.getModelsForWidgets().size() >0){
                int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                for(int widgetId : allWidgetIds)
                {
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.hyder_widget_layout);

                    // cityNumber wraps against getTotalAdedCitiesNew below, so it can be past the
                    // end of a shorter stored list, e.g. after a city was deleted; it starts over.
                    if (cityNumber >= mModelsForWidgetObj.getModelsForWidgets().size()) cityNumber = 0;
                    // The stored temperature string is parsed as a float and cast to int, which
                    // truncates toward zero: 21.7 shows as 21° and -3.6 as -3°.
                    remoteViews.setTextViewText(R.id.temperature, (int)Float.parseFloat(mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getTemperature())+"°");
                    remoteViews.setTextViewText(R.id.cityName, ""+mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getCityName());
                    remoteViews.setTextViewText(R.id.dateTime, "Updated "+mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getDateTime());
                    remoteViews.setImageViewResource(R.id.weatherIcon, mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getWeatherIcon());
                    // A partial update keeps the click handlers that onUpdate attached; a full
                    // update would replace them.
                    appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);
                }

                // The index moves on once per click, after every widget has been drawn, so all
                // instances show the same city. With two SelectedCityName; keys the bound is 3, so
                // clicks cycle through 0, 1, 2 and back to 0.
                cityNumber++;
                if(cityNumber == getTotalAdedCitiesNew(context)){
                    cityNumber = 0;
                }
            }


        }
    }

    /**
     * Draws the current city into every instance with a full update, which replaces each widget's
     * whole view; that is why onUpdate merges its click handlers in afterwards. Any exception,
     * including an unparsable temperature, stops the loop, so the widgets not yet reached keep
     * their old content.
     */
    public void callFor1stTimeForWidget(Context context) {
        try{
            ModelsForWidgetObj mModelsForWidgetObj=getWidgetData(context);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, HydrMyWidgetProviderRzk.class);

            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            if(allWidgetIds!=null && allWidgetIds.length >0){
                for(int widgetId : allWidgetIds)
                {
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.hyder_widget_layout);

                    // Throws if no widget data is stored; the catch below swallows it, leaving this
                    // widget with only what onUpdate sets. An index past the list end starts over.
                    if (cityNumber >= mModelsForWidgetObj.getModelsForWidgets().size()) cityNumber = 0;
                    remoteViews.setTextViewText(R.id.temperature, (int)Float.parseFloat(mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getTemperature())+"°");
                    remoteViews.setTextViewText(R.id.cityName, ""+mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getCityName());
                    remoteViews.setTextViewText(R.id.dateTime, "Updated "+mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getDateTime());
                    remoteViews.setImageViewResource(R.id.weatherIcon, mModelsForWidgetObj.getModelsForWidgets().get(cityNumber).getWeatherIcon());
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                }

                // Same wrap rule as in onReceive, so startup and clicks step through one shared
                // index.
                cityNumber++;
                if(cityNumber == getTotalAdedCitiesNew(context)){
                    cityNumber = 0;
                }
            }
        }
        catch(Exception e){
        }

    }




    /**
     * Builds one widget entry for the current location from two keys: the name under
     * CurrentCityName and the Gson-parsed weather JSON under CurrentCityTempDetails. The icon name
     * is icon_ followed by the icon code of the first weather entry, looked up as a drawable;
     * getIdentifier gives 0 when no such drawable exists. Returns null if a read throws a
     * SnappydbException.
     */
    public ModelsForWidget getCurrentLocationAndTempDetailsFromDB(Context mContext){
        ModelsForWidget mModelsForWidget=null;
        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext.getApplicationContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        Type WeatherByCoordinatesModelType = new TypeToken<WeatherByCoordinatesModel>() {}.getType();


        try
        {
            String CurrentCityName = snappydb.get("CurrentCityName");
            String tempDetailsCurrentLocation=snappydb.get("CurrentCityTempDetails");
            WeatherByCoordinatesModel mWeatherByCoordinatesModel=gson.fromJson(tempDetailsCurrentLocation, WeatherByCoordinatesModelType);

            int drawableIcon = 0;
            String weatherIconNameStr = "icon_" + mWeatherByCoordinatesModel.getWeather().get(0).getIcon();
            if(weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)){
                drawableIcon = mContext.getResources().getIdentifier(weatherIconNameStr, "drawable", mContext.getApplicationContext().getPackageName());
            }

            // The model's dt value goes to timeStampToRequiredDateFormateForGadget, which treats
            // it as epoch seconds.
            mModelsForWidget=new ModelsForWidget(CurrentCityName,mWeatherByCoordinatesModel.getMain().getTemp(),timeStampToRequiredDateFormateForGadget(mWeatherByCoordinatesModel.getDt()),drawableIcon);

        }
        catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return mModelsForWidget;
    }
    /**
     * Loads the whole prepared widget list, stored as one JSON string under all_temp_for_widget,
     * into ModelsForWidgetObj. Returns null when the read throws a SnappydbException.
     */
    public ModelsForWidgetObj getWidgetData(Context mContext){
        ModelsForWidgetObj mModelsForWidgetObj = null;
        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext.getApplicationContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Type mModelsForWidgetType = new TypeToken<ModelsForWidgetObj>() {}.getType();
        try
        {
            String tempDetailsCurrentLocation=snappydb.get("all_temp_for_widget");
            mModelsForWidgetObj=gson.fromJson(tempDetailsCurrentLocation, mModelsForWidgetType);

        }
        catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return mModelsForWidgetObj;
    }
    /**
     * Multiplies the epoch seconds by 1000 to get a millisecond Date and formats it as month/day
     * and 24-hour time in the default time zone. With a UTC default, 86400 becomes 01/2 00:00. A
     * non-numeric string throws NumberFormatException.
     */
    public String timeStampToRequiredDateFormateForGadget(String timeStamp) {
        return new SimpleDateFormat("MM/d HH:mm").format(new Date(Long.parseLong(timeStamp) * 1000));
    }
    /**
     * Counts the keys starting with SelectedCityName; and adds one, giving the bound at which
     * cityNumber wraps; the keys it finds are also kept in citiesName.
     */
    public int getTotalAdedCitiesNew(Context mContext){
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext.getApplicationContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        try
        {
            citiesName = snappydb.findKeys("SelectedCityName;");

        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return citiesName.length+1;
    }
    /**
     * Rebuilds allAddedCitiesList from every saved city. Name keys and detail keys are searched
     * separately and paired by position, so the i-th name key must belong with the i-th details
     * key, and there must be at least as many details keys. Entries whose details parse to null
     * are left out, so the list can be shorter than citiesName.
     */
    public void getAllCitiesOneLocationAndTemperature(Context mContext){
        allAddedCitiesList = new ArrayList<>();
        Gson gson = new Gson();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(mContext.getApplicationContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        Type WeatherByCoordinatesModelType = new TypeToken<WeatherByCoordinatesModel>() {}.getType();
        try
        {
            citiesName = snappydb.findKeys("SelectedCityName;");
            citiesTemp = snappydb.findKeys("SelectedCityTempDetails");

        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        try {
            Log.e("HydrMainActivityFinalRzk", "Loop to be run:::::" + citiesName.length);
            for (int i = 0; i < citiesName.length; i++) {
                Log.e("HydrMainActivityFinalRzk", "digit city name are:::::"+i+" : "+citiesName[i] );
                String CurrentCityName = snappydb.get(citiesName[i]);
                String tempDetailsCurrentLocation=snappydb.get(citiesTemp[i]);
                WeatherByCoordinatesModel mWeatherByCoordinatesModel=gson.fromJson(tempDetailsCurrentLocation, WeatherByCoordinatesModelType);
                if(mWeatherByCoordinatesModel != null){
                    int drawableIcon = 0;
                    String weatherIconNameStr = "icon_" + mWeatherByCoordinatesModel.getWeather().get(0).getIcon();
                    if(weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)){
                        drawableIcon = mContext.getResources().getIdentifier(weatherIconNameStr, "drawable", mContext.getApplicationContext().getPackageName());
                    }
                    ModelsForWidget mModelsForWidget=new ModelsForWidget(CurrentCityName,mWeatherByCoordinatesModel.getMain().getTemp(),timeStampToRequiredDateFormateForGadget(mWeatherByCoordinatesModel.getDt()),drawableIcon);
                    allAddedCitiesList.add(mModelsForWidget);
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


}
