/*
 * Plays a camera stream with the Qiniu real-time player, using the camera record passed in the
 * "data" extra. Playback starts in onResume and stops in onPause. Holding the talk button fetches
 * an upload address, then captures 8 kHz mono 16-bit PCM on a background thread and posts each
 * buffer as base64 JSON. The record button asks for permissions and screen-capture consent, then
 * runs VideoScreenRecordService in the foreground. A local "ACTION_RECORD_STOP" broadcast from
 * that service resets the recording state. Mute is kept in a static flag and changed only through
 * MuteAudioEvent on the event bus, so other screens can share it.
 */
package com.bit.communityProperty.activity.videomonitor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.videomonitor.service.VideoScreenRecordService;
import com.bit.communityProperty.activity.videomonitor.util.PictureSaveUtil;
import com.bit.communityProperty.bean.monitor.MonitorListBeanResponse;
import com.bit.communityProperty.bean.monitor.SendUrl;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.PermissionUtils;
import com.bit.lib.util.StringUtils;
import com.google.gson.Gson;
import com.qiniu.droid.rtplayer.QNConfiguration;
import com.qiniu.droid.rtplayer.QNDecodeMode;
import com.qiniu.droid.rtplayer.QNError;
import com.qiniu.droid.rtplayer.QNLogLevel;
import com.qiniu.droid.rtplayer.QNRTPlayer;
import com.qiniu.droid.rtplayer.QNRTPlayerFactory;
import com.qiniu.droid.rtplayer.QNRTPlayerSetting;
import com.qiniu.droid.rtplayer.QNRTPlayerStats;
import com.qiniu.droid.rtplayer.QNRTPlayerUrl;
import com.qiniu.droid.rtplayer.QNSize;

import com.bit.communityProperty.audio.AudioEncoder;
import com.bit.communityProperty.audio.Base64Util;

import com.bit.common.base.BaseActivity;

import com.bit.common.broadcast.LocalBroadcastHelper;

import com.bit.common.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import com.bit.communityProperty.databinding.MonitorPlayerBinding;

import com.bit.common.event.MuteAudioEvent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import com.bit.lib.util.ToastUtils;

public class MonitorPlayerQNActivity extends BaseActivity<MonitorPlayerBinding> {
    /**
     * Built once in initPlayer and replayed on every onResume.
     */
    private final QNRTPlayerUrl playUrl = new QNRTPlayerUrl();
    private QNRTPlayer player;
    /**
     * Set by startTalk on the UI thread and cleared by stopTalk; the capture loop in recordAndSend
     * runs only while it stays true.
     */
    private volatile boolean isTalking;
    private AudioRecord audioRecord;
    private SendUrl sendUrl;
    private MonitorListBeanResponse.RecordsBean recordBean;
    /**
     * A single worker thread, so capture loops from successive presses run one after another,
     * never in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    /**
     * Created in registerStopReceiver and reused to start the recording service in
     * onActivityResult and to stop it in stopRecord, onPause and onDestroy.
     */
    private Intent recordServiceIntent;
    private boolean isRecording = false;
    private BroadcastReceiver stopReceiver;
    /**
     * Static so the static toggleMute can read it and the value outlives this instance; it is also
     * passed to the full-screen activity.
     */
    public static boolean muteAudio = false;

    private void takeSnapshot() {
        // The player is null when initViewData returned early for a missing camera record.
        if (player == null) return;
        player.takeSnapshot((bitmap, qnError) -> {
            onSnapshotResult(bitmap, qnError);
        });
    }

    private void stopTalk() {
        // Clearing isTalking lets the capture loop leave its while condition; the loop then
        // stops and releases the recorder.
        binding.talkButton.setImageResource(R.drawable.icon_video_chat_close);
        isTalking = false;
    }

