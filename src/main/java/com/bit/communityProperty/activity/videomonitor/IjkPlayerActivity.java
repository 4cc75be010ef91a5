/*
 * Plays one monitoring stream URL in an IjkVideoView and drives a loading, success or error
 * overlay over it. The record in the intent supplies the URL and camera name. onStart sets up the
 * player and a timeout counter, and onStop tears both down, so each return to the foreground
 * starts playback anew. A Timer ticks every second into a main-thread handler that counts toward a
 * 30-second limit and then shows the error state. The first rendered frame or a player error stops
 * the count. Buttons save a frame to the gallery or toggle fullscreen, and the container is
 * resized when the configuration changes.
 */
package com.bit.communityProperty.activity.videomonitor;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.MonitorBeanResponce;
import com.bit.communityProperty.widget.ijk.ScreenShotUtil;
import com.bit.communityProperty.widget.ijk.media.IjkVideoView;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.BitLogUtil;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerActivity extends BaseCommunityActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
    /**
     * Stays null when no record was passed; initPlayer then starts the view without a path.
     */
    String videoPath;

    private RelativeLayout rl_loading;
    private RelativeLayout rl_pb;//加载背景的
    private TextView tv_loading_tips;
    private ImageView iv_screenshot;
    private ImageView iv_fullscreen;
    private TextView tv_camera_name;
    private IjkVideoView ijk_video_view;
    /**
     * Set only when back leaves from portrait, and it forces a full release in releasePlayer
     * instead of background play.
     */
    private boolean mBackPressed;
    private MonitorBeanResponce.RecordsBean recordsBean;
    private LinearLayout ll_bottom;
    private LinearLayout ll_container;
    private View v_line;

    /**
     * Screen size is refreshed on every configuration change, while the status bar height is read
     * once at startup.
     */
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    private int margin10Dp;


    private Timer timeoutTimer;
    private TimerTask timeoutTask;
    /**
     * Counts timer ticks since the last startTimeoutCount. It is touched only on the handler's
     * thread.
     */
    private int secondCount = 0;

    /**
     * Created during construction with the no-argument constructor, so it runs on the constructing
     * thread's looper. The Timer's background thread only sends messages, and the UI changes
     * happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timer's first tick comes at 0 s and raises the count 0→1, and the tick at 29 s
            // raises it to 30. The tick at 30 s takes the else branch and shows ERROR. ERROR then
            // cancels the timer, so the switch happens once.
            if (secondCount < 30) {
                secondCount++;
            } else {
                setVideoUIState(VideoState.ERROR);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ijk_player;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("实时监控");

        statusBarHeight = getStateBarHeight();
        margin10Dp = AppUtil.dp2px(this, 10);
        // A missing extra yields null, so the URL and camera name are simply left unset.
        recordsBean = (MonitorBeanResponce.RecordsBean) getIntent().getSerializableExtra("recordsBean");
        // Views must be bound before the camera name is written just below.
        initView();

        if (recordsBean != null) {
            videoPath = recordsBean.getCallURL();
            tv_camera_name.setText(recordsBean.getName());
        }
    }

    private void initView() {
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        v_line = findViewById(R.id.v_line);
        ll_container = findViewById(R.id.ll_container);
        ijk_video_view = findViewById(R.id.ijk_video_view);
        rl_loading = findViewById(R.id.rl_loading);
        rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
        tv_loading_tips = findViewById(R.id.tv_loading_tips);
        iv_screenshot = findViewById(R.id.iv_screenshot);
        iv_fullscreen = findViewById(R.id.iv_fullscreen);
        tv_camera_name = findViewById(R.id.tv_camera_name);

        ll_bottom = findViewById(R.id.ll_bottom);
        iv_screenshot.setOnClickListener(this);
        iv_fullscreen.setOnClickListener(this);
        setVideoUIState(VideoState.LOADING);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // videoPath is set in initViewData during creation, which runs before onStart, so the path
        // is ready here.
        initPlayer();
        startTimeoutCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
        // The handler is also cleared so a tick queued just before the cancel cannot raise ERROR
        // after the activity stops.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_screenshot:
                screenshot();
                break;
            case R.id.iv_fullscreen:
                fullChangeScreen();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In portrait, back leaves the screen. In any other requested orientation it only returns
        // to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mBackPressed = true;
            super.onBackPressed();
        } else {
            fullChangeScreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BitLogUtil.d("IjkPlayerActivity", "onConfigurationChanged");
        initScreenInfo();
        // In landscape the container fills the screen below the status bar with no padding, for
        // example 1080 − 63 = 1017 px high. In portrait it is 220 dp high with 10 dp padding on
        // every side.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_container.getLayoutParams();
            lp.height = screenHeight - statusBarHeight;// 屏幕高度（像素）
            lp.width = screenWidth;//屏幕宽度（像素）
            ll_container.setPadding(0, 0, 0, 0);
            ll_container.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_container.getLayoutParams();
            ll_container.setPadding(margin10Dp, margin10Dp, margin10Dp, margin10Dp);
            lp.height = AppUtil.dp2px(this, 220);
            lp.width = screenWidth;//屏幕宽度（像素）
            ll_container.setLayoutParams(lp);
        }

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        BitLogUtil.d("IjkPlayerActivity", "onPrepared: ");
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        BitLogUtil.d("IjkPlayerActivity", "onInfo: what=" + what + "     extra=" + extra);
        // Success is taken from the first rendered frame rather than from onPrepared, which only
        // logs.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setVideoUIState(VideoState.SUCCESS);
        }
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        BitLogUtil.d("IjkPlayerActivity", "onError: what=" + what + "     extra=" + extra);
        setVideoUIState(VideoState.ERROR);
        Log.e("heur", "333");
        return false;
    }

    private void initPlayer() {
        // The native libraries load only on the first call. native_profileBegin is paired with
        // native_profileEnd in releasePlayer.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        ijk_video_view.setOnErrorListener(this);
        ijk_video_view.setOnInfoListener(this);
        ijk_video_view.setOnPreparedListener(this);
        ijk_video_view.setAspectRatio(IjkVideoView.s_allAspectRatio[1]);
        // Without a path, start is still called and the timeout counter eventually shows the error
        // state.
        if (videoPath != null) {
            ijk_video_view.setVideoPath(videoPath);
        }
        ijk_video_view.start();
    }

    private void releasePlayer() {
        // The player is fully stopped and released when leaving via back or when background play
        // is off; otherwise it is moved to background play.
        if (mBackPressed || !ijk_video_view.isBackgroundPlayEnabled()) {
            ijk_video_view.stopPlayback();
            ijk_video_view.release(true);
            ijk_video_view.stopBackgroundPlay();
        } else {
            ijk_video_view.enterBackground();
        }
        IjkMediaPlayer.native_profileEnd();
    }


    private void fullChangeScreen() {
        // The decision uses the requested orientation, so any request other than LANDSCAPE,
        // including an unspecified one, switches to landscape and hides the title, divider and
        // bottom bar.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ll_heard_title.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            ll_heard_title.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void initScreenInfo() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;     //分辨率宽度
        screenHeight = outMetrics.heightPixels;   //分辨率高度
    }

    private void screenshot() {
        try {
            // A null frame gets its own message, and any exception while saving is shown as a
            // toast instead of crashing.
            Bitmap bitmap = ijk_video_view.getShortcut();
            if (bitmap == null) {
                Toast.makeText(this, "图片生成失败", Toast.LENGTH_SHORT).show();
                return;
            }
            ScreenShotUtil.saveImageToGallery(this, bitmap);
            Toast.makeText(this, "截图成功!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "生成预览图片失败：" + e, Toast.LENGTH_SHORT).show();
        }
    }

    //枚举，播放状态的UI展示
    private enum VideoState {
        LOADING, SUCCESS, ERROR
    }

    /**
     * LOADING shows the spinner and hides the tip. ERROR and SUCCESS both cancel the timer and
     * clear queued ticks, so a late tick cannot overwrite the outcome.
     */
    private void setVideoUIState(VideoState state) {
        switch (state) {
            case LOADING:
                rl_loading.setVisibility(View.VISIBLE);
                rl_pb.setVisibility(View.VISIBLE);
                tv_loading_tips.setVisibility(View.GONE);
                break;
            case ERROR:
                rl_pb.setVisibility(View.GONE);
                rl_loading.setVisibility(View.VISIBLE);
                tv_loading_tips.setVisibility(View.VISIBLE);
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case SUCCESS:
                rl_pb.setVisibility(View.GONE);
                rl_loading.setVisibility(View.GONE);
                tv_loading_tips.setVisibility(View.GONE);
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }

    /**
     * 开始播放超时计时
     */
    private void startTimeoutCount() {
        // The count is reset so each start gets the full window. A new Timer is made each time,
        // because onStop cancels the old one.
        secondCount = 0;
        timeoutTimer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick fires at once, then one fires every 1000 ms on the Timer's own thread.
        timeoutTimer.schedule(timeoutTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the handler is cleared and nulled, because its task calls
        // the handler without a null check.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();

    }

    /**
     * Looks up the platform dimension status_bar_height by name and returns 0 when the resource is
     * not found.
     */
    private int getStateBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


}
