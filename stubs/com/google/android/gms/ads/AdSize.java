// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Names a banner size; the size is only kept, nothing is drawn.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