    private void startAudioCapture() {
        // getMinBufferSize gives a size in bytes for 8000 Hz mono 16-bit; the same number is used
        // for the recorder and both loop buffers.
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Without microphone permission capture silently does not start, though isTalking stays
        // set until release.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        AudioRecord record = audioRecord;
        // Capture and upload run off the UI thread on the single executor.
        executor.execute(() -> recordAndSend(record, bufferSize));
    }

    private void registerStopReceiver() {
        LocalBroadcastHelper manager = LocalBroadcastHelper.getInstance(this);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The service's stop broadcast only resets the flag and button; it does not stop
                // the service again.
                if ("com.screenrecord.ACTION_RECORD_STOP".equals(intent.getAction())) {
                    isRecording = false;
                    updateRecordButton();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.screenrecord.ACTION_RECORD_STOP");
        manager.registerReceiver(receiver, filter);
        stopReceiver = receiver;

        recordServiceIntent = new Intent(this, VideoScreenRecordService.class);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        binding.muteButton.setOnClickListener(MonitorPlayerQNActivity::toggleMute);
        binding.snapshotButton.setOnClickListener(this::onSnapshotClick);
        binding.talkButton.setOnTouchListener(this::onTalkTouch);
        binding.fullScreenButton.setOnClickListener(this::openFullScreen);
        binding.recordButton.setOnClickListener(this::onRecordClick);
    }

    /**
     * 初始化 RTPlayer
     */
    private void initPlayer() {
        // Plays the record's replay cloud URL using a plain request, not HTTP POST, with hardware
        // decoding.
        playUrl.setURL(recordBean.getReplayCloudURL());
        playUrl.setHttpPost(false);
        QNDecodeMode decodeMode = QNDecodeMode.HARDWARE;

        player = QNRTPlayerFactory.createQNRTPlayer(getApplicationContext());
        QNRTPlayerSetting setting = new QNRTPlayerSetting()
                .setLogLevel(QNLogLevel.INFO)
                .setDecodeMode(decodeMode)
                .setJitterBufferMinimumDelay(Math.round(100f) / 100d);
        player.initPlayer(setting);
        player.setEventListener(new PlayerEventListener());
        // The player renders into the binding's surface view; playback itself starts in onResume.
        player.setSurfaceRenderWindow(binding.surfaceView);
    }

    private void saveSnapshot(Bitmap bitmap) {
        // A millisecond timestamp in the file name keeps successive snapshots from overwriting
        // each other.
        new PictureSaveUtil(this).saveBitmap(bitmap, "梯易行", "video_snapshot_" + System.currentTimeMillis() + ".jpg");
        ToastUtils.show( "保存成功");
    }

    private void onSnapshotResult(Bitmap bitmap, QNError qnError) {
        // A null bitmap means the snapshot failed; otherwise qnError is not checked.
        if (bitmap == null) {
            ToastUtils.show( "获取文件失败");
        } else {
            // The bitmap is saved only after storage permission is granted, inside the callback.
            PermissionUtils.getInstance().requestStorage(this, () -> {
                saveSnapshot(bitmap);
            });
        }
    }

    private void recordAndSend(AudioRecord record, int bufferSize) {
        record.startRecording();
        // Raises this worker thread so reads keep up with the mic.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // The short buffer holds bufferSize samples while the byte buffer holds two bytes per sample.
        short[] shortBuffer = new short[bufferSize];
        byte[] byteBuffer = new byte[bufferSize * 2];
        while (isTalking) {
            int readSize = record.read(shortBuffer, 0, shortBuffer.length);
            // Reads returning no samples or an error code are skipped; every other read is converted
            // and posted as its own HTTP request.
            if (readSize > 0) {
                // 将short转为byte
                AudioEncoder.toBytes(shortBuffer, 0, byteBuffer, readSize * 2);
                sendAudioData(Arrays.copyOf(byteBuffer, readSize * 2));
            }
        }
        record.stop();
        record.release();
    }

    private static void toggleMute(View v) {
        // The flag is not changed here; the new value travels in the event and is applied by
        // update() in every registered subscriber.
        MuteAudioEvent event = new MuteAudioEvent("muteAudio", !muteAudio);
        EventBusHelper.getDefault().post(event);
    }


    private void onSnapshotClick(View v) {
        takeSnapshot();
    }

    private static void onMicPermissionGranted() {
    }

    private static void onAudioPermissionGranted() {
    }

    private boolean onTalkTouch(View v, MotionEvent event) {
        // Push-to-talk: pressing starts talking, and lifting or cancelling stops it. Returning
        // true on ACTION_DOWN is what makes the view keep receiving the later UP or CANCEL events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (PermissionUtils.getInstance().hasPermission(this, PermissionUtils.PERMISSION_MIC)) {
                startTalk();
            } else {
                // The grant callback does nothing, so after a permission prompt the user must
                // press again to talk.
                PermissionUtils.getInstance().requestMic(this, () -> {
                    onMicPermissionGranted();
                });
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopTalk();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopTalk();
            return true;
        }
        return false;
    }

