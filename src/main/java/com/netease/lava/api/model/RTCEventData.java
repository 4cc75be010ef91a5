/*
 * Event record holding a timestamp, a string payload and a pop result. obtain hands instances out
 * from a small static pool of soft references, guarded by a lock.
 */
package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class RTCEventData {
  private long timestamp;
  private String data;
  private int popResult;

  private static final int MAX_CACHE_SIZE = 2;
  /**
   * Soft references let the collector reclaim pooled objects, so an entry taken from the queue may
   * already be empty.
   */
  private static Queue<SoftReference<RTCEventData>> mPool = new ArrayDeque<>(MAX_CACHE_SIZE);
  private static final Object mPoolSync = new Object();

  @CalledByNative
  @Keep
  public static RTCEventData obtain() {
    RTCEventData data = null;
    synchronized (mPoolSync) {
      if (mPool.size() > 0) {
        SoftReference<RTCEventData> ref = mPool.poll();
        // A cleared reference gives null here, which falls through to creating a new instance.
        data = ref.get();
      }
      if (data == null) {
        data = new RTCEventData();
      }
      // Reset runs on both reused and new objects, so every caller starts with 0, null and 0.
      data.reset();
      return data;
    }
  }

  private RTCEventData() {
  }

  private void reset() {
    popResult = 0;
    data = null;
    timestamp = 0;
  }

  @CalledByNative
  @Keep
  public long getTimestamp() {
    return timestamp;
  }

  @CalledByNative
  @Keep
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @CalledByNative
  @Keep
  public int getPopResult() {
    return popResult;
  }

  @CalledByNative
  @Keep
  public void setPopResult(int popResult) {
    this.popResult = popResult;
  }

  @CalledByNative
  @Keep
  public String getData() {
    return data;
  }

  @CalledByNative
  @Keep
  public void setData(String data) {
    this.data = data;
  }
}
