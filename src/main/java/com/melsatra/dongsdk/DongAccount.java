/*
 * A package-private account facade that forwards almost every call to one DongAccountBase created
 * with the callback given at construction. Some methods fill in fixed arguments: login and
 * indoorLogin pass an empty first argument and 2 as the fifth, and addDevice passes an empty
 * third. Unlock requests are built as Packet bytes and sent through sdkTunnel. setPushInfo reads
 * its entries from the shared DongPushMsgManager instance. Results come back as the ints returned
 * by DongAccountBase.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.Packet;
import com.melsatra.push.DongPushMsgManager;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class DongAccount {
    DongAccountBase mUser;

    DongAccount(DongCallback.DongAccountCallback cb) {
        mUser = new DongAccountBase(cb);
    }

    public void setSink(DongCallback.DongAccountCallback cb) {
        mUser.setSink(cb);
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // destroy still runs when super.finalize throws, because that exception is caught first.
        destroy();
    }

    public void destroy() {
        mUser.destroy();
    }

    int getDeviceListFromPlatform() {
        return mUser.getDeviceListFromPlatform();
    }

    ArrayList<DeviceInfo> getDeviceListFromCache() {
        return mUser.getDeviceListFromCache();
    }

    public int login(String userName, String password, String cid) {
        int result;
        // login and indoorLogin differ only in the port: login always passes 0.
        result = mUser.login("", 0, userName, password, 2, cid);
        return result;
    }

    public int directLogin(String ip, int port) {
        int result;
        result = mUser.directLogin(ip, port);
        return result;
    }

    public int indoorLogin(String userName, String password, String cid, int port) {
        int result;
        result = mUser.login("", port, userName, password, 2, cid);
        return result;
    }

    void unlock(int devId) {
        Packet pk = new Packet();
        // The return value of sdkTunnel is dropped, so unlock and unlockRandom give the caller no
        // status.
        sdkTunnel(devId, pk.packetUnlock());
    }

    void unlockRandom(int devId, short key) {
        Packet pk = new Packet();
        sdkTunnel(devId, pk.packetUnlock(key));
    }

    int sdkTunnel(int devId, byte[] bytes) {
        return mUser.sdkTunnel(devId, bytes);
    }

    int getDownloadUrls(int devId) {
        return mUser.getDownloadUrls(devId);
    }

    int getDownloadUrlsWithParams(int devId, int startIndex, int getCount) {
        return mUser.getDownloadUrlsWithParams(devId, startIndex, getCount);
    }

    void setPushInfo(int iPushType) {

        List<InfoPush> appPushList = DongPushMsgManager.getInstance().getPushInfoList();
        // Each push entry goes out in its own call, all with the same iPushType; an empty list
        // sends nothing but is still logged.
        for (InfoPush appPushEntity : appPushList) {
            mUser.setPushInfo(iPushType, appPushEntity);
        }
        LogUtils.i("DongAccount.clazz--->>>setPushInfo end type:" + iPushType + ",pushInfoList:" + appPushList);

    }

    int addDevice(String deviceName, String deviceSN) {
        return mUser.addDevice(deviceName, deviceSN, "");
    }

    int setDeviceName(int tId, String deviceName) {
        return mUser.setDeviceName(tId, deviceName);
    }

    /**
     * The caller-facing names map onto the base calls: getDeviceAuthorizeAccounts uses
     * getDeviceUserInfo, authorize uses addDeviceUser, and authorizeMyself uses addDeviceUser2
     * with a room name.
     */
    int getDeviceAuthorizeAccounts(int deviceId) {
        return mUser.getDeviceUserInfo(deviceId);
    }

    int authorize(String account, int deviceId) {
        return mUser.addDeviceUser(account, deviceId);
    }

    int authorizeMyself(String account, int deviceId, String roomName) {
        return mUser.addDeviceUser2(account, deviceId, roomName);
    }

    int deleteDevice(int dwUserID, int deviceId) {
        return mUser.delDevice(dwUserID, deviceId);
    }

    int lanExploreLogin(int deviceId, String usr, String pwd) {
        return mUser.lanExploreLogin(deviceId, usr, pwd);
    }



    /**
     * The LAN scan start, stop and flush calls map onto lanExploreStart, lanExploreStop and
     * lanExploreFlush.
     */
    int lanStartScan() {
        return mUser.lanExploreStart();
    }

    int lanStopScan() {
        return mUser.lanExploreStop();
    }

    int lanFlush() {
        return mUser.lanExploreFlush();
    }

    public int indoorBindDevice(int bindCount, String bindInfo) {
        return mUser.indoorBindDevice(bindCount, bindInfo);
    }
}
