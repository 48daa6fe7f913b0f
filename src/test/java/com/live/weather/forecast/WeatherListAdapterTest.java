/*
 * Fetches a forecast for Paris from the local server through the app's Retrofit service and hands
 * its entries to the hourly list adapter. Row 3 is then built and bound by hand, and its texts are
 * checked against the same entry. Picasso's pending request for the row's icon is read to check
 * the image URL without any download.
 */
package com.live.weather.forecast;

import static com.live.weather.forecast.StartApp.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.live.weather.forecast.adapters.HydrWeatherListAdapterRz;
import com.live.weather.forecast.appUtils.HydrUtilsRzk;
import com.live.weather.forecast.models.List;
import com.live.weather.forecast.services.HydrDirectionServiceRzk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class WeatherListAdapterTest {

    @Test
    public void aRowShowsTimeTemperatureDescriptionAndAsksForTheIcon() throws Exception {
        // Starts the server and sets the base URL that the next statement reads.
        newProcess();
        // Picasso.get() below needs this provider to have run.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.live.weather.forecast.com.squareup.picasso");
        ArrayList<List> hourly = new Retrofit.Builder().baseUrl(HydrUtilsRzk.WeatherDetails_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(HydrDirectionServiceRzk.class)
                .getWeatherForeCastByCoordinates(48.8566, 2.3522, HydrUtilsRzk.AppID_OpenWeatherMap, "metric").execute().body().getList();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HydrWeatherListAdapterRz adapter = new HydrWeatherListAdapterRz(activity, hourly);
        // The test expects the adapter to expose one row per fetched entry, 40 here.
        assertEquals(40, adapter.getItemCount());
        // A bare FrameLayout serves as the parent, since the row is bound directly and not through
        // a RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        List entry = hourly.get(3);
        assertEquals(entry.getDtTxt(), text(row.itemView, R.id.timeDateTv));
        assertEquals(entry.getMain().getTemp() + "\u2103", text(row.itemView, R.id.temperatureTV));
        assertEquals(entry.getWeather().get(0).getDescription(), text(row.itemView, R.id.weatherDescription));
        ImageView icon = row.itemView.findViewById(R.id.weatherIcon);
        // Picasso keeps pending loads in targetToAction keyed by target view, so the requested URI
        // can be read before any network fetch.
        Map<Object, Object> requests = ReflectionHelpers.getField(Picasso.get(), "targetToAction");
        Object request = ReflectionHelpers.getField(requests.get(icon), "request");
        // Cancelled before the assertion, so the pending load does not outlive the test.
        Picasso.get().cancelRequest(icon);
        assertEquals(Uri.parse("http://openweathermap.org/img/w/" + entry.getWeather().get(0).getIcon() + ".png"),
                ReflectionHelpers.getField(request, "uri"));
    }
}
