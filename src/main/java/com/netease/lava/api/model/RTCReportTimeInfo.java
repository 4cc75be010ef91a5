/*
 * Holder for two timestamps and a signal connection elapsed time. Public fields are read directly
 * and written through annotated setters.
 */
package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

@Keep
public class RTCReportTimeInfo {
    public long t1 = 0;
    public long t2 = 0;
    public long signalConnectElapsedTime = 0;

    @CalledByNative
    @Keep
    public static RTCReportTimeInfo obtain() {
        // Returns a fresh zeroed instance on every call; no pooling happens here.
        return new RTCReportTimeInfo();
    }

    @CalledByNative
    @Keep
    public void setT1(long t1) {
        this.t1 = t1;
    }

    @CalledByNative
    @Keep
    public void setT2(long t2) {
        this.t2 = t2;
    }

    @CalledByNative
    @Keep
    public void setSignalConnectElapsedTime(long elapsedTime) {
        this.signalConnectElapsedTime = elapsedTime;
    }
}
