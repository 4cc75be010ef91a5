/*
 * Stream type constants: 0 selects the main stream and 1 the sub stream.
 */
package com.netease.lava.api.model;

public interface RTCVideoStreamType {
  /*
   * 订阅主流
   */
  int kRTCVideoStreamTypeMain = 0;
  /*
   *订阅辅流
   */
  int kRTCVideoStreamTypeSub = 1;
}
