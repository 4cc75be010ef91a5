// Stand-in for the EZ RTC SDK's audio-device states (com.ez.basertc.utils.audiorouter), not served by any registry:
// the states the tree's audio router reports.
package com.ez.basertc.utils.audiorouter;

public enum EZAudioDevicesState {
    UN_KNOW, NONE, HEADSET_PLUG, AUDIO_BECOMING_NOISY, BLUETOOTH, BOTH_BLUETOOTH_HEADSET_PLUG
}
