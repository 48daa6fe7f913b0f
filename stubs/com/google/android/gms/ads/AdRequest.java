// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// An empty ad request; it carries no data because no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
