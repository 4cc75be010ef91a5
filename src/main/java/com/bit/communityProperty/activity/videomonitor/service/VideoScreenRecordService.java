/*
 * Records the whole screen plus the microphone into an MP4 in the shared video collection, as a
 * foreground service started with a screen-capture grant. onStartCommand checks the grant's
 * result_code and result_data, goes foreground, reads the display size and creates the
 * MediaProjection on the main thread, then posts startRecording to a background HandlerThread.
 * Every stop, whether from onDestroy or from the projection's onStop callback, goes through
 * requestStop, which posts stopRecording to the same thread so start and stop run in order.
 * stopRecording releases everything, publishes the file and sends the local stop broadcast that
 * the player screen listens for.
 */
package com.bit.communityProperty.activity.videomonitor.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bit.lib.util.ToastUtils;

import com.bit.common.broadcast.LocalBroadcastHelper;

/**
 * 屏幕录制服务
 */
public class VideoScreenRecordService extends Service {
    // ========== 核心资源 ==========
    private MediaProjection mediaProjection; // 屏幕捕获
    /**
     * Created in startRecording and nulled in stopRecording; requestStop reads it, along with
     * recording and mediaProjection, to decide whether anything is left to release.
     */
    private MediaRecorder mediaRecorder; // 音视频编码输出，在工作线程操作
    private VirtualDisplay virtualDisplay; // 虚拟渲染窗口，在工作线程创建
    /**
     * The row inserted by createRecordUri; it is reset to null when startup fails, so
     * stopRecording skips publishing.
     */
    private Uri recordUri = null;


    // ========== 屏幕参数 ==========
    private int screenWidth;
    /**
     * The real display size in pixels, used as both the encoded video size and the virtual display
     * size.
     */
    private int screenHeight;
    private int screenDensity;
    /**
     * Set true only after mediaRecorder.start succeeds; stopRecording publishes the file only when
     * it is true.
     */
    private boolean recording = false; // 录制状态标记

    // ========== 录屏工作线程 ==========
    private HandlerThread recordThread; // 工作线程：处理录制启停
    /**
     * Bound to recordThread's looper, so startRecording and stopRecording run one at a time in the
     * order they were posted.
     */
    private Handler recordHandler;

    // ========== Service生命周期 ==========
    @Override
    public IBinder onBind(Intent intent) {
        // 非绑定服务，返回null
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化并启动录屏工作线程
        recordThread = new HandlerThread("VideoScreenRecord-Thread", Process.THREAD_PRIORITY_BACKGROUND);
        recordThread.start(); // 启动子线程
        // onStartCommand posts to this handler, so it must exist before the first start.
        recordHandler = new Handler(recordThread.getLooper()); // 绑定子线程Looper
        Log.d("ScreenRecordService", "HandlerThread初始化成功");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop is posted first, then quitSafely lets the queued stopRecording run before the
        // thread ends.
        requestStop();
        // 统一关闭HandlerThread
        if (recordThread != null && recordThread.isAlive()) {
            recordThread.quitSafely(); // 安全退出，处理完队列任务后终止
            try {
                // Waits at most one second; if stopRecording takes longer, onDestroy returns while
                // it is still running.
                recordThread.join(1000); // 最多等待1秒，避免阻塞主线程
            } catch (InterruptedException e) {
                Log.w("ScreenRecordService", "HandlerThread终止中断：" + e.getMessage(), e);
            }
        }
        Log.d("ScreenRecordService", "录屏服务销毁，HandlerThread已关闭");
    }

    // ========== 服务启动入口（主线程触发，转子线程处理） ==========
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ScreenRecordService", "录屏服务启动，收到Intent：" + intent);


        // A sticky restart by the system delivers a null intent, and with no capture grant to
        // recover, the service stops itself here.
        if (intent == null) {
            Log.e("ScreenRecordService", "服务启动失败：Intent为null");
            stopSelf();
            return START_NOT_STICKY;
        }


        // 解析Intent参数
        int resultCode = intent.getIntExtra("result_code", -2);
        // A missing result_code defaults to -2, which fails the RESULT_OK check below, as does a
        // missing result_data.
        Intent resultData = intent.getParcelableExtra("result_data");

