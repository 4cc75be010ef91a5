/*
 * Frame description for audio or video data, taken from a shared pool. obtain hands out an
 * instance, setters fill the common, video or audio fields, and release returns it. On return, the
 * pool callback clears the buffer, uid, media type, size and audio details.
 */
package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class RtcPreDecodeFrameInfo {
  /**
   * 100 is both the initial value and the cleared value, so it must match the value set in
   * onObjectBackToPool.
   */
  public int mediaType = 100;

  // audio frame fields
  public int channels;
  public int sampleRate;
  public int toc;
  public boolean isMainStream;

  // video frame fields
  public boolean isKeyFrame;
  public int width, height;

  public ByteBuffer data;
  public int length;
  public String codec;
  public long timestamp;
  public long uid, perTime;

  /**
   * Built with 3 and a callback that creates new frames and clears frames that come back.
   */
  private static final RTCMemoryPool<RtcPreDecodeFrameInfo> mPool = new RTCMemoryPool<>(3, new RTCPoolImpl());

  @CalledByNative
  @Keep
  public static RtcPreDecodeFrameInfo obtain() {
    return mPool.obtain();
  }

  @CalledByNative
  @Keep
  public static void release(RtcPreDecodeFrameInfo obj) {
    // Pairs with obtain; clearing happens through onObjectBackToPool.
    mPool.release(obj);
  }

  @CalledByNative
  @Keep
  public void setMediaType(int mediaType) {
    this.mediaType = mediaType;
  }

  @CalledByNative
  @Keep
  public void setUid(long uid) {
    this.uid = uid;
  }

  @CalledByNative
  @Keep
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @CalledByNative
  @Keep
  public void setData(ByteBuffer data) {
    this.data = data;
  }

  @CalledByNative
  @Keep
  public void setLength(int length) {
    this.length = length;
  }

  @CalledByNative
  @Keep
  public void setCodec(String codec) {
    this.codec = codec;
  }

  @CalledByNative
  @Keep
  public void setMainStream(boolean mainStream) {
    isMainStream = mainStream;
  }

  @CalledByNative
  @Keep
  public void setVideoInfo(int width, int height, boolean isKeyFrame) {
    this.width = width;
    this.height = height;
    this.isKeyFrame = isKeyFrame;
  }

  @CalledByNative
  @Keep
  public void setAudioInfo(int channels, int sampleRate, long perTime, int toc) {
    this.channels = channels;
    this.sampleRate = sampleRate;
    this.perTime = perTime;
    this.toc = toc;
  }

  private static class RTCPoolImpl implements RTCMemoryPool.OnPoolCallback<RtcPreDecodeFrameInfo> {

    @Override
    public RtcPreDecodeFrameInfo onObjectObtain() {
      return new RtcPreDecodeFrameInfo();
    }

    @Override
    public void onObjectBackToPool(RtcPreDecodeFrameInfo audioFrame) {
      // Length, codec, timestamp and isMainStream are not cleared here and keep their last values,
      // so every reuse must set them again.
      audioFrame.data = null;
      audioFrame.mediaType = 100;
      audioFrame.uid = 0;
      // Goes through the setters so that the video and audio fields, including perTime and toc,
      // are zeroed together.
      audioFrame.setVideoInfo(0, 0, false);
      audioFrame.setAudioInfo(0, 0, 0, 0);
    }
  }

}
