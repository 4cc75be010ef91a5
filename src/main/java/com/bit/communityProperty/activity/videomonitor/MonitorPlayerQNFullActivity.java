/*
 * Plays one monitor record's cloud replay stream full screen, with title and control bars that
 * hide on their own, plus mute, snapshot and screen recording. handleIntent supplies the record
 * and the starting mute flag. initViewData then sets immersive mode, shows the bars, wires the
 * clicks, builds the player and registers the stop receiver, and onResume starts playback. A mute
 * change goes out as a MuteAudioEvent and comes back through update, so this screen and other
 * subscribers stay in step. Recording is handed to VideoScreenRecordService: onActivityResult puts
 * the capture grant into recordIntent to start it, and the service's stop broadcast resets the
 * flag and the icon.
 */
package com.bit.communityProperty.activity.videomonitor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.videomonitor.service.VideoScreenRecordService;
import com.bit.communityProperty.activity.videomonitor.util.PictureSaveUtil;
import com.bit.communityProperty.bean.monitor.MonitorListBeanResponse;
import com.bit.lib.util.PermissionUtils;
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

import org.greenrobot.eventbus.ThreadMode;

import com.bit.common.base.BaseActivity;
import com.bit.communityProperty.databinding.MonitorPlayerQnFullBinding;
import com.bit.common.event.MuteAudioEvent;
import com.bit.common.broadcast.LocalBroadcastHelper;
import com.bit.common.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import com.bit.lib.util.ToastUtils;

public class MonitorPlayerQNFullActivity extends BaseActivity<MonitorPlayerQnFullBinding> {

    /**
     * The record whose replay URL is played. handleIntent sets it, and if it stays null,
     * initViewData returns before the player and views are set up.
     */
    private MonitorListBeanResponse.RecordsBean record;
    /**
     * Changed only by handleIntent and by MuteAudioEvents that reach update, never directly by the
     * mute button.
     */
    private boolean muteAudio;
    //用于播放视频
    private QNRTPlayer player;
    /**
     * Built once in initPlayer and passed to playUrl on every onResume, so each resume plays the
     * same URL again.
     */
    private final QNRTPlayerUrl playUrl = new QNRTPlayerUrl();

    /**
     * Runs on the main looper and holds the hide timer; hideControlsTask is always removed before
     * it is posted, so at most one hide is pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created in registerStopReceiver and used both to start the service with the capture grant
     * and to stop it.
     */
    private Intent recordIntent;
    private BroadcastReceiver recordReceiver;

    /**
     * Runs ten seconds after the last timer restart and hides both bars.
     */
    private final Runnable hideControlsTask = () -> hideControlsOnUiThread();
    /**
     * True from a granted capture until the user stops or the service broadcasts its stop; it
     * decides whether the record button stops or starts, and which icon shows.
     */
    private boolean recording = false;

    // 截屏
    private void captureSnapshot() {
        // Taps before initPlayer, for example when no record arrived, do nothing.
        if (player == null) {
            return;
        }
        // The bitmap and any error go to onSnapshotTaken, which saves only when a bitmap is
        // present.
        player.takeSnapshot((bitmap, e) -> onSnapshotTaken(bitmap, e));
    }

    private void hideControlsOnUiThread() {
        runOnUiThread(() -> hideControlsView());
    }

