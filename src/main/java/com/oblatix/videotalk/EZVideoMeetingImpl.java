/*
 * Connects an Android meeting client to a native conference engine reached through JNA. It holds
 * the native handle and owns the main camera, small camera, screen and microphone recorders, and
 * it turns native events into calls on the app's callback. Native events arrive in onMsg on the
 * engine's thread; most are copied out of native memory at once and replayed on the TaskManager
 * handler thread, so recorder state is mostly changed there or under this object's monitor. Local
 * video is pushed only once the app has asked for it and the engine has sent event 0x01;
 * startVideoInner runs whenever either condition arrives. The expected order is construct,
 * configure, enterMeeting, exitMeeting, then release, which destroys the handle and zeroes
 * mNative.
 */
package com.oblatix.videotalk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.oblatix.mediarecoder.camera.CameraHolder;
import com.oblatix.mediarecoder.camera.CameraListener;
import com.oblatix.mediarecoder.camera.CameraPreviewListener;
import com.oblatix.mediarecoder.camera.CameraTextureListener;
import com.oblatix.mediarecoder.configuration.AECParam;
import com.oblatix.mediarecoder.configuration.AGCParam;
import com.oblatix.mediarecoder.configuration.AudioConfiguration;
import com.oblatix.mediarecoder.configuration.CameraConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.controller.EZAudioRecorder;
import com.oblatix.mediarecoder.controller.EZMediaRecorder;
import com.oblatix.mediarecoder.controller.EZVideoRecorder;
import com.oblatix.mediarecoder.mediacodec.VideoMediaCodec;
import com.oblatix.mediarecoder.utils.LogUtil;
import com.oblatix.mediarecoder.video.MyRenderer;
import com.oblatix.mediarecoder.video.effect.BeautyParams;
import com.oblatix.mediarecoder.video.effect.FilterType;
import com.oblatix.videotalk.bean.RemoteViewData;
import com.oblatix.videotalk.custom.SoftAudioController;
import com.oblatix.videotalk.jna.BavClientAudioAbr;
import com.oblatix.videotalk.jna.BavClientAudioAvailable;
import com.oblatix.videotalk.jna.BavClientCodecConsult;
import com.oblatix.videotalk.jna.BavClientJoinInfo;
import com.oblatix.videotalk.jna.BavClientMoveOut;
import com.oblatix.videotalk.jna.BavClientNetQuality;
import com.oblatix.videotalk.jna.BavClientRotation;
import com.oblatix.videotalk.jna.BavClientSBavCmd;
import com.oblatix.videotalk.jna.BavClientSBavCustomMsg;
import com.oblatix.videotalk.jna.BavClientSBavLocalAudioStats;
import com.oblatix.videotalk.jna.BavClientSBavLocalVideoStats;
import com.oblatix.videotalk.jna.BavClientSBavRemoteAudioStats;
import com.oblatix.videotalk.jna.BavClientSBavRemoteVideoStats;
import com.oblatix.videotalk.jna.BavClientScreenShare;
import com.oblatix.videotalk.jna.BavClientShareAvailable;
import com.oblatix.videotalk.jna.BavClientSpeedTestParams;
import com.oblatix.videotalk.jna.BavClientSpeedTestResult;
import com.oblatix.videotalk.jna.BavClientStatistics;
import com.oblatix.videotalk.jna.BavClientStructureConfluenceParam;
import com.oblatix.videotalk.jna.BavClientTransparent;
import com.oblatix.videotalk.jna.BavClientVideoAvailable;
import com.oblatix.videotalk.jna.BavClientVideoTalkVideoSize;
import com.oblatix.videotalk.jna.BavClientVolume;
import com.oblatix.videotalk.jna.BavClientVolumeList;
import com.oblatix.videotalk.jna.DisplayCallback;
import com.oblatix.videotalk.jna.PCMCallback;
import com.oblatix.videotalk.utils.StringUtils;
import com.oblatix.videotalk.videomeeting.ConstVideoMeeting;
import com.oblatix.videotalk.videomeeting.SpeedTestParam;
import com.oblatix.videotalk.videomeeting.VideoMeetingParam;
import com.sun.jna.Pointer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EZVideoMeetingImpl implements JNAApi.MsgCallback {

    private static final String TAG = "EZVideoMeetingImpl";
    /**
     * Share name passed to every native shareScreen call, both when starting and when stopping; it
     * is set by initShareScreen.
     */
    private String mShareScreenName;
    /**
     * Bound to the TaskManager looper, so every runnable posted here runs one at a time, in
     * posting order, on that single thread.
     */
    private Handler mHandler;
    /**
     * Created by initShareScreen. It is set back to null when permission is refused, when the
     * engine rejects the share, or when sharing stops with type 0.
     */
    private EZScreenRecorder mEzScreenRecorder;
    /**
     * Main camera stream recorder. Non-null means the big stream is being captured and pushed;
     * stopVideo and release null it.
     */
    private EZCameraRecorder mVideoRecorder;
    /**
     * Low-resolution second camera stream. It exists only in dual stream mode, and only while the
     * main recorder was started.
     */
    private EZCameraRecorder mSmallVideoRecorder;
    /**
     * Rebuilt on every enterMeeting; startAudio, muteLocal and the PCM callback all do nothing or
     * fail until it exists.
     */
    private EZMicPhoneRecorder mAudioRecorder;

    /**
     * Encoder settings for the main stream. setVideoConfig, setHEVCFirst and the server codec
     * consult all rewrite it, and it is read when the recorder is built.
     */
    private VideoConfiguration videoConfiguration;
    /**
     * Encoder settings for the small stream; its mime follows the same HEVC/AVC rules as the main
     * configuration.
     */
    private VideoConfiguration smallVideoConfiguration;
    /**
     * Screen share encoder settings; onActivityResult replaces it with whatever the screen
     * recorder returns.
     */
    private VideoConfiguration shareScreenConfig;
    /**
     * Audio settings read by enterMeeting, startAudio, useHKAEC and the PCM format report;
     * setAudioConfiguration replaces it only with non-null values.
     */
    private AudioConfiguration mAudioConfiguration = AudioConfiguration.createDefault();

    /**
     * Native engine handle, where zero means released. It is volatile because the native thread,
     * the handler thread and callers all read it, and guarded methods return early when it is
     * zero.
     */
    volatile long mNative;
    /**
     * Starts at 2; enterMeeting hands the current value to the new SoftAudioController, so later
     * changes reach only the native playback side.
     */
    private int agcType = 2;
    private Context mContext;

    private EZVideoMeeting.OnDisplayListener onDisplayListener;
    /**
     * Becomes true only when the engine sends event 0x01, and nothing in this class resets it;
     * startVideoInner refuses to build recorders while it is false.
     */
    private boolean mCanPushVideo = false;
    /**
     * Records that the app wants video. startVideo(true) sets it and stopVideo(true) clears it, so
     * internal restarts with tellServer false keep the app's intent.
     */
    private boolean needStartVideo = false;
    /**
     * Which local video sub-streams are being pushed; INVALID means none. isVideoStarted reads it,
     * and the stream-state sync calls send its value to the engine.
     */
    private ConstVideoMeeting.StreamState mStreamState = ConstVideoMeeting.StreamState.BAV_STREAM_INVALID;

    private EZVideoMeeting.OnScreenStartListener onScreenStartListener;

    /**
     * 共享屏幕权限申请结果对应的requestCode
     */
    private int requestMediaProjection;

    // apply屏幕共享锁
    private final Object applyLock = new Object();
    // exit锁
    private final Object mExitLock = new Object();
    /**
     * Handshake flag between exitMeeting's worker and its caller. The worker sets it under
     * mExitLock once it holds this object's monitor, and the caller's bounded wait checks it.
     */
    private boolean exitThreadCreated = false;
    /**
     * Cached so that the fresh recorder made by each enterMeeting receives the last AGC setting
     * given before it existed.
     */
    private AGCParam mAgcParam;
    /**
     * Cached for the same reason as mAgcParam, for the AEC setting.
     */
    private AECParam mAecParam;

    /**
     * 远端视频数据
     */
    private Map<String, RemoteViewData> remoteViewDataMap = new HashMap<>();

    /**
     * App callback. It is read from the native thread and the handler thread without a lock, so
     * every posted runnable checks it for null again before using it.
     */
    EZVideoMeetingCallBack mCallBack;
    /**
     * 背景音降噪服务
     */
    private AudioConfiguration.ANRAlgorithm mAlgorithm = AudioConfiguration.ANRAlgorithm.ANR_ALGORITHM_HIK;
    /**
     * Path of the capture noise model. When it is empty, onANRAlgorithmUsed always reports
     * ANR_ALGORITHM_HIK, whatever mAlgorithm holds.
     */
    private String mAnrModelForEZ;

    /**
     * -1 means not set. Otherwise sound mode 3 is passed to the native side, and startAudio passes
     * the value on to the recorder.
     */
    private int audioPlayStreamType = -1;
    /**
     * -1 means not set; startAudio applies any other value as the recorder's capture source.
     */
    private int audioCaptureSource = -1;
    /**
     * Non-null means remote PCM is routed through Java. The field also keeps the JNA callback
     * object referenced while native code holds it, and enableRoomSound picks its branch from it.
     */
    private PCMCallback pcmCallback;
    private EZVideoMeeting.OnPCMListener onPCMListener;
    /**
     * Read both by the PCM marker handling and by enableRoomSound, so playback started by the
     * marker respects a room sound switch made earlier.
     */
    private boolean mEnableRoomSound = true;
    //记录服务器返回是否使用hevc硬编码
    private int consultCodecType = -1;
    //记录是否能使用hevc硬编码
    private boolean useHEVCFirst = false;
    /**
     * Hard-decode choice per client id, saved by setHardDecodePriority so that subScribe can apply
     * it again after each new subscription.
     */
    private HashMap<Integer, Boolean> decodeEngineMap = new HashMap<>();
    private EZSpeedTestCallBack mSpeedTestCallBack;
    /**
     * Shared local camera renderer. It is null after release, which makes startVideo,
     * startSmallVideo and the preview setters return or do nothing.
     */
    private MyRenderer myRenderer;
    //是否开启双流模式
    private boolean enableDualVideoStreamMode;
    /**
     * Held separately from the renderer's wrapper, so clearing this field makes the wrapper return
     * the original texture id.
     */
    private EZVideoMeeting.OnCameraTextureCallback mOnCameraTextureCallback;
    private EZVideoMeeting.OnCameraDataCallback mOnCameraDataCallback;
    /**
     * Receives both Java-side logs (level 0, via LogUtil) and native engine logs (level 1, via
     * mLogCallback).
     */
    private EZLogCallback mEZLogCallback;
    static {
        // Runs once, when the class is first loaded and before any instance creates a native
        // handle.
        EZVideoTalk.getSdkVersionInfo();
    }


    /**
     * Forwards the renderer's first local frame to the app. The call runs on the renderer's
     * calling thread and is neither posted nor logged when no callback is set.
     */
    private MyRenderer.LocalFirstFrameListener mLocalFirstFrameListener = new MyRenderer.LocalFirstFrameListener() {
        @Override
        public void onLocalFirstFrameDisplayed(final int width, final int height, int regionId) {
            if (mCallBack != null) {
                mCallBack.onFirstLocalViewDisplayed(width, height, regionId);
                LogUtil.i(TAG, "本地首帧显示:width = " + width + ",height = " + height + ",regionId = " + regionId);
            }
        }
    };
    /**
     * 业务日志回调
     */
    private JNAApi.MsgCallback mBavMsgLogReport;
    /**
     * Owns the looper behind mHandler; release quits it as its very last step.
     */
    private TaskManager mTaskManager;

    /**
     * Static and independent of any handle; the boolean is passed to the native side as 1 or 0.
     */
    static void checkHardCondition(boolean useOldApi) {
        JNAApi.sJNAApi.ez_meeting_check_hard_condition(useOldApi ? 1 : 0);
    }

    /**
     * Uses the application context so that the instance does not hold on to an Activity.
     */
    EZVideoMeetingImpl(Context context) {
        mContext = context.getApplicationContext();
        mTaskManager = new TaskManager();
        mHandler = new Handler(mTaskManager.getLooper());
        // mLogCallback is declared at the end of the class but is already set here, because field
        // initialisers run before the constructor body. It and this object must stay referenced
        // while the handle lives.
        mNative = JNAApi.sJNAApi.ez_meeting_create(this, mLogCallback);

        myRenderer = MyRenderer.create(mContext);
        myRenderer.setLocalFirstFrameListener(mLocalFirstFrameListener);

        // Default main stream: IFI 2, with encoding decoupled from preview; size and bitrate keep
        // the builder defaults until setVideoConfig.
        videoConfiguration = new VideoConfiguration.Builder().setIfi(2).setCodecOnPreview(false).build();
        // Default small stream is 320x240 with a bitrate range of 204800 to 819200 bps (200*1024
        // to 800*1024).
        smallVideoConfiguration = new VideoConfiguration.Builder()
                .setSize(320, 240)
                .setBps(200 * 1024, 800 * 1024)
                .setIfi(2)
                .setCodecOnPreview(false)
                .build();
        shareScreenConfig = new VideoConfiguration.Builder().setIfi(2).build();

        // The listener is a static on EZMediaRecorder, so the most recently built instance
        // receives every recorder's errors; release clears it.
        EZMediaRecorder.setOnErrorListener(new EZMediaRecorder.OnCaptureAndEncodeErrorListener() {
            @Override
            public void onError(final int code) {
                // Code 30252 rebuilds the camera pipeline on the handler thread with tellServer
                // false. The server's stream state and needStartVideo stay the same, and
                // startVideoInner still requires mCanPushVideo; every other code is forwarded to
                // onNotify on the recorder's thread.
                if (code == 30252) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopVideo(false);
                            startVideo(false);
                        }
                    });
                } else {
                    if (mCallBack != null) {
                        mCallBack.onNotify(code);
                    }
                }
            }
        });

    }

    /**
     * Decides whether remote PCM comes up to Java: a callback is installed when HKAEC applies or
     * the app wants raw PCM. setAudioConfiguration and setOnPCMListener both re-run it, and each
     * run replaces the previous native registration.
     */
    private void initAudioCallback() {

        boolean useHKAEC = useHKAEC();
        if (useHKAEC || onPCMListener != null) {
            pcmCallback = new PCMCallback() {
                @Override
                public void onAudioData(Pointer data, int len) {
                    // Copies len bytes out of native memory into a new Java array on every call
                    // before handing the data on.
                    byte[] pcmData = new byte[len];
                    data.read(0, pcmData, 0, len);
                    // A 40-byte buffer that starts with the characters I, M, K, H is treated as a
                    // marker and not played as audio. It triggers the format report or the start
                    // of playback, and the return stops it reaching the PCM path.
                    if (len == 40 &&
                            pcmData[0] == 'I' &&
                            pcmData[1] == 'M' &&
                            pcmData[2] == 'K' &&
                            pcmData[3] == 'H'
                            ) {
                        if (onPCMListener != null) {
                            // Format report: audioType 1 gives 48000 Hz, anything else 16000 Hz,
                            // always one channel; for example audioType 0 reports (16000, 1).
                            int rate = mAudioConfiguration.audioType == 1 ? 48000 : 16000;
                            onPCMListener.onAudioFormat(rate, 1);
                        } else if (mAudioRecorder != null) {
                            if (mAudioConfiguration != null) {
                                mAudioRecorder.setAudioConfig(mAudioConfiguration);
                            }
                            if (mEnableRoomSound) {
                                mAudioRecorder.startPlay();
                            }
                        }
                        return;
                    }

                    // The app listener takes the data exclusively; the recorder is fed only when
                    // no listener is set.
                    if (onPCMListener != null) {
                        onPCMListener.onPCMCallback(pcmData, len);
                    } else if (mAudioRecorder != null) {
                        mAudioRecorder.inputAudioData(pcmData, len);
                    }
                }
            };
            JNAApi.sJNAApi.ez_meeting_setPCMCallback(mNative, pcmCallback);
        } else {
            // Clearing the registration and the field also makes enableRoomSound use the native
            // enable_room_sound call instead of the recorder.
            JNAApi.sJNAApi.ez_meeting_setPCMCallback(mNative, null);
            pcmCallback = null;
        }

        LogUtil.i(TAG, "initAudioCallback support HKAEC " + useHKAEC);
    }

    /**
     * True unless the configuration sets both captureInner and aec, and false when there is no
     * configuration. For example captureInner=true with aec=false gives true, while both true
     * gives false.
     */
    private boolean useHKAEC() {
        return mAudioConfiguration != null && !(mAudioConfiguration.captureInner && mAudioConfiguration.aec);
    }

    /**
     * 会议连接成功
     */
    private void onJoinSucceed() {
        // The media processor is told immediately on the native thread; only the app notification
        // is posted to the handler thread.
        MediaProcessor.onEnterRoom();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onJoinSucceed();
                }
            }
        });
    }

    /**
     * eventType 0 goes to onNotify and 1 to onError; any other type is dropped. The first null
     * check skips the post, and the second covers a callback cleared before the runnable runs.
     */
    private void sendEventCodeToApp(final int eventType, final int eventCode) {
        if (mCallBack == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    if (eventType == 0) {
                        mCallBack.onNotify(eventCode);
                    } else if (eventType == 1) {
                        mCallBack.onError(eventCode);
                    }
                }
            }
        });
    }

    /**
     * 进入会议
     */
    synchronized int enterMeeting(VideoMeetingParam param) {
        // Synchronized with the other native calls. It returns -1 when there is no handle,
        // otherwise the native enter result; joining is confirmed later by event 21.
        LogUtil.i(TAG, "enterConfluence version " + EZVideoTalk.getSdkVersionInfo());
        if (mNative == 0) {
            return -1;
        }
        // The audio mode follows the aec flag, so setAudioConfiguration should come before
        // entering.
        EZAudioManager.getInstance().init(mContext);
        if (mAudioConfiguration != null) {
            EZAudioManager.getInstance().setAudioMode(mAudioConfiguration.aec);
        }
        // Each entry builds a fresh recorder with the current debug path and agcType, replacing
        // any earlier one.
        mAudioRecorder = new EZMicPhoneRecorder(mContext, new SoftAudioController(mContext, param.debugAudioFilePath, agcType));
        // The cached AGC/AEC parameters are re-applied because the recorder was just created.
        if (mAgcParam != null) {
            mAudioRecorder.setAGCParam(mAgcParam);
        }
        if (mAecParam != null) {
            mAudioRecorder.setAECParam(mAecParam);
        }
        if (pcmCallback != null) {
            JNAApi.sJNAApi.ez_meeting_setPCMCallback(mNative, pcmCallback);
        }
        // Request structure filled field by field; optional strings are copied only when
        // non-empty, leaving those byte arrays zeroed.
        BavClientStructureConfluenceParam.ByReference set = new BavClientStructureConfluenceParam.ByReference();
        set.m_iCltType = (byte) param.iCltType;

        if (!TextUtils.isEmpty(param.appId)) {
            System.arraycopy(param.appId.getBytes(), 0, set.m_szAppId, 0, param.appId.getBytes().length);
        }
        if (!TextUtils.isEmpty(param.userRoomId)) {
            System.arraycopy(param.userRoomId.getBytes(), 0, set.m_szUserRoomId, 0, param.userRoomId.getBytes().length);
        }
        set.m_iAuthType = param.authType;
        set.m_iRoomId = param.roomId;
        set.m_uClientId = param.clientId;
        if (!TextUtils.isEmpty(param.password)) {
            System.arraycopy(param.password.getBytes(), 0, set.m_szPassword, 0, param.password.getBytes().length);
        }
        if (!TextUtils.isEmpty(param.customerId)) {
            System.arraycopy(param.customerId.getBytes(), 0, set.m_szCustomId, 0, param.customerId.getBytes().length);
        }
        // stsServer and vcServer are copied without an emptiness check, so they must be non-null.
        System.arraycopy(param.stsServer.getBytes(), 0, set.m_szStsAddr, 0, param.stsServer.getBytes().length);
        System.arraycopy(param.vcServer.getBytes(), 0, set.m_szVcAddr, 0, param.vcServer.getBytes().length);
        set.m_iStsPort = (short) param.stsPort;
        set.m_iVcPort = (short) param.vcPort;
        if (!TextUtils.isEmpty(param.extensions)) {
            System.arraycopy(param.extensions.getBytes(), 0, set.m_szExtensionParas, 0, param.extensions.getBytes().length);
        }
        if (!TextUtils.isEmpty(param.adaptParas)) {
            System.arraycopy(param.adaptParas.getBytes(), 0, set.m_szAdaptParas, 0, param.adaptParas.getBytes().length);
        }

        // Debug dump directories are created when missing before their paths are handed to the
        // engine.
        if (!TextUtils.isEmpty(param.debugAudioFilePath)) {
            File file = new File(param.debugAudioFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            System.arraycopy(param.debugAudioFilePath.getBytes(), 0, set.m_szAudioFilePath, 0, param.debugAudioFilePath.length());
        }
        if (!TextUtils.isEmpty(param.debugVideoFilePath)) {
            File file = new File(param.debugVideoFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            System.arraycopy(param.debugVideoFilePath.getBytes(), 0, set.m_szVideoFilePath, 0, param.debugVideoFilePath.length());
        }

        // Audio type 0 is sent when no audio configuration exists.
        set.m_audioType = mAudioConfiguration == null ? 0 : mAudioConfiguration.audioType;
        set.m_iPublicKeyVersion = param.publicKeyVersion;
        if (!TextUtils.isEmpty(param.szPublicKey)) {
            System.arraycopy(param.szPublicKey.getBytes(), 0, set.m_szPublicKey, 0, param.szPublicKey.length());
        }
        // Advertises HEVC only if setHEVCFirst has already confirmed an encoder, so that call must
        // happen before entering.
        set.m_iSupportHEVC = (byte) (useHEVCFirst ? 1 : 0);
        // write() copies the Java fields into the structure's native memory, which the native call
        // then reads.
        set.write();
        LogUtil.i(TAG, "enterConfluence" + set.toJson());
        return JNAApi.sJNAApi.ez_meeting_enter(mNative, set);
    }

    /**
     * Not synchronized itself. The native exit runs on a one-shot worker that takes this object's
     * monitor, while the calling thread stops local capture at the same time.
     */
    void exitMeeting() {
        LogUtil.i(TAG, "exitMeeting");

        // Single thread with a one-slot queue; shutdown() lets the submitted task finish and then
        // ends the thread.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1,
                1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(1));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (EZVideoMeetingImpl.this) {
                    // Signals, under the monitor, that the worker has started; the caller's wait
                    // below returns on this notify.
                    synchronized (mExitLock) {
                        exitThreadCreated = true;
                        mExitLock.notify();
                    }
                    // 退出房间的时候停止共享屏幕
                    stopShareScreenWithType(0);
                    // The PCM callback is removed before exit so that no more audio reaches the
                    // Java path.
                    JNAApi.sJNAApi.ez_meeting_setPCMCallback(mNative, null);
                    JNAApi.sJNAApi.ez_meeting_exit(mNative, 0);
                }
            }
        });
        executor.shutdown();

        // stopVideo is synchronized on the same monitor as the worker's block, so its stream-state
        // sync runs either wholly before or wholly after the native exit.
        stopAudio();
        stopVideo(true);
        MediaProcessor.onExitRoom();

        if (mAudioRecorder != null) {
            mAudioRecorder.release();
        }

        // Waits at most 200 ms, and only for the worker to have started, not for exit to finish.
        // If the flag is already set there is no wait, and an interrupt is only printed.
        synchronized (mExitLock) {
            if (!exitThreadCreated) {
                try {
                    mExitLock.wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized so it never overlaps other native calls on the same handle.
     */
    synchronized void dissolveMeeting() {
        LogUtil.i(TAG, "dissolveMeeting");
        JNAApi.sJNAApi.ez_meeting_dissolve(mNative);
    }

    /**
     * Returns null once release has cleared the renderer.
     */
    public Surface getLocalView(int type) {
        return myRenderer != null ? myRenderer.getLocalSurface(type) : null;
    }

    /**
     * True while any local video sub-stream is recorded as pushed, including the state set by the
     * dual-mode toggle.
     */
    boolean isVideoStarted() {
        return mStreamState != ConstVideoMeeting.StreamState.BAV_STREAM_INVALID;
    }

    /**
     * Tears everything down in order: preview surfaces, camera recorders, audio recorder,
     * renderer, camera holder, audio manager, static listeners, native handle, and finally the
     * handler thread.
     */
    public void release() {
        LogUtil.i(TAG, "release ...");
        // Clears the preview surfaces of types 0 to 3, the same types setLocalView accepts here.
        setLocalView(null, 0, null);
        setLocalView(null, 1, null);
        setLocalView(null, 2, null);
        setLocalView(null, 3, null);
        if (mSmallVideoRecorder != null) {
            mSmallVideoRecorder.stop();
            mSmallVideoRecorder = null;
        }
        if (mVideoRecorder != null) {
            mVideoRecorder.stop();
            mVideoRecorder = null;
        }
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
            mAudioRecorder.release();
            mAudioRecorder = null;
        }
        // destroy is static on MyRenderer and the field is cleared, so later video and preview
        // calls become no-ops or return -1.
        MyRenderer.destroy();
        myRenderer = null;
        CameraHolder.instance().reset();

        EZAudioManager.getInstance().uninit();

        EZMediaRecorder.setOnErrorListener(null);
        LogUtil.setLogCallback(null);

        // Destroyed under the monitor so that no synchronized native call is running during
        // destruction; the zeroed handle then makes guarded methods return early.
        synchronized (EZVideoMeetingImpl.this) {
            if (mNative != 0) {
                JNAApi.sJNAApi.ez_talk_destroy(mNative);
                mNative = 0;
            }
        }
        mTaskManager.quit();
    }

    /**
     * 停止音频采集
     */
    void stopAudio() {
        // Reports mute to the engine first, then stops capture; the recorder is kept so that
        // startAudio can resume.
        LogUtil.i(TAG, "stopAudio");
        NativeAPI.syncMuteStat(mNative, true);
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
        }
    }

    /**
     * 开始音频采集
     */
    void startAudio() {
        // Does nothing before enterMeeting. Settings are re-applied on each start so that changes
        // made while stopped take effect.
        LogUtil.i(TAG, "startAudio");
        if (mAudioRecorder == null) {
            return;
        }

        mAudioRecorder.setHandler(mNative, mHandler, 2, true);
        if (mAudioConfiguration != null) {
            mAudioRecorder.setAudioConfig(mAudioConfiguration);
        }
        // Stream type and capture source are applied only when the app set them; -1 leaves the
        // recorder defaults.
        if (audioPlayStreamType != -1) {
            mAudioRecorder.setPlayStreamType(audioPlayStreamType);
        }
        if (audioCaptureSource != -1) {
            mAudioRecorder.setRecordSource(audioCaptureSource);
        }
        mAudioRecorder.setCanPushData(true);

        // Passes the current algorithm and model path, both set by setCaptureANRAlgorithm.
        mAudioRecorder.setANRAlgorithm(mAlgorithm, mAnrModelForEZ);

        // On a successful start the engine gets the audio bitrate: 64000 bps for audioType 1,
        // otherwise 32000.
        if (mAudioRecorder.start() == 0) {
            //音频采集成功，上报码率
            int audioType = mAudioConfiguration == null ? 0 : mAudioConfiguration.audioType;
            JNAApi.sJNAApi.ez_meeting_send_transport_bitrate(mNative,
                    ConstVideoMeeting.StreamState.BAV_SUB_STREAM_AUDIO.getValue(),
                    audioType == 1 ? 64 * 1000 : 32 * 1000);
            // Without HKAEC the native sound mode is tied to the recorder's session: mode 3 when a
            // play stream type was set, else 0.
            if (!useHKAEC()) {
                JNAApi.sJNAApi.ez_talk_setSoundMode(mNative,
                        audioPlayStreamType == -1 ? 0 : 3,
                        mAudioRecorder.getSessionId());
            }
            //上报开麦状态
            NativeAPI.syncMuteStat(mNative, false);
            // The algorithm reported is ANR_ALGORITHM_HIK when no model path is set, otherwise the
            // chosen mAlgorithm.
            if (mCallBack != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onANRAlgorithmUsed(TextUtils.isEmpty(mAnrModelForEZ) ? AudioConfiguration.ANRAlgorithm.ANR_ALGORITHM_HIK : mAlgorithm);
                        }
                    }
                });

            }
        }

    }

    /**
     * 开始视频录制
     */
    private int startVideoInner(boolean tellServer) {
        // Returns 0 only when it builds a new main recorder, and -1 when video was not requested,
        // pushing is not yet allowed, or a recorder already exists.
        if (!needStartVideo) {
            return -1;
        }
        // The server learns the intended stream state as soon as video is requested, even before
        // event 0x01 allows pushing. For example, startVideo(true) before 0x01 syncs the state and
        // returns -1, and the 0x01 handler then syncs again and builds the recorder.
        if (mVideoRecorder == null && tellServer) {
            ConstVideoMeeting.StreamState state = enableDualVideoStreamMode ? ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BOTH_VIDEO : ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BIG_VIDEO;
            JNAApi.sJNAApi.ez_meeting_sync_stream_state(mNative, state.getValue());
        }

        // Stops here until the engine sends event 0x01; that handler sets the flag and calls this
        // method again.
        if (!mCanPushVideo) {
            return -1;
        }

        if (mVideoRecorder == null) {
            mVideoRecorder = new EZCameraRecorder(myRenderer);
            mVideoRecorder.setHandler(mNative, mHandler, 1);

            if (videoConfiguration != null) {
                mVideoRecorder.setVideoConfiguration(videoConfiguration);
            }

            mVideoRecorder.setCanPushData(true);

            mVideoRecorder.start();
            // The engine is told the configured main bitrate right after the encoder starts.
            JNAApi.sJNAApi.ez_meeting_send_transport_bitrate(mNative, ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BIG_VIDEO.getValue(), videoConfiguration.bps);

            // In dual mode the small stream starts with the big one, and the state records both.
            if (enableDualVideoStreamMode) {
                startSmallVideo();
                mStreamState = ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BOTH_VIDEO;
            } else {
                mStreamState = ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BIG_VIDEO;
            }

            return 0;
        }

        return -1;
    }

    /**
     * Returns -1 when the renderer is gone or the small recorder already runs, otherwise 0 after
     * starting it and reporting its bitrate.
     */
    private int startSmallVideo() {

        if (myRenderer == null) {
            return -1;
        }
        if (mSmallVideoRecorder == null) {
            mSmallVideoRecorder = new EZCameraRecorder(myRenderer, true);
            mSmallVideoRecorder.setHandler(mNative, mHandler, 11);

            if (smallVideoConfiguration != null) {
                mSmallVideoRecorder.setVideoConfiguration(smallVideoConfiguration);
            }
            mSmallVideoRecorder.setCanPushData(true);

            mSmallVideoRecorder.start();
            JNAApi.sJNAApi.ez_meeting_send_transport_bitrate(mNative, ConstVideoMeeting.StreamState.BAV_SUB_STREAM_MIN_VIDEO.getValue(), smallVideoConfiguration.bps);
            return 0;
        }

        return -1;
    }

    /**
     * Returns 0 only if a small recorder existed and was stopped; enableDualVideoStreamMode syncs
     * state only in that case.
     */
    private int stopSmallVideo() {
        if (mSmallVideoRecorder != null) {
            mSmallVideoRecorder.stop();
            mSmallVideoRecorder = null;
            return 0;
        }
        return -1;
    }

    /**
     * 停止视频
     */
    synchronized int stopVideo(boolean tellServer) {
        LogUtil.i(TAG, "stopVideo " + tellServer);
        stopSmallVideo();
        if (mVideoRecorder != null) {
            mVideoRecorder.stop();
            mVideoRecorder = null;
        }
        mStreamState = ConstVideoMeeting.StreamState.BAV_STREAM_INVALID;
        if (tellServer) {
            JNAApi.sJNAApi.ez_meeting_sync_stream_state(mNative, mStreamState.getValue());
            needStartVideo = false;
        }
        return 0;
    }

    /**
     * 开始视频
     */
    synchronized int startVideo(boolean tellServer) {
        LogUtil.i(TAG, "startVideo " + tellServer);
        if (myRenderer == null) {
            return -1;
        }

        if (tellServer) {
            needStartVideo = true;
        }

        return startVideoInner(tellServer);

    }
    /**
     * Does nothing if the mode is unchanged. With the main recorder running the small stream
     * starts or stops at once; otherwise the flag waits for the next startVideoInner.
     */
    synchronized void enableDualVideoStreamMode(boolean enableDualVideoStreamMode) {
        LogUtil.i(TAG, "enableDualVideoStreamMode " + enableDualVideoStreamMode);
        if (this.enableDualVideoStreamMode == enableDualVideoStreamMode) {
            return;
        }
        this.enableDualVideoStreamMode = enableDualVideoStreamMode;
        if (mVideoRecorder != null) {

            // The state is synced only when the small stream actually changed, so a failed start
            // leaves the server state as it was.
            int ret = this.enableDualVideoStreamMode ? startSmallVideo() : stopSmallVideo();

            if (ret == 0) {
                mStreamState = this.enableDualVideoStreamMode ? ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BOTH_VIDEO :
                        ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BIG_VIDEO;
                JNAApi.sJNAApi.ez_meeting_sync_stream_state(mNative, mStreamState.getValue());
            }
        }
    }

    /**
     * Plain getter for the flag last set by enableDualVideoStreamMode.
     */
    boolean isEnableDualVideoStreamMode() {
        return enableDualVideoStreamMode;
    }

    /**
     * 本地视频
     */
    void setLocalView(Surface previewSurface, int type, Activity activity) {
        if (myRenderer != null) {
            myRenderer.setPreviewSurface(previewSurface, type, activity);
        }

    }

    /**
     * 请求共享屏幕权限
     */
    void requestShareScreenPermission(Activity activity, int requestCode) {
        // initShareScreen must run first, because this calls straight into mEzScreenRecorder.
        LogUtil.i(TAG, "requestShareScreenPermission");
        this.requestMediaProjection = requestCode;
        mEzScreenRecorder.requestPermission(activity, requestCode);
    }


    /**
     * 初始化屏幕共享
     */
    void initShareScreen(String name, EZVideoMeeting.OnScreenStartListener callback) {
        // Creates the screen recorder only once; calling again updates the name and listener but
        // keeps the recorder.
        LogUtil.i(TAG, "initShareScreen");
        this.onScreenStartListener = callback;
        mShareScreenName = name;
        if (mEzScreenRecorder == null) {
            mEzScreenRecorder = new EZScreenRecorder(mNative, mHandler);
        }
    }

    /**
     * 屏幕分享，Activity的回调结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, Service service) {

        // applyLock serialises this with the engine's share answer (event 0x11) and with
        // stopShareScreenWithType.
        synchronized (applyLock) {
            if (mEzScreenRecorder == null) {
                return;
            }

            // Any other result, including RESULT_OK for a different request code, discards the
            // recorder, so initShareScreen is needed before another attempt.
            if (resultCode == Activity.RESULT_OK && requestCode == requestMediaProjection) {
                LogUtil.i(TAG, "startShareScreen");

                mEzScreenRecorder.createMediaProjection(data, service);

                if (shareScreenConfig != null) {
                    // The recorder may return an adjusted configuration, which is kept so that
                    // later stats and bitrate reports use it.
                    shareScreenConfig = mEzScreenRecorder.setVideoConfiguration(shareScreenConfig);
                }
                // Type 1 only asks the engine to share; capture itself starts when event 0x11
                // reports result 1.
                JNAApi.sJNAApi.ez_talk_shareScreen(mNative, mShareScreenName, 1);

                JNAApi.sJNAApi.ez_meeting_send_transport_bitrate(mNative, ConstVideoMeeting.StreamState.BAV_SUB_STREAM_SHARE_VEDIO.getValue(), shareScreenConfig.bps);
            } else {
                mEzScreenRecorder = null;
            }
        }
    }

    /**
     * Always clears the start listener. Type 0 stops capture and tells the engine only if a
     * recorder exists, type 3 only tells the engine, and other types do nothing more.
     */
    void stopShareScreenWithType(int type) {
        LogUtil.i(TAG, "stopShareScreenWithType " + type);
        synchronized (applyLock) {
            onScreenStartListener = null;

            if (type == 0) {
                if (mEzScreenRecorder != null) {
                    mEzScreenRecorder.stop();
                    JNAApi.sJNAApi.ez_talk_shareScreen(mNative, mShareScreenName, type);
                    mEzScreenRecorder = null;
                }
            } else if (type == 3) {
                JNAApi.sJNAApi.ez_talk_shareScreen(mNative, mShareScreenName, type);
            }
        }
    }

    /**
     * 设置尺寸
     *
     * @param streamType 流类型
     */
    public synchronized int setDisplayRegion(int type, int streamType, int left, int top, int width, int height) {
        // Returns -1 without a handle, otherwise the native result for the given region.
        if (mNative == 0) {
            return -1;
        }
        return JNAApi.sJNAApi.ez_talk_setDisplayRegion(mNative,
                left, top, width, height, type,
                streamType);
    }

    /**
     * 设置视图
     *
     * @param streamType 流类型
     */
    int setRemoteWindow(Surface view, int type, ConstVideoMeeting.StreamState streamType) {
        // Returns -1 for a null stream type. Unlike the int overload it is not synchronized.
        if (streamType == null) {
            return -1;
        }
        return NativeAPI.setDisplay(mNative, view, type, streamType.getValue());
    }

    /**
     * Synchronized overload taking the raw stream value and going through setDisplayEx.
     */
    synchronized int setRemoteWindow(Surface view, int type, int streamType) {
        return NativeAPI.setDisplayEx(mNative, view, type, streamType);
    }

    /**
     * 订阅
     *
     * @param streamType 流类型
     */
    synchronized int subScribe(int type, ConstVideoMeeting.StreamState streamType, boolean sub) {
        // Returns -1 for a null stream type, otherwise the native subscribe result.
        if (streamType == null) {
            return -1;
        }
        LogUtil.i(TAG, "subScribe clientId " + type + " streamType " + streamType + "subscribe " + sub);
        int ret = NativeAPI.subScribe(mNative, type, streamType.getValue(), sub ? 1 : 0);

        // After a subscribe, any saved decode preference for this client id is applied again; an
        // unsubscribe leaves it alone.
        if (sub && decodeEngineMap.get(type) != null) {
            JNAApi.sJNAApi.ez_talk_setHardDecodeForPlayer(mNative, type, decodeEngineMap.get(type) ? 1 : 0);
        }
        return ret;
    }

    /**
     * 订阅音频
     */
    synchronized void subScribeAudio(int type, boolean sub) {
        // The boolean is passed to the native side as 1 or 0; there is no return value.
        LogUtil.i(TAG, "subScribeAudio clientId " + type + " subscribe " + sub);
        NativeAPI.subScribeAudio(mNative, type, sub ? 1 : 0);
    }

    /**
     * 直接重新订阅
     *
     * @param activeStreamType 激活流
     *                         主流/子流（大、 小、 共享）
     */
    synchronized int reSubscribeStream(int id, ConstVideoMeeting.StreamState activeStreamType) {
        // Returns -1 for a null stream type, otherwise the native result of switching which remote
        // stream is received.
        if (activeStreamType == null) {
            return -1;
        }
        return JNAApi.sJNAApi.ez_meeting_setRemoteVideoStreamType(mNative, id, activeStreamType.getValue());
    }

    /**
     * update window surface
     */
    void refreshWindow(int userId) {
        // Skipped once the handle is zero.
        LogUtil.i(TAG, "refreshWindow clientId " + userId);
        if (mNative != 0) {
            JNAApi.sJNAApi.ez_talk_refreshWindow(mNative, userId);
        }
    }

    /**
     * Synchronized so it is never called while release destroys the handle.
     */
    synchronized String getStatistics() {
        return JNAApi.sJNAApi.ez_meeting_get_statistics(mNative);
    }

    /**
     * Returns the engine's decoder report for the given id; it does not read decodeEngineMap.
     */
    public int getDecodeEngine(int id) {
        return JNAApi.sJNAApi.ez_meeting_get_decode_engine(mNative, id);
    }

    /**
     * Called on the engine's thread and always returns 0. Structures are read() into Java at once
     * so that posted runnables use the copy, and anything not handled here goes through
     * filteredBySDK to the app.
     */
    @Override
    public int onMsg(final int type, final int code, final Pointer pointer, final int value,
                     final long param, final int clientId) {
        // 记录log
        if (mBavMsgLogReport != null) {
            // The log reporter sees every message, including those handled or filtered below.
            mBavMsgLogReport.onMsg(type, code, pointer, value, param, clientId);
        }
        // Type 0 carries events and type 1 errors, matching how sendEventCodeToApp maps them to
        // onNotify and onError.
        if(type == 0){
            LogUtil.i(TAG, "meeting onMsg eventCode = " + code);
            if (code == 0x01) {
                //可以开始推流了
                LogUtil.i(TAG, "开始推流");
                // The flag is set on the handler thread so that it is ordered with the other
                // recorder changes made there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        synchronized (EZVideoMeetingImpl.this) {
                            mCanPushVideo = true;
                            startVideoInner(true);
                        }
                    }
                });
                return 0;

            } else if (code == 0x02) {
                //视频采集通知
                final BavClientSBavCmd item = new BavClientSBavCmd(pointer);
                item.read();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "meeting onMsg m_enInfoType = " + item.m_enInfoType + " cmd.m_eStreamType = " + item.m_eStreamType);

                        // Info type 0 applies the engine's maximum bitrate to the matching
                        // encoder, and type 1 asks that encoder for a sync frame; streams whose
                        // recorder is absent are skipped.
                        if (item.m_enInfoType == 0) {
                            if (item.m_eStreamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BIG_VIDEO.getValue()) {
                                if (mVideoRecorder != null) {
                                    mVideoRecorder.setVideoBps(item.m_struEncode.m_iMaxBitRate);
                                }
                            } else if (item.m_eStreamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_MIN_VIDEO.getValue()) {
                                if (mSmallVideoRecorder != null) {
                                    mSmallVideoRecorder.setVideoBps(item.m_struEncode.m_iMaxBitRate);
                                }
                            } else if (item.m_eStreamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_SHARE_VEDIO.getValue()) {
                                if (mEzScreenRecorder != null) {
                                    mEzScreenRecorder.setScreenBps(item.m_struEncode.m_iMaxBitRate);
                                }
                            }
                            LogUtil.i(TAG, "调整编码器参数 m_iMaxBitRate = " + item.m_struEncode.m_iMaxBitRate);

                        } else if (item.m_enInfoType == 1) {
                            LogUtil.i(TAG, "强制I帧 m_eStreamType =" + item.m_eStreamType);

                            if (item.m_eStreamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BIG_VIDEO.getValue()) {
                                if (mVideoRecorder == null) {
                                    return;
                                }
                                mVideoRecorder.requestSyncFrame();
                            } else if (item.m_eStreamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_MIN_VIDEO.getValue()) {
                                if (mSmallVideoRecorder == null) {
                                    return;
                                }
                                mSmallVideoRecorder.requestSyncFrame();
                            } else if (item.m_eStreamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_SHARE_VEDIO.getValue()) {
                                if (mEzScreenRecorder != null) {
                                    mEzScreenRecorder.requestSyncFrame();
                                }
                            }
                        }
                    }
                });
                return 0;

            } else if (code == 0x04) {
                final BavClientJoinInfo joinInfo = new BavClientJoinInfo(pointer);
                joinInfo.read();
                LogUtil.i(TAG, "onMsg----有客户端加入房间" + joinInfo.toString());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onJoinRoom(joinInfo);
                        }
                    }
                });
                return 0;
            } else if (code == 0x05) {
                //退房通知- 有客户端退出房间
                LogUtil.i(TAG, "onMsg----有客户端退出房间");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            // The room id is read from the native status when the runnable runs,
                            // not when the event arrived.
                            int roomId = JNAApi.sJNAApi.ez_talk_getStatusParam(mNative).iRoomId;
                            mCallBack.onQuitRoom(roomId, clientId);
                        }
                    }
                });
                return 0;
            } else if (code == 0x11) {
                // 申请共享屏幕权限
                final BavClientScreenShare screenShare = new BavClientScreenShare(pointer);
                screenShare.read();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Held so that the engine's answer cannot interleave with onActivityResult
                        // or stopShareScreenWithType.
                        synchronized (applyLock) {
                            // 申请共享权限
                            if (screenShare.m_iType == 1) {
                                // Result 1 starts capture. Result 0 releases the projection, but
                                // only when a start listener is registered; the listener then gets
                                // the raw result.
                                if (screenShare.m_sResult == 1 && mEzScreenRecorder != null) {
                                    mEzScreenRecorder.setCanPushData(true);
                                    mEzScreenRecorder.start();
                                }

                                if (onScreenStartListener != null) {
                                    if (screenShare.m_sResult == 0 && mEzScreenRecorder != null) {
                                        // 申请共享权限失败
                                        mEzScreenRecorder.destroyMediaProjection();
                                        mEzScreenRecorder = null;
                                    }
                                    onScreenStartListener.onScreenShareResult(screenShare.m_sResult);
                                }

                            } else if (screenShare.m_iType == 3) {
                                // 屏幕采集有错，停止屏幕采集
                                if (mCallBack != null) {
                                    mCallBack.onForceStopShareScreen();
                                }
                            }
                        }
                    }
                });
                return 0;
            } else if (code == 0x23) {
                //收到服务器灰度参数
                BavClientTransparent pStructData = new BavClientTransparent(pointer);
                pStructData.read();
                // Reads exactly iLength bytes of the content; unlike most events the app callback
                // runs right away on the engine thread.
                final String data = StringUtils.bytes2String(pStructData.m_strContent.getByteArray(0, pStructData.iLength));
                LogUtil.i(TAG, "onMsg----BAV_CLIENT_EVENT_ADAPTE_STRATEGY = " + data);
                if (mCallBack != null) {
                    mCallBack.onBavGrayParam(data);
                }
                return 0;
            } else if (code == 0x28) {
                //收到服务器协商的编码类型
                BavClientCodecConsult codecConsult = new BavClientCodecConsult(pointer);
                codecConsult.read();
                LogUtil.i(TAG, "onMsg----BAV_CLIENT_EVENT_CODEC_CONSULT = " + codecConsult.videoType);
                // Set on the engine thread. Once it is no longer -1, setVideoConfig and its
                // siblings stop forcing HEVC onto new configurations.
                consultCodecType = codecConsult.videoType;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // videoType 5 selects HEVC and any other value AVC, for all three
                        // configurations.
                        videoConfiguration.mime = codecConsult.videoType == 5 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
                        smallVideoConfiguration.mime = codecConsult.videoType == 5 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
                        shareScreenConfig.mime = codecConsult.videoType == 5 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
                        // Running capture restarts with tellServer false so that the new mime
                        // takes effect without changing server state or needStartVideo.
                        if (mVideoRecorder != null) {
                            stopVideo(false);
                            startVideo(false);
                        }

                        if (mEzScreenRecorder != null) {
                            mEzScreenRecorder.restart();
                        }
                    }
                });
                return 0;
               //收到视频首帧显示事件
            } else if (code == 1003) {
                LogUtil.i(TAG, "onMsg----首帧显示");
                final BavClientVideoTalkVideoSize videoInfo = new BavClientVideoTalkVideoSize(pointer);
                videoInfo.read();
                // Stores the remote frame size keyed by client id as a string; the remote video
                // stats handler uses it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            RemoteViewData remoteViewData = new RemoteViewData();
                            remoteViewData.clientId = clientId;
                            remoteViewData.height = videoInfo.height;
                            remoteViewData.width = videoInfo.width;
                            remoteViewDataMap.put(String.valueOf(clientId), remoteViewData);
                            mCallBack.onFirstFrameDisplayed(remoteViewData.width,
                                    remoteViewData.height, clientId);
                            LogUtil.i(TAG, "首帧显示:width = " + remoteViewData.width + ",height = " + remoteViewData.height);
                        }
                    }
                });
                return 0;
            } else if (code == 1004) {
                // Called right away on the engine thread, not posted.
                if (mCallBack != null) {
                    //注意单位是ms
                    mCallBack.onBadNet(value,clientId);
                    LogUtil.w(TAG, "onMsg----onBadNet " + value +"ms");
                }
                return 0;
            } else if (code == 9) {
                final BavClientJoinInfo updateInfo = new BavClientJoinInfo(pointer);
                updateInfo.read();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onClientUpdated(updateInfo);
                        }
                    }
                });
                return 0;
            } else if (code == 10) {
                final BavClientVolume clientVolume = new BavClientVolume(pointer);
                clientVolume.read();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onClientVolume(clientVolume.m_uClientId, clientVolume.m_sVolume);
                        }
                    }
                });
                return 0;
            } else if (code == 11) {
                final BavClientAudioAvailable audioAvailable = new BavClientAudioAvailable(pointer);
                audioAvailable.read();
                // Both values are logged with Locale.CHINA formatting before the app is told.
                LogUtil.i(TAG, "onMsg----" + String.format(Locale.CHINA, "音频状态变更[用户%d][%d]", audioAvailable.m_uClientId, audioAvailable.m_sAvailable));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onClientAudioAvailable(audioAvailable);
                        }
                    }
                });
                return 0;
            } else if (code == 12) {
                final BavClientVideoAvailable videoAvailable = new BavClientVideoAvailable(pointer);
                videoAvailable.read();
                LogUtil.i(TAG, "onMsg----" + String.format(Locale.CHINA, "视频状态变更[用户%d][%d]", videoAvailable.m_uClientId, videoAvailable.m_sAvailable));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onClientVideoAvailable(videoAvailable);
                        }
                    }
                });
                return 0;
            } else if (code == 13) {
                final BavClientShareAvailable shareAvailable = new BavClientShareAvailable(pointer);
                shareAvailable.read();
                LogUtil.i(TAG, "onMsg----" + String.format(Locale.CHINA, "分享状态变更[用户%d][%d]", shareAvailable.m_uClientId, shareAvailable.m_sAvailable));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onShareStateChange(shareAvailable);
                        }
                    }
                });
                return 0;
            } else if (code == 19) {
                final BavClientNetQuality netQuality = new BavClientNetQuality(pointer);
                netQuality.read();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            // Raw up and down quality values are turned into NetQuality values
                            // before delivery.
                            mCallBack.onClientNetQuality(netQuality.m_uClientId,
                                    ConstVideoMeeting.NetQuality.make(netQuality.m_sUpType),
                                    ConstVideoMeeting.NetQuality.make(netQuality.m_sDownType));
                        }
                    }
                });
                return 0;
            } else if (code == 20) {
                final BavClientStatistics statistics = new BavClientStatistics(pointer);
                statistics.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onNetStatistics(statistics);
                        }
                    }
                });
                return 0;
            } else if (code == 21) {
                // Join success goes through onJoinSucceed, which posts the app callback.
                onJoinSucceed();
                return 0;
            } else if (code == 22) {
                final BavClientMoveOut bavClientMoveOut = new BavClientMoveOut(pointer);
                bavClientMoveOut.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            // The raw reason is turned into a MoveRoomReason before delivery.
                            mCallBack.onMoveOut(ConstVideoMeeting.MoveRoomReason.make(bavClientMoveOut.m_sReason));
                        }
                    }
                });
                return 0;
            } else if (code == 23) {
                final BavClientVolumeList clientVolumeList = new BavClientVolumeList(pointer);
                clientVolumeList.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onClientVolumeList(
                                    clientVolumeList.m_uClientId,
                                    clientVolumeList.m_sVolume,
                                    clientVolumeList.m_uClientNum,
                                    clientVolumeList.m_uTotal);
                        }
                    }
                });
                return 0;
            } else if (code == 24) {
                final BavClientSBavLocalVideoStats bavLocalVideoStats = new BavClientSBavLocalVideoStats(pointer);
                bavLocalVideoStats.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            // The reported local size comes from the configuration of the stream
                            // type, and stays 0x0 for any other type.
                            int localWidth = 0;
                            int localHeight = 0;
                            if (bavLocalVideoStats.streamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_BIG_VIDEO.getValue()) {
                                localWidth = videoConfiguration.width;
                                localHeight = videoConfiguration.height;
                            }else if (bavLocalVideoStats.streamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_MIN_VIDEO.getValue()) {
                                localWidth = smallVideoConfiguration.width;
                                localHeight = smallVideoConfiguration.height;
                            }else if (bavLocalVideoStats.streamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_SHARE_VEDIO.getValue()) {
                                localWidth = shareScreenConfig.width;
                                localHeight = shareScreenConfig.height;
                            }
                            mCallBack.onLocalVideoStats(bavLocalVideoStats,localWidth,localHeight);
                        }
                    }
                });
                return 0;
            } else if (code == 25) {
                final BavClientSBavLocalAudioStats bavLocalAudioStats = new BavClientSBavLocalAudioStats(pointer);
                bavLocalAudioStats.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onLocalAudioStats(bavLocalAudioStats);
                        }
                    }
                });
                return 0;
            } else if (code == 26) {
                final BavClientSBavRemoteVideoStats bavRemoteVideoStats = new BavClientSBavRemoteVideoStats(pointer);
                bavRemoteVideoStats.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            RemoteViewData data = null;
                            // Share stream stats use the entry stored under key "0"; others use
                            // their client id. No callback is made until a first frame has stored
                            // that entry.
                            if(bavRemoteVideoStats.streamType == ConstVideoMeeting.StreamState.BAV_SUB_STREAM_SHARE_VEDIO.getValue()){
                                data = remoteViewDataMap.get(String.valueOf(0));
                            }else {
                                data = remoteViewDataMap.get(String.valueOf(bavRemoteVideoStats.clientId));
                            }
                            if(data != null){
                                mCallBack.onRemoteVideoStats(bavRemoteVideoStats,data.width,data.height);
                            }
                        }
                    }
                });
                return 0;
            } else if (code == 27) {
                final BavClientSBavRemoteAudioStats bavRemoteAudioStats = new BavClientSBavRemoteAudioStats(pointer);
                bavRemoteAudioStats.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onRemoteAudioStats(bavRemoteAudioStats);
                        }
                    }
                });
                return 0;
            } else if (code == 28) {
                LogUtil.i(TAG, "onMsg----通话前测速结果");
                final BavClientSpeedTestResult bavClientSpeedTestResult = new BavClientSpeedTestResult(pointer);
                bavClientSpeedTestResult.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Delivered only to the speed test callback, which startSpeedTest expects
                        // for its result.
                        if (mSpeedTestCallBack != null) {
                            mSpeedTestCallBack.onSpeedTestResult(bavClientSpeedTestResult);
                        }
                    }
                });
                return 0;
            } else if (code == 29) {
                LogUtil.i(TAG, "收到用户自定义数据");
                final BavClientSBavCustomMsg customMsg = new BavClientSBavCustomMsg(pointer);
                customMsg.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onRecvCustomMsg(customMsg.uClientId, customMsg.szMsg, customMsg.uMsgSize);
                        }
                    }
                });
                return 0;
            } else if (code == 30) {
                LogUtil.i(TAG, "收到旋转角度信息");
                final BavClientRotation rotation = new BavClientRotation(pointer);
                rotation.read();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallBack != null) {
                            mCallBack.onRotationChanged(rotation.uClientId, rotation.uRotation);
                        }
                    }
                });
                return 0;
            } else if (code == 31) {
                final BavClientAudioAbr bavClientAudioAbr = new BavClientAudioAbr(pointer);
                bavClientAudioAbr.read();
                LogUtil.i(TAG, "onMsg----AudioAbr uBitratePercent = " + bavClientAudioAbr.uBitratePercent);

                // Bitrate percent maps to an audio rate: below 50 gives 16 kbps, below 95 gives
                // 32, else 64; for example 70 gives 32000 bps.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAudioRecorder != null) {
                            int bps = 64;
                            if (bavClientAudioAbr.uBitratePercent < 50) {
                                bps = 16;
                            } else if (bavClientAudioAbr.uBitratePercent < 95) {
                                bps = 32;
                            }
                            LogUtil.i(TAG, "setAudioBps " + bps * 1000);
                            mAudioRecorder.setAudioBps(bps * 1000);
                        }
                    }
                });
                return 0;
            }else if (code == 32) {
                //流畅度变化通知
                LogUtil.i(TAG, "onMsg----BAV_CLIENT_EVENT_VIDEO_FPS = ");
                // Only logged; nothing is forwarded.
                return 0;

            }else if (code == 33) {
                    BavClientTransparent pStructData = new BavClientTransparent(pointer);
                    pStructData.read();
                    final String data = StringUtils.bytes2String(pStructData.m_strContent.getByteArray(0, pStructData.iLength));
                    LogUtil.i(TAG, "onMsg----BAV_CLIENT_EVENT_TRANSPARENT = " + data);
                    // Unlike event 0x23, this content is posted to the handler thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mCallBack != null) {
                                mCallBack.onBavClientTransparent(data);
                            }
                        }
                    });
                    return 0;
            }
        } else if (type == 1) {
            // This error reaches the app after two handler hops, since sendEventCodeToApp posts
            // again.
            if (code == 50011) {
                LogUtil.i(TAG, "onMsg----房间号无效");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendEventCodeToApp(type, code);
                    }
                });
                return 0;
            }
        }

        // Events not returned above reach the app only if the filter does not keep them internal.
        if (!filteredBySDK(type, code)) {
            LogUtil.i(TAG, "onMsg----msg type is: " + type + ", msg code is " + code);
            sendEventCodeToApp(type, code);
        }
        return 0;

    }

    // 返回true 时，sdk 内部对这些事件进行处理
    // 返回false 时，回调给外部处理
    private boolean filteredBySDK(final int type, final int code) {
        // Type 0 keeps only codes 7 and 8 internal. For other types, 1001 (logged), 50001 and
        // 60032 stay internal; for example type 1 code 60032 gives true and is never forwarded.
        if (type == 0) {
            if (code != 7 && code != 8) {
                return false;
            }
        } else {
            if (code == 1001) {
                LogUtil.i(TAG, "流头达到");
            } else if (code != 50001 && code != 60032) {
                return false;
            }
        }

        return true;
    }

    /**
     * 设置音频参数
     */
    void setAudioConfiguration(AudioConfiguration audioConfiguration) {
        // A null argument keeps the previous configuration but still rebuilds the PCM callback.
        if (audioConfiguration != null) {
            mAudioConfiguration = audioConfiguration;

            EZAudioManager.getInstance().setAudioMode(mAudioConfiguration.aec);
        }

        initAudioCallback();
    }


    /**
     * 设置预览参数
     */
    void setPreviewConfig(CameraConfiguration configuration) {
        if (configuration != null) {
            // Null is ignored; otherwise the configuration is set on the shared camera holder.
            CameraHolder.instance().setConfiguration(configuration);
        }
    }

    /**
     * 设置视频分辨率
     */
    void setVideoConfig(VideoConfiguration config) {

        if (config != null) {
            // HEVC is forced only when it was probed as available and no codec consult has arrived
            // yet.
            if (useHEVCFirst && consultCodecType == -1) {
                config.mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }
            // Running capture restarts only when the resolution changes, for example 1280x720 to
            // 640x360; otherwise the new configuration waits for the next start.
            if (mVideoRecorder != null && mVideoRecorder.isStarted() && videoConfiguration != null &&
                    (config.width != videoConfiguration.width ||
                            config.height != videoConfiguration.height)) {
                LogUtil.i(TAG, String.format(Locale.CHINA, "resetVideoResolution old : %d * %d new : %d * %d",
                        videoConfiguration.width, videoConfiguration.height, config.width, config.height));
                mVideoRecorder.stop();
                videoConfiguration = config;
                // codecOnPreview is always forced false, whatever the caller set.
                videoConfiguration.codecOnPreview = false;
                mVideoRecorder.setVideoConfiguration(videoConfiguration);
                mVideoRecorder.start();
            } else {
                videoConfiguration = config;
                videoConfiguration.codecOnPreview = false;

            }

        }

    }

    void setSmallVideoConfig(VideoConfiguration config) {
        // Same rules as setVideoConfig, applied to the small stream recorder and its
        // configuration.
        if (config != null) {
            if (useHEVCFirst && consultCodecType == -1) {
                config.mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }
            if (mSmallVideoRecorder != null && mSmallVideoRecorder.isStarted() && smallVideoConfiguration != null &&
                    (config.width != smallVideoConfiguration.width ||
                            config.height != smallVideoConfiguration.height)) {
                LogUtil.i(TAG, String.format(Locale.CHINA, "resetVideoResolution old : %d * %d new : %d * %d",
                        smallVideoConfiguration.width, smallVideoConfiguration.height, config.width, config.height));
                mSmallVideoRecorder.stop();
                smallVideoConfiguration = config;
                smallVideoConfiguration.codecOnPreview = false;
                mSmallVideoRecorder.setVideoConfiguration(smallVideoConfiguration);
                mSmallVideoRecorder.start();
            } else {
                smallVideoConfiguration = config;
                smallVideoConfiguration.codecOnPreview = false;
            }
        }
    }

    /**
     * 设置共享屏幕参数
     */
    void setShareScreenConfig(VideoConfiguration config) {
        // Stored only; it takes effect at the next onActivityResult.
        if (config != null) {
            if (useHEVCFirst && consultCodecType == -1) {
                config.mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }
            shareScreenConfig = config;
        }

    }

    void setLocalScaleType(ConstVideoMeeting.ScaleType scaleType) {
        // scaleType must be non-null when the renderer exists; the renderer receives its numeric
        // value.
        if (myRenderer != null) {
            myRenderer.setScaleType(scaleType.getValue());
        }
    }

    synchronized void setScaleType(int streamType, ConstVideoMeeting.ScaleType scaleType) {
        // Synchronized native call passing the enum's numeric value for the given stream.
        JNAApi.sJNAApi.ez_meeting_setScaleType(mNative, streamType, scaleType.getValue());
    }

    public synchronized float getLastScale(int type, int streamType) {
        // Returns 1, meaning no zoom, when there is no handle.
        if (mNative == 0) {
            return 1;
        }
        return JNAApi.sJNAApi.ez_get_last_scale(mNative, type, streamType);
    }

    public synchronized int zoomScale(int type, int streamType, float zoom, float x, float y, int wSize, int hSize) {
        // Returns -1 without a handle; otherwise zoom and point go to the native player with the
        // view size.
        if (mNative == 0) {
            return -1;
        }
        return JNAApi.sJNAApi.ez_talk_zoom_scale(mNative, type, streamType, zoom,
                x, y, wSize, hSize);
    }

    public synchronized int zoomMove(int type, int streamType, float x, float y, int wSize, int hSize) {
        // Returns -1 without a handle; otherwise the pan point and view size go to the native
        // player.
        if (mNative == 0) {
            return -1;
        }
        return JNAApi.sJNAApi.ez_talk_zoom_move(mNative, type, streamType, x, y, wSize, hSize);
    }

    synchronized boolean startRemoteVideoRecord(String filePath, int streamType) {

        // The path must have a parent directory; it is created when missing, and false is returned
        // if that fails.
        if (!new File(filePath).getParentFile().exists()) {
            if (!new File(filePath).getParentFile().mkdirs()) {
                return false;
            }
        }

        return JNAApi.sJNAApi.ez_talk_startRecordingRemote(mNative, filePath, streamType);

    }

    /**
     * Needs a running main recorder, since mVideoRecorder is used without a null check.
     */
    synchronized boolean startLocalVideoRecord(String filePath) {

        if (!new File(filePath).getParentFile().exists()) {
            if (!new File(filePath).getParentFile().mkdirs()) {
                return false;
            }
        }

        return mVideoRecorder.startLocalVideoRecord(filePath);
    }

    synchronized boolean stopLocalVideoRecord() {
        // Always returns true; it needs a main recorder just like the start call.
        mVideoRecorder.stopLocalVideoRecord();
        return true;
    }

    synchronized boolean stopRemoteVideoRecord(int streamType) {
        return JNAApi.sJNAApi.ez_talk_stopRecordingRemote(mNative, streamType);
    }

    /**
     * Receives every native message before onMsg handles it.
     */
    void setBavMsgLogReport(JNAApi.MsgCallback bavMsgLogReport) {
        this.mBavMsgLogReport = bavMsgLogReport;
    }

    /**
     * May be replaced at any time; posted runnables read the current value when they run.
     */
    void setMsgCallBack(EZVideoMeetingCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置对讲方agc模式。
     */
    public void setAgcType(int agcType) {
        // Stored for the next enterMeeting. Native playback AGC is switched on now only for types
        // 2 or 3, for example 3 gives 1 and 1 gives 0.
        this.agcType = agcType;
        if (mNative != 0) {
            JNAApi.sJNAApi.ez_set_play_agc_enable(mNative, agcType == 2 || agcType == 3 ? 1 : 0);
        }
    }

    public void setPlayANREnable(boolean enable) {
        // Skipped without a handle; the flag goes to the native side as 1 or 0.
        if (mNative != 0) {
            JNAApi.sJNAApi.ez_set_play_anr_enable(mNative, enable ? 1 : 0);
        }
    }

    public void setAGCParam(AGCParam param) {
        // Cached for the next recorder and applied now if one exists.
        mAgcParam = param;
        if (mAudioRecorder != null) {
            mAudioRecorder.setAGCParam(param);
        }
    }

    public void setAECParam(AECParam param) {
        // Cached for the next recorder and applied now if one exists.
        mAecParam = param;
        if (mAudioRecorder != null) {
            mAudioRecorder.setAECParam(param);
        }
    }

    /**
     * Probes for an H.265 encoder by creating and releasing one; a null codec or an IOException
     * turns the preference off again. When the probe passes, all three configurations switch to
     * HEVC.
     */
    void setHEVCFirst() {
        useHEVCFirst = true;
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = VideoMediaCodec.getVideoH265MediaCodec();
            if (mediaCodec != null) {
                mediaCodec.release();
            } else {
                useHEVCFirst = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            useHEVCFirst = false;
        }

        if (useHEVCFirst) {
            if (videoConfiguration != null) {
                videoConfiguration.mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }
            if (smallVideoConfiguration != null) {
                smallVideoConfiguration.mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }
            if (shareScreenConfig != null) {
                shareScreenConfig.mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }
        }
        LogUtil.i(TAG, "setHEVCFirst support " + useHEVCFirst);
    }

    public void setCaptureANRAlgorithm(AudioConfiguration.ANRAlgorithm algorithm, String path) {
        // Stored only; startAudio passes both values to the recorder.
        mAlgorithm = algorithm;
        mAnrModelForEZ = path;
    }


    public void setSpeakerPhoneOn(boolean enable) {
        // Delegates to the shared audio manager singleton.
        EZAudioManager.getInstance().setSpeakerPhoneOn(enable);
    }

    public void setOnPCMListener(EZVideoMeeting.OnPCMListener listener) {
        // Rebuilds the PCM callback, since a listener alone is enough to route PCM through Java.
        onPCMListener = listener;
        initAudioCallback();
    }

    public void setOnDisplayListener(EZVideoMeeting.OnDisplayListener listener) {
        // Registers mDisplayCallback on every call; clearing the listener leaves the registration
        // in place, and frames are then ignored.
        this.onDisplayListener = listener;
        JNAApi.sJNAApi.ez_meeting_setDisplayCallback(mNative, mDisplayCallback);
    }

    void muteLocal(boolean mute) {
        // Needs the recorder from enterMeeting.
        mAudioRecorder.mute(mute);
    }

    /**
     * Synchronized native call that sets the volume evaluation interval.
     */
    synchronized void enableAudioVolumeEvaluation(int interval) {
        JNAApi.sJNAApi.ez_meeting_enableAudioVolumeEvaluation(mNative, interval);
    }

    /**
     * Feeds app-supplied capture data to the recorder; ignored before enterMeeting.
     */
    void inputAudioCaptureData(byte[] data, int length) {
        if (mAudioRecorder != null) {
            mAudioRecorder.inputCaptureData(data, length);
        }
    }

    /**
     * Without a Java PCM path the engine is switched directly; with one, the recorder's local
     * playback is started or stopped instead.
     */
    void enableRoomSound(boolean enable) {
        mEnableRoomSound = enable;

        if (pcmCallback == null) {
            JNAApi.sJNAApi.ez_meeting_enable_room_sound(mNative, enable ? 1 : 0);
        } else {
            if (mAudioRecorder == null) {
                return;
            }
            if (enable) {
                mAudioRecorder.startPlay();
            } else {
                mAudioRecorder.stopPlay();
            }
        }
    }

    /**
     * Native is called only when the value for this id changes, and the cache lets subScribe apply
     * it again later.
     */
    void setHardDecodePriority(int id, boolean hard) {
        //缓存解码方式，订阅成功后重新设置，且不重复调用
        if (!Boolean.valueOf(hard).equals(decodeEngineMap.get(id))) {
            decodeEngineMap.put(id, hard);
            JNAApi.sJNAApi.ez_talk_setHardDecodeForPlayer(mNative, id, hard ? 1 : 0);
        }
    }

    /**
     * Replaces LogUtil's global callback; release sets it to null.
     */
    void setLogCallback(EZLogCallback callback) {
        this.mEZLogCallback = callback;
        LogUtil.setLogCallback(new LogUtil.LogCallback() {
            @Override
            public void onRcvLog(String msg) {
                if (mEZLogCallback != null) {
                    mEZLogCallback.onRcvLog(0, msg);
                }
            }
        });
    }

    public synchronized int sendCustomMsg(String msg) {
        // Converts with the platform default charset.
        return sendCustomMsg(msg.getBytes());
    }

    public synchronized int sendCustomMsg(byte[] msg) {
        // Returns -1 without a handle; msg must be non-null.
        if(mNative == 0){
            return -1;
        }
        return NativeAPI.sendCustomMsg(mNative,msg,msg.length);
    }

    /**
     * Gets only width and height from the engine and passes them on if a listener is set.
     */
    private DisplayCallback mDisplayCallback = new DisplayCallback() {
        @Override
        public void onData(int width, int height, long param) {
            if (onDisplayListener != null) {
                onDisplayListener.onDisplay(width, height);
            }
        }
    };

    void setSpeedTestCallBack(EZSpeedTestCallBack callBack) {
        mSpeedTestCallBack = callBack;
    }

    /**
     * Returns -1 without a handle, otherwise the native start result. The result arrives later as
     * event 28; stsServer and ticket must be non-null because they are copied unconditionally.
     */
    int startSpeedTest(SpeedTestParam speedTestParam) {
        LogUtil.i(TAG, "startSpeedTest");
        if (mNative == 0) {
            return -1;
        }
        BavClientSpeedTestParams.ByReference param = new BavClientSpeedTestParams.ByReference();
        param.m_iStsPort = (short) speedTestParam.stsPort;
        System.arraycopy(speedTestParam.stsServer.getBytes(), 0, param.m_szStsAddr, 0, speedTestParam.stsServer.length());
        System.arraycopy(speedTestParam.ticket.getBytes(), 0, param.m_szPassword, 0, speedTestParam.ticket.length());
        param.m_expectedUpBandwidth = speedTestParam.upBandwidth;
        param.m_expectedDownBandwidth = speedTestParam.downBandwidth;
        param.m_testInterval = speedTestParam.testInterval;
        param.m_iPublicKeyVersion = speedTestParam.publicKeyVersion;
        if (!TextUtils.isEmpty(speedTestParam.szPublicKey)) {
            System.arraycopy(speedTestParam.szPublicKey.getBytes(), 0, param.m_szPublicKey, 0, speedTestParam.szPublicKey.length());
        }
        if (!TextUtils.isEmpty(speedTestParam.extensions)) {
            System.arraycopy(speedTestParam.extensions.getBytes(), 0, param.m_szExtensionParas, 0, speedTestParam.extensions.length());
        }

        // Copies the Java fields into native memory before the native call reads the structure.
        param.write();
        LogUtil.i(TAG, "startSpeedTest" + param.toJson());
        return JNAApi.sJNAApi.ez_meeting_startSpeedTest(mNative, param);
    }

    int stopSpeedTest() {
        // Returns -1 without a handle, otherwise the native stop result.
        if (mNative == 0) {
            return -1;
        }
        LogUtil.i(TAG, "stopSpeedTest");
        return JNAApi.sJNAApi.ez_meeting_stopSpeedTest(mNative);
    }

    public int setSensorMode(int mode) {
        // Returns -1 once the renderer is released.
        return myRenderer == null ? -1 : myRenderer.setSensorMode(mode);
    }

    /**
     * 设置相机纹理回调，返回值作为显示纹理ID
     */
    public void setCameraTextureCallback(EZVideoMeeting.OnCameraTextureCallback callback) {
        mOnCameraTextureCallback = callback;
        if (callback != null) {
            // The value returned by the app becomes the texture that is displayed; if the app
            // callback is cleared later the original id is passed through.
            myRenderer.setCameraTextureCallback(new CameraTextureListener() {
                @Override
                public int onPreviewTexture(int textureId) {
                    return mOnCameraTextureCallback != null
                            ? mOnCameraTextureCallback.onPreviewTexture(textureId) : textureId;
                }
            });
        } else {
            myRenderer.setCameraTextureCallback(null);
        }
    }

    /**
     * camera 预览数据回调
     */
    public void setCameraDataCallback(EZVideoMeeting.OnCameraDataCallback callback) {
        mOnCameraDataCallback = callback;
        if (myRenderer == null) {
            return;
        }
        // The wrapper returns null when the app callback has been cleared; otherwise the app's
        // Rect is returned to the renderer.
        myRenderer.setCameraPreviewListener(callback != null ? new CameraPreviewListener() {
            @Override
            public Rect onPreviewFrame(byte[] data) {
                return mOnCameraDataCallback == null ? null : mOnCameraDataCallback.onPreviewData(data);
            }
        } : null);
    }

    public void setCameraOpenListener(CameraListener listener) {
        // Ignored once the renderer is released.
        if (myRenderer != null) {
            myRenderer.setCameraOpenListener(listener);
        }
    }

    /**
     * @param type 美颜类型
     * @param param 美颜参数
     */
    public void setFilter(FilterType type, float param) {
        // Ignored once the renderer is released; type and strength go to the renderer.
        if (myRenderer != null) {
            myRenderer.setFilter(type, param);
        }
    }

    public void setBeautyParam(BeautyParams beautyParams) {
        // Ignored once the renderer is released.
        if (myRenderer != null) {
            myRenderer.setBeautyParam(beautyParams);
        }
    }

    public int setPlayStreamType(int streamType) {
        // Applies the sound mode right away with session 0; startAudio applies it again with the
        // recorder's real session id.
        audioPlayStreamType = streamType;
        JNAApi.sJNAApi.ez_talk_setSoundMode(mNative,
                audioPlayStreamType == -1 ? 0 : 3,
                0);
        return 0;
    }

    public int setRecordSource(int source) {
        // Stored only; the next startAudio applies it. Always returns 0.
        audioCaptureSource = source;
        return 0;
    }


    /**
     * 设置BAV日志级别
     */
    public void setBavLogLevel(ConstVideoMeeting.BavLogLevel logLevel) {
        // Sets the engine's log level globally; no handle is involved.
        JNAApi.sJNAApi.ez_set_bavLogLevel(logLevel.getValue());
    }

    public void switchCamera() {
        // Ignored once the renderer is released.
        if (myRenderer != null) {
            myRenderer.switchCamera();
        }
    }

    /**
     * Native log lines are read as C strings from the pointer and forwarded at level 1; null
     * strings are dropped.
     */
    private JNAApi.LogCallback mLogCallback = new JNAApi.LogCallback() {

        @Override
        public void onLog(Pointer pointer, int level, long param) {
            final String log = pointer.getString(0);
            if (log != null) {
                if (mEZLogCallback != null) {
                    mEZLogCallback.onRcvLog(1, log);
                }
            }
        }
    };
}
