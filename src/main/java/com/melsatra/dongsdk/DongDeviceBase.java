/*
 * Connects one IMobView session to the app's DongDeviceCallback. The session reports connection,
 * authentication, error and traffic events, and this class posts them to a main-looper Handler
 * that calls the callback. Video frames go to an H264Test decoder drawing on a SurfaceView. Audio
 * packets are GSM-decoded into an 8000 Hz AudioTrack, and microphone data from the shared
 * AudioRecorder goes back through IMobView.sendAudioData. initDeviceConfig must run before video
 * arrives, because onVideoData reads the decoder, device info and surface it stores.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.Toast;

import com.code.ffmpeglib.AudioCodec;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevConnectSucc;
import com.melsatra.jnisdk.InfoDeviceConnect;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.MobClientSink;
import com.melsatra.viewsdk.AudioRecorder;
import com.melsatra.viewsdk.DealWithAudio;
import com.melsatra.viewsdk.H264Test;
import com.melsatra.viewsdk.SDOperation;
import com.gViewerX.util.AVIContainer;
import com.gViewerX.util.LogUtils;
import com.gViewerX.util.StatFPS;

import java.io.IOException;

class DongDeviceBase implements MobClientSink.IMobViewSink, AudioRecorder.GsmCoderCallback {
    /**
     * Message codes posted by the sink callbacks below and dispatched by mHandler; each one maps
     * to one DongDeviceCallback method.
     */
    private static final int CONNECT_WHAT = 0;
    private static final int AUTHENTICATE_WHAT = 1;
    private static final int VIDEO_SUCCESS_WHAT = 2;
    private static final int VIEW_ERROR_WHAT = 3;
    private static final int TRAFFIC_STATISTICS_WHAT = 4;
    private static final int PLAY_ERROR_WHAT = 5;

    /**
     * Bundle keys written in onTrafficStatistics and read back in the handler's traffic case.
     */
    private static final String UPLOAD_KEY = "upload";
    private static final String DOWNLOAD_KEY = "download";

    private DongCallback.DongDeviceCallback mSink = null;
    private H264Test mH264Test;
    private SurfaceView mSurfaceView;
    /**
     * Reused decode buffer for every audio packet: 320 bytes are 160 16-bit mono samples, which is
     * 20 ms at 8000 Hz; the whole array is written to the track each time.
     */
    private byte[] mAudioData = new byte[320];
    private int mPlayerBufferSize;
    private AudioTrack mAudioTrack;
    private boolean isRecordOn;
    private DeviceInfo mDeviceInfo;
    private Context mContext;
    /**
     * Gates playback in onAudioData; it is set true by the constructor and openPhoneSound, and
     * false once closePhoneSound or releaseAudio has run.
     */
    private boolean mIsWorking;
    private DealWithAudio mDWA;
    /**
     * Makes VIDEO_SUCCESS_WHAT fire once per initDeviceConfig, on the first video frame.
     */
    private boolean isVideoSucc;

    /**
     * Runs on the main looper, so callback methods reach the app on the UI thread whatever thread
     * the session calls from. It re-checks mSink because setSink may have replaced it, even with
     * null, after the message was posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mSink == null) {
                return;
            }
            switch (msg.what) {
                case CONNECT_WHAT:
                    int nType = msg.arg1;
                    mSink.onConnect(nType);
                    break;
                case AUTHENTICATE_WHAT:
                    int nTypeA = msg.arg1;
                    mSink.onAuthenticate(nTypeA);
                    break;
                case VIDEO_SUCCESS_WHAT:
                    mSink.onVideoSucc();
                    break;
                case VIEW_ERROR_WHAT:
                    int nErrNo = msg.arg1;
                    mSink.onViewError(nErrNo);
                    break;
                case TRAFFIC_STATISTICS_WHAT:
                    Bundle bundle = msg.getData();
                    float upload = bundle.getFloat(UPLOAD_KEY);
                    float download = bundle.getFloat(DOWNLOAD_KEY);
                    mSink.onTrafficStatistics(upload, download);
                    break;
                case PLAY_ERROR_WHAT:
                    int nReason = msg.arg1;
                    // obj carries the user-data string set in onPlayError; arg1 carries the
                    // reason.
                    String userData = (String) msg.obj;
                    mSink.onPlayError(nReason, userData);
                    break;
                default:
                    break;
            }

        }
    };
    private AudioCodec mAudioCodec;
    private AVIContainer mAviContainer;
    /**
     * Package-visible so other classes in the package can issue commands on this same session
     * object.
     */
    IMobView mIMobView;
    private AudioRecorder mAudioRecorder;
    private StatFPS mStatFPS;

    /**
     * Registers this object as the session's sink before any media can arrive. It fetches the
     * AudioRecorder singleton first, because both the echo canceler and the AudioTrack use its
     * session id.
     */
    DongDeviceBase(IMobUser oDev, DongCallback.DongDeviceCallback sink) {
        mSink = sink;
        mIMobView = new IMobView(oDev, this);
        mAudioCodec = new AudioCodec();
        mAudioRecorder = AudioRecorder.getInstance();
        mAviContainer = new AVIContainer();
        mStatFPS = new StatFPS();

        // Echo cancellation is wanted unless DongConfiguration.mStopAcousticEchoCanceler is set,
        // and it is only created when the hardware supports it.
        boolean shouldOpenAcousticEchoCanceler = !DongConfiguration.mStopAcousticEchoCanceler;

        // 如果要回声抑制，且机型硬件支持
        if (shouldOpenAcousticEchoCanceler && DealWithAudio.isDeviceSupportAEC()) {
            mDWA = new DealWithAudio();
            mDWA.initAEC(mAudioRecorder.getSessionID());
            LogUtils.e("DongDeviceBase.clazz--->>>construct init AEC");
        }
        // Failure values from getMinBufferSize are only logged here; construction continues in
        // every case.
        mPlayerBufferSize = AudioTrack.getMinBufferSize(8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        switch (mPlayerBufferSize) {
            case AudioTrack.ERROR_BAD_VALUE:
                LogUtils.e("DongDeviceBase.clazz--->>>construct 无效的音频参数");
                break;
            case AudioTrack.ERROR:
                LogUtils.e("DongDeviceBase.clazz--->>>construct 不能够查询音频输出的性能");
                break;
            default:
                LogUtils.i("DongDeviceBase.clazz--->>>construct AudioTrack的音频缓冲区的最小尺寸(与本机硬件有关)：" + mPlayerBufferSize);
                break;
        }

        // Voice-call stream, 8000 Hz mono 16-bit streaming track. It takes the recorder's audio
        // session id when echo cancellation is wanted and 0 otherwise.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                mPlayerBufferSize,
                AudioTrack.MODE_STREAM,
                shouldOpenAcousticEchoCanceler ? mAudioRecorder.getSessionID() : 0);
        mIsWorking = true;

        LogUtils.i("DongDeviceBase.clazz--->>>construct shouldOpenAcousticEchoCanceler:"
                + shouldOpenAcousticEchoCanceler
                + ",AudioTrack.state:"
                + mAudioTrack.getState()
                + ",mPlayerBufferSize:"
                + mPlayerBufferSize
                + ", mAudioRecorder.getSessionID():"
                + mAudioRecorder.getSessionID());
    }

    /**
     * Also registers this object again as the session's sink, so events keep flowing through this
     * class to the new callback.
     */
    public void setSink(DongCallback.DongDeviceCallback sink) {
        this.mSink = sink;
        mIMobView.setSink(this);
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        destroy();
    }

    /**
     * Destroys the session first, so no further media callbacks feed the track, then stops and
     * releases the track.
     */
    public void destroy() {
        mIMobView.destroy();
        releaseAudio();
    }

    /**
     * Resets isVideoSucc so that a new session reports its first frame again. It keeps the
     * context, device info and surface that onVideoData and openRecord use, and starts a new
     * decoder on the surface's holder.
     */
    void initDeviceConfig(Context context, SurfaceView view, DeviceInfo deviceInfo, boolean isHardwareDecode) {
        isVideoSucc = false;
        mContext = context;
        mDeviceInfo = deviceInfo;
        mSurfaceView = view;
        mH264Test = new H264Test(view.getHolder(), isHardwareDecode);
        mH264Test.startRun();
    }

    /**
     * Stops only the video decoder; the session and audio playback are left as they are.
     */
    void stopDevice() {
        mH264Test.stopRun();
        LogUtils.e("DongDeviceBase.clazz--->>>stopDevice............");
    }

    /**
     * Opens the decoder before starting the track so that onAudioData can decode as soon as
     * mIsWorking is true. If anything throws, it is logged and mIsWorking keeps its earlier value.
     */
    void openPhoneSound() {
        try {
            mAudioCodec.open();
            LogUtils.i("DongDeviceBase.clazz--->>>|||||openPhoneSound mAudioTrack.getState()=" + mAudioTrack.getState());
            mAudioTrack.play();
            mIsWorking = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("DongDeviceBase.clazz--->>>|||||openPhoneSound error!!!!!!!");
        }
    }

    /**
     * Stops and flushes the track only when it is initialized and not already stopped; flush
     * discards audio still queued. The finally block clears mIsWorking even if stop throws.
     */
    void closePhoneSound() {
        mAudioCodec.close();
        LogUtils.i("DongDeviceBase.clazz--->>>|||||closePhoneSound mAudioCodec.close.");
        if (mAudioTrack != null && mAudioTrack.getState() != AudioRecord.STATE_UNINITIALIZED && mAudioTrack.getPlayState() != AudioRecord.RECORDSTATE_STOPPED) {
            try {
                mAudioCodec.close();
                LogUtils.i("DongDeviceBase.clazz--->>>|||||closePhoneSound mAudioTrack.getState()=" + mAudioTrack.getState());
                mAudioTrack.stop();
                mAudioTrack.flush();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("DongDeviceBase.clazz--->>>|||||closePhoneSound error!!!!!!!");
            } finally {
                mIsWorking = false;
            }
        }
    }

    /**
     * Stops and releases the track when it is initialized; mIsWorking is cleared in finally, so
     * onAudioData stops writing.
     */
    void releaseAudio() {
        LogUtils.e("DongDeviceBase.clazz--->>>releaseAudio...");
        if (mAudioTrack != null && mAudioTrack.getState() != AudioRecord.STATE_UNINITIALIZED) {
            try {
                mAudioTrack.stop();
                mAudioTrack.release();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("DongDeviceBase.clazz--->>>|||||releaseAudio error!!!!!!!");
            } finally {
                mIsWorking = false;
            }
        }
    }

    /**
     * Adding this object as a recorder callback makes audioRecord receive captured audio and
     * forward it to the device; closePhoneMic removes it again.
     */
    void openPhoneMic() {
        LogUtils.i("DongDeviceBase.clazz--->>> openPhoneMic " + mAudioRecorder);
        if (mAudioRecorder != null) {
            mAudioRecorder.addCallback(this);
        }
    }

    void closePhoneMic() {
        LogUtils.i("DongDeviceBase.clazz--->>> closePhoneMic " + mAudioRecorder);
        if (mAudioRecorder != null) {
            mAudioRecorder.deleteCallback(this);
        }
    }

    Bitmap getBitmap(boolean isSDCard) {
        // Takes the current picture from the video decoder.
        Bitmap bitmap = mH264Test.getPicture();
        return bitmap;
    }

    /**
     * Returns -1 after a toast when SDOperation gives no file name, and -1 on IOException.
     * Otherwise it sets isRecordOn and returns 0. It needs initDeviceConfig first for mDeviceInfo
     * and mContext.
     */
    int openRecord() {
        int nRes = 0;
        try {
            String szFileName = SDOperation.recordAccess(mDeviceInfo.deviceName);
            if (szFileName == null) {
                Toast.makeText(mContext, "fail openRecord!!!", Toast.LENGTH_SHORT).show();
                return -1;
            }
            if (nRes == 0)
                isRecordOn = true;
        } catch (IOException e) {
            e.printStackTrace();
            nRes = -1;
        }
        return nRes;
    }

    void releaseTheEchoCancellation() {
        if (mDWA != null) {
            mDWA.release();
        }
    }

    void closeRecord() {
        // Clears the recording flag before closing the AVI container.
        isRecordOn = false;
        mAviContainer.closeAVI();
    }

    int viewCamera(int nChId, int nStream) {
        // Returns the session's result unchanged.
        return mIMobView.viewCamera(nChId, nStream);
    }


    @Override
    public void audioRecord(byte[] data) {
        mIMobView.sendAudioData(data, data.length);
    }

    @Override
    public int onConnectInfo(IMobView oObj, InfoDeviceConnect oDevConInfo, InfoDeviceConnect oMiscInfo) {
        if (mSink == null)
            return -1;
        return 0;
    }

    @Override
    public int onConnect(IMobView oObj, int nRes, InfoDevConnectSucc pInfoSucc) {
        if (mSink == null)
            return -1;
        Message msg = Message.obtain(mHandler, CONNECT_WHAT);
        msg.arg1 = nRes;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAuthenticate(IMobView oObj, int nAuthType) {
        if (mSink == null)
            return -1;
        Message msg = Message.obtain(mHandler, AUTHENTICATE_WHAT);
        msg.arg1 = nAuthType;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onVideoData(IMobView oObj, InfoMediaData pVideoData) {
        if (mSink == null)
            return -1;
        mH264Test.updateImageVideo(pVideoData, mDeviceInfo.deviceName, mSurfaceView.getWidth(), mSurfaceView.getHeight());
        if (!isVideoSucc) {
            isVideoSucc = true;
            Message msg = Message.obtain(mHandler, VIDEO_SUCCESS_WHAT);
            mHandler.sendMessage(msg);
        }
        return 0;
    }

    @Override
    public int onAudioData(IMobView oObj, InfoMediaData pAudioData) { // 对语音数据进行解码和播放
        if (mSink == null)
            return -1;
        // Plays a packet only while mIsWorking is set and the track is initialized; otherwise it
        // drops the packet. Write exceptions are logged, and both paths return 1.
        if (mIsWorking && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioCodec.gsmDecode(pAudioData.pRawData, mAudioData, 1);
            try { // 开始写音频轨道
                mAudioTrack.write(mAudioData, 0, mAudioData.length);
            } catch (Exception e) {
                LogUtils.i("DongDeviceBase.clazz--->>>onAudioData error!!!!!!!!!:" + mAudioTrack.getState() + ",info:" + e.toString());
            }
            return 1;
        }
        return 1;
    }

    @Override
    public int onViewError(IMobView oObj, int nErrNo) {
        if (mSink == null)
            return -1;
        Message msg = Message.obtain(mHandler, VIEW_ERROR_WHAT);
        msg.arg1 = nErrNo;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onPlaybackFinished(IMobView oObj) {
        return 0;
    }

    @Override
    public int onTrafficStatistics(IMobView oObj, float upstream, float downstream) {
        if (mSink == null)
            return -1;
        // The two floats travel in a Bundle because Message's arg1 and arg2 fields only hold ints.
        Message msg = Message.obtain(mHandler, TRAFFIC_STATISTICS_WHAT);
        Bundle bundle = new Bundle();
        bundle.putFloat(UPLOAD_KEY, upstream);
        bundle.putFloat(DOWNLOAD_KEY, downstream);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onPlayError(IMobView oObj, int nReason, String szUserData) {
        if (mSink == null)
            return -1;
        // The reason travels in arg1 and the user-data string in obj, to match the handler's cast.
        Message msg = Message.obtain(mHandler, PLAY_ERROR_WHAT);
        msg.arg1 = nReason;
        msg.obj = szUserData;
        mHandler.sendMessage(msg);
        return 0;
    }

}
