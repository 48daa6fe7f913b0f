// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Names an API a client may ask for; it carries nothing.
package com.google.android.gms.common.api;

public class Api {
}
