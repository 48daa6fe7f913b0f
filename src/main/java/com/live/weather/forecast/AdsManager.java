/*
 * Loads and shows one full-screen interstitial ad kept in static fields. LoadFullAd creates a
 * fresh ad object and starts a request. displayInterstitial shows the ad if it has loaded and then
 * asks for the next one. The static methods never read the singleton instance that getInstance
 * hands out.
 */
package com.live.weather.forecast;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {
    private static AdsManager ourInstance = new AdsManager();

    public static AdsManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new AdsManager();
        }

        return ourInstance;
    }

    static String AdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    static InterstitialAd interstitial;

    /**
     * Each call replaces the shared interstitial with a new object, so any earlier ad, loaded or
     * not, is dropped. The listener only logs success or the error code. Any exception during
     * setup is printed and swallowed, so callers carry on without an ad.
     */
    public static void LoadFullAd(final Context mContext) {

        try {


            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(AdId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    Log.e("Full", "Full ADS Loaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("Full", "Full ADS Error" + errorCode);
                    super.onAdFailedToLoad(errorCode);
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until LoadFullAd has run at least once, because interstitial starts out null.
     * After that, both branches start a new load: a shown ad is replaced, and an ad that has not
     * finished loading is discarded and requested again.
     */
    public static void displayInterstitial(Context mContext) {
        if (interstitial != null) {

            if (interstitial.isLoaded()) {
                interstitial.show();
                LoadFullAd(mContext);

            } else {
                LoadFullAd(mContext);
            }
        }


    }

}
