/*
 * Read-only weather snapshot for one city. The temperatures and the air-quality index are held as
 * Strings, so they are kept exactly as delivered, with no numeric parsing or range checks here.
 */
package com.bit.communityProperty.bean.fragment;

/**
 * 小区所在城市的天气
 */
public class WeatherInfoBean {

    private String city;
    private String type;
    private String low;
    private String high;
    private String aqi;
    private String quality;

    public String getCity() {
        return city;
    }

    public String getType() {
        return type;
    }

    public String getLow() {
        return low;
    }

    public String getHigh() {
        return high;
    }

    public String getAqi() {
        return aqi;
    }

    public String getQuality() {
        return quality;
    }
}
