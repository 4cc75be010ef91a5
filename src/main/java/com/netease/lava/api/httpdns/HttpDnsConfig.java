/*
 * Settings holder whose public fields callers set directly; annotated getters return them
 * unchanged.
 */
package com.netease.lava.api.httpdns;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

public class HttpDnsConfig {

    public boolean httpDnsEnable = false;
    /**
     * Client type starts at 2 and both flags start false. Data path and app key stay null until
     * assigned.
     */
    public int httpDnsClientType = 2;
    public String httpDnsDataPath;
    public String httpDnsAppkey;
    public boolean isDevEnv = false;


    @CalledByNative
    @Keep
    public boolean isHttpDnsEnable() {
        return httpDnsEnable;
    }

    @CalledByNative
    @Keep
    public int getHttpDnsClientType() {
        return httpDnsClientType;
    }

    @CalledByNative
    @Keep
    public String getHttpDnsDataPath() {
        return httpDnsDataPath;
    }

    @CalledByNative
    @Keep
    public String getHttpDnsAppkey() {
        return httpDnsAppkey;
    }

    @CalledByNative
    @Keep
    public boolean isDevEnv() {
        return isDevEnv;
    }

}
