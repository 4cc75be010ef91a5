// Stand-in for the EZ RTC SDK's audio-device listener (com.ez.basertc.utils.audiorouter), not served by any
// registry: the events the tree's audio router sends.
package com.ez.basertc.utils.audiorouter;

public interface EZRouterEvent {
    void onDevicesNone();

    void onHeadSetPlug();

    void onAudioBecomingNoisy();

    void onBluetoothDevice();

    void onBothHeadSetAndBluetooth();
}
