/*
 * Holds the process-wide audio source, stream type and audio mode used for capture and playback,
 * seeded from the audio scenario. Every setter goes through updateCompat, which notifies the
 * registered observers only when at least one of the three values actually differs. init resets
 * the three values for a new scenario and drops all observers, so observers must register after
 * init.
 */
package com.netease.lava.audio;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.netease.lava.base.annotation.Keep;
import com.netease.lava.impl.LavaGlobalRef;

import java.util.HashSet;
import java.util.Set;

/**
 * 声音采集播放设备兼容参数管理器, 维护 audioSource, streamType, audioMode, 并在参数变更时通知观察者.
 */
@Keep
public class AudioDeviceCompatibility {
  /** 传入此值表示保持对应参数不变 */
  public static final int AUDIO_NO_COMPAT = -1;

  private static final String TAG = "AudioDeviceCompatibility";

  /**
   * These starting values are replaced by the static block below before any method can read them.
   */
  private static int sStreamType = 0;
  private static int sAudioSource = 7;
  private static int sAudioMode = 0;

  // audioScenario 为 2 时是音乐场景
  private static boolean isMusic = (LavaGlobalRef.audioScenario == 2);

  static {
    // Static initializers run in textual order, so isMusic is already computed here; scenario 2
    // picks STREAM_MUSIC, DEFAULT and MODE_NORMAL, any other scenario picks the voice-call set.
    sStreamType = isMusic ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    sAudioSource = isMusic ? MediaRecorder.AudioSource.DEFAULT : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    sAudioMode = isMusic ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION;
  }

  /**
   * HashSet ignores duplicate registrations, so an observer added twice is notified once per
   * change and is removed by a single removeObserver.
   */
  private static Set<AudioDeviceCompatibilityObserver> sCompatibilityObservers = new HashSet<>();

  public static void addObserver(AudioDeviceCompatibilityObserver observer) {
    sCompatibilityObservers.add(observer);
  }

  public static void removeObserver(AudioDeviceCompatibilityObserver observer) {
    sCompatibilityObservers.remove(observer);
  }

  public static void init(int audioScenario) {
    sCompatibilityObservers.clear();
    isMusic = (audioScenario == 2);
    sStreamType = isMusic ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    sAudioSource = isMusic ? MediaRecorder.AudioSource.DEFAULT : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    sAudioMode = isMusic ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION;
  }

  public static void clearObserver() {
    sCompatibilityObservers.clear();
  }

  public static void release() {
    clearObserver();
  }

  public static int getAudioSource() {
    return sAudioSource;
  }

  public static int getStreamType() {
    return sStreamType;
  }

  public static int getAudioMode() {
    return sAudioMode;
  }

  public static void setAudioSource(int audioSource) {
    updateCompat(audioSource, sStreamType, sAudioMode);
  }

  public static void setStreamType(int streamType) {
    updateCompat(sAudioSource, streamType, sAudioMode);
  }

  public static void setAudioMode(int audioMode) {
    updateCompat(sAudioSource, sStreamType, audioMode);
  }

  /**
   * AUDIO_NO_COMPAT in any argument keeps that current value. Example: with VOICE_COMMUNICATION,
   * STREAM_VOICE_CALL and MODE_IN_COMMUNICATION set, updateCompat(-1, STREAM_MUSIC, -1) changes
   * only the stream type, passes all three new values to each observer and logs the profile;
   * repeating the same call returns early without notifying.
   */
  public static void updateCompat(int audioSource, int streamType, int audioMode) {
    boolean changed = false;
    if (audioSource == AUDIO_NO_COMPAT) {
      audioSource = sAudioSource;
    }
    if (streamType == AUDIO_NO_COMPAT) {
      streamType = sStreamType;
    }
    if (audioMode == AUDIO_NO_COMPAT) {
      audioMode = sAudioMode;
    }
    changed = !(sAudioSource == audioSource && sStreamType == streamType && sAudioMode == audioMode);
    if (!changed) {
      return;
    }
    // State is written before observers run, so a getter called from onChanged already returns the
    // new values.
    sAudioSource = audioSource;
    sStreamType = streamType;
    sAudioMode = audioMode;
    for (AudioDeviceCompatibilityObserver observer : sCompatibilityObservers) {
      observer.onChanged(audioSource, streamType, audioMode);
    }
    AudioDeviceUtils.logAudioProfile(TAG, audioMode, streamType, audioSource);
  }

  public interface AudioDeviceCompatibilityObserver {
    void onChanged(int audioSource, int streamType, int audioMode);
  }
}
