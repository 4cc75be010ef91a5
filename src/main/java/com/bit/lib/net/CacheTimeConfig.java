/*
 * Millisecond durations for the refresh and failure windows, which SaveResponceDate adds to an
 * entry's creation time.
 */
package com.bit.lib.net;

public class CacheTimeConfig {
    public static final long refresh_s_10 = 10 * 1000;
    public static final long refresh_s_5 = 5 * 1000;
    public static final long refresh_s_1 = 1000;
    public static final long refresh_ms_5 = 500;

    public static final long refresh_min_3 = 3 * 60 * 1000;
    public static final long refresh_min_5 = 5 * 60 * 1000;
    public static final long refresh_min_10 = 10 * 60 * 1000;
    public static final long refresh_hour = 1000 * 60 * 60;
    public static final long refresh_day = 1000 * 3600 * 24;

    public static final long failure_day = 1000 * 3600 * 24;
    /**
     * The L suffix makes the product long; in int arithmetic 30 days (2,592,000,000) would
     * overflow.
     */
    public static final long failure_month = 1000L * 3600 * 24 * 30;
    public static final long failure_year = 1000L * 3600 * 24 * 30 * 12;
    public static final long failure_forever = 1000L * 3600 * 24 * 30 * 12 * 100;

}
