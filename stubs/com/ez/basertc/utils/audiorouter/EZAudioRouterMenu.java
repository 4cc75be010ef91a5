// Stand-in for the EZ RTC SDK's audio routes (com.ez.basertc.utils.audiorouter), not served by any registry: the
// routes the tree's audio router switches between.
package com.ez.basertc.utils.audiorouter;

public enum EZAudioRouterMenu {
    UN_KNOW, BLUETOOTH, HEADSET, SPEAKER
}
