/*
 * Records the outcome of one LBS address request: the domain, its type, the IP used, a result
 * code, and whether the request was canceled.
 */
package com.netease.lava.nertc.interact.lbs;

public class RtcLbsReportAddress {
    public final String domain;
    public final int type;
    public final String ip;
    public int code;

    /**
     * 是否为被取消的请求
     */
    public boolean isCanceled;

    public RtcLbsReportAddress(String domain, int type, String ip, int code, boolean isCanceled) {
        this.domain = domain;
        this.type = type;
        this.ip = ip;
        this.code = code;
        this.isCanceled = isCanceled;
    }


    /**
     * Shorthand for a request that was not canceled.
     */
    public RtcLbsReportAddress(String domain, int type, String ip, int code) {
        this(domain, type, ip, code, false);
    }
}
