/*
 * Passes device settings, playback control and Wi-Fi calls to a DongDeviceSettingBase built on the
 * same IMobView as the given device's view. Each method returns the base's int result unchanged. A
 * few fill in fixed arguments, and the capitalized Wi-Fi names of the base are exposed here in
 * lower camel case.
 */
package com.melsatra.dongsdk;

class DongDeviceSetting {
    private DongDeviceSettingBase mSetup;

    DongDeviceSetting(DongDevice view, DongCallback.DongDeviceSettingCallback sink) {
        // Reuses the device view's session object rather than creating a new one, so settings go
        // through the session that already carries the video.
        mSetup = new DongDeviceSettingBase(view.mView.mIMobView, sink);
    }

    public void setSink(DongCallback.DongDeviceSettingCallback sink) {
        mSetup.setSink(sink);
    }

    public void destroy() {
        mSetup.destroy();
    }

    int realtimePlayWithChannelId(int nChannelId, int nStreamId) {
        return mSetup.realtimePlayWithChannelId(nChannelId, nStreamId);
    }

    int systemCommand(short usCmd, int nValue) {
        return mSetup.systemCommand(usCmd, nValue);
    }

    int setPassword(String oldPsw, String newPwd) {
        return mSetup.setPassword(oldPsw, newPwd);
    }

    int setDeviceName(String name) {
        return mSetup.setDeviceName(name);
    }

    int doControl() {
        return mSetup.doControl();
    }

    /*use for video*/
    int getQuality() {
        // Both quality calls pass 0 as the first argument, so callers choose only the quality
        // value.
        return mSetup.getQuality(0);
    }

    int setQuality(int nQuality) {
        return mSetup.setQuality(0, nQuality);
    }

    int getBCHS() {
        return mSetup.getBCHS();
    }

    int setBCHS(int brightness) {
        // Only brightness is chosen by the caller; the other three values are always sent as 50.
        return mSetup.setBCHS(brightness, 50, 50, 50);
    }

    /*use for sound and mic*/
    int getAudioQuality() {
        return mSetup.getAudioQuality();
    }

    int setAudioQuality(short usSpkVolume) {
        // The first argument is always 101; callers choose only the speaker volume.
        return mSetup.setAudioQuality((short) 101, usSpkVolume);
    }

    /*use for playback*/
    int getDayInfo() {
        return mSetup.getDayInfo();
    }

    int getHourInfo(int nDay) {
        return mSetup.getHourInfo(nDay);
    }

    int getMinuteInfo(int nDay, int nHour) {
        return mSetup.getMinuteInfo(nDay, nHour);
    }

    int playbackPlay(int nSecondOfDay) {
        return mSetup.playbackPlay(nSecondOfDay);
    }

    /*use for Register*/
    int getRegisterInfo() {
        return mSetup.getRegisterInfo();
    }

    int setRegisterInfo(String szRegisterIDInfo) {
        return mSetup.setRegisterInfo(szRegisterIDInfo);
    }

    /*use for playback*/
    int pause() {
        return mSetup.pause();
    }

    int seek(int nSecondOfDay) {
        return mSetup.seek(nSecondOfDay);
    }

    int resume() {
        return mSetup.resume();
    }

    int stop(int nPlayBack) {
        // Passes nPlayBack straight through to the base's stop.
        return mSetup.stop(nPlayBack);
    }

    int playMotion(int nChnId) {
        return mSetup.playMotion(nChnId);
    }

    int playSpeed(byte play_speed) {
        return mSetup.playSpeed(play_speed);
    }

    int getWifiList() {
        // Maps onto the base's capitalized GetWifiList; the three Wi-Fi setters below do the same.
        return mSetup.GetWifiList();
    }

    int setPlatformWifi(String security, String ssid, String szBSSID, String pwd) {
        return mSetup.SetPlatformWifi(security, ssid, szBSSID, pwd);
    }

    int forgetPlatformWifi(String security, String ssid, String szBSSID) {
        return mSetup.ForgetPlatformWifi(security, ssid, szBSSID);
    }

    int setDeviceAP(String ssid, String pwd) {
        return mSetup.SetDeviceAP(ssid, pwd);
    }
}
