package com.smarthome.yunintercom.sdk;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongCallback;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

// callback中方法的回调，应在主线程中进行界面刷新。

public interface IntercomCallback {

    // 门禁掌中宝操作回调接口

    /**
     * 门禁掌中宝操作回调接口
     */
    public interface IntercomAccountCallback extends DongCallback.DongAccountCallback {

        // 账户未登录
        /**
         * 账户未登录
         * @param newUser
         * @return
         */
        public int onAuthenticate(InfoUser newUser);

        /**
         * 账户错误
         * @param nErrNo
         * @return
         */
        public int onUserError(int nErrNo);

        /**
         * 设备连接结果
         * @return
         */
        public int onConnect();

        /**
         * 获取设备信息列表
         * @return
         */
        public int onNewListInfo();

        //收到呼叫的通知

        /**
         * 收到呼叫的通知
         * @param deviceInfos
         * @return
         */
        public int onCall(ArrayList<DeviceInfo> deviceInfos);

        /**
         * 添加设备结果通知
         * @param nReason
         * @param sn 设备sn
         * @return
         */
        public int onAddDevice(int nReason, String sn);

        /**
         * 删除设备结果通知
         * @param dwResult
         * @return
         */
        public int onDelDevice(int dwResult);

        /**
         * 设置设备名称结果通知
         * @param nReason
         * @return
         */
        public int onSetDeviceName(int nReason);

        /**
         * 获取设备SN添加的用户信息
         * @param liInfo
         * @return
         */
        public int onGetDeviceUserInfo(ArrayList<InfoUser> liInfo);

        /**
         * 设备添加 用户 回调
         * @param nReason 错误码
         * @param dwResult 1-1用户添加结果通知
         * @return
         */
        public int onAddDeviceUser(int nReason, int dwResult);

        /**
         * 设备添加 用户 回调
         * @param nReason 错误码
         * @return
         */
        public int onAddDeviceUser2(int nReason);

        /**
         * 用户在其他地方登陆后掉线
         * @param szToken token字符串
         * @return
         */
        public int onLoginOtherPlace(String szToken);

        /**
         * 关闭设备报警铃声响应回调
         * @param liInfo
         * @return
         */
        public int OnStopAlarm(ArrayList<DeviceInfo> liInfo);

        /**
         * 室内机透传消息回调
         * @param deviceHandle
         * @param bInfo
         * @return
         */
        public int onSdkTunnel(int deviceHandle, byte[] bInfo);

        /**
         * 获取记录和图片路径
         * @param deviceHandle
         * @param liUrl
         * @return
         */
        public int onGetDownloadUrls(int deviceHandle, ArrayList<InfoDownloadUrl> liUrl);

        /**
         * 室内机开锁的回调函数，用户收到门锁的状态通知，如果门已开
         * 此时，可以发送开锁的命令调用 SDKtunnelToServerUInt32
         * @param nErrNo
         * @return
         */
        public int onTunnelUnlock(int nErrNo);

        /**
         * 绑定设备结果
         * @param dwResult
         * @return
         */
        public int onIndoorBindDevice(int dwResult);
    }

    // 门禁注册操作回调接口

    /**
     * 门禁注册操作回调接口
     */
    public interface IntercomRegisterCallback extends DongCallback.DongRegisterCallback {

        // 失败回显
        /**
         * 失败回显
         * @param nErrNo
         * @return
         */
        public int onRegisterError(int nErrNo);

        // 判断手机号是否注册 >=0已注册.  -2010 未注册

        /**
         * 手机号码是否注册过
         * @param nReason
         * @return
         */
        public int onQueryUser(int nReason);

        // 获取短信验证码
        /**
         * 获取短信验证码
         * @param dwResult
         * @return
         */
        public int onSmsAuth(int dwResult);

        // 手机号注册 账号密码
        /**
         * 手机号注册 账号密码
         * @param dwResult
         * @return
         */
        public int onSetSecret(int dwResult);
    }

    // 门禁视频回调接口

    /**
     * 门禁视频回调接口
     */
    public interface IntercomDeviceCallback extends DongCallback.DongDeviceCallback {

        // 失败回显
        /**
         * 失败回显
         * @param nErrNo
         * @return
         */
        public int onViewError(int nErrNo);
        
        // 视频连接放回

        /**
         * 视频连接放回
         * @param nResult
         * @return
         */
        public int onConnect(int nResult);

        //密码视频回调

        /**
         * 密码视频回调
         * @param dwResult
         * @return
         */
        public int onAuthenticate(int dwResult);

        //返回视频连接成功

        /**
         * 返回视频连接成功
         * @return
         */
        public int onVideoSucc();

        // 流量统计

        /**
         * 流量统计
         * @param upload
         * @param download
         * @return
         */
        public int onTrafficStatistics(float upload, float download);

        // 解码错误

        /**
         * 解码错误
         * @param nReason 解码错误码
         * @param sn 设备sn号
         * @return
         */
        public int onPlayError(int nReason, String sn);
    }

    // 门禁设置回调接口

    /**
     * 门禁设置回调接口
     */
    public interface IntercomDeviceSettingCallback extends DongCallback.DongDeviceSettingCallback {

        //错误码回显

        /**
         * 错误码回显
         * @param nErrNo
         * @return
         */
        public int onSetupError(int nErrNo);

        //wifi列表获取 回调

        /**
         * 获取wifi列表回调
         * @param infoWifi
         * @return
         */
        public int onWifiList(ArrayList<InfoWifi> infoWifi);

        //查询wifi列表返回name,pwd

        /**
         * 查询wifi列表返回name,pwd
         * @param dwResult
         * @return
         */
        public int onSetPlatformWifi(int dwResult);

        //摄像机WIFI热点密码  反馈

        /**
         * 摄像机WIFI热点密码  反馈
         * @param dwResult
         * @return
         */
        public int onForgetPlatformWifi(int dwResult);

        //设置摄像头WIFI热点 反馈

        /**
         * 设置摄像头WIFI热点 反馈
         * @param dwResult
         * @return
         */
        public int onSetAP(int dwResult);

        //设置图像品质 反馈

        /**
         * 设置图像品质 反馈
         * @param dwResult
         * @return
         */
        public int onGetQuality(int dwResult);

        //设置图像亮度 反馈

        /**
         * 设置图像亮度 反馈
         * @param dwResult
         * @return
         */
        public int onGetBCHS(int dwResult);

        //音频品质设置

        /**
         * 音频品质设置
         * @param wResid
         * @return
         */
        public int onGetAudioQuality(short wResid);

        //离线  反馈

        /**
         * 离线  反馈
         * @param strinfo
         * @return
         */
        public int onGetRegisterInfo(String strinfo);

        //在线   反馈

        /**
         * 在线   反馈
         * @param dwResult
         * @return
         */
        public int onSetRegisterInfo(int dwResult);

        // 即时 开门操作  回调

        /**
         * 即时 开门操作  回调
         * @param dwResult
         * @return
         */
        public int onOpenDoor(int dwResult);
    }
}
