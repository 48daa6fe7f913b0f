package com.live.weather.forecast.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.live.weather.forecast.AdsManager;

/**
 * The launcher: starts the first interstitial load, which the main and details screens offer
 * later, then opens the main screen.
 */
public class HydrSplashActivityRzk extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before the jump, so the interstitial has time to arrive before the main
        // or details screen offers it.
        AdsManager.LoadFullAd(this);
        startActivity(new Intent(this, HydrMainActivityFinalRzk.class));
        // Finishing keeps the splash off the back stack.
        finish();
    }
}
