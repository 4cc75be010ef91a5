/*
 * Adapts the abstract engine interface to one EZRtc instance. Most public methods pass straight
 * through to mEZRtc, while this class owns the view binding, the statistics reporting, the network
 * change signalling and the optional custom audio routing. init must run first: it creates mEZRtc,
 * installs the callback that turns native meeting events into rtcListener calls and dcLogManager
 * statistics, and registers the network receiver. Views are bound by wrapping a VideoCanvasView's
 * child TextureView in a Surface, either at once when its texture is already available or later
 * from a SurfaceTextureListener. currentChangedRemoteUserId and currentChangedLocalUserId record
 * who holds the switched display region, and the switch methods keep at most one of them set at a
 * time.
 */
package com.ez.ezrtc.impl;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.ez.baselib.utils.GsonUtils;
import com.ez.baselib.utils.LogUtil;
import com.ez.basertc.OnApplyResultListener;
import com.ez.basertc.RTCCallBack;
import com.ez.basertc.RTCConstant;
import com.ez.basertc.RTCPreviewTextureCallBack;
import com.ez.basertc.RTCSpeedTestListener;
import com.ez.basertc.api.IEzrtcEngineInterface;
import com.ez.basertc.mode.EZRtcAdapterStrategy;
import com.ez.basertc.mode.EZRtcConferenceInfo;
import com.ez.basertc.mode.EZRtcSubscribePermission;
import com.ez.basertc.statistics.ReceiveAudioStatCollection;
import com.ez.basertc.statistics.ReceiveVideoStatCollection;
import com.ez.basertc.statistics.SendAudioStatCollection;
import com.ez.basertc.statistics.VideoStatCollection;
import com.ez.basertc.utils.AVFilesUtils;
import com.ez.basertc.utils.audiorouter.EZAudioRouterMenu;
import com.ez.basertc.utils.audiorouter.EZRouterEvent;
import com.ez.basertc.view.VideoCanvasView;
import com.ez.dclog.EZDcLogEventPresenter;
import com.ez.dclog.params.event.ERTCEventJoinRoom;
import com.ez.dclog.params.event.ERTCEventStartQualityCheck;
import com.ez.dclog.statistics.ERTCLocalAudioStats;
import com.ez.dclog.statistics.ERTCLocalVideoStats;
import com.ez.dclog.statistics.ERTCRemoteAudioStats;
import com.ez.dclog.statistics.ERTCRemoteVideoStats;
import com.ez.dclog.statistics.RTCRecvDetailStat;
import com.ez.dclog.statistics.RTCSendDetailStat;
import com.ez.dclog.utils.SystemUtils;
import com.ez.ezrtc.callback.EZRtcCallback;
import com.ez.ezrtc.callback.EZRtcLogCallback;
import com.ez.ezrtc.model.EZRtcParam;
import com.ez.ezrtc.utils.ERTCStreamTypeUtils;
import com.ez.ezrtc.utils.EZRtcErrorUtils;
import com.ez.ezrtc.utils.EZRtcNetworkQualityUtils;
import com.ez.ezrtc.utils.NetworkReceiver;
import com.ez.ezrtc.utils.audiorouter.EZAudioRouterUtil;
import com.ez.network.BaseException;
import com.ez.network.BaseRTC;
import com.oblatix.videotalk.EZGlobalSDK;
import com.oblatix.videotalk.jna.BavClientSBavLocalAudioStats;
import com.oblatix.videotalk.jna.BavClientSBavLocalVideoStats;
import com.oblatix.videotalk.jna.BavClientSBavRemoteAudioStats;
import com.oblatix.videotalk.jna.BavClientSBavRemoteVideoStats;
import com.oblatix.videotalk.videomeeting.ConstVideoMeeting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements EZRtcLogCallback so that init can register this object as the engine's log sink;
 * onRecvLog discards every line it receives.
 */
public class EZRtcImpl extends IEzrtcEngineInterface implements EZRtcLogCallback {

    private static final String TAG = "EZRTC";
    /**
     * Created in init. The forwarding methods use it without a null check, so calling any of them
     * before init throws NullPointerException.
     */
    private EZRtc mEZRtc;
    /**
     * Channel id now shown in the switched display region. setRemoteViewChanged sets it. It is
     * cleared when that user quits, when a permission update reports videoStream 1 for that user,
     * or when the local view takes the region.
     */
    private String currentChangedRemoteUserId;
    /**
     * Holds mEZRtc.localUserId while the local camera occupies the switched region, and null
     * otherwise. setLocalViewChanged reads it to skip rebinding a local view that is already shown
     * there.
     */
    private String currentChangedLocalUserId;
    /**
     * Frame-interval value written into every encoder parameter set built here: the camera, the
     * small stream and screen share.
     */
    private final int DEFAULT_IFI = 2;
    /**
     * Created and registered in init, and unregistered only by destroy.
     */
    private NetworkReceiver networkReceiver;
    /**
     * Render type per remote user, taken from the VideoCanvasView in setRemoteView.
     * setRemoteWindow applies it again each time a surface is attached; a user with no entry falls
     * back to 0.
     */
    private final HashMap<String, Integer> renderTypeMap = new HashMap<>();
    /**
     * Requested stream type per remote user, written by setRemoteView and
     * setRemoteVideoStreamType. setRemoteWindow maps it through getStreamType, and a user with no
     * entry binds as SUB.
     */
    private final HashMap<String, Integer> streamTypeMap = new HashMap<>();
    /**
     * TextureView per remote user in the normal region. It is used to detach the listener on
     * unbind and to update the parent canvas in refreshCanvasViewStatus.
     */
    private final HashMap<String, TextureView> textureViewMap = new HashMap<>();
    /**
     * TextureView per channel id in the switched region, the counterpart of textureViewMap, read
     * by setRemoteWindowChange.
     */
    private final HashMap<String, TextureView> changedTextureViewMap = new HashMap<>();//切换视图时
    /**
     * Read when the share window is set up and again inside the touch callbacks. Turning it off
     * later therefore stops zoom and drag even on a touch listener that is already installed.
     */
    private boolean isShareViewScaleEnable = false;
    /**
     * TextureView that hosts remote screen share. Its listener is detached when
     * setScreenShareWindow receives null, and exitRoom drops the reference.
     */
    private TextureView shareTextureView = null;
    /**
     * Preview texture for the local camera in its normal region. setLocalPreviewByRegion replaces
     * it, and resetLocalVideoViewIfInNeed uses it to find the preview canvas again.
     */
    private TextureView localTextureView = null;
    /**
     * Local camera texture inside the switched region. It stays as it is after the local user
     * leaves the region; only its listener is detached.
     */
    private TextureView localTextureViewChanged = null;


    /**
     * Last reported network type. -1 means none seen yet, or no connection, so the next real type
     * is reported as code 2 rather than 3.
     */
    private int currentNetworkType = -1;
    /**
     * Exists only when useCustomAudioRoute(true) was called before init. While it is null, every
     * audio routing method does nothing or returns a default.
     */
    private EZAudioRouterUtil audioRouterUtil = null;
    /**
     * Declared volatile so that the double-checked creation in getMainHandler hands a fully built
     * Handler to other threads.
     */
    private volatile Handler mainHandler = null;
    /**
     * Read only in init, so it must be set through useCustomAudioRoute before init to have any
     * effect.
     */
    private boolean useCustomAudioRouter = false;

    /**
     * Called after the engine joins, from both enterRoom overloads, to take audio focus and apply
     * the routing.
     */
    private void afterEnterRoom() {
        configAudioRouter();
    }

    /**
     * Requests audio focus, switches the audio mode to in-communication, then lets the router
     * choose the current output device. Without the custom router nothing happens.
     */
    private void configAudioRouter() {
        if (audioRouterUtil != null) {
            audioRouterUtil.requestAudioFocus();
            audioRouterUtil.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioRouterUtil.updateRouterDevice();
        }
    }

    /**
     * Builds a new Handler on the calling thread's Looper, so delayed router switches run on that
     * same thread. A thread without a Looper, such as a plain worker, uses the main Looper instead
     * of making the Handler constructor throw.
     */
    private Handler getAudioRouterHandler() {
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        Handler handler = new Handler(myLooper);
        return handler;
    }

    /**
     * Releases audio focus and the custom router after leaving the room; exitRoom calls it as its
     * last step.
     */
    public void afterExitRoom() {
        releaseAudioRouter();
    }

