/*
 * Checks the home-screen widget through Robolectric's widget manager. A widget is created empty,
 * filled once the app has a fix for London, and kept as it is by an update broadcast. After Paris
 * is picked in the app, the widget's next button steps through the saved cities, and after Paris
 * is deleted the rotation still includes it. A tap on the widget must then start the main
 * activity, and each step waits on widget text through idleUntil.
 */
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
        // Resets statics and the widget's city index before each test, since startWithLocation
        // does not.
        newProcess();
    }

    private static void pressNext(ShadowAppWidgetManager widgets, int id, String city) throws Exception {
        widgets.getViewFor(id).findViewById(R.id.nextWeather).performClick();
        // The switch to the next city lands on the main looper later, so the helper waits for the
        // expected label rather than reading it at once.
        idleUntil(() -> text(widgets.getViewFor(id), R.id.cityName).equals(city));
    }

    @Test
    public void widgetShowsTheSavedWeatherStepsThroughCitiesAndOpensTheApp() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // As on a launcher, a full update replaces the widget's views.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // Created before the app has run, so its city label starts empty.
        int id = widgets.createWidget(HydrMyWidgetProviderRzk.class, R.layout.hyder_widget_layout);
        View widget = widgets.getViewFor(id);
        assertEquals("", text(widget, R.id.cityName));

        HydrMainActivityFinalRzk main = startWithLocation();
        // Looked up again, since a full update replaces the widget's views.
        widget = widgets.getViewFor(id);
        assertEquals("London", text(widget, R.id.cityName));
        // An optional minus sign, digits and a degree sign, such as "12°" or "-3°".
        assertTrue(text(widget, R.id.temperature).matches("-?\\d+\u00b0"));
        assertTrue(text(widget, R.id.dateTime).startsWith("Updated "));
        // The launcher's periodic update: onUpdate shows the first entry and keeps the clicks.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(RuntimeEnvironment.getApplication(), HydrMyWidgetProviderRzk.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("London", text(widgets.getViewFor(id), R.id.cityName));

        pickPlace(main, "Paris", 48.8566, 2.3522);
        // Waits until the app has stored both keys for the second city before the widget is
        // stepped.
        idleUntil(() -> main.isKeyExist("SelectedCityDialyTempDetails1") && main.isKeyExist("SelectedCityHourlyTempDetails1"));
        // Each press must land on the next name in this order, so London, Paris, London covers a
        // full turn and a wrap.
        for (String city : new String[]{"London", "Paris", "London"}) {
            pressNext(widgets, id, city);
        }
        // Deleting Paris leaves it in the widget's list until the next refresh; the rotation
        // starts over at the list's end.
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        main.findViewById(R.id.deleteTVTool).performClick();
        for (String city : new String[]{"Paris", "London"}) {
            pressNext(widgets, id, city);
        }

        // A tap on the flipper must start the main activity, which the application shadow records.
        widgets.getViewFor(id).findViewById(R.id.fliperlayout).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HydrMainActivityFinalRzk.class.getName(), opened.getComponent().getClassName());
    }
}
