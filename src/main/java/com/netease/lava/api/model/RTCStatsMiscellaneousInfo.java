/*
 * Network statistics for signal strength and for downlink and uplink bandwidth. They are kept in
 * public fields that annotated getters return unchanged.
 */
package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

public class RTCStatsMiscellaneousInfo {

  /**
   * There are no setters, so writers assign these fields directly; all three start at 0.
   */
  public int netSignalStrength;

  public int netLinkDownBandwidthKbps;

  public int netUpBandwidthKbps;

  @CalledByNative
  @Keep
  public int getNetSignalStrength() {
    return netSignalStrength;
  }

  @CalledByNative
  @Keep
  public int getNetLinkDownBandwidthKbps() {
    return netLinkDownBandwidthKbps;
  }

  @CalledByNative
  @Keep
  public int getNetUpBandwidthKbps() {
    return netUpBandwidthKbps;
  }
}
