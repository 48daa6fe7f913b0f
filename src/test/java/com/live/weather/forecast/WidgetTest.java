package com.live.weather.forecast;

import static com.live.weather.forecast.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.widget.HydrMyWidgetProviderRzk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    @Test
    public void widgetShowsTheSavedWeatherStepsThroughCitiesAndOpensTheApp() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(HydrMyWidgetProviderRzk.class, R.layout.hyder_widget_layout);
        View widget = widgets.getViewFor(id);
        assertEquals("", text(widget, R.id.cityName));

        HydrMainActivityFinalRzk main = startWithLocation();
        widget = widgets.getViewFor(id);
        assertEquals("London", text(widget, R.id.cityName));
        assertTrue(text(widget, R.id.temperature).matches("-?\\d+\u00b0"));
        assertTrue(text(widget, R.id.dateTime).startsWith("Updated "));

        pickPlace(main, "Paris", 48.8566, 2.3522);
        idleUntil(() -> main.isKeyExist("SelectedCityDialyTempDetails1") && main.isKeyExist("SelectedCityHourlyTempDetails1"));
        // The launcher's periodic update: onUpdate shows the first entry and moves on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(RuntimeEnvironment.getApplication(), HydrMyWidgetProviderRzk.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        idleUntil(() -> text(widgets.getViewFor(id), R.id.cityName).equals("London"));
        String[] expected = {"Paris", "London", "Paris"};
        for (String city : expected) {
            widgets.getViewFor(id).findViewById(R.id.nextWeather).performClick();
            idleUntil(() -> text(widgets.getViewFor(id), R.id.cityName).equals(city));
        }

        widgets.getViewFor(id).findViewById(R.id.fliperlayout).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HydrMainActivityFinalRzk.class.getName(), opened.getComponent().getClassName());
    }
}
