// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// Declared so callers can catch it; nothing here throws it.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
