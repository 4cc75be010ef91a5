/*
 * Callback where completeCallback gets a code, a status string, a response header and a body, and
 * checkCallback gets error details and returns a boolean.
 */
package com.netease.lava.api.httpdns;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

@Keep
public interface HttpDnsCallback {

    @CalledByNative
    @Keep
    void completeCallback(int code, String statusCode, String responseHeader, String responseBody);

    @CalledByNative
    @Keep
    boolean checkCallback(int errorType, int type, String errorDomain, String errorMessage);
}
