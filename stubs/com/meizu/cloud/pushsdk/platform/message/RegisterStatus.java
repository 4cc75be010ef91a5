// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), not served by any registry: the outcome of registering.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{pushId=" + pushId + "}";
    }
}
