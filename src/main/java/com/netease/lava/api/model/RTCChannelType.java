/*
 * Channel type constants: the default is 0, and 1V1 is derived as 0 + 1 = 1.
 */
package com.netease.lava.api.model;

public interface RTCChannelType {

  int CHANNEL_TYPE_DEFAULT = 0;
  int CHANNEL_TYPE_1V1 = CHANNEL_TYPE_DEFAULT + 1;
}
