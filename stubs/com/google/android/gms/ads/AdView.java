// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// An empty banner view. No ad ever fills: each load reports onAdFailedToLoad(3, no fill),
// posted to the main looper so a listener set after loadAd still receives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // Nothing is drawn, so the size is not needed.
    }

    public void setAdUnitId(String adUnitId) {
        // No ad server is asked, so the id is not needed.
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No check that size and unit id are set, unlike the library.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }
}