    /**
     * Creates one main-thread Handler lazily. The second null check inside the lock stops two
     * racing threads from each creating their own.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }


    @Override
    public void autoSubscribeAudio(boolean autoSub) {
        mEZRtc.autoSubscribeAudio(autoSub);
    }

    @Override
    public void destroy() {
        if (mEZRtc != null) {
            mEZRtc.setLogCallback(null);
            mEZRtc.release();
        }
        if (networkReceiver != null) {
            networkReceiver.unregisterReceiver();
        }
    }

    @Override
    public void dissolveRoom() {
        // Stops share, local audio, local video and dual stream before asking the engine to
        // dissolve the room.
        mEZRtc.stopScreenShare();
        mEZRtc.enableLocalAudio(false);
        mEZRtc.enableLocalVideo(false);
        mEZRtc.enableDualVideoStreamMode(false);
        mEZRtc.dissolveRoom();
        afterExitRoom();
    }

    @Override
    public void enableAudioDataCallback(boolean enable) {
        mEZRtc.enableAudioDataCallback(enable);
    }

    @Override
    public void enableAudioVolumeEvaluation(int interval) {
        LogUtil.i(TAG, "enableAudioVolumeEvaluation interval:" + interval);
        mEZRtc.enableAudioVolumeEvaluation(interval);
    }

    @Override
    public void enableDualStreamMode(boolean enable) {
        LogUtil.i(TAG, "enableDualStreamMode enable:" + enable);
        mEZRtc.enableDualVideoStreamMode(enable);
    }

    @Override
    public void enableHardAec(boolean enable) {
        mEZRtc.enableHardAec(enable);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        LogUtil.i(TAG, "enableLocalAudio enable:" + enable);
        mEZRtc.enableLocalAudio(enable);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        getMainHandler().post(() -> {
            if (enable) {
                resetLocalVideoViewIfInNeed();
            }
            mEZRtc.enableLocalVideo(enable);
        });

    }

    @Override
    public void enableRoomSound(boolean enableSound) {
        LogUtil.i(TAG, "enableRoomSound " + enableSound);
        mEZRtc.enableRoomSound(enableSound);
    }


    @Override
    public EZRtcAdapterStrategy getAdapterStrategy() {
        // Returns the engine's own field object, not a copy.
        return mEZRtc.adapterStrategy;
    }

    @Override
    public AudioManager getAudioManager() {
        // Returns null unless init created a custom audio router.
        if (audioRouterUtil != null) {
            return audioRouterUtil.getAudioManager();
        }
        return null;
    }

    @Override
    public int getDecodeEngine(String userId) {
        return mEZRtc.getDecodeEngine(userId);
    }

    @Override
    public void getERtcInfo(String appId, String appToken, String userId, RTCCallBack<EZRtcConferenceInfo> callBack) {
        // Same query with a null roomId.
        getERtcInfo(appId, appToken, userId, null, callBack);
    }

    @Override
    public void getERtcInfo(String appId, String appToken, String userId, String roomId, RTCCallBack<EZRtcConferenceInfo> callBack) {
        // A BaseException thrown at once by the query is only printed. The callback is not told
        // about it.
        try {
            mEZRtc.queryConferenceInfo(appId, appToken, userId, roomId, callBack);
        } catch (BaseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enterRoom(RTCConstant.EnterMeetingParam param) {
        // The base class handles the parameters first. The join then runs on the CPU executor, so
        // the caller returns at once, and the statistics session and audio routing start on that
        // worker only after mEZRtc.enterRoom returns.
        super.enterRoom(param);
        getCupExecutorService().submit(() -> {
            mEZRtc.enterRoom(param);
            if (dcLogManager != null) {
                dcLogManager.newMainStat(3);
            }
            afterEnterRoom();
        });
    }

    @Override
    public void enterRoom(RTCConstant.EnterParam param, RTCConstant.Scene scene) {
        // Joins synchronously on the caller's thread, after the base class records the parameters.
        // Success is reported later through onJoinSucceed; only failures are handled here.
        super.enterRoom(param, scene);
        // Used only to time the failure event.
        long startTime = System.currentTimeMillis();
        try {
            // A non-empty appId replaces the global one before joining; a null or empty appId
            // keeps whatever is already set.
            if (param.appId != null && !param.appId.isEmpty()) {
                BaseRTC.getInstance().setAppId(param.appId);
            }
            mEZRtc.enterRoom(param.roomId, param.token, param.userId);
            if (dcLogManager != null) {
                dcLogManager.newMainStat(3);
            }
            afterEnterRoom();
        } catch (BaseException e) {
            e.printStackTrace();
            // The log message uses the exception's text when there is one, otherwise its raw error
            // code.
            String errorMsg = TextUtils.isEmpty(e.msg) ? "加入房间失败" + e.getErrorCode() : "加入房间失败" + e.msg;
            LogUtil.e(TAG, errorMsg);
            // The native code goes through EZRtcErrorUtils before both the listener and the event,
            // so both report the same mapped value.
            int error = EZRtcErrorUtils.getError(e.getErrorCode());
            if (rtcListener != null) {
                rtcListener.onError(error);
            }
            // A failed join submits join_room with the elapsed milliseconds since startTime and
            // the mapped code, both as the event result and as the event's error field.
            EZDcLogEventPresenter.getInstance().submitEvent(mEZRtc.getContext(), "join_room", System.currentTimeMillis() - startTime,
                    String.valueOf(error), ERTCEventJoinRoom.getInstance()
                            .setRoomName(mEZRtc.roomId).setRoomID(mEZRtc.roomId)
                            .setUserType("26").setMachineModel(SystemUtils.getDevModel())
                            .setPlatform("3")
                            .setOsName(SystemUtils.getOSName()).setOsVersion(SystemUtils.getOSversion())
                            .setClientVersion(BaseRTC.getInstance().getVersion())
                            .setSerialNumbers(BaseRTC.getInstance().getHardwareCode(mEZRtc.getContext()))
                            .setErrorCode(String.valueOf(error)));
        }
    }

    @Override
    public void exitRoom() {

        // On the main thread the views are detached right away. From other threads the detaching
        // is posted to the main thread, and the rest of the teardown does not wait for it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setLocalPreview(null);
            setLocalViewChanged(null);
            setScreenShareWindow(null);
            localTextureView = null;
            shareTextureView = null;
        } else {
            getMainHandler().post(() -> {
                setLocalPreview(null);
                setLocalViewChanged(null);
                setScreenShareWindow(null);
                localTextureView = null;
                shareTextureView = null;
            });
        }
        mEZRtc.stopScreenShare();
        mEZRtc.enableLocalAudio(false);
        mEZRtc.enableLocalVideo(false);
        mEZRtc.enableDualVideoStreamMode(false);
        // Statistics stop before the room is left, and their listeners are detached so nothing is
        // reported for the old session.
        if (dcLogManager != null) {
            dcLogManager.stopMainStat();
            dcLogManager.stopQualityStats();
            dcLogManager.stopUpLoad();
            dcLogManager.setRtcStatsListener(null);
            dcLogManager.setStatisticListener(null);
        }
        // With these references and maps cleared, later surface callbacks find nothing to mark in
        // refreshCanvasViewStatus.
        textureViewMap.clear();
        changedTextureViewMap.clear();
        setRtcListener(null);
        mEZRtc.exitRoom();
        afterExitRoom();
    }

    @Override
    public void forceCloseOtherScreenShare() {
        mEZRtc.forceCloseOtherScreenShare();
    }

    @Override
    public void init(RTCConstant.RTCEngineConfig engineConfig, String appKey) {
        super.init(engineConfig, appKey);
        mEZRtc = new EZRtc(engineConfig.context);
        mEZRtc.setLogCallback(this);
        // The audio codec type from the engine config is applied before any room is joined.
        mEZRtc.setAudioCodeType(engineConfig.audioCodeType);
        mEZRtc.setMsgCallback(new EZRtcCallback() {

            @Override
            public void onBavClientReconnect(Object bavClientReconnectResult) {
                // The reconnect result goes straight into a reconnect_sts event with zero duration
                // and no result code.
                EZDcLogEventPresenter.getInstance().submitEvent(mEZRtc.getContext(), "reconnect_sts", 0, null, bavClientReconnectResult);
            }


            @Override
            public void onBavRemoteReconnect(Object o) {

            }

            @Override
            public void onClientAudioAvailable(String userId, boolean available, int reason) {
                LogUtil.i(TAG, "onUserAudioAvailable " + userId + " available " + available);
                if (rtcListener != null) {
                    rtcListener.onUserAudioAvailable(userId, available);
                }
            }


            @Override
            public void onClientNetQuality(String userId, ConstVideoMeeting.NetQuality txquality, ConstVideoMeeting.NetQuality rxquality) {
                // Empty user ids are dropped, and a null userId would throw here. Both directions
                // are converted through EZRtcNetworkQualityUtils before reaching the listener.
                if (rtcListener != null && !userId.isEmpty()) {
                    rtcListener.onNetworkQuality(userId, EZRtcNetworkQualityUtils.getQuality(txquality), EZRtcNetworkQualityUtils.getQuality(rxquality));
                }
            }

            @Override
            public void onClientVideoAvailable(String userId, int available) {
                LogUtil.i(TAG, "onUserVideoAvailable " + userId + " state " + available);
                int reason = 0;
                if (available == 0) {
                    reason = -1;
                } else if (available == 5) {
                    reason = 1;
                }
                if (rtcListener != null) {
                    rtcListener.onUserVideoAvailable(userId, available != 0, reason);
                }
            }

            @Override
            public void onDisplayLoadingState(String userId, long cost) {
                if (rtcListener != null) {
                    rtcListener.onDisplayLoadingState(userId, cost);
                }
            }

            @Override
            public void onError(int error) {
                LogUtil.e(TAG, "onError " + error);
                int processError = EZRtcErrorUtils.getError(error);
                if (rtcListener != null && processError != 0) {
                    rtcListener.onError(processError);
                }
            }

            @Override
            public void onFirstFrameDisplayed(int width, int height, String channelID) {
                LogUtil.i(TAG, "onFirstFrameDisplayed " + channelID);
                if (rtcListener != null) {
                    if (!TextUtils.isEmpty(channelID)) {
                        rtcListener.onFirstRemoteVideoFrame(channelID, width, height);
                    } else {
                        rtcListener.onFirstLocalVideoFrame(width, height);
                    }
                }
            }

            @Override
            public void onForceStopShareScreen() {
                if (rtcListener != null) {
                    rtcListener.onForceStopShareScreen();
                }
            }

            @Override
            public void onJoinSucceed() {
                LogUtil.d(TAG, "onEnterRoom result ");
                if (dcLogManager != null) {
                    dcLogManager.startMainStat();
                    dcLogManager.startQualityStats();
                }
                if (rtcListener != null) {
                    rtcListener.onEnterRoomSuccess();
                }
                // Submits join_room with code "0" and the time since mEZRtc.enterRoomStartTime,
                // which the engine recorded when the join began.
                EZDcLogEventPresenter.getInstance().submitEvent(mEZRtc.getContext(), "join_room", System.currentTimeMillis() - mEZRtc.enterRoomStartTime, "0", ERTCEventJoinRoom.getInstance()
                        .setRoomName(mEZRtc.roomId).setRoomID(mEZRtc.roomId)
                        .setUserType("26").setMachineModel(SystemUtils.getDevModel())
                        .setPlatform("3")
                        .setOsName(SystemUtils.getOSName()).setOsVersion(SystemUtils.getOSversion())
                        .setClientVersion(BaseRTC.getInstance().getVersion())
                        .setSerialNumbers(BaseRTC.getInstance().getHardwareCode(mEZRtc.getContext())));
            }

            @Override
            public void onLocalAudioStats(BavClientSBavLocalAudioStats coreStats) {
                // The same figures go three ways: a JSON detail record with mediaType 2, the main
                // statistic's audio accumulator, and the latest local audio snapshot on
                // dcLogManager, which every report replaces.
                if (dcLogManager != null && coreStats.sentBitrate > 0) {
                    RTCSendDetailStat sendDetailStat = new RTCSendDetailStat();
                    sendDetailStat.mediaType = 2;
                    sendDetailStat.appCpu = 0;
                    sendDetailStat.systemCpu = 0;
                    SendAudioStatCollection stats = new SendAudioStatCollection();
                    stats.packetLossRate = coreStats.packetLossRate;
                    SendAudioStatCollection.SendAudioStat audioStat = new SendAudioStatCollection.SendAudioStat();
                    audioStat.bitRate = coreStats.sentBitrate;
                    stats.audio = audioStat;
                    sendDetailStat.rtcStats = GsonUtils.toJson(stats);
                    // userId here is the engine's own user, so local statistics are filed under
                    // that user.
                    dcLogManager.onDetailStatistics(sendDetailStat, true, true, userId);
                    // The accumulator receives the bitrate value as reported; no byte count is
                    // computed here.
                    dcLogManager.setMainStatAccuAudioByte(audioStat.bitRate);
                    ERTCLocalAudioStats ertcLocalAudioStats = new ERTCLocalAudioStats();
                    ertcLocalAudioStats.sentBitrate = coreStats.sentBitrate;
                    ertcLocalAudioStats.packetLossRate = coreStats.packetLossRate;
                    ertcLocalAudioStats.packetCount = coreStats.packetCount;
                    dcLogManager.ertcLocalAudioStats = ertcLocalAudioStats;
                }
            }

            @Override
            public void onLocalVideoStats(BavClientSBavLocalVideoStats coreStats, int width, int height) {
                if (dcLogManager != null) {
                    RTCSendDetailStat sendDetailStat = new RTCSendDetailStat();
                    sendDetailStat.mediaType = 1;
                    sendDetailStat.appCpu = 0;
                    sendDetailStat.systemCpu = 0;
                    VideoStatCollection stats = new VideoStatCollection();
                    VideoStatCollection.VideoStat videoStat = new VideoStatCollection.VideoStat();
                    videoStat.width = width;
                    videoStat.height = height;
                    videoStat.bitRate = coreStats.sentBitrate;
                    videoStat.frameRate = coreStats.sentFrameRate;
                    videoStat.streamType = ERTCStreamTypeUtils.getStreamType(coreStats.streamType);
                    stats.videoList.add(videoStat);
                    stats.packetLossRate = coreStats.packetLossRate;
                    sendDetailStat.rtcStats = GsonUtils.toJson(stats);
                    dcLogManager.onDetailStatistics(sendDetailStat, true, false, userId);
                    dcLogManager.setMainStatAccuVideoByte(videoStat.bitRate);
                    ERTCLocalVideoStats ertcLocalVideoStats = new ERTCLocalVideoStats();
                    ertcLocalVideoStats.packetLossRate = coreStats.packetLossRate;
                    ERTCLocalVideoStats.VideoStat ertcLocalVideoStat = new ERTCLocalVideoStats.VideoStat();
                    ertcLocalVideoStat.sentBitrate = coreStats.sentBitrate;
                    ertcLocalVideoStat.sentFrameRate = coreStats.sentFrameRate;
                    ertcLocalVideoStat.streamType = ERTCStreamTypeUtils.getStreamType(coreStats.streamType);
                    ertcLocalVideoStat.width = width;
                    ertcLocalVideoStat.height = height;
                    ertcLocalVideoStat.packetCount = coreStats.packetCount;
                    ertcLocalVideoStat.compensateLossRate = coreStats.compensateLossRate;
                    ertcLocalVideoStats.videoList.add(ertcLocalVideoStat);
                    // The snapshot goes into the big, small or share slot by its mapped stream
                    // type. A stream type that matches none of the three leaves all three slots as
                    // they were.
                    if (ertcLocalVideoStat.streamType == EZRtcParam.LogStreamType.BIG.value) {
                        dcLogManager.ertcLocalVideoStatsBig = ertcLocalVideoStats;
                    } else if (ertcLocalVideoStat.streamType == EZRtcParam.LogStreamType.MIN.value) {
                        dcLogManager.ertcLocalVideoStatsSmall = ertcLocalVideoStats;
                    } else if (ertcLocalVideoStat.streamType == EZRtcParam.LogStreamType.SHARE.value) {
                        dcLogManager.ertcLocalVideoStatsShare = ertcLocalVideoStats;
                    }
                }
            }

            @Override
            public void onMoveOut(ConstVideoMeeting.MoveRoomReason reason) {
                LogUtil.i(TAG, "onExitRoom reason " + reason);
                if (dcLogManager != null) {
                    dcLogManager.stopMainStat();
                    dcLogManager.stopQualityStats();
                    dcLogManager.stopUpLoad();
                }
                if (rtcListener != null) {
                    if (reason.getValue() == 1) {
                        rtcListener.onExitRoom(1);
                    } else if (reason.getValue() == 2) {
                        rtcListener.onExitRoom(2);
                    }
                }
            }

            @Override
            public void onPCMData(byte[] data, int sample_rate, int channel, int bits_per_sample) {
                if (rtcListener != null) {
                    rtcListener.onPCMData(data, sample_rate, channel, bits_per_sample);
                }
            }

            @Override
            public void onRecvCustomMsg(String userId, byte[] data, int offset) {
                if (rtcListener != null) {
                    rtcListener.onRecvCustomMsg(userId, data, offset);
                }
            }

            @Override
            public void onRemoteAudioStats(String userId, BavClientSBavRemoteAudioStats coreStats) {
                if (dcLogManager != null) {
                    RTCRecvDetailStat recvDetailStat = new RTCRecvDetailStat();
                    recvDetailStat.mediaType = 2;
                    recvDetailStat.remoteUserId = userId;
                    ReceiveAudioStatCollection collection = new ReceiveAudioStatCollection();
                    ReceiveAudioStatCollection.ReceiveAudioStat audioStat = new ReceiveAudioStatCollection.ReceiveAudioStat();
                    collection.audio = audioStat;
                    audioStat.bitRate = coreStats.receivedBitrate;
                    audioStat.packetLossRate = coreStats.packetLossRate;
                    audioStat.frozenRate = coreStats.frozenRate;
                    audioStat.frozenTime = coreStats.totalFrozenTime;
                    recvDetailStat.rtcStats = GsonUtils.toJson(collection);
                    dcLogManager.onDetailStatistics(recvDetailStat, false, true, userId);
                    ERTCRemoteAudioStats remoteAudioStats = new ERTCRemoteAudioStats();
                    remoteAudioStats.userId = userId;
                    remoteAudioStats.receivedBitrate = coreStats.receivedBitrate;
                    remoteAudioStats.packetLossRate = coreStats.packetLossRate;
                    remoteAudioStats.totalFrozenTime = coreStats.totalFrozenTime;
                    remoteAudioStats.frozenRate = coreStats.frozenRate;
                    remoteAudioStats.packetCount = coreStats.packetCount;
                    remoteAudioStats.plcPacketCount = coreStats.plcPacketCount;
                    remoteAudioStats.uncompensateLoss = coreStats.uncompensateLoss;
                    remoteAudioStats.totalTime = coreStats.totalTime;
                    dcLogManager.ertcRemoteAudioStats.put(userId, remoteAudioStats);
                }
            }

            @Override
            public void onRemoteVideoStats(String userId, BavClientSBavRemoteVideoStats remoteVideoStats, int width, int height) {
                if (dcLogManager != null) {
                    RTCRecvDetailStat recvDetailStat = new RTCRecvDetailStat();
                    recvDetailStat.mediaType = 1;
                    recvDetailStat.remoteUserId = userId;
                    ReceiveVideoStatCollection collection = new ReceiveVideoStatCollection();
                    ReceiveVideoStatCollection.VideoStat videoStat = new ReceiveVideoStatCollection.VideoStat();
                    videoStat.width = width;
                    videoStat.height = height;
                    videoStat.bitRate = remoteVideoStats.receivedBitrate;
                    videoStat.frameRate = remoteVideoStats.receivedFrameRate;
                    videoStat.streamType = ERTCStreamTypeUtils.getStreamType(remoteVideoStats.streamType);
                    videoStat.packetLossRate = remoteVideoStats.packetLossRate;
                    videoStat.frozenRate = remoteVideoStats.frozenRate;
                    videoStat.frozenTime = remoteVideoStats.totalFrozenTime;
                    collection.video = videoStat;
                    recvDetailStat.rtcStats = GsonUtils.toJson(collection);
                    dcLogManager.onDetailStatistics(recvDetailStat, false, false, userId);
                    dcLogManager.setMainStatAccuRemoteVideoTime(videoStat.width, videoStat.height, 1);
                    dcLogManager.accuRemoteVideoTime();
                    ERTCRemoteVideoStats remoteVideoStatsData = new ERTCRemoteVideoStats();
                    remoteVideoStatsData.userId = userId;
                    remoteVideoStatsData.receivedBitrate = remoteVideoStats.receivedBitrate;
                    remoteVideoStatsData.receivedFrameRate = remoteVideoStats.receivedFrameRate;
                    remoteVideoStatsData.packetLossRate = remoteVideoStats.packetLossRate;
                    remoteVideoStatsData.totalFrozenTime = remoteVideoStats.totalFrozenTime;
                    remoteVideoStatsData.frozenRate = remoteVideoStats.frozenRate;
                    remoteVideoStatsData.streamType = ERTCStreamTypeUtils.getStreamType(remoteVideoStats.streamType);
                    remoteVideoStatsData.width = width;
                    remoteVideoStatsData.height = height;
                    remoteVideoStatsData.packetCount = remoteVideoStats.packetCount;
                    remoteVideoStatsData.uncompensateLoss = remoteVideoStats.uncompensateLoss;
                    dcLogManager.ertcRemoteVideoStats.put(userId, remoteVideoStatsData);
                }
            }

            @Override
            public void onShareFirstFrameDisplayed(int decodeIndex, int connDisplay) {
                //重置缩放和平移
                mEZRtc.resetZoomScale(0, 0);
            }

            @Override
            public void onShareStateChanged(String userId, boolean bShare) {
                if (rtcListener != null) {
                    rtcListener.onShareStateChanged(userId, bShare);
                }
            }

            @Override
            public void onSubscribeResult(String s, int code, int i1) {
                if (rtcListener != null) {
                    rtcListener.onSubscribeResult(s, code, i1);
                }
            }

            @Override
            public void onUserJoinRoom(String userId) {
                LogUtil.i(TAG, "onUserJoinRoom " + userId);
                if (rtcListener != null) {
                    rtcListener.onRemoteUserEnterRoom(userId);
                }
            }

            @Override
            public void onUserQuitRoom(String userId) {
                LogUtil.i(TAG, "onRemoteUserLeaveRoom " + userId);
                if (TextUtils.equals(currentChangedRemoteUserId, userId)) {
                    currentChangedRemoteUserId = null;
                }
                if (rtcListener != null) {
                    rtcListener.onRemoteUserLeaveRoom(userId, 0);
                }
            }

            @Override
            public void onUserSubscribePermission(List<EZRtcSubscribePermission> ezRtcSubscribePermissions) {
                if (ezRtcSubscribePermissions != null) {
                    for (EZRtcSubscribePermission ezRtcSubscribePermission : ezRtcSubscribePermissions) {
                        if (TextUtils.equals(currentChangedRemoteUserId, ezRtcSubscribePermission.getUserId())) {
                            if (ezRtcSubscribePermission.getVideoStream() == 1) {
                                currentChangedRemoteUserId = null;
                            }
                        }
                    }
                }
                if (rtcListener != null) {
                    rtcListener.onUserSubscribePermission(ezRtcSubscribePermissions);
                }
            }

            @Override
            public void onUserVolume(String userId, int volume) {

            }

            @Override
            public void onUserVolumeList(ArrayList<RTCConstant.AudioVolumeInfo> userList, int totalVolume) {
                if (rtcListener != null) {
                    rtcListener.onVolumeEvaluation(userList, totalVolume);
                }
            }

        });
        // Turns connectivity broadcasts into engine change codes. Type -1 sends 1. A type that
        // differs from an earlier non-negative one sends 3. The first type, or the same type
        // again, sends 2. Example: types 1 then 0 send 2 then 3; a following -1 sends 1 and resets
        // the stored type, so a 0 after that sends 2.
        networkReceiver = new NetworkReceiver(engineConfig.context);
        networkReceiver.setNetworkListener(new NetworkReceiver.NetworkListener() {
            @Override
            public void onNetworkType(int type) {
                if (type == -1) {
                    mEZRtc.setNetworkChange(1);
                } else {
                    if (currentNetworkType > -1 && currentNetworkType != type) {
                        mEZRtc.setNetworkChange(3);
                    } else {
                        mEZRtc.setNetworkChange(2);
                    }
                }
                // The type is stored after the comparison, so the next broadcast is compared
                // against this one.
                currentNetworkType = type;
            }
        });
        networkReceiver.registerReceiver();
        // Log printing is switched on at every init, whatever the config says.
        EZRtc.setLogPrintEnable(true);
        if (useCustomAudioRouter) {
            initAudioRecorder(engineConfig.context);
        }


    }

    /**
     * Switches off EZGlobalSDK's built-in audio routing, then creates and initialises the custom
     * router and subscribes to device changes.
     */
    private void initAudioRecorder(Context context) {
        EZGlobalSDK.enableAudioRoute(false);
        audioRouterUtil = new EZAudioRouterUtil();
        audioRouterUtil.init(context);
        // Each device event switches the route 300 ms later. When a headset and Bluetooth are both
        // present, the headset wins, and losing every device falls back to the speaker. Bluetooth
        // errors and becoming-noisy events are ignored.
        audioRouterUtil.registerRouterEvent(new EZRouterEvent() {
            @Override
            public void onBluetoothChangeError() {

            }

            @Override
            public void onAudioBecomingNoisy() {

            }

            @Override
            public void onBothHeadSetAndBluetooth() {
                switchAudioRouterDelay(EZAudioRouterMenu.HEADSET, 300);
            }

            @Override
            public void onBluetoothDevice() {
                switchAudioRouterDelay(EZAudioRouterMenu.BLUETOOTH, 300);
            }

            @Override
            public void onHeadSetPlug() {
                switchAudioRouterDelay(EZAudioRouterMenu.HEADSET, 300);
            }

            @Override
            public void onDevicesNone() {
                switchAudioRouterDelay(EZAudioRouterMenu.SPEAKER, 300);
            }
        });
    }

