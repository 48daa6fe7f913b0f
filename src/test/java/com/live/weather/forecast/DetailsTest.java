/*
 * Robolectric tests of the details screen. Tapping a forecast slot on page 0 starts the details
 * screen with an intent, and the helper builds that screen from the same intent. Each test
 * compares the shown texts with the entry parsed from the matching stored JSON and with the date
 * label of the tapped slot. Exactly one slot must be outlined, the one tapped.
 */
package com.live.weather.forecast;

import static com.live.weather.forecast.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.activities.HydrTempDetailsActivityRzk;
import com.live.weather.forecast.models.ListD;
import com.live.weather.forecast.models.WeatherForecastByCoordinatesModel;
import com.live.weather.forecast.models.WeatherForecastDailyByCoordModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * The order matters: index i is slot i, as assertOutlined compares each position with the
     * expected slot. The daily test checks its outline on these same six views.
     */
    private static final int[] SLOTS = {R.id.layout1Hourly, R.id.layout2Hourly, R.id.layout3Hourly, R.id.layout4Hourly, R.id.layout5Hourly, R.id.layout6Hourly};

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    /**
     * Clicks a slot, checks that the started intent targets the details screen and builds that
     * screen from the very same intent, so its extras arrive as sent. It then waits for the ad
     * layout to be hidden, which these tests treat as the screen being ready.
     */
    private static HydrTempDetailsActivityRzk open(HydrMainActivityFinalRzk main, int slotId) throws Exception {
        page(main, 0).findViewById(slotId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HydrTempDetailsActivityRzk.class.getName(), intent.getComponent().getClassName());
        HydrTempDetailsActivityRzk details = Robolectric.buildActivity(HydrTempDetailsActivityRzk.class, intent).setup().get();
        idleUntil(() -> details.findViewById(R.id.adViewLayout).getVisibility() == View.GONE);
        return details;
    }

    private static void assertOutlined(HydrTempDetailsActivityRzk details, int slot) {
        for (int i = 0; i < 6; i++) {
            // Reads which drawable resource created each slot's background.
            int background = shadowOf(details.findViewById(SLOTS[i]).getBackground()).getCreatedFromResId();
            // The "slot i" message names the failing position.
            assertEquals("slot " + i, i == slot ? R.drawable.outline : R.drawable.blur, background);
        }
    }

    @Test
    public void anHourlySlotOpensItsEntryWithTheSlotOutlined() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        // Index 2 is the third entry, matching layout3Hourly, the third hourly slot.
        com.live.weather.forecast.models.List entry = new Gson().fromJson(main.getDBData("CurrentCityTempDetailsHourly"),
                WeatherForecastByCoordinatesModel.class).getList().get(2);
        HydrTempDetailsActivityRzk details = open(main, R.id.layout3Hourly);
        assertEquals("London", text(details.getWindow().getDecorView(), R.id.cityNameTV));
        View screen = details.getWindow().getDecorView();
        // The large temperature is truncated toward zero: "12.7" shows as 12℃ and "-0.5" as 0℃.
        // The min, max and detail fields below show the string unchanged.
        assertEquals((int) Float.parseFloat(entry.getMain().getTemp()) + "\u2103", text(screen, R.id.currentTempTV));
        assertEquals(entry.getMain().getTemp() + "\u2103", text(screen, R.id.temperatureTVDet));
        assertEquals(entry.getMain().getTempMin() + "\u2103", text(screen, R.id.temperatureTVDetMin));
        assertEquals(entry.getMain().getTempMax() + "\u2103", text(screen, R.id.temperatureTVDetMax));
        assertEquals(entry.getMain().getHumidity() + " %", text(screen, R.id.humidityTV));
        assertEquals(entry.getWind().getSpeed() + " m/s", text(screen, R.id.windTVDet));
        // Pressure is truncated the same way, so "1013.25" shows as 1013 hpa.
        assertEquals((int) Float.parseFloat(entry.getMain().getPressure()) + " hpa", text(screen, R.id.pressureTV));
        // The details screen repeats the tapped slot's date label from the page.
        assertEquals(text(page(main, 0), R.id.dateTime3), text(screen, R.id.dateTime3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.temperatureChart).getVisibility());
        // Position 2 for the third slot.
        assertOutlined(details, 2);
        // Back only needs to finish the screen; nothing else is checked after it.
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    public void aDailySlotOpensTheDailyEntry() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        // Index 1 is the second day, matching layout2Daily.
        ListD entry = new Gson().fromJson(main.getDBData("CurrentCityTempDetailsDaily"), WeatherForecastDailyByCoordModel.class).getList().get(1);
        HydrTempDetailsActivityRzk details = open(main, R.id.layout2Daily);
        View screen = details.getWindow().getDecorView();
        assertEquals((int) Float.parseFloat(entry.getTemp().getDay()) + "\u2103", text(screen, R.id.currentTempTV));
        assertEquals(entry.getTemp().getMin() + "\u2103", text(screen, R.id.temperatureTVDetMin));
        assertEquals(entry.getTemp().getMax() + "\u2103", text(screen, R.id.temperatureTVDetMax));
        // Daily wind speed is shown in windTV and has no separate detail field, unlike the hourly
        // case, which also fills windTVDet.
        assertEquals(entry.getSpeed() + " m/s", text(screen, R.id.windTV));
        // The page's daily label uses the D-suffixed id, while the details screen shows it in the
        // hourly-named dateTime2.
        assertEquals(text(page(main, 0), R.id.dateTime2D), text(screen, R.id.dateTime2));
        assertOutlined(details, 1);
    }
}
