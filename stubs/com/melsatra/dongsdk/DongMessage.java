// Stand-in for the intercom SDK's push message (com.melsatra.dongsdk), not served by any registry: the message handed
// to the app's push callback.
package com.melsatra.dongsdk;

import java.io.Serializable;

public class DongMessage implements Serializable {
    private final String deviceId;
    private final String message;
    private final int pushState;

    public DongMessage(String deviceId, String message, int pushState) {
        this.deviceId = deviceId;
        this.message = message;
        this.pushState = pushState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMessage() {
        return message;
    }

    public int getPushState() {
        return pushState;
    }
}
