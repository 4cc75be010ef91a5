/*
 * Observer with a single method, onFrame, that receives a RtcPreDecodeFrameInfo frame description.
 */
package com.netease.lava.api;

import com.netease.lava.api.model.RtcPreDecodeFrameInfo;

public interface IPreDecodeObserver {

  void onFrame(RtcPreDecodeFrameInfo frameInfo);

}