    @Override
    public void initShareScreen(String resID, OnApplyResultListener listener) {
        mEZRtc.initShareScreen(resID, res -> listener.onResult(res));
    }

    @Override
    public boolean isBluetoothConnect() {
        // Returns false whenever no custom router exists, whatever the real device state.
        if (audioRouterUtil != null) {
            return audioRouterUtil.isBluetoothConnect();
        }
        return false;
    }

    @Override
    public boolean isHeadphonesPlugged() {
        if (audioRouterUtil != null) {
            return audioRouterUtil.isHeadphonesPlugged();
        }
        return false;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        LogUtil.i(TAG, "muteLocalAudio mute:" + mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        LogUtil.i(TAG, "muteLocalVideo mute:" + mute);
    }

    @Override
    public void onRecvLog(String s) {

    }

    @Override
    public void onScreenShareActivityResult(int requestCode, int resultCode, Intent data, Service service) {
        mEZRtc.onScreenShareActivityResult(requestCode, resultCode, data, service);
    }

    @Override
    public void registerAudioDevicesStateEvent(EZRouterEvent event) {
        if (audioRouterUtil != null) {
            audioRouterUtil.registerRouterEvent(event);
        }

    }

    @Override
    public void releaseAudioRouter() {
        if (audioRouterUtil != null) {
            audioRouterUtil.releaseAudioFocus();
            audioRouterUtil.release(true);
        }
    }

    @Override
    public void requestShareScreenPermission(Activity activity, int bizCode) {
        mEZRtc.requestShareScreenPermission(activity, bizCode);
    }

    @Override
    public int sendCustomMsg(String data) {
        return mEZRtc.sendCustomMsg(data);
    }

    @Override
    public void setAudioRouterCheckParams(int msTimes, int msTime) {
        if (audioRouterUtil != null) {
            audioRouterUtil.setCheckTimesAndGap(msTimes, msTime);
        }
    }

    @Override
    public void setBeautyConfig(float buffing, float radd, float white) {
        mEZRtc.setBeautyParam(buffing, radd, white);
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        mEZRtc.setBeautyEnable(enable);
    }

    @Override
    public void setBeautyFilter(int type, float value) {
        mEZRtc.setBeautyFilter(type, value);
    }

    @Override
    public void setBeautyLocalView(VideoCanvasView local) {
        setLocalPreviewByRegion(local, 2);
    }

    @Override
    public void setCameraTextureCallback(RTCPreviewTextureCallBack rtcPreviewCallBack) {
        mEZRtc.setCameraTextureCallback(rtcPreviewCallBack);
    }

    @Override
    public void setDisplayRegion(int regionType, int frameType, int width, int height) {
        mEZRtc.setDisplayRegion(regionType, frameType, width, height);
    }


    @Override
    public void setERTCDebugAudioLog(boolean enable) {
        mEZRtc.setDebugAudioFilePath(enable ? AVFilesUtils.getAVAudioFilePath(mEZRtc.getContext()) : null);
    }

    @Override
    public void setERTCDebugVideoLog(boolean enable) {
        // Same switch for the video dump path.
        mEZRtc.setDebugVideoFilePath(enable ? AVFilesUtils.getAVVideoFilePath(mEZRtc.getContext()) : null);
    }

    @Override
    public void setHardDecodePriority(boolean supportHard) {
        mEZRtc.setHardDecodePriority(supportHard);
    }

    @Override
    public void setLocalPreview(VideoCanvasView localView) {
        setLocalPreviewByRegion(localView, 0);
    }

    @Override
    public void setLocalViewChanged(VideoCanvasView localView) {
        if (mEZRtc.localUserId == null) {
            return;
        }
        if (localView != null) {
            if (localView.getChildCount() > 0 && localView.getChildAt(0) instanceof TextureView) {
                localTextureViewChanged = (TextureView) localView.getChildAt(0);
            } else {
                localTextureViewChanged = null;
            }
            if (localTextureViewChanged == null) {
                localTextureViewChanged = new TextureView(localView.getContext());
                localView.removeAllViews();
                localView.addView(localTextureViewChanged, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LogUtil.i(TAG, "setLocalViewChanged new");
            } else if (localTextureViewChanged.isAvailable()) {
                if (currentChangedLocalUserId != null) {
                    return;
                }
                // Binding needs an Activity context. For any other context no window is set here,
                // but the occupant fields below are still updated.
                if (localTextureViewChanged.getContext() instanceof Activity) {
                    setRemoteWindowChange(null, currentChangedRemoteUserId, 1);
                    LogUtil.i(TAG, "setLocalViewChanged currentChangedRemoteUserId:" + currentChangedRemoteUserId);
                    setLocalWindowChanged(new Surface(localTextureViewChanged.getSurfaceTexture()), 1, (Activity) localTextureViewChanged.getContext());
                }
            }
            // From here on the local user holds the region, and the listener rebinds it whenever
            // its surface comes back.
            currentChangedLocalUserId = mEZRtc.localUserId;
            currentChangedRemoteUserId = null;
            initTextureChangedListener(localTextureViewChanged, currentChangedLocalUserId, 1);
        } else {
            if (currentChangedLocalUserId != null) {
                LogUtil.i(TAG, "setLocalViewChanged null");
                setLocalWindowChanged(null, 1, null);
                currentChangedLocalUserId = null;
                if (localTextureViewChanged != null) {
                    localTextureViewChanged.setSurfaceTextureListener(null);
                }
            }
        }
    }

    @Override
    public void setLogLevelDebug(RTCConstant.BavLogLevel rtcLogLevel) {
        mEZRtc.setLogLevelDebug(rtcLogLevel);
    }

    @Override
    public void setQualityInterval(int interval) {
        if (dcLogManager != null) {
            dcLogManager.setQualityInterval(interval);
            dcLogManager.stopQualityStats();
            dcLogManager.startQualityStats();
        }
        mEZRtc.setQualityInterval(interval);
    }

    @Override
    public void setRemoteRenderMode(String userId, int renderType) {
        LogUtil.i(TAG, "setRemoteRenderMode userId:" + userId + " mode:" + renderType);
        mEZRtc.setRemoteRenderMode(userId, renderType);
    }

    @Override
    public void setRemoteVideoStreamType(String userId, int streamType) {
        LogUtil.i(TAG, "setRemoteVideoStreamType userId:" + userId + " streamType:" + streamType);
        streamTypeMap.put(userId, streamType);
        mEZRtc.reSubscribeStream(String.valueOf(userId), getStreamType(streamType));
    }

    @Override
    public void setRemoteView(String userId, int streamType, VideoCanvasView remoteView) {
        LogUtil.i(TAG, "setRemoteView userId:" + userId + " streamType:" + streamType
                + ",threadName:" + Thread.currentThread().getName());
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getMainHandler().post(() -> {
                setRemoteView(userId, streamType, remoteView);
            });
            return;
        }

        if (remoteView != null) {
            renderTypeMap.put(userId, remoteView.getRenderType());
            streamTypeMap.put(userId, streamType);
            LogUtil.i(TAG, "remoteView width: " + remoteView.getWidth() + " remoteView height:" + remoteView.getHeight() + " RenderType:" + remoteView.getRenderType());
            TextureView remoteTextureView = null;
            // An existing TextureView child is reused even when its texture is not available yet;
            // it then binds from the listener below.
            if (remoteView.getChildCount() > 0 && remoteView.getChildAt(0) instanceof TextureView) {
                remoteTextureView = (TextureView) remoteView.getChildAt(0);
            }
            if (remoteTextureView == null) {
                remoteTextureView = new TextureView(remoteView.getContext());
                remoteView.removeAllViews();
                remoteView.addView(remoteTextureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LogUtil.i(TAG, "setRemoteView new");
            } else {
                if (remoteTextureView.isAvailable()) {
                    textureViewMap.put(userId, remoteTextureView);
                    setRemoteWindow(new Surface(remoteTextureView.getSurfaceTexture()), userId);
                    LogUtil.i(TAG, "setRemoteView userId:" + userId + " isAvailable code:" + remoteTextureView.hashCode());
                } else {
                    LogUtil.i(TAG, "setRemoteView remoteView !!! isAvailable :" + remoteTextureView.hashCode());
                }
            }
            // Stored in both branches, so a newly created texture is tracked before its surface
            // exists.
            textureViewMap.put(userId, remoteTextureView);
            remoteTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    LogUtil.i(TAG, "setRemoteView onSurfaceTextureAvailable width: " + width + " height:" + height);
                    setRemoteWindow(new Surface(surface), userId);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    LogUtil.i(TAG, "setRemoteView onSurfaceTextureSizeChanged width: " + width + " height:" + height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    LogUtil.i(TAG, "setRemoteView onSurfaceTextureDestroyed");
                    setRemoteWindow(null, userId);
                    // Returning false leaves releasing the SurfaceTexture to the app rather than
                    // to TextureView.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } else {
            LogUtil.i(TAG, "setRemoteView remoteView = null");
            // Unbinding comes before the maps are cleared, because setRemoteWindow still reads the
            // stream type and the texture for this user.
            setRemoteWindow(null, userId);
            renderTypeMap.remove(userId);
            streamTypeMap.remove(userId);
            TextureView textureView = textureViewMap.get(userId);
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
            }
            textureViewMap.remove(userId);
        }
    }

    @Override
    public void setRemoteViewChanged(VideoCanvasView remoteView, String channelId) {
        if (remoteView != null) {
            TextureView remoteTextureView = null;
            if (remoteView.getChildCount() > 0 && remoteView.getChildAt(0) instanceof TextureView) {
                remoteTextureView = (TextureView) remoteView.getChildAt(0);
            }
            if (remoteTextureView == null) {
                remoteTextureView = new TextureView(remoteView.getContext());
                remoteView.removeAllViews();
                remoteView.addView(remoteTextureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LogUtil.i(TAG, "setRemoteViewChanged new userId:" + channelId);
            } else {
                if (remoteTextureView.isAvailable()) {
                    changedTextureViewMap.put(channelId, remoteTextureView);
                    // Asking again for the channel already shown, with no local occupant, returns
                    // before the listener and the occupant fields are touched again.
                    if (currentChangedRemoteUserId != null && currentChangedRemoteUserId.equals(channelId) && currentChangedLocalUserId == null) {
                        return;
                    }
                    if (currentChangedRemoteUserId != null) {
                        LogUtil.i(TAG, "setRemoteViewChanged remoteView = null userId:" + currentChangedRemoteUserId);
                        setRemoteWindowChange(null, currentChangedRemoteUserId, remoteView.getRenderType());
                        currentChangedRemoteUserId = null;
                    }
                    if (currentChangedLocalUserId != null) {
                        LogUtil.i(TAG, "setLocalViewChanged null");
                        setLocalWindowChanged(null, 1, null);
                        currentChangedLocalUserId = null;
                    }
                    LogUtil.i(TAG, "setRemoteViewChanged currentChangedRemoteUserId:" + currentChangedRemoteUserId + " userId:" + channelId);
                    setRemoteWindowChange(new Surface(remoteTextureView.getSurfaceTexture()), channelId, remoteView.getRenderType());
                } else {
                    LogUtil.i(TAG, "setRemoteViewChanged remoteView !!! isAvailable :" + remoteTextureView.hashCode());
                }
            }
            // The map, the listener and the occupant fields are updated even when binding waits
            // for the surface, so the listener knows which channel to attach.
            changedTextureViewMap.put(channelId, remoteTextureView);
            initTextureChangedListener(remoteTextureView, channelId, remoteView.getRenderType());
            currentChangedRemoteUserId = channelId;
            currentChangedLocalUserId = null;
            LogUtil.i(TAG, "setRemoteViewChanged RenderType：" + remoteView.getRenderType());
        } else {
            // A null view acts only when a remote channel holds the region. It unbinds that
            // channel, while the listener detached and the map entry removed are the ones stored
            // under channelId.
            if (currentChangedRemoteUserId != null) {
                LogUtil.i(TAG, "setRemoteViewChanged remoteView = null currentChangedRemoteUserId:" + currentChangedRemoteUserId + " userId:" + channelId);
                setRemoteWindowChange(null, currentChangedRemoteUserId, 0);
                currentChangedRemoteUserId = null;
                TextureView textureView = changedTextureViewMap.get(channelId);
                if (textureView != null) {
                    textureView.setSurfaceTextureListener(null);
                }
                changedTextureViewMap.remove(channelId);
            }
        }
    }

    @Override
    public void setScreenShareEncoderParam(RTCConstant.ERTCVideoEncParam param) {
        EZRtcParam.ScreenEncodeParam encodeParam = new EZRtcParam.ScreenEncodeParam();
        encodeParam.bitrate = param.videoBitrate;
        encodeParam.fps = param.videoFps;
        encodeParam.ifi = DEFAULT_IFI;
        encodeParam.width = param.videoResolution.getWidth();
        encodeParam.height = param.videoResolution.getHeight();
        mEZRtc.setScreenShareEncodeParam(encodeParam);
    }

    @Override
    public void setScreenShareWindow(VideoCanvasView shareView) {
        if (shareView != null) {
            LogUtil.i(TAG, "isShareViewScaleEnable:" + isShareViewScaleEnable + " shareView width: " + shareView.getWidth() + " localView height:" + shareView.getHeight() + " RenderType:" + shareView.getRenderType());

            shareTextureView = null;
            if (shareView.getChildCount() > 0 && shareView.getChildAt(0) instanceof TextureView) {
                shareTextureView = (TextureView) shareView.getChildAt(0);
            }
            if (shareTextureView == null) {
                shareTextureView = new TextureView(shareView.getContext());
                shareView.removeAllViews();
                shareView.addView(shareTextureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LogUtil.i(TAG, "setScreenShareWindow new");
            } else {
                if (shareTextureView.isAvailable()) {
                    setScreenShareWindow(new Surface(shareTextureView.getSurfaceTexture()), shareView.getRenderType());
                    LogUtil.i(TAG, "setScreenShareWindow isAvailable code:" + shareTextureView.hashCode());
                    // The zoom reset and redraw happen only when zoom is enabled and the reset
                    // returns 0.
                    if (isShareViewScaleEnable && mEZRtc.resetZoomScale(0, 0) == 0) {
                        mEZRtc.refreshWindow(0);
                    }
                } else {
                    LogUtil.i(TAG, "setScreenShareWindow !!! isAvailable :" + shareTextureView.hashCode());
                }
            }
            shareTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    LogUtil.i(TAG, "sharePlayTouchScale setScreenShareWindow onSurfaceTextureAvailable width: " + width + " height:" + height);
                    //重置缩放和平移
                    if (isShareViewScaleEnable && mEZRtc.resetZoomScale(0, 0) == 0) {
                        mEZRtc.refreshWindow(0);
                    }
                    setScreenShareWindow(new Surface(surface), shareView.getRenderType());
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    LogUtil.i(TAG, "setScreenShareWindow onSurfaceTextureSizeChanged width: " + width + " height:" + height);
                    // While share is subscribed, a size change switches to fit scaling and
                    // refreshes twice instead of rebinding. Otherwise the window is bound again to
                    // the resized surface.
                    if (mEZRtc.screenShareSubscribed) {
                        mEZRtc.setShareScaleType(ConstVideoMeeting.ScaleType.PLAYM4_ENUM_SCALE_FIT.getValue());
                        mEZRtc.refreshWindow(0);
                        mEZRtc.refreshWindow(0);
                    } else {
                        setScreenShareWindow(new Surface(surface), shareView.getRenderType());
                        if (isShareViewScaleEnable && mEZRtc.resetZoomScale(0, 0) == 0) {
                            mEZRtc.refreshWindow(0);
                        }
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    LogUtil.i(TAG, "setScreenShareWindow onSurfaceTextureDestroyed");
                    // Unbinds with this view's render type; the listener stays attached for the
                    // next surface.
                    setScreenShareWindow(null, shareView.getRenderType());
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            if (isShareViewScaleEnable) {
                shareView.setClickable(true);
                // The touch listener is installed only if zoom is enabled at this moment, and
                // nothing here removes it later.
                shareView.setOnTouchListener(new PlayTouchListener(shareTextureView.getContext()) {
                    private float baseScale = 1.0f;

                    @Override
                    void onStartScale() {
                        // Captures the current scale so that each pinch multiplies from where the
                        // last one ended.
                        baseScale = mEZRtc.getLastScale(0, 0);
                        LogUtil.d(TAG, "sharePlayTouchScale onStartScale baseScale" + baseScale);

                    }

                    @Override
                    boolean onScale(float scale, float centerX, float centerY) {
                        if (isShareViewScaleEnable) {
                            // Example: after zooming to 2.0, a pinch factor of 0.4 gives 0.8,
                            // which is clamped to 1.0, so the view never shrinks below scale 1.0.
                            float newScale = baseScale * scale;
                            //不能小于1.0f
                            newScale = Math.max(1.0f, newScale);
                            if (mEZRtc.zoomScale(0, 0, newScale, centerX, centerY, shareTextureView.getWidth(), shareTextureView.getHeight()) == 0) {
                                mEZRtc.refreshWindow(0);
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    void onDown(float x, float y) {

                    }

                    @Override
                    void onStartDrag(float x, float y) {

                    }

                    @Override
                    boolean onDrag(float px, float py, float distanceX, float distanceY) {
                        // Drag is handled only while zoomed in, that is while the last scale is
                        // not 1.0. Otherwise it returns false and the event is not consumed.
                        if (isShareViewScaleEnable && mEZRtc.getLastScale(0, 0) != 1.0f) {
                            if (mEZRtc.zoomMove(0, 0, px, py, shareTextureView.getWidth(), shareTextureView.getHeight()) == 0) {
                                mEZRtc.refreshWindow(0);
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    void onUp(float x, float y) {

                    }

                });
            }
            LogUtil.i(TAG, "setScreenShareWindow RenderType：" + shareView.getRenderType());

        } else {
            // A null view unbinds the share window with render type 0 and detaches the surface
            // listener; any touch listener stays.
            setScreenShareWindow(null, 0);
            if (shareTextureView != null) {
                shareTextureView.setSurfaceTextureListener(null);
            }
        }
    }

    @Override
    public void setSensorMode(int mode) {
        mEZRtc.setSensorMode(mode);
    }

    @Override
    public void setShareViewScaleEnable(boolean isShareScale) {
        isShareViewScaleEnable = isShareScale;
    }

    @Override
    public void setSmallVideoEncodeParam(RTCConstant.ERTCVideoEncParam videoParam, boolean isHorizontal) {
        LogUtil.i(TAG, "setSmallVideoEncodeParam width:" + videoParam.videoResolution.getWidth() + " height:" + videoParam.videoResolution.getHeight());
        EZRtcParam.EncodeParam encodeParam = EZRtcParam.EncodeParam.createDefault();
        if (isHorizontal) {
            encodeParam.width = videoParam.videoResolution.getHeight();
            encodeParam.height = videoParam.videoResolution.getWidth();
        } else {
            encodeParam.width = videoParam.videoResolution.getWidth();
            encodeParam.height = videoParam.videoResolution.getHeight();
        }
        encodeParam.bitrate = videoParam.videoBitrate > 0 ? videoParam.videoBitrate : videoParam.videoResolution.getRecommendBitrate();
        encodeParam.fps = videoParam.videoFps;
        encodeParam.ifi = DEFAULT_IFI;
        mEZRtc.setSmallVideoEncodeParam(encodeParam);
    }

    @Override
    public void setSpeakerPhoneOn(boolean speakerPhoneOn) {
        LogUtil.i(TAG, "setSpeakerPhoneOn enable:" + speakerPhoneOn);
        mEZRtc.setSpeakerPhoneOn(speakerPhoneOn);
    }

    @Override
    public void setSpeedTestListener(RTCSpeedTestListener speedTestListener) {
        mEZRtc.setSpeedTestListener(speedTestListener);
    }

    @Override
    public void setVideoEncoderParam(RTCConstant.ERTCVideoEncParam videoParam, boolean isHorizontal) {
        LogUtil.i(TAG, "setVideoEncoderParam width: " + videoParam.videoResolution.getWidth() + " height:" + videoParam.videoResolution.getHeight());
        EZRtcParam.CameraParam param = EZRtcParam.CameraParam.createDefault();
        param.fps = videoParam.videoFps;
        mEZRtc.setCameraParameters(param);
        EZRtcParam.EncodeParam encodeParam = EZRtcParam.EncodeParam.createDefault();
        if (isHorizontal) {
            encodeParam.width = videoParam.videoResolution.getHeight();
            encodeParam.height = videoParam.videoResolution.getWidth();
        } else {
            encodeParam.width = videoParam.videoResolution.getWidth();
            encodeParam.height = videoParam.videoResolution.getHeight();
        }
        encodeParam.bitrate = videoParam.videoBitrate > 0 ? videoParam.videoBitrate : videoParam.videoResolution.getRecommendBitrate();
        encodeParam.fps = videoParam.videoFps;
        encodeParam.ifi = DEFAULT_IFI;
        mEZRtc.setVideoEncodeParam(encodeParam);
    }

    @Override
    public void startSpeedTest(int expectedSendKBps, int expectedRecvKBps, int testMaxSecond) {
        getCupExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mEZRtc.startSpeedTest(expectedSendKBps, expectedRecvKBps, testMaxSecond);
                } catch (BaseException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "网络检测失败" + e.getErrorCode());
                    if (mEZRtc.speedTestListener != null) {
                        mEZRtc.speedTestListener.onError(e.getErrorCode());
                    }
                    EZDcLogEventPresenter.getInstance().submitEvent(mEZRtc.getContext(), "start_quality_check", System.currentTimeMillis() - mEZRtc.startSpeedTestStartTime, e.getErrorCode() + "", ERTCEventStartQualityCheck.getInstance()
                            .setCheckUpBitrate(expectedSendKBps)
                            .setCheckDownBitrate(expectedRecvKBps)
                            .setCheckTime(testMaxSecond).setErrorCode(e.getErrorCode() + ""));
                }
            }
        });
    }

    @Override
    public void stopScreenShare() {
        mEZRtc.stopScreenShare();
    }

    @Override
    public void stopSpeedTest() {
        mEZRtc.stopSpeedTest();
    }

    @Override
    public void subScribe(String remoteUserId, int streamType, boolean subscribe) {
        EZRtcParam.StreamType type = getStreamType(streamType);
        mEZRtc.subScribe(remoteUserId, type, subscribe);
    }

    @Override
    public void subScribeAudio(String remoteUserId, boolean subscribe) {
        mEZRtc.subScribeAudio(remoteUserId, subscribe);
    }

    @Override
    public void switchCamera() {
        LogUtil.i(TAG, "switchCamera");
        mEZRtc.switchCamera();
    }

    @Override
    public void switchRouter(EZAudioRouterMenu type) {
        if (audioRouterUtil != null) {
            switch (type) {

                case HEADSET:
                    audioRouterUtil.changeToHeadset();
                    break;
                case BLUETOOTH:
                    audioRouterUtil.changeToBluetooth();
                    break;
                case SPEAKER:
                    audioRouterUtil.changeToSpeaker();
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void unregisterAudioDevicesStateEvent(EZRouterEvent event) {
        if (audioRouterUtil != null) {
            audioRouterUtil.unregisterRouterEvent(event);
        }

    }

    @Override
    public void updateRouterDevice() {
        if (audioRouterUtil != null) {
            audioRouterUtil.updateRouterDevice();
        }

    }

    @Override
    public void useCustomAudioRoute(boolean isUse) {
        this.useCustomAudioRouter = isUse;

    }


    /**
     * Listener for textures in the switched region. Despite its name, localUserId holds either the
     * local user id or a remote channel id, and each callback compares it with mEZRtc.localUserId
     * to take the local or the remote branch. On available, the other kind of occupant is evicted
     * and this one is bound. On a size change, it is bound again to the current surface. On
     * destroy, it is unbound only if the matching occupant field is set.
     */
    private void initTextureChangedListener(TextureView tv, final String localUserId, final int renderType) {
        tv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
                LogUtil.i(TAG, "initTextureChangedListener onSurfaceTextureAvailable " + "userId:" + localUserId + " localUserId:" + mEZRtc.localUserId);
                if (localUserId.equals(mEZRtc.localUserId)) {
                    if (currentChangedRemoteUserId != null) {
                        LogUtil.i(TAG, "setRemoteViewChanged remoteView = null userId:" + currentChangedRemoteUserId);
                        setRemoteWindowChange(null, currentChangedRemoteUserId, renderType);
                        currentChangedRemoteUserId = null;
                    }
                    if (tv.getContext() instanceof Activity) {
                        setLocalWindowChanged(new Surface(surfaceTexture), 1, (Activity) tv.getContext());
                    }
                } else {
                    // Remote branch: the local view leaves the region first, so only one source
                    // renders there.
                    if (currentChangedLocalUserId != null) {
                        LogUtil.i(TAG, "setLocalViewChanged null");
                        setLocalWindowChanged(null, 1, null);
                        currentChangedLocalUserId = null;
                    }
                    LogUtil.i(TAG, "Test1234 setRemoteView  region 1 : "+tv.getSurfaceTexture());
                    setRemoteWindowChange(new Surface(surfaceTexture), localUserId, renderType);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
                LogUtil.i(TAG, "initTextureChangedListener setRemoteViewChanged onSurfaceTextureSizeChanged width: " + w + " height:" + h);
                if (localUserId.equals(mEZRtc.localUserId)) {
                    // A local size change binds again with a new Surface on the same texture, and
                    // only for an Activity context.
                    if (tv.getContext() instanceof Activity) {
                        setLocalWindowChanged(new Surface(tv.getSurfaceTexture()), 1, (Activity) tv.getContext());
                    }
                } else {
                    // A remote size change unbinds the current occupant and binds this channel,
                    // without changing currentChangedRemoteUserId.
                    if (currentChangedRemoteUserId != null) {
                        LogUtil.i(TAG, "setRemoteViewChanged remoteView = null userId:" + currentChangedRemoteUserId);
                        setRemoteWindowChange(null, currentChangedRemoteUserId, renderType);
                    }
                    setRemoteWindowChange(new Surface(tv.getSurfaceTexture()), localUserId, renderType);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                LogUtil.i(TAG, "initTextureChangedListener onSurfaceTextureDestroyed " + "userId:" + localUserId + " localUserId:" + mEZRtc.localUserId + " code:" + tv.hashCode());
                if (localUserId.equals(mEZRtc.localUserId)) {
                    if (currentChangedLocalUserId != null) {
                        LogUtil.i(TAG, "setLocalViewChanged null");
                        setLocalWindowChanged(null, 1, null);
                        currentChangedLocalUserId = null;
                    }
                } else {
                    if (currentChangedRemoteUserId != null) {
                        LogUtil.i(TAG, "setRemoteViewChanged remoteView = null userId:" + localUserId);
                        setRemoteWindowChange(null, localUserId, renderType);
                        currentChangedRemoteUserId = null;
                    }
                }
                // False leaves releasing the SurfaceTexture to the app.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * Maps 0 to MAIN and 1 to SUB; -1 and any other value map to NONE.
     */
    private EZRtcParam.StreamType getStreamType(int streamType) {
        EZRtcParam.StreamType type;
        switch (streamType) {
            case 0:
                type = EZRtcParam.StreamType.MAIN;
                break;
            case 1:
                type = EZRtcParam.StreamType.SUB;
                break;
            case -1:
            default:
                type = EZRtcParam.StreamType.NONE;
                break;
        }
        return type;
    }

    /**
     * Binds in the engine, then updates the canvas found in changedTextureViewMap. The render mode
     * is applied only when attaching, because detaching passes a null surface.
     */
    private void setRemoteWindowChange(Surface surface, String userId, int renderType) {
        mEZRtc.setRemoteWindowChange(surface, userId);
        refreshCanvasViewStatus(changedTextureViewMap.get(userId), surface, userId);
        if (surface != null) {
            setRemoteRenderMode(userId, renderType);
        }
    }

    /**
     * Binds the switched-region local view at the given position and tags
     * localTextureViewChanged's canvas with the engine's own userId.
     */
    private void setLocalWindowChanged(Surface surface, int pos, Activity activity) {
        mEZRtc.setLocalView(surface, pos, activity);
        refreshCanvasViewStatus(localTextureViewChanged, surface, userId);

    }

    /**
     * Same as above for the preview texture localTextureView; the position is the region passed to
     * setLocalPreviewByRegion.
     */
    private void setLocalWindow(Surface surface, int pos, Activity activity) {
        mEZRtc.setLocalView(surface, pos, activity);
        refreshCanvasViewStatus(localTextureView, surface, userId);

    }

    /**
     * The stream type comes from streamTypeMap and defaults to SUB for a user never given one; the
     * render type comes from renderTypeMap and defaults to 0.
     */
    private void setRemoteWindow(Surface surface, String userId) {
        EZRtcParam.StreamType type;
        if (streamTypeMap.containsKey(userId)) {
            type = getStreamType(streamTypeMap.get(userId));
        } else {
            type = EZRtcParam.StreamType.SUB;
        }
        mEZRtc.setRemoteWindow(surface, userId, type);
        refreshCanvasViewStatus(textureViewMap.get(userId), surface, userId);
        if (surface != null) {
            setRemoteRenderMode(userId, renderTypeMap.containsKey(userId) ? renderTypeMap.get(userId) : 0);
        }
    }

    private void setScreenShareWindow(Surface surface, int renderType) {
        mEZRtc.setScreenShareWindow(surface);
        // The share canvas is tagged with the id "0" whenever a surface is attached.
        refreshCanvasViewStatus(shareTextureView, surface, "0");
        if (surface != null) {
            mEZRtc.setShareScaleType(renderType);
        }
    }

    /**
     * Tags the canvas that holds the texture with the user it shows and whether video is open;
     * detaching clears userId to an empty string and videoOpen to false. Textures whose parent is
     * not a VideoCanvasView, and null textures, are left alone.
     */
    private void refreshCanvasViewStatus(TextureView textureView, Surface surface, String userId) {
        if (textureView != null) {
            if (textureView.getParent() instanceof VideoCanvasView) {
                VideoCanvasView videoCanvasView = (VideoCanvasView) textureView.getParent();
                if (surface != null) {
                    videoCanvasView.userId = userId;
                    videoCanvasView.videoOpen = true;
                } else {
                    videoCanvasView.userId = "";
                    videoCanvasView.videoOpen = false;
                }
            }
        }
    }

    /**
     * Main thread only: a call from another thread posts itself and returns. Unlike the remote
     * path, a child TextureView that is not yet available is replaced by a new one, so binding
     * happens either at once on an available texture or later from the listener. The region is
     * passed to every setLocalWindow call.
     */
    private void setLocalPreviewByRegion(final VideoCanvasView localView, final int region) {
        LogUtil.i(TAG, "setLocalPreview localView: " + (localView != null));
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getMainHandler().post(() -> {
                setLocalPreviewByRegion(localView, region);
            });
            return;
        }

        TextureView.SurfaceTextureListener listener = null;
        if (localView != null) {
            LogUtil.i(TAG, "" + " localView width: " + localView.getWidth() + " localView height:" + localView.getHeight());
            localTextureView = null;
            if (localView.getChildCount() > 0 && localView.getChildAt(0) instanceof TextureView) {
                localTextureView = (TextureView) localView.getChildAt(0);
            }
            // A new texture never binds here; it waits for onSurfaceTextureAvailable from the
            // listener installed at the end.
            if (localTextureView == null || !localTextureView.isAvailable()) {
                localTextureView = new TextureView(localView.getContext());
                localView.removeAllViews();
                localView.addView(localTextureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LogUtil.i(TAG, "setLocalView new");
            } else {
                if (localTextureView.isAvailable()) {
                    if (localTextureView.getContext() instanceof Activity) {
                        setLocalWindow(new Surface(localTextureView.getSurfaceTexture()), region, (Activity) localTextureView.getContext());
                        LogUtil.i(TAG, "setLocalView isAvailable code:" + localTextureView.hashCode());
                    }
                } else {
                    LogUtil.i(TAG, "setLocalView  !!! isAvailable :" + localTextureView.hashCode());
                }
            }
            listener = new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    try {
                        // The listener reads the field localTextureView, not the texture it was
                        // created for, so it uses whichever local texture was set most recently.
                        Context context = localTextureView.getContext();
                        if (context instanceof Activity) {
                            LogUtil.i(TAG, "setLocalPreview onSurfaceTextureAvailable width: " + width + " height:" + height);
                            setLocalWindow(new Surface(surface), region, (Activity) localTextureView.getContext());
                        } else {
                            LogUtil.i(TAG, "setLocalPreview onSurfaceTextureAvailable isNot Activity:" + context.getClass().getSimpleName());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    if (localTextureView.getContext() instanceof Activity) {
                        LogUtil.i(TAG, "setLocalPreview onSurfaceTextureSizeChanged width: " + width + " height:" + height);
                        setLocalWindow(new Surface(surface), region, (Activity) localTextureView.getContext());
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    LogUtil.i(TAG, "setLocalPreview onSurfaceTextureDestroyed");
                    // Unbinds with the same region; the Activity argument is null when detaching.
                    setLocalWindow(null, region, null);
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            };
        } else {
            // listener is still null here, so this detaches the previous listener from the last
            // local texture.
            setLocalWindow(null, region, null);
            if (localTextureView != null) {
                localTextureView.setSurfaceTextureListener(listener);
            }
            return;
        }
        localTextureView.setSurfaceTextureListener(listener);
    }

    /**
     * Emptying the parent makes setLocalPreview create a fresh TextureView, so enabled video
     * starts on a new surface. This happens only when the old texture still sits in a
     * VideoCanvasView.
     */
    private void resetLocalVideoViewIfInNeed() {
        if (localTextureView != null) {
            ViewGroup parent = (ViewGroup) localTextureView.getParent();
            if (parent instanceof VideoCanvasView) {
                parent.removeAllViews();
                setLocalPreview((VideoCanvasView) parent);
            }

        }
    }

    /**
     * Each call creates a Handler on the current thread's Looper, or the main Looper if there is
     * none, and switches after the delay. audioRouterUtil is checked when the task runs, not when
     * it is posted.
     */
    private void switchAudioRouterDelay(final EZAudioRouterMenu type, long delay) {
        getAudioRouterHandler().postDelayed(() -> {
            if (audioRouterUtil != null) {
                switch (type) {
                    case HEADSET:
                        audioRouterUtil.changeToHeadset();
                        break;
                    case BLUETOOTH:
                        audioRouterUtil.changeToBluetooth();
                        break;
                    case SPEAKER:
                        audioRouterUtil.changeToSpeaker();
                        break;
                    default:

                        break;
                }
            }
        }, delay);
    }

}
