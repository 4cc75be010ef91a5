/*
 * A deprecated front that builds one DongdongAccount from the account callback and passes its
 * calls on. Callback registration goes to DongdongAccount itself. Device-list, LAN scan and login
 * calls go to its mDongAccount. Restart, password, Wi-Fi and access-point calls go to its
 * mDongDeviceSetting. Their int or list results are returned unchanged.
 */
package com.melsatra.dongsdk;

import java.util.ArrayList;

@Deprecated
public class DongLan {

    public DongLan(DongCallback.DongAccountCallback dongAccountSink){
        mDongdongAccount = new DongdongAccount(dongAccountSink);
    }

    public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback dongAccountSink){
        mDongdongAccount.registerDongAccountCallbackListener(dongAccountSink);
    }

    public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback dongDeviceSink){
        mDongdongAccount.registerDongDeviceCallbackListener(dongDeviceSink);
    }

    public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback dongDeviceSettingSink){
        mDongdongAccount.registerDongDeviceSettingCallbackListener(dongDeviceSettingSink);
    }

    /**
     * Exposes the wrapped account, so callers can reach methods that this class does not pass on.
     */
    public DongdongAccount getmDongdongAccount() {
        return mDongdongAccount;
    }

    private DongdongAccount mDongdongAccount;

    // 重新请求设备列表
    public int requestDeviceList(){
        return mDongdongAccount.mDongAccount.getDeviceListFromPlatform();
    }

    // 返回设备列表
    public ArrayList<DeviceInfo> getDeviceList(){
        return mDongdongAccount.mDongAccount.getDeviceListFromCache();
    }

    public int restartDevice(){
        // Sends system command 2 with value 0 through the device-setting object and returns its
        // result.
        return mDongdongAccount.mDongDeviceSetting.systemCommand((short)2,0);
    }

    public int setPassword(String strOldPSW, String strNewPSW){
        return mDongdongAccount.mDongDeviceSetting.setPassword(strOldPSW,strNewPSW);
    }

    public int GetWifiList(){
        return mDongdongAccount.mDongDeviceSetting.getWifiList();
    }

    public int SetPlatformWifi(String devId, String strSSID, String strMAC, String strPwd){
        return mDongdongAccount.mDongDeviceSetting.setPlatformWifi(devId,strSSID,strMAC,strPwd);
    }

    public int ForgetPlatformWifi(String devId, String strSSID, String strMAC){
        return mDongdongAccount.mDongDeviceSetting.forgetPlatformWifi(devId,strSSID,strMAC);
    }

    public int SetDeviceAP(String strSSID){
        // Only the SSID is taken here. The second argument to setDeviceAP is always an empty
        // string.
        return mDongdongAccount.mDongDeviceSetting.setDeviceAP(strSSID,"");
    }


    public int LanExploreLogin(int deviceNo_, String strMobID_, String strPass_){
        return mDongdongAccount.mDongAccount.lanExploreLogin(deviceNo_, strMobID_, strPass_);
    }

    public int LanStartScan(){
        return mDongdongAccount.mDongAccount.lanStartScan();
    }

    public int LanStopScan(){
        return mDongdongAccount.mDongAccount.lanStopScan();
    }

    public int LanFlush(){
        return mDongdongAccount.mDongAccount.lanFlush();
    }


}
