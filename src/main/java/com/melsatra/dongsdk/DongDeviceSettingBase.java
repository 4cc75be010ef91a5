/*
 * Carries device-setting commands and their replies between callers and the IMobSetup object.
 * Commands for quality, picture, audio, Wi-Fi, playback and register info are passed on unchanged,
 * and each returns IMobSetup's int result. Replies arrive through the IMobSetupSink methods. Most
 * of them pack their values into a Message and post it to a Handler on the main looper, so the
 * DongDeviceSettingCallback is called on the main thread. mSink is shared by both sides and is
 * checked for null when a reply is posted and again when it is handled, and destroy ends the
 * cycle.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobSetup;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoWifi;
import com.melsatra.jnisdk.MobClientSink;

import java.util.ArrayList;

class DongDeviceSettingBase implements MobClientSink.IMobSetupSink {

    /**
     * Message what codes, one per reply kind. handleMessage switches on them, so each value must
     * stay distinct within this class.
     */
    private static final int SETUP_ERROR_WHAT = 0;
    private static final int WIFI_LIST_WHAT = 1;
    private static final int SET_PLATFORM_WIFI_WHAT = 2;
    private static final int FORGET_PLATFORM_WIFI_WHAT = 3;
    private static final int SET_AP_WHAT = 4;
    private static final int GET_BCHS_WHAT = 5;
    private static final int GET_AUDIO_QUALITY_WHAT = 6;
    private static final int GET_QUALITY_WHAT = 7;
    private static final int SET_REGISTER_INFO_WHAT = 8;
    private static final int GET_REGISTER_INFO_WHAT = 9;
    private static final int OPEN_DO_WHAT = 10;

    /**
     * Receives replies on the main thread. It may be null: the reply methods then return -1, and
     * queued messages are thrown away.
     */
    private DongCallback.DongDeviceSettingCallback mSink;

    /**
     * Field initializers, including mHandler, run before this body. The handler therefore already
     * exists when IMobSetup is given this object as its sink, and any reply it posts can be
     * queued.
     */
    DongDeviceSettingBase(IMobView mView, DongCallback.DongDeviceSettingCallback sink){
        mSink = sink;
        mSetup = new IMobSetup(mView, this);
    }

    /**
     * Swaps the receiver and registers this object with IMobSetup again. Messages already queued
     * go to the new sink, because handleMessage reads mSink when each one is delivered.
     */
    void setSink(DongCallback.DongDeviceSettingCallback sink){
        mSink = sink;
        mSetup.setSink(this);
    }

    /**
     * Destroys the setup object first, then clears mSink and drops every message still queued on
     * mHandler. A reply method called after this returns -1, and a message that slips through is
     * ignored by the null check in handleMessage.
     */
    public void destroy() {
        mSetup.destroy();
        mSink = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * This method and the ones after it pass their arguments straight to IMobSetup and return its
     * int result unchanged. Any reply comes later through the sink methods below.
     */
    int realtimePlayWithChannelId(int nLocalSendType, int nChannel){
        return mSetup.realtimePlayWithChannelId(nLocalSendType, nChannel);
    }

    int getQuality(int nChannel){
        return mSetup.getQuality(nChannel);
    }

    int setQuality(int nChannel, int nQualityType){
        return mSetup.setQuality(nChannel, nQualityType);
    }

    int getBCHS(){
        return mSetup.getBCHS();
    }

    int setBCHS(int dwBrightness, int dwContrast, int dwHue, int dwSaturation){
        return mSetup.setBCHS(dwBrightness, dwContrast, dwHue, dwSaturation);
    }

    int getAudioQuality(){
        return mSetup.getAudioQuality();
    }

    int setAudioQuality(short wMicVolume, short wSpkVolume){
        return mSetup.setAudioQuality(wMicVolume, wSpkVolume);
    }

    int systemCommand(short iCommand, int nValue){
        return mSetup.systemCommand(iCommand, nValue);
    }

    int setPassword(String strOldPSW, String strNewPSW){
        return mSetup.setPassword(strOldPSW, strNewPSW);
    }

    int setDeviceName(String strDevName){
        return mSetup.setDeviceName(strDevName);
    }

    int doControl(){
        return mSetup.doControl();
    }

    int getDayInfo(){
        return mSetup.getDayInfo();
    }

    int getHourInfo(int dwDay){
        return mSetup.getHourInfo(dwDay);
    }

    int getMinuteInfo(int dwDay, int nHour){
        return mSetup.getMinuteInfo(dwDay, nHour);
    }

    int playbackPlay(int dwPlaySec){
        return mSetup.playbackPlay(dwPlaySec);
    }

    int getRegisterInfo(){
        return mSetup.getRegisterInfo();
    }

    int setRegisterInfo(String strDeviceRegName){
        return mSetup.setRegisterInfo(strDeviceRegName);
    }

    int pause(){
        return mSetup.pause();
    }

    int seek(int dwPlaySec){
        return mSetup.seek(dwPlaySec);
    }

    int resume(){
        return mSetup.resume();
    }

    int playMotion(int nOn){
        return mSetup.playMotion(nOn);
    }

    int playSpeed(byte cPlaySpeed){
        return mSetup.playSpeed(cPlaySpeed);
    }

    int stop(int nLocalSendType){
        return mSetup.stop(nLocalSendType);
    }

    int GetWifiList(){
        return mSetup.getWifiList();
    }

    int SetPlatformWifi(String devId, String strSSID, String strMAC, String strPwd){
        return mSetup.setPlatformWifi(devId, strSSID, strMAC, strPwd);
    }

    int ForgetPlatformWifi(String devId, String strSSID, String strMAC){
        return mSetup.forgetPlatformWifi(devId, strSSID, strMAC);
    }

    int SetDeviceAP(String strSSID, String strPwd){
        return mSetup.setDeviceAP(strSSID, strPwd);
    }

    int getDeviceInfo(){
        return mSetup.getDeviceInfo();
    }

    @Override
    public int onGetQuality(IMobSetup mSetup, int nChannel, int nQualityType) {
        // With no receiver, nothing is queued and -1 goes back to the caller; otherwise the value
        // goes in arg1 and 0 is returned. The posting reply methods below follow the same rule.
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_QUALITY_WHAT);
        msg.arg1 = nQualityType;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onGetBCHS(IMobSetup mSetup, int dwBrightness, int dwContrast, int dwHue, int dwSaturation) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_BCHS_WHAT);
        msg.arg1 = dwBrightness;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onGetAudioQuality(IMobSetup mSetup, short wMicVolume, short wSpkVolume) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_AUDIO_QUALITY_WHAT);
        msg.arg1 = wSpkVolume;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onGetDayInfo(IMobSetup mSetup, ArrayList<Integer> tDays) {
        if(mSink == null){
            return -1;
        }
        return 0;
    }

    @Override
    public int onGetHourInfo(IMobSetup mSetup, int dwDay, ArrayList<Byte> tHours) {
        if(mSink == null){
            return -1;
        }
        return 0;
    }

    @Override
    public int onGetMinuteInfo(IMobSetup mSetup, int dwDay, int nHour, ArrayList<Byte> tMinutes) {
        if(mSink == null){
            return -1;
        }
        return 0;
    }

    @Override
    public int onSetupError(IMobSetup mSetup, int nErrNo) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, SETUP_ERROR_WHAT);
        msg.arg1 = nErrNo;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onWifiList(IMobSetup mSetup, ArrayList<InfoWifi> tWifis) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, WIFI_LIST_WHAT);
        msg.obj = tWifis;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetPlatformWifi(IMobSetup mSetup, int nReason) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_PLATFORM_WIFI_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onForgetPlatformWifi(IMobSetup mSetup, int nReason) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, FORGET_PLATFORM_WIFI_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetAP(IMobSetup mSetup, int nReason) {

        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_AP_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetRegisterInfo(IMobSetup mSetup, int nReason) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_REGISTER_INFO_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onOpenDo(IMobSetup mSetup, int nReason) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, OPEN_DO_WHAT);
        msg.arg1 = nReason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onGetRegisterInfo(IMobSetup mSetup, String strDeviceRegName) {
        if(mSink == null){
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_REGISTER_INFO_WHAT);
        msg.obj = strDeviceRegName;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onDeviceInfo(IMobSetup mSetup, InfoDevice tInfo) {
        if(mSink == null){
            return -1;
        }
        return 0;
    }

    /**
     * Created once in the constructor and never replaced. setSink registers this object with it
     * again rather than building a new one.
     */
    private IMobSetup mSetup;

    /**
     * Bound to the main looper, so every sink callback runs on the main thread, whatever thread
     * posted the reply. Message.obtain(mHandler, what) in the reply methods targets this handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Checked again at delivery, because destroy or setSink(null) may clear mSink after
            // the message was posted.
            if(mSink == null){
                return;
            }
            switch (msg.what) {
                case SETUP_ERROR_WHAT:{
                    int errorCode = msg.arg1;
                    mSink.onSetupError(errorCode);
                }
                break;
                case WIFI_LIST_WHAT: {
                    ArrayList<InfoWifi> tWifis = (ArrayList<InfoWifi>) msg.obj;
                    mSink.onWifiList(tWifis);
                }
                break;
                case SET_PLATFORM_WIFI_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onSetPlatformWifi(errorCode);
                }
                break;
                case FORGET_PLATFORM_WIFI_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onForgetPlatformWifi(errorCode);
                }
                break;
                case SET_AP_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onSetAP(errorCode);
                }
                break;
                case GET_BCHS_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onGetBCHS(errorCode);
                }
                break;
                case GET_AUDIO_QUALITY_WHAT: {
                    short errorCode = (short)msg.arg1;
                    mSink.onGetAudioQuality(errorCode);
                }
                break;
                case GET_QUALITY_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onGetQuality(errorCode);
                }
                break;
                case SET_REGISTER_INFO_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onSetRegisterInfo(errorCode);
                }
                break;
                case GET_REGISTER_INFO_WHAT: {
                    String serverAddress = (String) msg.obj;
                    mSink.onGetRegisterInfo(serverAddress);
                }
                break;
                case OPEN_DO_WHAT: {
                    int errorCode = msg.arg1;
                    mSink.onOpenDoor(errorCode);
                }
                break;
            }
        }
    };
}
