// Stand-in for Google Play services (a program on the device that is not rebuilt here).
// The result status of a call, holding only its message.
package com.google.android.gms.common.api;

public class Status {

    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
