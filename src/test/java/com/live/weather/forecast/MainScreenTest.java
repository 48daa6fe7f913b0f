package com.live.weather.forecast;

import static com.live.weather.forecast.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.live.weather.forecast.Dialogs.HydrmDialogRzk;
import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.adapters.HydrCustomPageAdapterFinalRz;
import com.live.weather.forecast.appUtils.HydrUtilsRzk;
import com.live.weather.forecast.models.WeatherByCoordinatesModel;
import com.snappydb.DBFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    private static SweetAlertDialog dialog() {
        return HydrmDialogRzk.getInstance().sweetAlertDialog;
    }

    private static int pages(HydrMainActivityFinalRzk main) {
        return ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount();
    }

    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchShowsTutorialAndItsLastTargetStartsTheGpsCheck() throws Exception {
        device(51.5074, -0.1278, "London");
        HydrMainActivityFinalRzk main = launch().get();
        assertNotNull("interstitial loaded at launch and offered again", AdsManager.interstitial);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        assertEquals(2, decor.getChildCount());
        View overlay = decor.getChildAt(1);
        overlay.performClick();
        overlay.performClick();
        overlay.performClick();
        assertNull(shadowOf(main).getLastRequestedPermission());
        overlay.performClick();
        assertEquals(1, decor.getChildCount());
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aMissingOrBlankSavedLocationCountsAsNoData() throws Exception {
        device(51.5074, -0.1278, "London");
        HydrMainActivityFinalRzk main = launch().get();
        assertEquals("NoData", main.getDBData("CurrentCityName"));
        main.saveCurrentLocatoinToDB("\u0000", "51.5,-0.1");
        assertEquals("NoData", main.getDBData("CurrentCityName"));
        assertEquals(0, main.getTotalAddedCitiesCounter());
        HydrMainActivityFinalRzk again = launch().get();
        assertEquals("tutorial shown again", 2, ((ViewGroup) again.getWindow().getDecorView()).getChildCount());
    }

    @Test
    public void currentLocationWeatherFillsPageZeroAndIsSaved() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        View page = page(main, 0);
        assertEquals("London", text(page, R.id.cityNameTV));
        assertTrue(text(page, R.id.currentTempTV).matches("-?\\d+\u2103"));
        assertTrue(text(page, R.id.humidityTV).matches("\\d+ %"));
        assertTrue(text(page, R.id.windTV).endsWith(" m/s"));
        assertTrue(text(page, R.id.pressureTV).matches("\\d+ hpa"));
        assertTrue(text(page, R.id.tvTimeSunRise).matches("\\d\\d:\\d\\d"));
        assertTrue(text(page, R.id.dateTime1).matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.chartDaily).getVisibility());
        assertFalse(dialog().isShowing());
        assertEquals("London", main.getDBData("CurrentCityName"));
        assertEquals("51.5074,-0.1278", main.getDBData("CurrentCityLatlng"));
        for (String key : new String[]{"CurrentCityTempDetails", "CurrentCityTempDetailsHourly", "CurrentCityTempDetailsDaily"}) {
            assertTrue(key, main.isKeyExist(key));
        }
    }

    @Test
    public void pageBackgroundIsDayOrNightFromTheIconCode() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        String json = main.getDBData("CurrentCityTempDetails").replaceAll("\"icon\":\"(\\d\\d)[dn]\"", "\"icon\":\"$1n\"");
        main.putDataToViewPagerAdapterForCurrentWeather(new Gson().fromJson(json, WeatherByCoordinatesModel.class), null, null, "London", "51.5,-0.1", false);
        idleUntil(() -> drawableOf(page(main, 0)) == R.drawable.bg_n);
        assertEquals(R.drawable.bg_n, drawableOf(main.findViewById(R.id.main_bg)));
        json = json.replaceAll("\"icon\":\"(\\d\\d)n\"", "\"icon\":\"$1d\"");
        main.putDataToViewPagerAdapterForCurrentWeather(new Gson().fromJson(json, WeatherByCoordinatesModel.class), null, null, "London", "51.5,-0.1", false);
        idleUntil(() -> drawableOf(page(main, 0)) == R.drawable.bg_d);
        assertEquals(R.drawable.bg_d, drawableOf(main.findViewById(R.id.main_bg)));
    }

    @Test
    public void addedCitiesGetPagesAndNumbersAndASavedNameIsRefused() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        pickPlace(main, "Paris", 48.8566, 2.3522);
        idleUntil(() -> text(page(main, 1), R.id.dateTime6D).length() > 0);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Paris", text(page(main, 1), R.id.cityNameTV));
        pickPlace(main, "Berlin", 52.52, 13.405);
        idleUntil(() -> main.isKeyExist("SelectedCityDialyTempDetails2"));
        assertEquals("Berlin", main.getDBData("SelectedCityName;2"));
        assertEquals("52.52,13.405", main.getDBData("SelectedCityLatlng2"));
        assertTrue(main.isKeyExist("SelectedCityTempDetails2") && main.isKeyExist("SelectedCityHourlyTempDetails2"));
        assertEquals("2", main.getDBData("total_cities"));

        pickPlace(main, "paris", 48.8566, 2.3522);
        assertEquals("This City is Already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pages(main));
        assertEquals("2", main.getDBData("total_cities"));
    }

    @Test
    public void tenSavedCitiesShowTheCityErrorDialog() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        for (int i = 0; i < 10; i++) {
            main.saveSelectedCityLocatoinToDB("City" + i, "1," + i);
        }
        main.findViewById(R.id.adCityTVTool).performClick();
        assertEquals("You can't add More then 10 Cities.", dialog().getContentText());
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("com.google.android.gms.location.places.ui.PICK_PLACE", started.intent.getAction());
        }
    }

    @Test
    public void restartRebuildsEveryPageFromTheDbWithoutNetwork() throws Exception {
        HydrMainActivityFinalRzk first = startWithLocation();
        pickPlace(first, "Paris", 48.8566, 2.3522);
        idleUntil(() -> first.isKeyExist("SelectedCityDialyTempDetails1") && first.isKeyExist("SelectedCityHourlyTempDetails1"));
        HydrUtilsRzk.WeatherDetails_BASE_URL = "http://127.0.0.1:9/";

        HydrMainActivityFinalRzk main = launch().get();
        assertEquals(1, ((ViewGroup) main.getWindow().getDecorView()).getChildCount());
        idleUntil(() -> pages(main) == 2 && !dialog().isShowing());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        idleUntil(() -> text(page(main, 1), R.id.dateTime6D).length() > 0);
        assertEquals("London", text(page(main, 0), R.id.cityNameTV));
        assertEquals("Paris", text(page(main, 1), R.id.cityNameTV));
    }

    @Test
    public void deleteRemovesTheCityPageAndItsKeys() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        View delete = main.findViewById(R.id.deleteTVTool);
        assertEquals(View.GONE, delete.getVisibility());
        // Eight cities were added and deleted before, so Paris is number 9 and Berlin 10.
        DBFactory.open(main).put("total_cities", "8");
        pickPlace(main, "Paris", 48.8566, 2.3522);
        idleUntil(() -> main.isKeyExist("SelectedCityDialyTempDetails9") && main.isKeyExist("SelectedCityHourlyTempDetails9"));
        pickPlace(main, "Berlin", 52.52, 13.405);
        idleUntil(() -> main.isKeyExist("SelectedCityDialyTempDetails10") && main.isKeyExist("SelectedCityHourlyTempDetails10"));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages(main));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
        for (String key : new String[]{"SelectedCityName;", "SelectedCityLatlng", "SelectedCityTempDetails", "SelectedCityHourlyTempDetails", "SelectedCityDialyTempDetails"}) {
            assertFalse(key, main.isKeyExist(key + 9));
            assertTrue(key, main.isKeyExist(key + 10));
        }
    }

    @Test
    public void refreshFetchesPageZeroAgainAndACityPageInPlace() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        device(59.9139, 10.7522, "Oslo");
        main.findViewById(R.id.refreshTV).performClick();
        idleUntil(() -> text(page(main, 0), R.id.cityNameTV).equals("Oslo"));
        assertEquals("59.9139,10.7522", main.getDBData("CurrentCityLatlng"));
        String osloSunrise = new Gson().fromJson(main.getDBData("CurrentCityTempDetails"), WeatherByCoordinatesModel.class).getSys().getSunrise();
        HydrCustomPageAdapterFinalRz adapter = (HydrCustomPageAdapterFinalRz) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(adapter.timeStampToRequiredDateFormateForSunRise(osloSunrise), text(page(main, 0), R.id.tvTimeSunRise));

        pickPlace(main, "Paris", 48.8566, 2.3522);
        idleUntil(() -> main.isKeyExist("SelectedCityDialyTempDetails1") && main.isKeyExist("SelectedCityHourlyTempDetails1"));
        pickPlace(main, "Berlin", 52.52, 13.405);
        idleUntil(() -> main.isKeyExist("SelectedCityDialyTempDetails2") && main.isKeyExist("SelectedCityHourlyTempDetails2"));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        main.findViewById(R.id.deleteTVTool).performClick();
        // Berlin, city number 2, is now on page 1.
        DBFactory.open(main).del("SelectedCityTempDetails2");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        main.findViewById(R.id.refreshTV).performClick();
        idleUntil(() -> main.isKeyExist("SelectedCityTempDetails2") && !dialog().isShowing());
        assertFalse(main.isKeyExist("SelectedCityTempDetails1"));
        assertEquals(2, pages(main));
        assertEquals("Berlin", text(page(main, 1), R.id.cityNameTV));
    }

    @Test
    public void withoutNetworkTheErrorDialogRetriesOnceTheNetworkIsBack() throws Exception {
        device(51.5074, -0.1278, "London");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HydrMainActivityFinalRzk main = launch().get();
        finishTutorial(main);
        grantLocationWhenAsked(main);
        idleUntil(() -> dialog().getContentText().equals("No Internet Available"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        String server = HydrUtilsRzk.WeatherDetails_BASE_URL;
        HydrUtilsRzk.WeatherDetails_BASE_URL = "http://127.0.0.1:9/";
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> dialog().getContentText().equals("Internet Connection Issue"));
        assertEquals("NoData", main.getDBData("CurrentCityName"));
        HydrUtilsRzk.WeatherDetails_BASE_URL = server;
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(page(main, 0), R.id.cityNameTV).equals("London"));
    }

    @Test
    public void gpsOffAsksToEnableItAndDeniedPermissionIsAskedAgain() throws Exception {
        device(51.5074, -0.1278, "London");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HydrMainActivityFinalRzk main = launch().get();
        finishTutorial(main);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(main).receiveResult(settings, android.app.Activity.RESULT_OK, null);

        Object asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION, true);
        answerLocationPermission(main, false);
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        // Denied with "don't ask again": no further request.
        asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION, false);
        answerLocationPermission(main, false);
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void aFailedCityFetchReportsTheConnectionIssue() throws Exception {
        HydrMainActivityFinalRzk main = startWithLocation();
        HydrUtilsRzk.WeatherDetails_BASE_URL = "http://127.0.0.1:9/";
        pickPlace(main, "Paris", 48.8566, 2.3522);
        idleUntil(() -> "Internet Connection Issue".equals(dialog().getContentText()));
        assertTrue(dialog().isShowing());
    }
}