    // 注册录屏停止广播
    private void registerStopReceiver() {

        LocalBroadcastHelper localBroadcastHelper = LocalBroadcastHelper.getInstance(this);
        recordReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the service's stop action is handled, which also covers stops the service
                // makes itself, such as a failed start or a system stop of the projection.
                if ("com.screenrecord.ACTION_RECORD_STOP".equals(intent.getAction())) {
                    // 录屏已完全停止，更新按钮
                    recording = false;
                    updateRecordIcon();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.screenrecord.ACTION_RECORD_STOP");
        localBroadcastHelper.register(recordReceiver, filter);

        // onActivityResult and stopRecording both use this intent, so it is set up before any
        // record tap can reach them.
        recordIntent = new Intent(this, VideoScreenRecordService.class);
    }

    private void showInitialControls() {
        binding.layoutTitleBar.setVisibility(View.VISIBLE);
        binding.layoutControlBar.setVisibility(View.VISIBLE);
        // The bars start visible and hide after ten seconds unless the user taps.
        startHideTimer();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        // 返回
        binding.ivBack.setOnClickListener(v -> onBackClicked(v));
        // 静音
        binding.ivMute.setOnClickListener(v -> onMuteClicked(v));
        // 截屏
        binding.ivSnapshot.setOnClickListener(v -> onSnapshotClicked(v));
        // 录屏
        binding.ivRecord.setOnClickListener(v -> onRecordClicked(v));
        // 点击画面显示控制栏
        binding.videoView.setOnClickListener(v -> onScreenTapped(v));
        // Taps on the control bar only push back the hide deadline, so the bars stay up while they
        // are being used.
        binding.layoutControlBar.setOnClickListener(v -> onOverlayClicked(v));
    }

    private void initPlayer() {
        //初始化URL
        playUrl.setURL(record.getReplayCloudURL());
        // HTTP POST is turned off for this play URL, and the next line fixes hardware decoding.
        playUrl.setHttpPost(false);
        QNDecodeMode decodeMode = QNDecodeMode.HARDWARE;
        //创建 QNRTPlayer 对象
        player = QNRTPlayerFactory.createQNRTPlayer(getApplicationContext());
        //创建并设置 QNRTPlayerSetting 对象
        QNRTPlayerSetting setting = new QNRTPlayerSetting()
                .setLogLevel(QNLogLevel.INFO)
                .setDecodeMode(decodeMode)
                .setJitterBufferMinimumDelay((double) Math.round(100) / 100);
        //初始化 QNRTPlayer
        player.initPlayer(setting);
        //设置事件监听
        player.setEventListener(new PlayerEventListener());
        //设置渲染窗口
        player.setSurfaceRenderWindow(binding.videoView);
        // Applies the mute flag from the intent before playback; updateMuteState applies it again
        // once the state callback reports state 3.
        player.muteAudio(muteAudio);
    }

    // 播放器事件监听
    private class PlayerEventListener implements QNRTPlayer.EventListener {
        @Override
        public void onPlayerError(QNError qnError) {
            // Errors are only logged, and the loading overlay keeps its current visibility.
            Log.e("video_error", qnError.mDescription);
        }

        @Override
        public void onPlayerInfo(int type, Object extra) {
            // Of these info types, only type 0 changes the UI: it hides the loading overlay once
            // frames render.
            if (type == 5) {
                QNRTPlayerStats stats = (QNRTPlayerStats) extra;
            } else if (type == 2) {
                QNSize size = (QNSize) extra;
            } else if (type == 0) {
                // 画面开始渲染，隐藏加载
                binding.layoutLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlayerStateChanged(int state) {
            // State 3 sets the "QNPlayConfStat" option to 2000 and syncs mute again; state 2 shows
            // the loading overlay again.
            if (state == 3) {
                QNConfiguration configuration = new QNConfiguration();
                configuration.setConfigure("QNPlayConfStat", 2000L);
                player.configurePlayer(configuration);
                // 同步静音状态
                updateMuteState();
            } else if (state == 2) {
                binding.layoutLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    // 图片保存地址
    private void saveSnapshot(Bitmap bitmap) {
        PictureSaveUtil pictureSaveUtil = new PictureSaveUtil(this);
        // The name ends in the millisecond clock, so snapshots taken at different moments don't
        // overwrite one another.
        pictureSaveUtil.saveBitmap(bitmap, "示例应用", "video_snapshot_" + System.currentTimeMillis() + ".jpg");
        ToastUtils.show("保存成功");
    }

    // 获取图片
    private void onSnapshotTaken(Bitmap bitmap, QNError qnError) {
        // The error object is not read; a null bitmap alone counts as failure.
        if (bitmap == null) {
            ToastUtils.show("获取文件失败");
            return;
        }
        // The save runs inside the storage-permission callback, so nothing is written until that
        // request calls back.
        PermissionUtils.getInstance().requestStorage(this, () -> {
            saveSnapshot(bitmap);
        });
    }

    // 隐藏播放器按钮
    private void hideControlsView() {
        binding.layoutTitleBar.setVisibility(View.GONE);
        binding.layoutControlBar.setVisibility(View.GONE);
    }

    // 返回
    private void onBackClicked(View v) {
        finish();
    }

    // 静音
    private void onMuteClicked(View v) {
        // Posts the toggled value instead of changing muteAudio here; the change takes effect when
        // update receives the event, the same as for other subscribers.
        MuteAudioEvent muteAudioEvent = new MuteAudioEvent("muteAudio", !muteAudio);
        EventBusHelper.getInstance().post(muteAudioEvent);
    }

    // 截屏
    private void onSnapshotClicked(View v) {
        captureSnapshot();
    }

    // 录屏
    private void onRecordClicked(View v) {
        // The flag chooses between stopping the service and asking for a new capture grant.
        if (recording) {
            stopRecording();
        } else {
            requestRecordPermission();
        }
    }

    // 点击画面
    private void onScreenTapped(View v) {
        // Shows both bars and restarts the ten-second countdown.
        showControlsOnUiThread();
        restartHideTimer();
    }

    private void onOverlayClicked(View v) {
        restartHideTimer();
    }

    private void showControlsView() {
        binding.layoutTitleBar.setVisibility(View.VISIBLE);
        binding.layoutControlBar.setVisibility(View.VISIBLE);
    }

    private void startScreenCapture() {

        MediaProjectionManager mpManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // onActivityResult checks for request code 1001 to recognise the screen-capture consent
        // result.
        startActivityForResult(mpManager.createScreenCaptureIntent(), 1001);
    }

    private void restartHideTimer() {
        // Removing the task first leaves a single pending hide. For example, taps at 0 s and 4 s
        // hide the bars at 14 s, not at 10 s.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 10_000);
    }

    private void hideSystemUi() {
        final View decor = getWindow().getDecorView();
        // The sticky immersive flags hide the status and navigation bars, and the layout flags lay
        // content out as if the bars were gone, so the video fills the screen.
        decor.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    @Override
    protected MonitorPlayerQnFullBinding createViewBinding() {
        return MonitorPlayerQnFullBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        handleIntent(getIntent());

        // Registering before the record check means onDestroy's unregister always has a matching
        // registration.
        EventBusHelper.getInstance().register(this);

        if (record == null) {
            return;
        }

        hideSystemUi();
        showInitialControls();
        bindClickListeners();
        initPlayer();
        registerStopReceiver();
    }

    private void showControlsOnUiThread() {
        runOnUiThread(() -> showControlsView());
    }

    /**
     * Does the same as restartHideTimer: it removes any pending hide and posts a new one ten
     * seconds out.
     */
    private void startHideTimer() {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 10_000);
    }

    private void updateMuteState() {
        // Mute and the icon change only once the player reports video; otherwise muteAudio is kept
        // and applied on the next call.
        if (player.hasVideo()) {
            player.muteAudio(muteAudio);
            binding.ivMute.setImageResource(muteAudio ? R.drawable.icon_video_audio_mute : R.drawable.icon_video_audio_normal);
        }
    }

    private void requestRecordPermission() {

        // startScreenCapture runs as the callback of the camera/video permission request.
        PermissionUtils.getInstance().requestCameraVideo(this, this::startScreenCapture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves recording false and the icon unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // 1. 将数据存入现有Intent
            recordIntent.putExtra("result_code", resultCode);
            recordIntent.putExtra("result_data", data);
            // 2. 用该Intent启动服务
            startForegroundService(recordIntent);
            // Marked true as soon as the service is started; if the service then fails to record,
            // its stop broadcast resets this flag through the receiver.
            recording = true;
            updateRecordIcon();
        }
    }

    private void stopRecording() {
        // Stopping the service makes its onDestroy release the recorder and send the stop
        // broadcast, which the receiver handles again.
        stopService(recordIntent);
        recording = false;
        updateRecordIcon();
    }

    private void updateRecordIcon() {
        binding.ivRecord.setImageResource(recording ? R.drawable.icon_video_recording : R.drawable.icon_video_record);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(hideControlsTask);
        // Recording ends whenever the screen leaves the foreground; the flag itself is reset when
        // the service's stop broadcast arrives.
        if (recording) stopService(recordIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开始播放
        if (player != null) player.playUrl(playUrl);
        restartHideTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        // 释放播放器
        if (player != null) player.releasePlayer();
        handler.removeCallbacks(hideControlsTask);
        // Same stop as in onPause, for when the screen is destroyed while recording.
        if (recording) stopService(recordIntent);
        if (recordReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(recordReceiver);
    }

    protected void handleIntent(Intent data) {
        if (data == null) {
            return;
        }
        // Read before initViewData runs, which depends on record being set.
        record = data.getParcelableExtra("data");
        muteAudio = data.getBooleanExtra("muteAudio", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MuteAudioEvent event) {
        // Only events of type "muteAudio" are handled; others leave the state alone.
        if (event.getType().equals("muteAudio")) {

            muteAudio = event.isMute();
            updateMuteState();
        }
    }
}
