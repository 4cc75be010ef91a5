/*
 * Audio engine options kept in private fields, with setters for callers and annotated getters for
 * reading. reset restores the same starting values as the field initializers: the AEC, AGC and NS
 * flags on, AI noise suppression and mixing off, and both ints at -1.
 */
package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

public class RTCAudioSDKAPIEngineConfig {

  private boolean enableAEC = true;
  private boolean enableAGC = true;
  private boolean enableNS = true;
  private boolean aiNSEnable = false;
  private boolean isAudioMix = false;
  /**
   * -1 is both the initial value and the reset value. The setters store any int without checks.
   */
  private int audioCodecBitrate = -1;
  private int bluetoothProfile = -1;

  /**
   * Package-private. Its values must match the field initializers so that a reset object reads the
   * same as a new one.
   */
  void reset() {
    this.enableAEC = true;
    this.enableAGC = true;
    this.enableNS = true;
    this.aiNSEnable = false;
    this.isAudioMix = false;
    this.audioCodecBitrate = -1;
    this.bluetoothProfile = -1;
  }

  @CalledByNative
  @Keep
  public boolean isEnableAEC() {
    return enableAEC;
  }

  @CalledByNative
  @Keep
  public boolean isEnableAGC() {
    return enableAGC;
  }

  @CalledByNative
  @Keep
  public boolean isEnableNS() {
    return enableNS;
  }

  @CalledByNative
  @Keep
  public boolean isAiNSEnable() {
    return aiNSEnable;
  }

  @CalledByNative
  @Keep
  public boolean isAudioMix() { return isAudioMix; }

  @CalledByNative
  @Keep
  public int getAudioCodecBitrate() {
    return audioCodecBitrate;
  }

  @CalledByNative
  @Keep
  public int getBluetoothProfile() {
    return bluetoothProfile;
  }

  public void setEnableAEC(boolean enableAEC) {
    this.enableAEC = enableAEC;
  }

  public void setEnableAGC(boolean enableAGC) {
    this.enableAGC = enableAGC;
  }

  public void setEnableNS(boolean enableNS) {
    this.enableNS = enableNS;
  }

  public void setAiNSEnable(boolean aiNSEnable) { this.aiNSEnable = aiNSEnable;}

  public void setAudioMix(boolean audioMix) { isAudioMix = audioMix; }

  public void setAudioCodecBitrate(int audioCodecBitrate) { this.audioCodecBitrate = audioCodecBitrate;}

  public void setBluetoothProfile(int profile) {  this.bluetoothProfile = profile;}

}
