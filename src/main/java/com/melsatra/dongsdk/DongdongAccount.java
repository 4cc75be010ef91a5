/*
 * A single account object that drives three collaborators. It builds a DongAccount, then a
 * DongDevice on top of the account, then a DongDeviceSetting on top of the device. Login,
 * device-list and authorization calls go to the account. Playback, quality and lock calls go to
 * the settings object. Audio and recording go to the device. startPlayDevice rebuilds the device
 * and settings objects and records the DeviceInfo that takePicture later needs.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.viewsdk.SDOperation;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @description Dong的sdk抽象的一个Dong账号，封装设备，素材等业务实体，所有操作均是经过SDK与Dong的云平台进行交互。
 * 咚咚云平台上的所有信息(人员、设备，空间等)均是通过账号来进行管理的。
 * 咚咚云平台封装了底层对多种设备的访问接口，可以屏蔽底层不同厂商不同设备的差异行为。
 */
@Deprecated
public class DongdongAccount {

    protected DongAccount mDongAccount;
    protected DongDevice mDongDevice;
    protected DongDeviceSetting mDongDeviceSetting;

    /**
     * The sinks are kept in fields so startPlayDevice can hand the current ones to the objects it
     * rebuilds.
     */
    private DongCallback.DongAccountCallback mDongAccountSink;
    private DongCallback.DongDeviceCallback mDongDeviceSink;
    private DongCallback.DongDeviceSettingCallback mDongDeviceSettingSink;

    private DeviceInfo mDeviceInfo;
    /**
     * 构造函数
     * @param dongAccountSink: 种类回调接口池
     */
    public DongdongAccount(@SuppressWarnings("SameParameterValue") DongCallback.DongAccountCallback dongAccountSink) {
        mDongAccountSink = dongAccountSink;
        // At this point mDongDeviceSink and mDongDeviceSettingSink are still null. The device and
        // settings objects get callbacks only through the register methods or a later
        // startPlayDevice.
        mDongAccount = new DongAccount(mDongAccountSink);
        mDongDevice = new DongDevice(mDongAccount, mDongDeviceSink);
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
    }

