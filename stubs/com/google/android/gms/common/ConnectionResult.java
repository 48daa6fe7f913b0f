// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// The outcome of a failed connection; connections never fail here, so it carries nothing.
package com.google.android.gms.common;

public class ConnectionResult {
}
