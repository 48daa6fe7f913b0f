/*
 * Robolectric tests of the background refresh. The alarm receiver fetches the current location's
 * weather, saves it, posts a notification and arms its alarm again four hours ahead. The tests use
 * helpers statically imported from StartApp to launch with a location, wait on conditions and read
 * text. Each test then checks the notification's title format, its channel, its custom layout and
 * the single pending alarm.
 */
package com.live.weather.forecast;

import static com.live.weather.forecast.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.activities.HydrSplashActivityRzk;
import com.live.weather.forecast.models.WeatherByCoordinatesModel;
import com.live.weather.forecast.scheduler.HydrAlarmBroadcastReceiverRzk;
import com.snappydb.DBFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms.
     */
    private static final long FOUR_HOURS = 4 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        newProcess();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Checks that exactly one alarm is pending, that its PendingIntent targets the receiver, and
     * that it fires within one minute of now plus four hours. For now = 1,000,000 ms, any trigger
     * from 15,340,000 to 15,460,000 passes. The alarm is returned so a test can fire it.
     */
    private ShadowAlarmManager.ScheduledAlarm scheduledRefresh() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Requiring a single alarm means re-arming must leave one pending alarm rather than
        // stacking a second.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(HydrAlarmBroadcastReceiverRzk.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The 60,000 ms delta absorbs the time that passes between scheduling and this check.
        assertEquals(System.currentTimeMillis() + FOUR_HOURS, alarm.getTriggerAtMs(), 60000);
        return alarm;
    }

    @Test
    public void theScheduledRefreshSavesTheWeatherNotifiesAndSchedulesAgain() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledRefresh();
        // The stored current weather is removed first, so reading it back after the alarm proves
        // the receiver wrote it again.
        DBFactory.open(app).del("CurrentCityTempDetails");
        shadowOf(alarms).fireAlarm(alarm);
        // The fetch completes asynchronously, so the test waits for notification id 1 rather than
        // reading it straight away.
        idleUntil(() -> shadowOf(notifications).getNotification(1) != null);
        Notification notification = shadowOf(notifications).getNotification(1);
        WeatherByCoordinatesModel saved = new Gson().fromJson(main.getDBData("CurrentCityTempDetails"), WeatherByCoordinatesModel.class);
        // Title format is temp, ℃, a space and the first weather description, for example "12.3℃
        // light rain".
        assertEquals(saved.getMain().getTemp() + "\u2103 " + saved.getWeather().get(0).getDescription(),
                shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("London"));
        // The channel must be both set on the notification and registered with the manager.
        assertEquals("channel-01", notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel("channel-01"));
        // After firing, exactly one alarm must again be pending four hours ahead.
        scheduledRefresh();
    }

    @Test
    public void withNothingSavedItFetchesNothingButSchedulesAgain() throws Exception {
        // Calls onReceive directly in a fresh state, with no location saved.
        new HydrAlarmBroadcastReceiverRzk().onReceive(app, new Intent(app, HydrAlarmBroadcastReceiverRzk.class));
        // A condition that is already true returns at once. The 500 ms sleep then gives any
        // background fetch time to finish, and idling the main looper delivers its callbacks
        // before the count is checked.
        idleUntil(() -> true);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        scheduledRefresh();
    }

    @Test
    public void theCustomLayoutShowsTheWeatherAndOpensTheSplash() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        WeatherByCoordinatesModel weather = new Gson().fromJson(main.getDBData("CurrentCityTempDetails"), WeatherByCoordinatesModel.class);
        // Calling createNotification directly posts under id 0, while the alarm path above posts
        // under id 1.
        new HydrAlarmBroadcastReceiverRzk().createNotification(app, "London", weather);
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals(R.layout.hyder_costom_nofication_layout, notification.contentView.getLayoutId());
        // apply inflates the RemoteViews into a real view, so its texts and click handlers can be
        // checked.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("London", text(shown, R.id.cityName));
        assertEquals(weather.getMain().getTemp() + "\u2103 " + weather.getWeather().get(0).getDescription(), text(shown, R.id.title));
        // Clicking the root fires the layout's PendingIntent, which Robolectric records as a
        // started activity.
        shown.findViewById(R.id.notificationLayout).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HydrSplashActivityRzk.class.getName(), opened.getComponent().getClassName());
    }
}
