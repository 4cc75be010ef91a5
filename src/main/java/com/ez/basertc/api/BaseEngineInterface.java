/*
 * Declares the public contract of an RTC engine: room entry and exit, local and remote audio and
 * video, screen sharing, beauty settings, audio routing, conference info lookup and speed tests.
 * Nearly all of it is left abstract for a concrete engine. The base keeps only the state shared
 * across these calls: the executor, the RTCListener, appId, userId and dcLogManager. These are
 * filled by plain setters or by the init and enterRoom bodies.
 */
package com.ez.basertc.api;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;

import com.ez.basertc.OnApplyResultListener;
import com.ez.basertc.RTCCallBack;
import com.ez.basertc.RTCConstant;
import com.ez.basertc.RTCListener;
import com.ez.basertc.RTCPreviewTextureCallBack;
import com.ez.basertc.RTCSpeedTestListener;
import com.ez.basertc.mode.EZRtcAdapterStrategy;
import com.ez.basertc.mode.EZRtcConferenceInfo;
import com.ez.basertc.utils.audiorouter.EZAudioRouterMenu;
import com.ez.basertc.utils.audiorouter.EZRouterEvent;
import com.ez.basertc.view.VideoCanvasView;
import com.ez.dclog.EZDcLogManager;

import java.util.concurrent.ExecutorService;

/**
 * 对外接口类
 */
public abstract class BaseEngineInterface {

    /**
     * Supplied from outside through setCupExecutorService. The base never creates an executor, so
     * getCupExecutorService returns null until one is set.
     */
    protected  ExecutorService mExecutorService;

    /**
     * Installed only through the final setRtcListener. It is protected, so subclasses read it
     * directly, and it stays null until set.
     */
    protected   RTCListener rtcListener;

    /**
     * Set only by init. The newer getERtcInfo overload takes an appId argument of its own,
     * separate from this field.
     */
    protected  String appId;
    /**
     * The local user id, overwritten by each enterRoom call from whichever parameter object that
     * overload takes. It is null before the first call.
     */
    protected  String userId;
    /**
     * Logging component stored by setDcLogManager; null until set.
     */
    protected  EZDcLogManager dcLogManager;


    /**
     * 设置日志打印
     */

    public abstract  void setLogLevelDebug(RTCConstant.BavLogLevel logLevel) ;


    /**
     * 申请开启分享屏幕
     *
     * @param activity
     * @param requestCode
     */
    public abstract void requestShareScreenPermission(Activity activity, int requestCode);

    /**
     * 获取线程对象
     * @return
     */
    public ExecutorService getCupExecutorService() {
        // Returns whatever setCupExecutorService last stored, which can be null.
        return this.mExecutorService;
    }

    /**
     * 开启分享屏幕
     * @param data
     * @param service
     */
    public abstract void onScreenShareActivityResult(int resultCode, int requestCode,Intent data, Service service);

    public abstract void initShareScreen(String errFile, OnApplyResultListener onApplyResultListener);

    public abstract void stopScreenShare();
    /**
     * 设置sdk内部线程Executor
     * @param executor
     */
    public void setCupExecutorService(ExecutorService executor) {
        // Replaces the stored reference without shutting down the previous executor. The base
        // holds no other reference to the old one.
        this.mExecutorService = executor;
    }

    /**
     * 初始化
     * @param config
     */
    public void init(final RTCConstant.RTCEngineConfig config, String appId) {
        // The base keeps only appId and ignores config. An override that skips super.init leaves
        // appId unset.
        this.appId = appId;
    }

    /**
     * 设置sdk内部切换日志组件
     * @param dcLogManager
     */
    public void setDcLogManager(EZDcLogManager dcLogManager) {
        this.dcLogManager = dcLogManager;
    }

    /**
     * Final, so every engine stores the listener the same way. Passing null clears it.
     */
    public final void setRtcListener(RTCListener rtcListener) {
        this.rtcListener = rtcListener;
    }


    /**
     * 进入房间
     * @param param
     */
    public void enterRoom(RTCConstant.EnterMeetingParam param) {
        // Takes customerId as the user id. A null param throws NullPointerException here, and an
        // override that does not call super leaves userId unchanged.
        this.userId = param.customerId;
    }