        Log.d("ScreenRecordService", "接收到的参数：resultCode=" + resultCode + "，resultData=" + resultData);

        // 参数校验
        if (resultCode != Activity.RESULT_OK || resultData == null) {
            Log.e("ScreenRecordService", "服务启动失败：参数无效！");
            stopSelf();
            return START_NOT_STICKY;
        }

        // 启动前台服务
        createNotificationChannel();
        Notification notification = buildNotification();
        // Foreground status with id 10099 is taken before startProjection creates the projection.
        startForeground(10099, notification);


        // 读取屏幕参数
        readScreenMetrics();
        // 1. 初始化MediaProjection
        startProjection(resultCode, resultData);

        // 2. 在工作线程启动录屏
        recordHandler.post(() ->
                startRecording()
        );

        // START_STICKY works together with the null-intent check above: a system restart ends at
        // once.
        return START_STICKY;
    }

    private void startProjection(int resultCode, Intent resultData) {
        MediaProjectionManager mpManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // Registering with a null handler delivers onStop on the main looper, because the
        // registration happens on the main thread.
        mediaProjection = mpManager.getMediaProjection(resultCode, resultData);
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                // Both a system stop and the stop call inside stopRecording lead here; requestStop
                // decides whether anything is left to release.
                Log.w("ScreenRecordService", "MediaProjection被系统停止，触发录屏停止");
                // 调用统一停止方法
                requestStop();
            }
        }, null);
    }

    private void readScreenMetrics() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so the size is the full physical display.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
        Log.d("ScreenRecordService", "屏幕参数：宽=" + screenWidth + ", 高=" + screenHeight + ", DPI=" + screenDensity);
    }

    // ========== 录屏初始化（子线程执行） ==========
    private void startRecording() {
        try {

            // 1. 初始化MediaRecorder
            mediaRecorder = new MediaRecorder();
            // The calls follow MediaRecorder's required order: sources, then output format, then
            // encoders and sizes, then the output file, prepare and start. Audio comes from the
            // microphone.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(screenWidth, screenHeight);
            mediaRecorder.setVideoFrameRate(30);
            // 3 * 1024 * 1024 = 3,145,728 bits per second at 30 frames per second.
            mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);

            recordUri = createRecordUri(); // 创建 MediaStore 输出Uri
            // 通过ContentResolver打开输出流
            try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(recordUri, "w")) {
                // MediaRecorder writes straight into the MediaStore row through this write-mode
                // descriptor.
                mediaRecorder.setOutputFile(pfd.getFileDescriptor()); // 设置输出

                mediaRecorder.prepare();
            }
            mediaRecorder.start();
            recording = true;
            // The virtual display is created after start and mirrors the screen, at full size and
            // density, into the recorder's input surface.
            Log.d("ScreenRecordService", "录屏开始，视频Uri：" + recordUri + "，初始化完成");

            // MediaRecorder必须在prepare()后调用getSurface()，确保Surface有效性
            virtualDisplay = mediaProjection.createVirtualDisplay(
                    "ScreenRecordDisplay",
                    screenWidth, screenHeight, screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mediaRecorder.getSurface(),
                    null, null
            );

        } catch (IOException | IllegalStateException e) {
            // On IOException or IllegalStateException the service stops itself, and its onDestroy
            // then runs requestStop.
            Log.e("ScreenRecordService", "录屏启动失败，未赋值Uri：" + e.getMessage(), e);
            recording = false;
            if (recordUri != null) {
                getContentResolver().delete(recordUri, null, null);
            }
            recordUri = null;
            stopSelf();
        }
    }

    // ========== 停止录屏（子线程执行） ==========
    private void stopRecording() {

        // 按顺序释放资源
        try {
            if (mediaRecorder != null) {
                // The recorder is stopped first so the file is finalised, then the display and the
                // projection are released.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    Log.e("ScreenRecordService", "录屏停止失败：" + e.getMessage(), e);
                    recording = false;
                    if (recordUri != null) {
                        getContentResolver().delete(recordUri, null, null);
                    }
                }
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
            }

            // 关键：修改视频状态为"已完成"，让系统扫描到新文件
            if (recording && recordUri != null) {
                Log.d("ScreenRecordService", "录屏正常停止，处理视频Uri：" + recordUri);
                // On Android 10 and later, clearing IS_PENDING makes the file visible to other
                // apps; the toast shows only on this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                    getContentResolver().update(recordUri, values, null, null);
                    ToastUtils.show("视频已保存到相册");
                }
                // 手动通知系统扫描新文件
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, recordUri);
                // Asks the media scanner to pick up the new file, on every version.
                sendBroadcast(scanIntent);
            } else {
                Log.w("ScreenRecordService", "录屏未完成初始化，无需处理Uri");
            }


        } catch (IllegalStateException e) {
            // IllegalStateException, for example from releasing the recorder or display, is only
            // logged; the finally block resets state either way.
            Log.e("ScreenRecordService", "资源释放失败：" + e.getMessage(), e);
            // 强制打印资源异常，但不影响后续逻辑
        } finally {
            // 清空所有资源引用并重置状态
            mediaRecorder = null;
            virtualDisplay = null;
            mediaProjection = null;
            recordUri = null; // 重置Uri，防止下次停止时误用
            recording = false; // 重置录制状态
            // Runs even after a failed release, so the service always leaves the foreground, stops
            // itself and broadcasts, and the player's button resets.
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            sendStopBroadcast();
            Log.d("ScreenRecordService", "录屏资源释放完成，状态已重置");
        }
    }

    private void sendStopBroadcast() {
        Intent broadcastIntent = new Intent("com.screenrecord.ACTION_RECORD_STOP");
        LocalBroadcastHelper.getInstance(this).send(broadcastIntent);
    }

    private void requestStop() {
        // 检查当前录屏状态，避免无意义的线程切换
        if (!recording && mediaRecorder == null && mediaProjection == null) {
            Log.w("ScreenRecordService", "录屏未初始化，无需重复停止");
            sendStopBroadcast();
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return;
        }
        // 在工作线程释放资源
        recordHandler.post(this::stopRecording);
    }

    private Uri createRecordUri() {
        // 生成带时间戳的文件名，避免重复
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // The name is the second-precision timestamp plus "_screen.mp4", so two recordings started
        // in the same second get the same display name.
        String fileName = sdf.format(new Date()) + "_screen.mp4";

        // 用 MediaStore 写入公共目录（Environment.DIRECTORY_MOVIES = 系统相册的视频目录）
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, 0); // 录制时长先写0
        values.put(MediaStore.Video.Media.SIZE, 0);

        // 适配不同版本：Android 10+ 用 RELATIVE_PATH，更低版本用 DATA 路径
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // On Android 10 and later the file goes under the shared Movies directory and stays
            // pending until stopRecording clears IS_PENDING.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_MOVIES);
            values.put(MediaStore.Video.Media.IS_PENDING, 1); // 标记为“待处理”，录制结束后清除
        } else {
            // Below Android 10, DATA points into the app-specific Movies directory under external
            // files.
            values.put(MediaStore.Video.Media.DATA, getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES) + "/" + fileName);
        }

        // 插入 MediaStore，返回可用Uri
        return getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    // ========== 通知相关 ==========
    private Notification buildNotification() {

        Intent notificationIntent = new Intent(this, MainActivity.class); // 通知点击跳回主页面
        // FLAG_ACTIVITY_SINGLE_TOP：已在栈顶则直接显示，不新建
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Android 12+ 需要显式指定可变性，使用FLAG_IMMUTABLE
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // With request code 0 and FLAG_UPDATE_CURRENT, each build updates the same PendingIntent
        // instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE; // 仅Android 12+启用IMMUTABLE
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, pendingIntentFlags);

        // 使用 NotificationCompat 兼容低版本通知
        return new NotificationCompat.Builder(this, "SCREEN_RECORD_CHANNEL")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("录屏中")
                .setContentText("点击返回录屏控制页面")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    private void createNotificationChannel() {
        // The channel id must match the one used in buildNotification; low importance, no
        // vibration and no sound keep the recording notice silent.
        NotificationChannel serviceChannel = new NotificationChannel(
                "SCREEN_RECORD_CHANNEL", "录屏服务",
                NotificationManager.IMPORTANCE_LOW

        );
        serviceChannel.enableVibration(false);

        serviceChannel.setSound(null, null);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(serviceChannel);
    }
}