    private void openFullScreen(View v) {// 全屏

        Intent intent = new Intent(this, MonitorPlayerQNFullActivity.class);
        // Opens the full-screen player with orientation value 0, the same camera record and the
        // current mute flag.
        intent.putExtra("ORIENTATION_STRING", 0);
        intent.putExtra("data", recordBean);
        intent.putExtra("muteAudio", muteAudio);
        startActivity(intent);
    }

    private void onRecordClick(View v) {
        // Toggles recording: stop if running, otherwise start the permission and consent chain.
        if (isRecording) {
            stopRecord();
        } else {
            requestRecordPermission();
        }
    }


    /**
     * 申请屏幕录制
     */
    private void requestScreenCapture() {
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        // Request code 1001 is matched in onActivityResult to start the recording service.
        startActivityForResult(captureIntent, 1001);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MuteAudioEvent event) {
        // Only events tagged "muteAudio" are applied; the value is stored in the static flag and
        // then pushed to the player and button.
        if (event.getTag().equals("muteAudio")) {
            muteAudio = event.getValue();
            updateMuteState();
        }
    }

    private class PlayerEventListener implements QNRTPlayer.EventListener {
        @Override
        public void onPlayerStateChanged(int playingState) {
            // On state 3 the player is configured with a "QNPlayConfStat" value of 2000 and the
            // current mute flag is applied; state 2 shows the loading view.
            if (playingState == 3) {
                QNConfiguration configuration = new QNConfiguration();
                configuration.setConfigure("QNPlayConfStat", 2000L);
                player.configurePlayer(configuration);
                updateMuteState();
            } else if (playingState == 2) {
                binding.loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPlayerError(QNError info) {
            Log.e("video_error", info.mDescription);
        }

        @Override
        public void onPlayerInfo(int infoKey, Object infoValue) {
            // Info key 0 hides the loading view shown for state 2.
            if (infoKey == 5) {
                // 播放统计
                QNRTPlayerStats statistics = (QNRTPlayerStats) infoValue;
            } else if (infoKey == 2) {
                // 视频宽高
                QNSize videoSize = (QNSize) infoValue;
            } else if (infoKey == 0) {
                // 隐藏加载视图
                binding.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the capture thread. sendUrl must already be set, which startTalk guarantees by
     * starting capture only after receiving a non-blank address.
     */
    void sendAudioData(byte[] buffer) {
        String base64Data = Base64Util.encode(buffer);
        // 构造请求体
        Map<String, String> map = new HashMap<>();
        // The PCM bytes are sent as base64 under "base64_pcm" in a JSON object.
        map.put("base64_pcm", base64Data);
        String url = sendUrl.getAudioSendAddrForHttp();
        String json = gson.toJson(map); // 使用 Gson 将 map 转换为 JSON 字符串
        RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),json);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        // A new client is built per buffer, and requests are queued asynchronously, so a slow
        // response never blocks the capture loop.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("qiniu", "发送Audio数据失败:" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("qiniu", "发送Audio数据成功:" + (response.body().string()));
            }
        });
    }