    /**
     * 进入房间
     * @param param
     */
    public void enterRoom(RTCConstant.EnterParam param,RTCConstant.Scene scene) {
        // This overload reads param.userId instead, and the base does not use scene.
        this.userId = param.userId;
    }
    /**
     * 退出房间
     */
    public abstract void exitRoom();

    /**
     * 解散房间
     */
    public abstract void dissolveRoom();

    /**
     * 反初始化
     */
    public abstract void destroy();


    /**
     * 禁用语音
     * @param enable
     */
    public abstract void enableLocalAudio(boolean enable);


    /**
     * 是否主动订阅远端音频流
     * @param autoSubscribeAudio
     */
    public abstract void autoSubscribeAudio(boolean autoSubscribeAudio);

    /**
     * 禁用音频（只进行拉流，但不推流）
     * @param mute
     */
    public abstract void muteLocalAudio(boolean mute);

    /**
     * 禁用视频（只进行拉流，但不推流）
     * @param mute
     */
    public abstract void muteLocalVideo(boolean mute);


    /**
     * 禁用摄像头
     * @param enable
     */
    public abstract void enableLocalVideo(boolean enable);

    /**
     * 切换摄像头
     */
    public abstract void switchCamera();

    /**
     * 发送自定义消息
     *
     * @param msg
     */

    public abstract int sendCustomMsg(String msg);

    /**
     * 开启有线耳机远端语音
     */
    public abstract void enableRoomSound(boolean enable);

    /**
     * 设置美颜
     * @param enable
     */
    public abstract void setBeautyEnable(boolean enable);

    /**
     * 设置美颜滤镜
     * @param type
     */
    public abstract void setBeautyFilter(int type, float value);

    /**
     * 设置美颜参数
     */
    public abstract void setBeautyConfig(float cheekThin, float eye, float whitening);

    /**
     * 设置音量提示间隔
     * @param interval
     */
    public abstract void enableAudioVolumeEvaluation(int interval);

    /**
     * 设置自定义切换扬声器
     * @param userCustomAudioRoute
     */
    public abstract void useCustomAudioRoute(boolean userCustomAudioRoute);

    /**
     * 设置本地预览
     * @param remote
     */
    public abstract void setLocalPreview(VideoCanvasView remote);

    /**
     * 手动切换本地预览画面
     * @param remote
     */
    public abstract void setLocalViewChanged(VideoCanvasView remote);

    /**
     * 设置远端画面
     * @param peerId
     * @param isStreamMain
     */
    public abstract  void setRemoteView(String peerId, int isStreamMain, VideoCanvasView VideoCanvasView);

    /**
     * 手动切换远端画面
     * @param VideoCanvasView
     * @param peerId
     */
    public abstract  void setRemoteViewChanged(VideoCanvasView VideoCanvasView, String peerId);

    /**
     * 设置远端是否裁剪
     * @param peerId
     * @param isFill
     */
    public abstract void setRemoteRenderMode(String peerId, int isFill);

    /**
     * 设置编码参数
     * @param resolution
     */
    public abstract void setVideoEncoderParam(RTCConstant.ERTCVideoEncParam resolution, boolean frontCameraMirror);

    /**
     * 调整属性
     * @param orientation
     */
    public abstract void setSensorMode(int orientation);


    /**
     *设置辅流画面编码参数
     * @param resolutoin  --- 视频属性
     */
    public abstract void setScreenShareEncoderParam(RTCConstant.ERTCVideoEncParam resolutoin) ;


    /**
     * 设置辅流画面
     * @param screenShareView
     */
    public abstract void setScreenShareWindow(VideoCanvasView screenShareView);


    /**
     * 设置屏幕流是否占满画面
     * @param fill
     */
    public abstract void setShareViewScaleEnable(boolean fill);


    /**
     * 设置扬声器是否打开
     * @param enable
     */
    public abstract  void setSpeakerPhoneOn(boolean enable);

    /**
     * 订阅/取消订阅某个用户的音视频流
     * @param userId
     * @param type
     * @param subscribe
     */
    public abstract  void subScribe( String userId,int type, boolean subscribe);

    /**
     * 订阅/取消订阅某个用户的音频流
     * @param userId
     * @param subscribe
     */
    public abstract void subScribeAudio(String userId, boolean subscribe);

