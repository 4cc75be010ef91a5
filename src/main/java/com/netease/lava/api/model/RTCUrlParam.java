package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

/**
 * Address entry with a type, a round-trip time, a URL and an IPv6 flag. It is created through
 * create, then filled and read through annotated accessors whose short names map onto the
 * address-prefixed fields.
 */
public class RTCUrlParam {

  private int addressType;
  private int addressRtt;
  private String addressUrl;
  private boolean isIpv6;

  @CalledByNative
  @Keep
  public static RTCUrlParam create() {
    return new RTCUrlParam();
  }

  @CalledByNative
  @Keep
  public int getType() {
    return addressType;
  }

  @CalledByNative
  @Keep
  public int getRtt() {
    return addressRtt;
  }

  @CalledByNative
  @Keep
  public String getUrl() {
    return addressUrl;
  }

  @CalledByNative
  @Keep
  public void setType(int type) {
    this.addressType = type;
  }

  @CalledByNative
  @Keep
  public void setRtt(int rtt) {
    this.addressRtt = rtt;
  }

  @CalledByNative
  @Keep
  public void setUrl(String url) {
    this.addressUrl = url;
  }

  public boolean isIpv6() { return isIpv6; }

  public void setIpv6(boolean ipv6) { isIpv6 = ipv6; }
}