    @Override
    protected MonitorPlayerBinding createViewBinding() {
        return MonitorPlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        readIntentData(getIntent());
        // Registered before the null check, so the unregister in onDestroy is always balanced.
        EventBusHelper.getDefault().register(this);
        // recordBean comes from readIntentData. Without it nothing else is set up: player and
        // recordServiceIntent stay null.
        if (recordBean == null) {
            ToastUtils.show( "没有摄像头信息");
            return;
        }
        setCusTitleBar(recordBean.getName());
        initListeners();
        initPlayer();
        updateRecordButton();
        registerStopReceiver();
        // Microphone permission is requested up front; the grant callback does nothing.
        PermissionUtils.getInstance().requestMic(this, () -> {
            onAudioPermissionGranted();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted screen-capture result starts recording; the consent code and data are
        // handed to the service through its intent.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            recordServiceIntent.putExtra("result_code", resultCode);
            recordServiceIntent.putExtra("result_data", data);
            startForegroundService(recordServiceIntent);
            isRecording = true;
            updateRecordButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        stopTalk();
        if (player != null) player.releasePlayer();
        // Releases talk, player and any running recording service when the screen goes away.
        if (isRecording) stopService(recordServiceIntent);
        if (stopReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.stopPlay();
        // Leaving the screen stops playback and the recording service; isRecording itself is reset
        // by the service's stop broadcast.
        if (isRecording) stopService(recordServiceIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts playback from the same playUrl.
        if (player != null) player.playUrl(playUrl);
    }

    private void startTalk() {
        // isTalking is set before the network call returns, so releasing the button early clears
        // it and capture is not started.
        isTalking = true;
        binding.talkButton.setImageResource(R.drawable.icon_video_chat_open);
        // The camera's device id replaces "{deviceId}" in the talk path under base URL 3.
        String url = BaseApplication.getBaseUrl(3) + "/v1/elevatorCamera/talk/{deviceId}".replace("{deviceId}", recordBean.getDeviceId());
        HttpRequest.getInstance().post(url, null, new HttpResponse<ApiRes<SendUrl>>() {
            @Override
            public void onSuccess(ApiRes<SendUrl> res) {
                if (res.isSuccess() && res.getData() != null) {
                    sendUrl = res.getData();
                    // Capture starts only while still talking and the response carries a non-blank upload address.
                    if (isTalking && !StringUtils.isBlank(sendUrl.getAudioSendAddrForHttp())) {
                        startAudioCapture();
                    }
                } else {
                    ToastUtils.show( "获取发送地址失败:" + res.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show( msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void readIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        recordBean = intent.getParcelableExtra("data");

    }

    private void requestRecordPermission() {
        // Camera/video permission must be granted before the screen-capture consent dialog is
        // shown.
        PermissionUtils.getInstance().requestCameraVideo(this, () -> {
            requestScreenCapture();
        });
    }

    private void stopRecord() {
        // Stops the service directly and resets the button, without waiting for the stop
        // broadcast.
        stopService(recordServiceIntent);
        isRecording = false;
        updateRecordButton();
    }

    private void updateMuteState() {
        // Mute is applied only once the player reports video; before that the button image is left
        // unchanged.
        if (player != null && player.hasVideo()) {
            player.muteAudio(muteAudio);
            binding.muteButton.setImageResource(muteAudio ? R.drawable.icon_video_audio_mute : R.drawable.icon_video_audio_normal);
        }
    }

    private void updateRecordButton() {
        if (isRecording) {
            binding.recordButton.setImageResource(R.drawable.icon_video_recording);
            binding.recordText.setText("录屏中");
            binding.recordText.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
        } else {
            binding.recordButton.setImageResource(R.drawable.icon_video_record);
            binding.recordText.setText("录屏");
            binding.recordText.setTextColor(ContextCompat.getColor(this, R.color.gray_99));
        }
    }
}