    /**
     * 开启自定义渲染
     * @param preViewRemoteTextureCallBack
     */
    public abstract void setCameraTextureCallback(RTCPreviewTextureCallBack preViewRemoteTextureCallBack);


    /**
     * 注册耳机插入拔出状态
     */
    public abstract void registerAudioDevicesStateEvent(EZRouterEvent ezRouterEvent);

    /**
     * 反注册耳机插入拔出状态
     */
    public abstract void unregisterAudioDevicesStateEvent(EZRouterEvent ezRouterEvent);
    /**
     * @return AudioManager
     */
    public abstract AudioManager getAudioManager();

    /**
     * 检测耳机连接状态
     * @return boolean
     */
    public abstract boolean isHeadphonesPlugged();
    /**
     * 检测蓝牙耳机连接状态
     * @return boolean
     */
    public abstract boolean isBluetoothConnect();
    /**
     * 切换当前路由设备
     */
    public abstract void switchRouter(EZAudioRouterMenu currentMenu);

    /**
     * 更新路由状态
     */
    public abstract void updateRouterDevice();

    /**
     * Both ints are left to the concrete engine. The base defines no unit, range or default for
     * the Bluetooth earphone frequency or timeout.
     */
    public abstract void setAudioRouterCheckParams(int disableBluetoothEarphoneFrequency, int bluetoothEarphoneTimeOut);

    /**
     * 释放路由
     */
    public abstract void releaseAudioRouter();

    /**
     * Abstract. The base gives qualityInterval no unit, range or default.
     */
    public abstract void  setQualityInterval(int qualityInterval);

    /**
     * 启用硬件优先软件兜底解码
     * @param enable
     */
    public abstract void setHardDecodePriority(boolean enable);

    /**
     * 设置显示区域
     */
    public abstract void setDisplayRegion(int top, int left, int width, int height);


   /**
     * 获取会议信息
     */
    @Deprecated
    public  abstract void getERtcInfo(String eName,String eUrl,String eCook,RTCCallBack<EZRtcConferenceInfo> ezRtcConferenceInfoRTCCall);
    /**
     * 获取会议信息(支持aiot新协议)
     */
    public abstract void getERtcInfo(String appId, String roomId, String displayName, String extendField, RTCCallBack<EZRtcConferenceInfo> ezRtcConferenceInfoRTCCall);

    /**
     *强制关闭其他屏幕分享
     */
    public abstract void forceCloseOtherScreenShare();
    /**
     * 开启硬件回声消除
     */
    public abstract void enableHardAec(boolean enable);

    /**
     * 获取解码引擎类型
     * @param roleId
     * @return
     */
    public abstract int getDecodeEngine(String roleId);

    /**
     * 设置远端订阅流视频类型
     * @param userId
     * @param type
     */
    public abstract void setRemoteVideoStreamType(String userId, int type);

    /**
     * 设置是否启用双流模式
     */
    public abstract void enableDualStreamMode(boolean enable);

    /**
     * 获取适配策略
     */
    public abstract EZRtcAdapterStrategy getAdapterStrategy();

    /**
     * 设置是否开启音频数据回调
     */
    public abstract void enableAudioDataCallback(boolean enable);

    /**
     * These audio and video debug switches are declared separately from the
     * RTCConstant.BavLogLevel passed to setLogLevelDebug. The base ties neither one to LogUtil's
     * level.
     */
    public abstract void setERTCDebugAudioLog(boolean enable);

    public abstract void setERTCDebugVideoLog(boolean enable);

    /**
     * 设置小流视频编码
     */
    public abstract void setSmallVideoEncodeParam(RTCConstant.ERTCVideoEncParam videoParam, boolean enableMultiStream);

    /**
     * The base does not store this listener, unlike rtcListener, so keeping it is up to the
     * subclass.
     */
    public abstract void setSpeedTestListener(RTCSpeedTestListener listener);

    /**
     * minPort, maxPort and timeLimit are left to the subclass. The base checks neither their order
     * nor their range.
     */
    public abstract void startSpeedTest(int minPort, int maxPort, int timeLimit);

    /**
     * Abstract counterpart to startSpeedTest, with no base behaviour.
     */
    public abstract void stopSpeedTest();
}