    /**
     * 注册DongAccountCallbackListener
     */
    public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback dongAccountSink){
        // Both the field and the live object are updated, so the sink survives the rebuild in
        // startPlayDevice.
        mDongAccountSink = dongAccountSink;
        mDongAccount.setSink(dongAccountSink);
    }
    public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback dongDeviceSink){
        mDongDeviceSink = dongDeviceSink;
        mDongDevice.setSink(dongDeviceSink);
    }

    public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback dongDeviceSettingSink){
        mDongDeviceSettingSink = dongDeviceSettingSink;
        mDongDeviceSetting.setSink(dongDeviceSettingSink);
    }

    /**
     * 播放设备
     */
    public void startPlayDevice(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo){
        // Each call replaces the device and settings objects with fresh ones bound to the same
        // account and to the sinks registered so far.
        mDongDevice = new DongDevice(mDongAccount, mDongDeviceSink);
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
        mDongDevice.initDeviceConfig(context, surfaceView, deviceInfo, true);
        // takePicture depends on this field and returns null until it is set.
        mDeviceInfo = deviceInfo;
    }

    /**
     * 请求设备清单
     * <p>本方法走网络从注册平台获取设备清单，设备清单将会通过接口回调返回。获取到的设备清单被缓存在SDK中，可以通过 getDeviceList() 方法获取</p>
     *
     * @return 请求是否成功
     */
    public int requestDeviceList() {
        // The returned status only reports the request. The list itself arrives through the
        // callback and is then readable from the cache via getDeviceList.
        return mDongAccount.getDeviceListFromPlatform();
    }

    /**
     * 获取当前账号的设备清单
     * <p>本方法走缓存获取设备清单。需要先调用requestDeviceList()方法，该方法走网络从注册平台刷新设备清单</p>
     *
     * @return 设备清单
     */
    public ArrayList<DeviceInfo> getDeviceList() {
        return mDongAccount.getDeviceListFromCache();
    }

    /**
     * 登陆注册平台
     * <p>登陆成功后，不能切换账号登陆。如果需要切换账号，则需要新建DongdongAccount对象</p>
     * <p>登陆结果会通过接口回调返回</p>
     *
     * @param user   注册平台帐号
     * @param passwd 注册平台密码
     * @return 请求是否成功
     */
    public int login(String user, String passwd) {
        // The third argument is always the fixed string "cid".
        return mDongAccount.login(user, passwd, "cid");
    }

    /**
     * 退出登陆
     * <p>退出账号平台，清空账号相关的设备、设备设置等私有数据</p>
     */
    public void loginOut() {
        // Push info is reset to type 0 while the account is still live, before destroy tears it
        // down.
        mDongAccount.setPushInfo(0);
        mDongAccount.destroy();
    }

    public void SetPushInfo(int nType) {
        mDongAccount.setPushInfo(nType);
    }

    /**
     * 添加授权设备
     * <p>通过sn添加摄像头</p>
     * <p>添加结果会通过接口回调返回</p>
     *
     * @param deviceName 摄像头名称
     * @param sn         摄像头的序列号
     * @return 请求是否成功
     */
    public int addDevice(String deviceName, String sn) {
        return mDongAccount.addDevice(deviceName, sn);
    }

    /**
     * 设置设备名称
     * <p>修改注册平台上摄像头的名称</p>
     * <p>修改结果会通过接口回调返回</p>
     *
     * @param serverDeviceId 注册平台上的摄像头id
     * @param deviceName     预修改的摄像头名称
     * @return 请求是否成功
     */
    public int setDeviceName(int serverDeviceId, String deviceName) {
        return mDongAccount.setDeviceName(serverDeviceId, deviceName);
    }

    public int getDeviceAuthorizeAccounts(int serverDeviceId) {
        return mDongAccount.getDeviceAuthorizeAccounts(serverDeviceId);
    }

    public int authorize(String name, int deviceId) {
        return mDongAccount.authorize(name, deviceId);
    }

    public int authorizeMyself(String name, int user, String factoryId){
        return mDongAccount.authorizeMyself(name, user, factoryId);
    }
    /**
     * 删除授权设备
     * <p>删除注册平台上已经授权过的设备</p>
     * <p>删除结果会通过接口回调返回</p>
     *
     * @param serverUserId:  注册平台上的用户id,该参数不是必须的,可以填0
     * @param InSerDeviceID: 注册平台上的设备id
     * @return 请求是否成功
     */
    public int deleteDevice(int serverUserId, int InSerDeviceID) {
        return mDongAccount.deleteDevice(serverUserId, InSerDeviceID);
    }

    public int setSdkTunnel(int dwDeviceID, byte[] bdata) {
        return mDongAccount.sdkTunnel(dwDeviceID, bdata);
    }

    public int getDownloadUrls(int dwDeviceID) {
        return mDongAccount.getDownloadUrls(dwDeviceID);
    }

    /*DongDeviceSetting的方法*/

    /**
     * 实时播放设备
     */
    public int realtimePlay(int channelId) {
        // The channel id is forwarded along with a fixed second argument of 0.
        return mDongDeviceSetting.realtimePlayWithChannelId(channelId, 0);
    }

    /**
     * 设备的远程开锁
     *
     */
    public int lockControl() {
        // This acts on the device held by the settings object. lockControlEx instead targets any
        // device id through the account and returns nothing.
        return mDongDeviceSetting.doControl();
    }

    public void lockControlEx(int deviceid) {
        mDongAccount.unlock(deviceid);
    }

    public int SetBCHS(int iVal) {
        return mDongDeviceSetting.setBCHS(iVal);
    }

    public int GetBCHS() {
        return mDongDeviceSetting.getBCHS();
    }

    public int SetQuality(int nQualityType) {
        return mDongDeviceSetting.setQuality(nQualityType);
    }

    public int GetQuality() {
        return mDongDeviceSetting.getQuality();
    }

    public int SetAudioQuality(short spkVolume) {
        return mDongDeviceSetting.setAudioQuality(spkVolume);
    }

    public int GetAudioQuality() {
        return mDongDeviceSetting.getAudioQuality();
    }

    public int SetRegisterInfo(String server_addr) {
        return mDongDeviceSetting.setRegisterInfo(server_addr);
    }

    public int GetRegisterInfo() {
        return mDongDeviceSetting.getRegisterInfo();
    }

    /**
     * 停止设备的播放
     *
     */

    public int stop(int iStopType) {
        return mDongDeviceSetting.stop(iStopType);
    }

    /**
     * Teardown order is: stop the device, send stop type 7 through the settings object, release
     * echo cancellation, then destroy the device and the settings objects. Playing again needs
     * startPlayDevice, which builds new objects.
     */
    public void stopDeice() {
        mDongDevice.stopDevice();
        stop(7);

        mDongDevice.releaseTheEchoCancellation();
        mDongDevice.destroy();
        mDongDeviceSetting.destroy();

    }

    public void openRecord() {
        mDongDevice.openRecord();
    }

    public void closeRecord() {
        mDongDevice.closeRecord();
    }

    public void openPhoneSound() {
        mDongDevice.openPhoneSound();
    }

    public void closePhoneSound() {
        mDongDevice.closePhoneSound();
    }

    public void releaseAudio() {
        mDongDevice.releaseAudio();
    }

    public void openPhoneMic() {
        mDongDevice.openPhoneMic();
    }

    public void closePhoneMic() {
        mDongDevice.closePhoneMic();
    }

    /**
     * Saves a frame from getBitmap(false) through SDOperation.captureAccess, keyed by the current
     * device's serial number. Returns the resulting string, or null when no device has been played
     * or an IOException occurs.
     */
    public String takePicture(String absolutePath){
        if(mDeviceInfo == null){
            return null;
        }

        try {
            String mediaUrl = SDOperation.captureAccess(absolutePath, mDeviceInfo.deviceSerialNO,mDongDevice.getBitmap(false));
            return mediaUrl;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
