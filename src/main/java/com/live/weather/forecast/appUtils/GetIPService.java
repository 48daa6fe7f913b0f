/*
 * Keeps the Android Context passed to its constructor; getIP takes no arguments and returns
 * nothing.
 */
package com.live.weather.forecast.appUtils;

import android.content.Context;

public class GetIPService {
    private Context ctx;

    public GetIPService(Context ctx) {
        this.ctx = ctx;
    }

    public void getIP() {
    }
}
