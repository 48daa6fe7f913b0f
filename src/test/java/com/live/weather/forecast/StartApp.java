/*
 * Drives the whole app under Robolectric, in this order: newProcess resets static state and points
 * the app at a local weather server, and device seeds the LocationManager and the geocoder shadow.
 * launch then goes from the splash activity to the main activity, and finishTutorial and
 * grantLocationWhenAsked clear what stands before the first fetch. idleUntil pumps the main looper
 * until a pager page has text, and page and text read that page back through reflection on the
 * pager's item list. The other test classes import these helpers statically, with
 * startWithLocation and pickPlace as shortcuts, while DeviceGeocoder and DeviceAppWidgetManager
 * hold device state the app reads.
 */
package com.live.weather.forecast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.live.weather.forecast.Dialogs.HydrmDialogRzk;
import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.activities.HydrSplashActivityRzk;
import com.live.weather.forecast.appUtils.HydrUtilsRzk;
import com.live.weather.forecast.appUtils.HydrWrapContentHeightViewPagerRzk;
import com.live.weather.forecast.widget.HydrMyWidgetProviderRzk;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import weatherapi.WeatherApiServer;

/**
 * Starts the app in its host, Robolectric, as a phone would: the weather API stand-in on
 * 127.0.0.1, a GPS fix and a geocoder answer for the device (-Dlat, -Dlon, -Dcity), the launcher
 * activity, the tutorial touched through and the location permission granted when asked. Prints
 * page 0 and writes target/screen.png. Run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Static, so the server is started only while this is null; later newProcess calls only point
     * the base URL at it again.
     */
    private static WeatherApiServer server;

    @Test
    public void start() throws Exception {
        // Must come before launch, so the app's first request goes to this server and no dialog,
        // ad or location is left over from an earlier activity.
        newProcess();
        // Defaults apply when a property is absent; a value that is not a number makes parseDouble
        // throw NumberFormatException before anything is launched.
        device(Double.parseDouble(System.getProperty("lat", "51.5074")),
                Double.parseDouble(System.getProperty("lon", "-0.1278")), System.getProperty("city", "London"));
        HydrMainActivityFinalRzk main = launch().get();
        // The overlay is cleared first, then the permission request is answered;
        // answerLocationPermission idles the looper itself, so a request posted after the tutorial
        // is still caught.
        finishTutorial(main);
        grantLocationWhenAsked(main);
        // Until the pager builds page 0, page() returns null and text() yields "", so the check
        // stays false instead of throwing; it passes once the sixth daily slot has text, or
        // idleUntil fails after 20 seconds.
        idleUntil(() -> text(page(main, 0), R.id.dateTime6D).length() > 0);
        // Looked up again after the wait, since the page view may not have existed when the wait
        // began.
        View page = page(main, 0);
        System.out.println("City:      " + text(page, R.id.cityNameTV));
        System.out.println("Date:      " + text(page, R.id.datetimeTV));
        System.out.println("Temp:      " + text(page, R.id.currentTempTV));
        System.out.println("Humidity:  " + text(page, R.id.humidityTV));
        System.out.println("Wind:      " + text(page, R.id.windTV));
        System.out.println("Pressure:  " + text(page, R.id.pressureTV));
        System.out.println("Sunrise:   " + text(page, R.id.tvTimeSunRise) + "  Sunset: " + text(page, R.id.tvTimeSunSet));
        StringBuilder hourly = new StringBuilder("Hourly:   ");
        StringBuilder daily = new StringBuilder("Daily:    ");
        // Both arrays hold six ids in slot order, matching the loop bound of 6.
        int[] hourlyIds = {R.id.dateTime1, R.id.dateTime2, R.id.dateTime3, R.id.dateTime4, R.id.dateTime5, R.id.dateTime6};
        int[] dailyIds = {R.id.dateTime1D, R.id.dateTime2D, R.id.dateTime3D, R.id.dateTime4D, R.id.dateTime5D, R.id.dateTime6D};
        for (int i = 0; i < 6; i++) {
            hourly.append(" ").append(text(page, hourlyIds[i]));
            // Hourly times are joined with a space and daily ones with " | ", so two daily slots
            // "Mon" and "Tue" print as "Daily:     | Mon | Tue".
            daily.append(" | ").append(text(page, dailyIds[i]));
        }
        System.out.println(hourly);
        System.out.println(daily);
        System.out.println("Screenshot: " + screenshot(main, "screen.png"));
    }

    /** Launches with a fix for London and waits until page 0 shows its forecasts. */
    public static HydrMainActivityFinalRzk startWithLocation() throws Exception {
        // Unlike start, it does not call newProcess, so the caller resets state first, as
        // WidgetTest does in its @Before method.
        device(51.5074, -0.1278, "London");
        HydrMainActivityFinalRzk main = launch().get();
        finishTutorial(main);
        grantLocationWhenAsked(main);
        idleUntil(() -> text(page(main, 0), R.id.dateTime6D).length() > 0);
        return main;
    }

    /** Presses the add button and answers the place picker with the given place. */
    public static void pickPlace(HydrMainActivityFinalRzk main, String name, double lat, double lon) {
        // The click may start other activities before the place picker; the loop drops them until
        // one carries the PICK_PLACE action.
        main.findViewById(R.id.adCityTVTool).performClick();
        Intent picker;
        // The click must start a PICK_PLACE request: once the recorded starts run out, the call
        // returns null and reading .intent throws.
        do {
            picker = shadowOf(main).getNextStartedActivityForResult().intent;
        } while (!"com.google.android.gms.location.places.ui.PICK_PLACE".equals(picker.getAction()));
        // The result carries the name as a String and the two coordinates as doubles under these
        // three keys.
        Intent place = new Intent().putExtra("place_name", name).putExtra("place_latitude", lat).putExtra("place_longitude", lon);
        // Handed to the activity as the picker's result with RESULT_OK, matched to the picker
        // intent.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, place);
    }

    /**
     * As a new process: the app's static state cleared, and the app pointed at the weather API
     * stand-in, started once.
     */
    public static void newProcess() throws Exception {
        if (server == null) {
            server = WeatherApiServer.start(0);
        }
        // Rewritten on every call, so the static URL names this server even if an earlier run set
        // it to something else.
        HydrUtilsRzk.WeatherDetails_BASE_URL = server.baseUrl();
        HydrmDialogRzk.getInstance().sweetAlertDialog = null;
        AdsManager.interstitial = null;
        HydrUtilsRzk.mLocation = null;
        HydrUtilsRzk.mCurrentLocationName = null;
        // cityNumber is reset to 0 through reflection rather than by direct assignment.
        ReflectionHelpers.setStaticField(HydrMyWidgetProviderRzk.class, "cityNumber", 0);
    }

    /** What a device gives: GPS on with a fix, and the geocoder's answer for it. */
    public static void device(double lat, double lon, String city) {
        // These are the shadows of the application's own LocationManager, so a later
        // getSystemService call in the app sees the same provider state and fix.
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled first; the fix below then becomes the provider's last known location and
        // reaches any listener already registered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Stamped with the current time, so the fix reads as recent.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        // Only the locality and the coordinates are filled; every other Address field stays unset.
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        address.setLatitude(lat);
        address.setLongitude(lon);
        // Replaces any earlier answer; DeviceGeocoder hands back this one list for every query.
        DeviceGeocoder.answer = Collections.singletonList(address);
    }

    /** The device's geocoder: answers what device() set (robolectric.properties installs it). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Empty until device() runs, so a lookup before then returns no addresses.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    /** The launcher's part: a partial update is merged into a widget's views. */
    @Implements(AppWidgetManager.class)
    public static class DeviceAppWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            // Each id gets the same RemoteViews merged in, one at a time.
            for (int appWidgetId : appWidgetIds) {
                partiallyUpdateAppWidget(appWidgetId, views);
            }
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // reapply runs the update's actions on the view already shown for this id, so fields
            // this update does not touch keep their values.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    /** Launches the launcher activity and follows its intent into the main screen. */
    public static ActivityController<HydrMainActivityFinalRzk> launch() {
        // Registered by hand under this authority before any activity starts, so Picasso has its
        // context when the app loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.live.weather.forecast.com.squareup.picasso");
        // The splash runs through its full setup; the main activity it starts is only recorded,
        // not built.
        Activity splash = Robolectric.buildActivity(HydrSplashActivityRzk.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Reusing the splash's intent gives the main activity whatever extras the splash put on
        // it.
        return Robolectric.buildActivity(HydrMainActivityFinalRzk.class, next).setup();
    }

    /** Touches the tutorial overlay until it goes away. */
    public static void finishTutorial(Activity activity) {
        // The decor's first child is the normal content; any further children are treated as
        // overlays, and the topmost, the last one, is clicked.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Capped at 10 clicks, so an overlay that never goes away cannot loop forever; past the
        // cap the method returns without failing.
        for (int i = 0; i < 10 && decor.getChildCount() > 1; i++) {
            decor.getChildAt(decor.getChildCount() - 1).performClick();
            // Idling runs the work the click posted, so the child count is current at the next
            // check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Answers the location permission request as a user granting it. */
    public static void grantLocationWhenAsked(Activity activity) {
        answerLocationPermission(activity, true);
    }

    /** Answers the last permission request, if one was made, as the system's dialog does. */
    public static void answerLocationPermission(Activity activity, boolean granted) {
        // Idled first, so a permission request the activity has posted is already made and
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = null;
        // Drains every recorded start for a result; if several are REQUEST_PERMISSIONS intents,
        // the last one is answered, and all other starts are dropped.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                request = started.intent;
            }
        }
        if (request != null) {
            if (granted) {
                // Granted before the result arrives, so a permission check inside the callback
                // already sees the grant; a denial grants nothing.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // One permission name with one matching result code; only fine location is reported,
            // whatever the request named.
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                            new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            // RESULT_OK is sent even for a denial; the per-permission result array carries the
            // answer.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        }
    }

    /** Idles the main looper, where network callbacks arrive, until the condition holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A wall-clock limit of 20000 ms; a condition still false past it fails with
        // AssertionError("timed out").
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Each pass advances the paused main looper by 50 ms of simulated time, running tasks
            // due by then, then sleeps 10 ms of real time so other threads can post results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The view of the given pager page, or null while it is not built. */
    public static View page(Activity main, int position) {
        HydrWrapContentHeightViewPagerRzk pager = main.findViewById(R.id.viewpager);
        // ViewPager keeps its live pages in the private mItems list, each holding its position and
        // the object the adapter made for it, read here by reflection.
        for (Object item : (List<?>) ReflectionHelpers.getField(pager, "mItems")) {
            if ((int) ReflectionHelpers.getField(item, "position") == position) {
                return ReflectionHelpers.getField(item, "object");
            }
        }
        // A position the pager does not hold right now, or an empty pager, gives null.
        return null;
    }

    public static String text(View parent, int id) {
        // A null parent gives "" so callers can poll before a page exists; id must name a TextView
        // under parent, or the cast or getText fails.
        return parent == null ? "" : ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into a real bitmap relies on the NATIVE graphics mode set on the class.
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; if target does not exist, opening the stream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
