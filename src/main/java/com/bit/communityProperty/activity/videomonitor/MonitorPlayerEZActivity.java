/*
 * Drives a full-screen-capable live video viewer that plays one stream URL, taken from the
 * launching intent, through an EZOpenSDK EZPlayer drawn on a SurfaceView. The player posts its
 * results to this activity's Handler, and handleMessage sends them on to the ready, error, tick
 * and clock handlers. Two java.util.Timer threads only count and post messages; all view work runs
 * on the main thread. The playState field ties things together: startPlay, stopPlay, the lifecycle
 * callbacks, the screen-off receiver and the play buttons all check or set it. Rotation changes
 * arrive through onConfigurationChanged, which rebuilds the portrait or landscape layout.
 */
package com.bit.communityProperty.activity.videomonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.lib.util.TimeUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.CustomRect;
import com.videogo.widget.TitleBar;

import com.bit.common.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.bit.communityProperty.media.FullscreenController;
import com.bit.communityProperty.media.MediaStorage;

import com.bit.lib.util.ToastUtils;

import com.bit.communityProperty.databinding.RealplayBinding;

/**
 * 萤石云视频播放器类, 使用播放HTTP的流链接去播放。
 *
 */
public class MonitorPlayerEZActivity extends BaseActivity<RealplayBinding> implements View.OnClickListener, SurfaceHolder.Callback, Handler.Callback, View.OnTouchListener {

    /**
     * 本地信息类，保存屏幕尺寸等信息
     */
    private LocalInfo localInfo = null;
    /**
     * 海康SDK回调
     */
    private Handler handler = null;

    /**
     * 视频宽高比
     */
    private float aspectRatio = 9f / 16f;
    /**
     * 当前播放状态
     * 0 初始，1 开始播放，2 停止，3 播放成功，4 等待重新播放
     */
    private int playState = 0;
    /**
     * 是否是在 onStop 中停止了播放
     */
    private boolean wasStopped = false;
    /**
     * 横竖屏
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * 用于判定是否隐藏标题、底部栏 每5秒隐藏一次
     */
    private int hideCounter = 0;
    /**
     * 当前缩放比例
     */
    private float currentRatio = 1.0f;
    /**
     * 录制时间
     */
    private TextView recordTime = null;
    /**
     * 录制状态，是否开始了录像
     */
    private boolean recording = false;

    /**
     * Last device OSD time string seen by the overlay timer while recording; recordSeconds grows
     * only when a newly read string differs from it.
     */
    private String lastOsdTime = null;
    /**
     * 录制总时间
     */
    private int recordSeconds = 0;

    /**
     * Landscape bottom operate bar. Touches on it are consumed in onTouch, and the tick logic and
     * toggleTopBar hide it.
     */
    private RelativeLayout fullOperateBar = null;

    private ImageButton fullSoundButton = null;


    /**
     * Small button left at the landscape edge once the PTZ move animation ends; initUi hides it
     * again.
     */
    private ImageButton ptzAnimButton = null;
    private ImageButton animButton = null;
    /**
     * Reused buffers for window coordinates: buttonLocation is filled from the PTZ button's
     * position, and targetLocation keeps that y with an x of 20dp.
     */
    private int[] buttonLocation = new int[2];
    private int[] targetLocation = new int[2];
    /**
     * Registered in initData and unregistered by whichever of exit or onDestroy runs first; the
     * field is nulled so the second one skips it.
     */
    private ScreenReceiver screenReceiver = null;
    /**
     * overlayTimer drives the once-a-second tick while playing, and clockTimer refreshes the clock
     * text; both run their tasks off the main thread and only post messages.
     */
    private Timer overlayTimer = null;
    private Timer clockTimer = null;
    private TimerTask overlayTask = null;
    private TimerTask clockTask = null;
    /**
     * File of the most recent local recording, created in toggleRecord and handed to the album 3
     * seconds after stopRecording.
     */
    private File recordFile;
    /**
     * 播放地址
     */
    private String playUrl;

    /**
     * 标题名称
     */
    private String titleName;
    /**
     * 播放器
     */
    private EZPlayer player = null;
    /**
     * 横竖屏切换控制
     */
    private FullscreenController controller;


    /**
     * Spinner area shown while connecting and hidden by the other loading-state helpers.
     */
    private RelativeLayout progressLayout;
    private LinearLayout belowLayout;
    private RealplayBinding mBinding;


    /**
     * Inflates the view binding that BaseActivity exposes as mBinding, which the later methods use
     * for the control bar and play area.
     */
    @Override
    protected RealplayBinding createViewBinding() {
        return mBinding = RealplayBinding.inflate(getLayoutInflater());
    }

    /**
     * initData must run first, because initViews reads localInfo in resizeSurface, uses the
     * handler through startClockTimer, and sets the name text from titleName.
     */
    @Override
    public void initViewData(Bundle savedInstanceState) {
        initData();
        initViews();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Screen size is written into the LocalInfo singleton, and resizeSurface later reads it
        // back. The bar height is 25dp rounded up to pixels; at density 3.0 that gives ceil(75.0)
        // = 75.
        localInfo = LocalInfo.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        localInfo.setScreenWidthHeight(dm.widthPixels, dm.heightPixels);
        localInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));
        // The activity itself is the Handler.Callback, so player events, timer ticks and delayed
        // UI messages all end up in handleMessage on the main thread.
        handler = new Handler(this);
        rotateUtil = new RotateViewUtil();
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
        // cannot send it broadcasts. System screen-state broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(screenReceiver, filter, null, null, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenReceiver, filter);
        }
        // A missing extra leaves playUrl null. onResume then shows the offline message instead of
        // starting playback, and most button toggles are skipped.
        Intent intent = getIntent();
        if (intent != null) {
            playUrl = intent.getStringExtra("PLAY_URL");
            titleName = intent.getStringExtra("TITLE_NAME");
        }

    }

    /**
     * Looks up every view and wires the listeners. The surface callback is added here, so the
     * player can be given a holder whenever the surface is created or changes.
     */
    private void initViews() {

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleBarLayout = (RelativeLayout) findViewById(com.bit.communityProperty.R.id.rl_titlebar);
        titleBackLayout = (RelativeLayout) findViewById(com.bit.communityProperty.R.id.rl_title_back);

        // The portrait back area stops playback if it is running and finishes the activity without
        // unregistering the receiver; onDestroy unregisters it later.
        titleBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClicked(v);

            }
        });
        titleBar = (TitleBar) findViewById(com.bit.communityProperty.R.id.title_bar_landscape);
        titleBar.setStyle(Color.rgb(0xff, 0xff, 0xff), getResources().getDrawable(com.bit.communityProperty.R.color.dark_bg_70p),
                getResources().getDrawable(com.bit.communityProperty.R.drawable.message_back_selector));
        // The landscape title bar gets this activity as touch listener, but onTouch returns false
        // for it, so its touches are not consumed.
        titleBar.setOnTouchListener(this);
        backButton = new CheckTextButton(this);
        backButton.setBackground(getResources().getDrawable(com.bit.communityProperty.R.drawable.common_title_back_selector));
        titleBar.addLeftView(backButton);

        loadingLayout = (RelativeLayout) findViewById(com.bit.communityProperty.R.id.realplay_loading_rl);
        tipText = (TextView) findViewById(com.bit.communityProperty.R.id.realplay_tip_tv);
        playIcon = (ImageView) findViewById(com.bit.communityProperty.R.id.realplay_play_iv);
        progressLayout = (RelativeLayout) findViewById(com.bit.communityProperty.R.id.rl_pb);
        privacyLayout = (LinearLayout) findViewById(com.bit.communityProperty.R.id.realplay_privacy_ly);

        playIcon.setOnClickListener(this);
        pageAnimView = (ImageView) findViewById(com.bit.communityProperty.R.id.realplay_page_anim_iv);

        final LinearLayout playPage = (LinearLayout) findViewById(com.bit.communityProperty.R.id.realplay_page_ly);
        ViewTreeObserver vto = playPage.getViewTreeObserver();
        // The visible window frame is measured on the first global layout after the page is drawn;
        // captureVisibleFrame ignores every later layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                captureVisibleFrame();
            }
        });
        belowLayout = (LinearLayout) findViewById(com.bit.communityProperty.R.id.ll_below);
        mBinding.tvName.setText(titleName);
        surfaceView = (SurfaceView) findViewById(com.bit.communityProperty.R.id.realplay_sv);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        playButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_play_btn);
        fullVideoButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_video_btn);
        fullVideoStartButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_video_start_btn);
        fullVideoContainer = findViewById(com.bit.communityProperty.R.id.realplay_full_video_container);

        captureLayout = (RelativeLayout) findViewById(com.bit.communityProperty.R.id.realplay_capture_rl);
        captureLayoutParams = (RelativeLayout.LayoutParams) captureLayout.getLayoutParams();
        captureImage = (ImageView) findViewById(com.bit.communityProperty.R.id.realplay_capture_iv);
        captureWatermark = (ImageView) findViewById(com.bit.communityProperty.R.id.realplay_capture_watermark_iv);
        recordLayout = (LinearLayout) findViewById(com.bit.communityProperty.R.id.realplay_record_ly);
        recordIcon = (ImageView) findViewById(com.bit.communityProperty.R.id.realplay_record_iv);
        recordTime = (TextView) findViewById(com.bit.communityProperty.R.id.realplay_record_tv);
        fullFlowLayout = (LinearLayout) findViewById(com.bit.communityProperty.R.id.realplay_full_flow_ly);
        ratioText = (TextView) findViewById(com.bit.communityProperty.R.id.realplay_ratio_tv);
        fullscreenButton = (CheckTextButton) findViewById(com.bit.communityProperty.R.id.fullscreen_button);
        fullscreenFullButton = (CheckTextButton) findViewById(com.bit.communityProperty.R.id.fullscreen_full_button);

        clockText = (TextView) findViewById(com.bit.communityProperty.R.id.tv_time);
        // The clock timer starts before playback, so the time text updates once a second even when
        // no stream is playing.
        startClockTimer();

        fullOperateBar = (RelativeLayout) findViewById(com.bit.communityProperty.R.id.realplay_full_operate_bar);
        fullPlayButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_play_btn);
        fullSoundButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_sound_btn);
        fullPrevButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_previously_btn);
        fullPtzButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_ptz_btn);

        // Consuming touches on the landscape operate bar stops them from reaching the views
        // underneath it.
        fullOperateBar.setOnTouchListener(this);

        ptzAnimButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_ptz_anim_btn);
        ptzPromptView = (ImageView) findViewById(com.bit.communityProperty.R.id.realplay_full_ptz_prompt_iv);
        animButton = (ImageButton) findViewById(com.bit.communityProperty.R.id.realplay_full_anim_btn);
        // Sizes the surface for the starting orientation and hides any capture preview before the
        // first frame arrives.
        resizeSurface();
        hideCapture();
        // FullscreenController gets the portrait fullscreen button, the landscape back button and
        // the control-bar toggle. Rotation is later enabled or disabled through it in
        // setOrientationMode.
        controller = new FullscreenController(this, fullscreenButton, backButton);
        controller.setToggleButton(mBinding.controlBar.fullscreenToggle);
    }

    /**
     * 记录窗口的可视区域大小
     */
    private void captureVisibleFrame() {
        // Only the first measurement is kept, so the stored frame reflects the window at the first
        // layout and not after later rotations.
        if (visibleFrame == null) {
            visibleFrame = new Rect();
            MonitorPlayerEZActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        }
    }
    private RelativeLayout titleBarLayout;
    private RelativeLayout titleBackLayout;
    private LinearLayout privacyLayout;
    /**
     * Stays null until the first global layout fires.
     */
    private Rect visibleFrame = null;
    private TitleBar titleBar = null;
    private Button titleButton = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private RelativeLayout loadingLayout;
    private TextView tipText;
    private ImageView pageAnimView = null;
    private AnimationDrawable loadingAnimation = null;
    private RelativeLayout.LayoutParams captureLayoutParams = null;
    private ImageView playIcon;
    private TextView clockText;
    private TextView statusText = null;
    private ImageView ptzPromptView = null;
    /**
     * 开始播放按钮
     */
    private ImageButton playButton = null;
    /**
     * 全屏播放按钮
     */
    private ImageButton fullPlayButton = null;
    /**
     * 全屏云台按钮
     */
    private ImageButton fullPtzButton = null;
    /**
     * 全屏视频容器
     */
    private View fullVideoContainer = null;
    /**
     * 全屏录像按钮
     */
    private ImageButton fullVideoButton = null;
    /**
     * 全屏录像中按钮
     */
    private ImageButton fullVideoStartButton = null;

    /**
     * 流量情况
     */
    private LinearLayout fullFlowLayout = null;

    /**
     * 上一个按钮
     */
    private ImageButton fullPrevButton = null;

    /**
     * 截图
     */
    private RelativeLayout captureLayout = null;
    private ImageView captureImage = null;
    private ImageView captureWatermark = null;
    /**
     * Seconds the capture preview has been on screen. The overlay tick counts it up to 4, and
     * updateCaptureLayout hides the preview once it reaches 4.
     */
    private int captureCounter = 0;//抓拍预览 停留数秒后消失

    /**
     * 录像开始
     */
    private LinearLayout recordLayout = null;
    private ImageView recordIcon = null;

    private TextView ratioText = null;

    /**
     * fullscreenButton is passed to the FullscreenController. fullscreenFullButton is only ever
     * hidden here.
     */
    private CheckTextButton fullscreenButton = null, fullscreenFullButton = null;
    private RotateViewUtil rotateUtil = null;
    /**
     * 返回按钮
     */
    private CheckTextButton backButton = null;


    /**
     * Runs after each rotation. The surface is resized before the bars are switched, and the
     * capture overlay is placed last because its margins depend on whether the control bar is
     * showing.
     */
    private void refreshLayout() {
        resizeSurface();
        applyOrientationLayout();
        updateCaptureLayout();
    }

    /**
     * 横竖屏切换
     */
    private void applyOrientationLayout() {
        LinearLayout.LayoutParams mLayoutParams;
        // In portrait the window leaves fullscreen, the page title and lower panel come back, and
        // the record button image is chosen from the current recording flag so it stays right
        // across rotations.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreenFlags(false);
            updateControlMode();
            titleBarLayout.setVisibility(View.VISIBLE);
            belowLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            mBinding.controlBar.getRoot().setVisibility(View.VISIBLE);
            fullOperateBar.setVisibility(View.GONE);
            fullscreenFullButton.setVisibility(View.GONE);
            if (recording) {
                mBinding.controlBar.recordBtn.setBackgroundResource(com.bit.communityProperty.R.mipmap.icon_record_stop);
            } else {
                mBinding.controlBar.recordBtn.setBackgroundResource(com.bit.communityProperty.R.mipmap.icon_record);
            }
            // 10dp margins frame the play area in portrait; the landscape branch sets them to zero
            // so the video fills the screen.
            mLayoutParams = (LinearLayout.LayoutParams) mBinding.playArea.getLayoutParams();
            mLayoutParams.setMargins(Utils.dip2px(this, 10), Utils.dip2px(this, 10), Utils.dip2px(this, 10),
                    Utils.dip2px(this, 10));
            mBinding.playArea.setLayoutParams(mLayoutParams);
            mBinding.playArea.requestLayout();

        } else {
            // In landscape the portrait title and lower panel are hidden. Only one of the two
            // landscape record buttons is shown, picked by whether a recording is running.
            setFullScreenFlags(true);
            mBinding.controlBar.getRoot().setVisibility(View.VISIBLE);
            titleBarLayout.setVisibility(View.GONE);
            belowLayout.setVisibility(View.GONE);
            fullOperateBar.setVisibility(View.GONE);
            fullscreenFullButton.setVisibility(View.GONE);
            if (recording) {
                fullVideoButton.setVisibility(View.GONE);
                fullVideoStartButton.setVisibility(View.VISIBLE);
            } else {
                fullVideoButton.setVisibility(View.VISIBLE);
                fullVideoStartButton.setVisibility(View.GONE);
            }
            mLayoutParams = (LinearLayout.LayoutParams) mBinding.playArea.getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0, 0);
            mBinding.playArea.setLayoutParams(mLayoutParams);
            mBinding.playArea.requestLayout();
        }
        // A stream that is still connecting (state 1) has its controls brought back and the
        // auto-hide counter reset.
        if (playState == 1) {
            showControls();
        }


    }

    /**
     * FLAG_FULLSCREEN is set or cleared on a copy of the window attributes, which is then written
     * back. LAYOUT_NO_LIMITS is added or cleared along with it.
     */
    private void setFullScreenFlags(boolean enableFullscreen) {
        if (enableFullscreen) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 根据播放状态和横竖屏决定是否允许屏幕旋转
     */
    private void updateControlMode() {
        // Rotation is allowed while a stream is playing (state 3) or when the screen is already
        // not portrait, so the user can always rotate back. Otherwise it is locked.
        if (playState == 3 || orientation != Configuration.ORIENTATION_PORTRAIT) {
            setOrientationMode(4);
        } else {
            setOrientationMode(1);
        }
    }

    /**
     * Any mode other than 4 disables rotation; callers only pass 4 or 1.
     */
    private void setOrientationMode(int mode) {
        if (mode == 4) {
            controller.enableRotation();
        } else {
            controller.disableRotation();
        }
    }

    /**
     * 时钟定时器，每秒刷新当前时间
     */
    private void startClockTimer() {
        // Each call cancels the previous Timer, then creates a new Timer and task that post
        // MSG_UPDATE_TIME every 1000 ms, starting at once. onDestroy cancels the last one.
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        clockTimer = new Timer();
        clockTask = new TimerTask() {
            @Override
            public void run() {
                Handler handler = MonitorPlayerEZActivity.this.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_UPDATE_TIME);
                }
            }
        };
        clockTimer.schedule(clockTask, 0, 1000);
    }

    /**
     * 显示播放按钮
     */
    public void showPlayIcon() {
        // Shows the idle state: the loading container stays visible only to hold the centred play
        // icon, and the tip, privacy and progress views are hidden.
        loadingLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        privacyLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the landscape operate bar. The landscape title bar stays visible only when
     * showTitleBar is true and the screen is landscape; the portrait control bar is never touched
     * here.
     */
    private void hideControls(boolean showTitleBar) {
        if (fullOperateBar != null) {
            fullOperateBar.setVisibility(View.GONE);
            fullscreenFullButton.setVisibility(View.GONE);
        }
        if (showTitleBar && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the auto-hide timer and puts the text in the loading area in place of the video. When
     * a URL exists, capture, record, previous, video and PTZ are disabled, so none can act on a
     * stream that is not playing.
     */
    private void showError(String message) {
        cancelOverlayTimer();
        updateControlMode();
        showMessage(message);
        fullFlowLayout.setVisibility(View.GONE);
        playButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_play_selector);
        hideControls(true);
        if (!TextUtils.isEmpty(playUrl)) {//添加播放时，播放失败的按钮控制
            mBinding.controlBar.screenBtn.setEnabled(false);
            mBinding.controlBar.recordBtn.setEnabled(false);
            fullPlayButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_full_play_selector);
            fullPrevButton.setEnabled(false);
            fullVideoButton.setEnabled(false);
            fullPtzButton.setEnabled(false);
        }
    }

    /**
     * Makes sure the portrait control bar and the spinner are visible; also called for player
     * progress messages 100 and 125 to 127.
     */
    private void showProgressLayout() {
        mBinding.controlBar.getRoot().setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the UI into the connecting state before the player starts: spinner on, play buttons
     * showing their stop image, and stream-dependent buttons disabled until showPlaying turns them
     * back on.
     */
    private void showConnecting() {
        surfaceView.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        showLoadingLayout();
        playButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_stop_selector);
        if (!TextUtils.isEmpty(playUrl)) {//播放时，播放按钮禁用
            mBinding.controlBar.recordBtn.setEnabled(false);
            mBinding.controlBar.screenBtn.setEnabled(false);
            fullPlayButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_full_stop_selector);
            fullPrevButton.setEnabled(false);
            fullVideoButton.setEnabled(false);
            fullFlowLayout.setVisibility(View.GONE);
            fullPtzButton.setEnabled(false);
        }
        showControls();
    }

    /**
     * Uses INVISIBLE, not GONE, for the loading container, so it keeps its space in the layout.
     */
    private void hideLoadingLayout() {
        loadingLayout.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
    }

    private void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        privacyLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
    }

    /**
     * In portrait only the control bar is shown; the inner landscape test there cannot pass, so
     * the title bar is hidden. In landscape the operate bar and title bar both appear. Either way
     * the auto-hide count starts again.
     */
    private void showControls() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.controlBar.getRoot().setVisibility(View.VISIBLE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        } else {
            fullOperateBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        }
        // Starting again from zero gives the controls a full five ticks before onTick hides them.
        hideCounter = 0;
    }

    /**
     * Entered once the player reports success. Rotation is re-evaluated (now allowed, since state
     * is 3), the loading overlay goes away, stream buttons are enabled, and the once-a-second
     * overlay tick begins.
     */
    private void showPlaying() {
        updateControlMode();
        hideLoadingLayout();
        fullFlowLayout.setVisibility(View.VISIBLE);
        playButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_stop_selector);
        if (!TextUtils.isEmpty(playUrl)) {//播放时，播放按钮可用
            mBinding.controlBar.screenBtn.setEnabled(true);
            mBinding.controlBar.recordBtn.setEnabled(true);
            fullPlayButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_full_stop_selector);
            fullPrevButton.setEnabled(true);
            fullVideoButton.setEnabled(true);
            fullPtzButton.setEnabled(true);
        }
        startOverlayTimer();
    }

    /**
     * Does nothing while connecting (1) or playing (3), so repeated taps or lifecycle calls do not
     * start a second stream. Allowed start states are 0, 2 and 4.
     */
    private void startPlay() {
        if (playState == 1 || playState == 3) {
            return;
        }
        // Without a network the state stays unchanged and the error text is shown instead of a
        // spinner.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showError("视频播放失败，请检查您的网络");
            return;
        }
        // The state is set to 1 before any player call, so a start request arriving meanwhile is
        // dropped by the guard above.
        playState = 1;
        showConnecting();

        if (!TextUtils.isEmpty(playUrl)) {
            // The player is created once from the URL and reused for every later start; only
            // onDestroy releases it.
            if (player == null) {
                player = EZOpenSDK.getInstance().createPlayerWithUrl(playUrl);
            }

            if (player == null) {
                return;
            }
            // The handler must be set before startRealPlay so the success and failure messages
            // reach handleMessage.
            player.setHandler(handler);
            player.setSurfaceHold(surfaceHolder);
            player.startRealPlay();
        }
        showProgressLayout();
    }

    /**
     * Shared by every stop path. The timer is cancelled, rotation is locked again if in portrait,
     * the surface is resized (which also resets zoom), and the play icon returns with the stream
     * buttons disabled.
     */
    private void showStopped() {
        cancelOverlayTimer();
        updateControlMode();
        resizeSurface();
        showPlayIcon();
        hideControls(true);
        playButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_play_selector);
        if (!TextUtils.isEmpty(playUrl)) {//停止时，播放按钮禁用
            mBinding.controlBar.screenBtn.setEnabled(false);
            mBinding.controlBar.recordBtn.setEnabled(false);
            fullPtzButton.setEnabled(false);
            fullPlayButton.setBackgroundResource(com.bit.communityProperty.R.drawable.play_full_play_selector);
            fullPrevButton.setEnabled(false);
            fullVideoButton.setEnabled(false);
        }
    }

    /**
     * Derives the surface size from the stored screen metrics and the 9:16 ratio, then resets any
     * zoom to 1x.
     */
    private void resizeSurface() {
        int width = localInfo.getScreenWidth();
        // Portrait height leaves out the stored bar height; for example 2340 - 75 = 2265 on a 1080
        // x 2340 screen at density 3.0.
        int height = orientation == Configuration.ORIENTATION_PORTRAIT ? (localInfo.getScreenHeight() - localInfo.getNavigationBarHeight())
                : localInfo.getScreenHeight();
        // The reference video height is 9/16 of screen width, truncated: 1080 * 9 / 16 = 607.5,
        // stored as 607.
        int videoHeight = (int) (localInfo.getScreenWidth() * 9.0f / 16.0f);
        // Only the width and height of the returned params are copied onto a new
        // RelativeLayout.LayoutParams for the surface; no rules or margins carry over.
        RelativeLayout.LayoutParams params = Utils.getPlayViewLp(aspectRatio, orientation, localInfo.getScreenWidth(), videoHeight, width, height);
        RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(params.width, params.height);
        surfaceView.setLayoutParams(surfaceParams);
        float ratio = 1f;
        // Passing 1 returns early when already at 1x; otherwise the full-frame display region is
        // restored.
        applyZoom(ratio, null, null);
    }

    /**
     * While the capture preview is visible it is repositioned: in portrait it sits 40dp above the
     * bottom when the control bar shows, and in landscape it becomes a 65 x 45 dp box at the
     * bottom-left. Whatever the visibility, a count of 4 or more hides it.
     */
    private void updateCaptureLayout() {
        if (captureLayout.getVisibility() == View.VISIBLE) {
            //层级变化
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mBinding.controlBar.getRoot().getVisibility() == View.VISIBLE) {
                    captureLayoutParams.setMargins(0, 0, 0, Utils.dip2px(this, 40));
                } else {
                    captureLayoutParams.setMargins(0, 0, 0, 0);
                }
                captureLayout.setLayoutParams(captureLayoutParams);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.dip2px(this, 65), Utils.dip2px(this, 45));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                captureLayout.setLayoutParams(lp);
            }
            // The watermark tag acts as a one-time flag: a non-null tag makes the watermark
            // visible once, and the tag is then cleared.
            if (captureWatermark.getTag() != null) {
                captureWatermark.setVisibility(View.VISIBLE);
                captureWatermark.setTag(null);
            }
        }
        // Four overlay ticks, about four seconds, is how long a capture preview stays before it is
        // hidden.
        int second = 4;
        if (captureCounter >= second) {
            hideCapture();
        }
    }

    /**
     * Inner class so it can reach playState and the stop helpers directly. Only screen-off is
     * acted on; ACTION_USER_PRESENT is registered but ignored.
     */
    private class ScreenReceiver extends BroadcastReceiver {

        // 进入后台，手机锁屏
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {// 手机锁屏
                // State 4 is written after stopPlay has set 2, so the next onResume sees 4 and
                // restarts the stream once the screen is back on.
                if (playState != 2) {
                    stopPlay();
                    playState = 4;
                    showStopped();
                }
            }
        }
    }

    /**
     * Resets the auto-hide count, hides any preview at once by forcing the count to 4, then grabs
     * the frame on a worker thread so the capture and file write stay off the main thread.
     */
    private void captureScreenshot() {
        hideCounter = 0;
        if (player != null) {
            captureCounter = 4;
            updateCaptureLayout();
            new Thread() {

                @Override
                public void run() {
                    Bitmap bmp = player.capturePicture();
                    if (bmp != null) {
                        try {
                            MediaStorage.saveBitmap(MonitorPlayerEZActivity.this, bmp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The bitmap is recycled in finally, so it is released whether or not
                            // saving to the media store throws.
                            bmp.recycle();
                        }
                    } else {
                        super.run();
                    }
                }
            }.start();
        }
    }

    /**
     * Resets the preview counter and clears the image and watermark tag, so a later preview starts
     * clean.
     */
    private void hideCapture() {
        captureCounter = 0;
        captureLayout.setVisibility(View.GONE);
        captureImage.setImageURI(null);
        captureWatermark.setTag(null);
        captureWatermark.setVisibility(View.GONE);
    }

    /**
     * Does nothing until a player exists. Portrait toggles the control bar and title; landscape
     * toggles the top bar.
     */
    private void toggleControlsVisibility() {
        if (player != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                toggleControls();
            } else {
                toggleTopBar();
            }
        }
    }

    /**
     * Hiding takes the operate bar with it; showing brings back only the title bar and restarts
     * the auto-hide count.
     */
    private void toggleTopBar() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            fullOperateBar.setVisibility(View.GONE);
            fullscreenFullButton.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            hideCounter = 0;
        }
    }

    /**
     * Returns true only for the landscape operate bar, which stops the touch there; every other
     * view, including the title bar, lets it pass.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == com.bit.communityProperty.R.id.realplay_full_operate_bar) {
            return true;
        }
        return false;
    }

    private void showTitleButton() {
        if (titleButton != null && player != null) {
            titleButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any earlier overlay timer is cancelled first, so only one tick source runs. The task runs
     * every 1000 ms on the timer thread: it updates the counters and record seconds, then posts
     * MSG_ONTICK so that the views are changed only on the main thread.
     */
    private void startOverlayTimer() {
        cancelOverlayTimer();
        overlayTimer = new Timer();
        overlayTask = new TimerTask() {
            @Override
            public void run() {
                // The auto-hide counter climbs only while a title or control bar is visible and
                // stops at 5, so onTick's equality test sees exactly 5.
                if (titleBar != null
                        && (titleBar.getVisibility() == View.VISIBLE || mBinding.controlBar.getRoot().getVisibility() == View.VISIBLE)) {
                    int hideAfter = 5;
                    if (hideCounter < hideAfter) {
                        hideCounter++;
                    }
                }
                // The preview counter stops at 4, the value at which updateCaptureLayout hides the
                // preview.
                if (captureLayout != null && captureLayout.getVisibility() == View.VISIBLE) {
                    int maxValue = 4;
                    if (captureCounter < maxValue) {
                        captureCounter++;
                    }
                }
                // A recording second is counted only when the time string changes. If two ticks
                // both read 10:00:01, only the first adds one, so the count follows the device
                // clock rather than the number of ticks.
                if (player != null && recording) {
                    Calendar c = player.getOSDTime();
                    String osdTime;
                    // A missing or zero OSD time falls back to the phone clock, formatted
                    // HH:mm:ss.
                    if (c != null && c.getTimeInMillis() > 0) {
                        osdTime = Utils.OSD2Time(c);
                    } else {
                        osdTime = TimeUtils.timeFormat(System.currentTimeMillis(), "HH:mm:ss");
                    }
                    if (!TextUtils.equals(osdTime, lastOsdTime)) {
                        recordSeconds++;
                        lastOsdTime = osdTime;
                    }
                }
                // The handler is nulled in onDestroy; this check stops a last tick from posting
                // into a destroyed activity.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_ONTICK);
                }
            }
        };
        overlayTimer.schedule(overlayTask, 0, 1000);
    }

    /**
     * Chooses the UI for a failure code: a non-empty message goes to the error display, a null
     * message falls back to the plain stopped state, and code 400902 leaves the screen as stopPlay
     * left it.
     */
    private void handleError(int errorCode) {
        String message = null;
        switch (errorCode) {
            case 400901:
                message = "设备不在线";
                break;
            case 400902:
                // Returns before any UI change; the stop already done in onErrorInfo is the only
                // effect.
                return;
            case 400903:
                message = "请在萤石客户端关闭终端绑定";
                break;
            case 101011:
                message = null;
                break;
            case 400034:
                message = "播放失败，连接设备异常";
                break;
            case 120005:
                message = null;
                break;
            case 380045:
                message = "设备连接数过大，停止其他连接后再试试吧";
                break;
            case 400035:
                message = null;
                break;
            default:
                // Codes not listed get a tip built from the play-fail string resource and the
                // code.
                message = Utils.getErrorTip(MonitorPlayerEZActivity.this, com.bit.communityProperty.R.string.realplay_play_fail, errorCode);
                break;
        }

        // For example, code 380045 shows its connection-count message, while 101011 and 120005
        // have null messages and land on showStopped.
        if (!TextUtils.isEmpty(message)) {
            showError(message);
        } else {
            showStopped();
        }
    }

    /**
     * Only acts while a player exists and a recording is running. The record button images are
     * switched back, the SDK record is stopped, and the album update is delayed.
     */
    private void stopRecording() {
        if (player != null && recording) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mBinding.controlBar.recordBtn.setBackgroundResource(com.bit.communityProperty.R.mipmap.icon_record);
                fullVideoStartButton.setVisibility(View.GONE);
                fullVideoButton.setVisibility(View.VISIBLE);
            } else {
                // In landscape the start/stop swap is animated by rotation; after onStop
                // (wasStopped) the views are swapped directly without animation.
                if (!wasStopped) {
                    float ptrY = 90f;
                    rotateUtil.applyRotation(fullVideoContainer, fullVideoStartButton, fullVideoButton, 0, ptrY);
                } else {
                    fullVideoStartButton.setVisibility(View.GONE);
                    fullVideoButton.setVisibility(View.VISIBLE);
                }
                mBinding.controlBar.recordBtn.setBackgroundResource(com.bit.communityProperty.R.mipmap.icon_record);
            }
            // The success toast shows only when the SDK reports the stop succeeded; the UI reset
            // below runs either way.
            if (player.stopLocalRecord()) {
                ToastUtils.show("录制成功");
            }
            recordLayout.setVisibility(View.GONE);
            captureCounter = 0;
            recording = false;
            updateCaptureLayout();
            // The file is added to the album after 3 seconds on a main-thread Handler, giving the
            // recording time to finish before the media store scans it.
            new Handler().postDelayed(() -> saveVideo(), 3000);
        }
    }

    // 播放器回调消息
    private static final int MSG_PLAY_SUCCESS = 102;
    private static final int MSG_PLAY_FAIL = 103;

    /**
     * Message codes this activity posts to itself; the player's own codes are the two above plus
     * the bare numbers in handleMessage.
     */
    private static final int MSG_ONTICK = 200;
    private static final int MSG_START_PLAY = 202;
    private static final int MSG_HIDE_PTZ_PROMPT = 203;
    private static final int MSG_PLAY_UI_UPDATE = 204;
    private static final int MSG_HIDE_LOADING_PROGRESS = 205;
    private static final int MSG_SHOW_UI = 206;
    private static final int MSG_STOP_REFRESH_ANIM = 207;
    private static final int MSG_UPDATE_TIME = 208;


    /**
     * Also hides any capture preview by forcing its counter to 4, drops pending tick messages, and
     * cancels and clears both timer and task so startOverlayTimer can create new ones.
     */
    private void cancelOverlayTimer() {
        captureCounter = 4;
        updateCaptureLayout();
        handler.removeMessages(MSG_ONTICK);
        if (overlayTimer != null) {
            overlayTimer.cancel();
            overlayTimer = null;
        }
        if (overlayTask != null) {
            overlayTask.cancel();
            overlayTask = null;
        }

    }

    /**
     * Full shutdown for the back key: stops playback if running, removes pending delayed messages,
     * unregisters the receiver, then finishes.
     */
    private void exit() {
        if (playState != 2) {
            stopPlay();
            showStopped();
        }
        // Removing these prevents a delayed start or UI message from running after finish.
        handler.removeMessages(MSG_START_PLAY);
        handler.removeMessages(MSG_PLAY_UI_UPDATE);
        handler.removeMessages(MSG_HIDE_PTZ_PROMPT);
        handler.removeMessages(MSG_HIDE_LOADING_PROGRESS);

        // Nulling the field after unregistering stops onDestroy from unregistering the same
        // receiver a second time.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        finish();
    }

    /**
     * State 2 is set first, so handlers and toggles treat the stream as stopped at once. Any
     * recording is ended before the real play stops, and the overlay timer is cancelled before
     * either.
     */
    private void stopPlay() {
        playState = 2;
        cancelOverlayTimer();
        if (player != null) {
            stopRecording();
            player.stopRealPlay();
        }
    }

    /**
     * Removes any pending hide message, stops the frame animation if it runs, and hides the page
     * animation view; the second block hides the view even when no animation object was kept.
     */
    private void hideLoadingAnimation() {
        handler.removeMessages(MSG_HIDE_LOADING_PROGRESS);
        if (loadingAnimation != null) {
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingAnimation = null;
            pageAnimView.setBackgroundDrawable(null);
            pageAnimView.setVisibility(View.GONE);
        }
        if (pageAnimView != null) {
            pageAnimView.setBackgroundDrawable(null);
            pageAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the title and the set of full-screen buttons to their playing layout; in landscape
     * the orientation layout is applied again so the new visibility matches the current mode.
     */
    private void initUi() {
        loadingAnimation = null;
        titleBar.setTitle(titleName);
        showTitleButton();
        fullPrevButton.setVisibility(View.VISIBLE);
        fullVideoContainer.setVisibility(View.VISIBLE);
        fullSoundButton.setVisibility(View.VISIBLE);
        ptzAnimButton.setVisibility(View.GONE);
        ptzPromptView.setVisibility(View.GONE);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyOrientationLayout();
        }

    }

    /**
     * Zooms the player's display region. ratio 1 restores the full frame, but only when not
     * already at 1x. A new ratio other than 1 updates the ratio label and hides the controls. The
     * same ratio only moves the display region, keeping currentRatio unchanged.
     */
    private void applyZoom(float ratio, CustomRect oRect, CustomRect curRect) {
        int textSize = 10;

        // Float comparison with the literal 1; callers pass exactly 1f or 1.0f, so the equality
        // holds.
        if (ratio == 1) {
            if (currentRatio == ratio) {
                return;
            }
            ratioText.setVisibility(View.GONE);
            try {
                if (player != null) {
                    player.setDisplayRegion(false, null, null);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        } else {
            // currentRatio is stored only when it changes, so a repeated ratio neither repositions
            // the label nor hides the controls again.
            if (currentRatio != ratio) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratioText.getLayoutParams();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.setMargins(Utils.dip2px(this, textSize), Utils.dip2px(this, textSize), 0, 0);
                } else {
                    params.setMargins(Utils.dip2px(this, 70), Utils.dip2px(this, 20), 0, 0);
                }
                ratioText.setLayoutParams(params);
                // The label keeps the first three characters of the float text, e.g. 1.25f becomes
                // "1.25" and then "1.2X"; 2.0f becomes "2.0X".
                String roundNum = String.valueOf(ratio);
                roundNum = roundNum.subSequence(0, Math.min(3, roundNum.length())) + "X";
                ratioText.setText(roundNum);
                ratioText.setVisibility(View.GONE);
                hideControls(false);
                try {
                    if (player != null) {
                        player.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (player != null) {
                        player.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        currentRatio = ratio;
    }

    /**
     * Blinks the record icon by flipping its visibility on each tick and shows the elapsed time as
     * mm:ss.
     */
    private void updateRecordTime() {
        if (recordIcon.getVisibility() == View.VISIBLE) {
            recordIcon.setVisibility(View.INVISIBLE);
        } else {
            recordIcon.setVisibility(View.VISIBLE);
        }
        int min = 60;
        // Whole hours are dropped: 3725 seconds gives 3725 % 3600 = 125, which shows as 02:05.
        int recordTotal = recordSeconds % (min * min);
        int minute = recordTotal / min;
        int second = recordTotal % min;
        String timeValue = String.format("%02d:%02d", minute, second);
        recordTime.setText(timeValue);
    }

    /**
     * Handles the player's failure message. The loading animation and playback are stopped before
     * the code is mapped, so the error UI is drawn on a stopped state.
     */
    private void onErrorInfo(Object o) {
        // A missing ErrorInfo gives code 0, which matches no case and falls to the default tip.
        int errorCode = o != null ? ((ErrorInfo) o).errorCode : 0;
        hideLoadingAnimation();
        stopPlay();
        handleError(errorCode);
    }

    /**
     * Runs on the main thread once a second. At a count of exactly 5 the controls hide and the
     * count resets; the capture preview may expire; and while recording the time and blink are
     * refreshed.
     */
    private void onTick() {
        int hideAfter = 5;
        if (hideCounter == hideAfter) {
            hideCounter = 0;
            hideControls(false);
        }
        // Called every tick so a preview expires when the timer thread has counted it to 4.
        updateCaptureLayout();
        if (recording) {
            updateRecordTime();
        }
    }

    /**
     * Runs when the player reports success. State 3 allows rotation in updateControlMode, and the
     * UI is rebuilt and resized for the new stream before the playing state is shown.
     */
    private void onPlayerReady(Message message) {
        playState = 3;
        aspectRatio = 9f / 16f;
        clockText = (TextView) findViewById(com.bit.communityProperty.R.id.tv_time);
        startClockTimer();
        initUi();
        resizeSurface();
        showPlaying();
    }

    /**
     * Reads the recordFile field when the delayed task runs, so it adds whichever file was set
     * most recently.
     */
    private void saveVideo() {
        MediaStorage.addToAlbum(getContext(), recordFile);
    }

    /**
     * Switches the UI into recording mode after the SDK accepted the record file. The seconds
     * counter and label restart at zero, and the overlay tick then advances them.
     */
    private void onRecordStarted() {
        if (player == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.controlBar.recordBtn.setBackgroundResource(com.bit.communityProperty.R.mipmap.icon_record_stop);
            fullVideoButton.setVisibility(View.GONE);
            fullVideoStartButton.setVisibility(View.VISIBLE);
        } else {
            // After onStop the swap skips the rotation animation, as in stopRecording.
            if (!wasStopped) {
                float ptrY = 90f;
                rotateUtil.applyRotation(fullVideoContainer, fullVideoButton, fullVideoStartButton, 0, ptrY);
            } else {
                fullVideoButton.setVisibility(View.GONE);
                fullVideoStartButton.setVisibility(View.VISIBLE);
            }
            mBinding.controlBar.recordBtn.setBackgroundResource(com.bit.communityProperty.R.mipmap.icon_record_stop);
        }
        // The flag is set only after the buttons swap; the overlay tick reads it to start counting
        // seconds.
        recording = true;
        recordLayout.setVisibility(View.VISIBLE);
        recordTime.setText("00:00");
        recordSeconds = 0;

    }

    /**
     * Shows a toast, then cleans up only if a recording flag was already set; on a failed start
     * the flag is still false, so nothing else changes.
     */
    private void onRecordFailed() {
        Utils.showToast(this, "录像失败");
        if (recording) {
            stopRecording();
        }
    }

    /**
     * Unlike exit, does not remove pending messages or unregister the receiver; onDestroy handles
     * those afterwards.
     */
    private void onBackClicked(View v) {
        if (playState != 2) {
            stopPlay();
            showStopped();
        }
        finish();

    }

    /**
     * Returns false for every message, so the Handler's own handleMessage still runs after this
     * callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Messages arriving while the activity finishes are ignored, so no view work runs during
        // teardown.
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case MSG_PLAY_SUCCESS:
                onPlayerReady(msg);
                break;
            case MSG_PLAY_FAIL:
                onErrorInfo(msg.obj);
                break;
            case MSG_ONTICK:
                onTick();
                break;
            // These player codes only bring the spinner and control bar back into view.
            case 100:
            case 125:
            case 126:
            case 127:
                showProgressLayout();
                break;
            case MSG_START_PLAY:
                startPlay();
                break;
            case MSG_SHOW_UI:
                initUi();
                break;
            case MSG_HIDE_PTZ_PROMPT:
                ptzPromptView.setVisibility(View.GONE);
                break;
            case MSG_STOP_REFRESH_ANIM:
                pageAnimView.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                playState = 0;
                startPlay();
                break;
            // Formats the phone clock as yyyy-MM-dd HH:mm:ss each second for the overlay clock
            // text.
            case MSG_UPDATE_TIME:
                long time = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timeString = format.format(new Date(time));
                clockText.setText(timeString);
                break;
            case MSG_HIDE_LOADING_PROGRESS:
                hideLoadingAnimation();
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * In landscape, back first returns to portrait through the controller; only in portrait does
     * it shut down and leave.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            controller.toPortrait();
        } else {
            exit();
            super.onBackPressed();
        }
    }

    /**
     * 竖屏下切换控制栏的显示
     */
    private void toggleControls() {
        // If either bar shows, only the title bar is hidden and the control bar stays. Otherwise
        // the control bar appears, the title bar follows only in landscape, and the auto-hide
        // count resets.
        if (titleBar.getVisibility() == View.VISIBLE || mBinding.controlBar.getRoot().getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
        } else {
            mBinding.controlBar.getRoot().setVisibility(View.VISIBLE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
            hideCounter = 0;
        }
    }

    /**
     * All three play controls share one toggle: anything but the stopped state (2) stops, and a
     * stopped stream starts again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.bit.communityProperty.R.id.realplay_full_ptz_btn: {
                showPtzControl(true);
                break;
            }
            case com.bit.communityProperty.R.id.realplay_play_iv:
            case com.bit.communityProperty.R.id.realplay_play_btn:
            case com.bit.communityProperty.R.id.realplay_full_play_btn: {
                if (playState != 2) {
                    stopPlay();
                    showStopped();
                } else {
                    startPlay();
                }
                break;
            }
            case com.bit.communityProperty.R.id.screen_btn:
                captureScreenshot();
                break;
            case com.bit.communityProperty.R.id.record_btn: {
                toggleRecord();
            }
        }

    }

    /**
     * Each tap restarts the auto-hide count and either stops the current recording or starts a new
     * one; with no player, starting does nothing.
     */
    private void toggleRecord() {
        hideCounter = 0;
        if (recording) {
            stopRecording();
        } else {
            if (player != null) {
                captureCounter = 4;
                updateCaptureLayout();
                // A new record file is made for each start, and saveVideo later uses it.
                recordFile = MediaStorage.createFile(MonitorPlayerEZActivity.this, null, "videoRecord");
                // The SDK call's boolean result decides whether the recording UI is entered or the
                // failure toast is shown.
                if (player.startLocalRecordWithFile(recordFile.getAbsolutePath())) {
                    onRecordStarted();
                } else {
                    onRecordFailed();
                }

            }
        }
    }

    /**
     * Resets zoom to 1x, shows the PTZ prompt for 2 seconds at most three times in total (counts
     * 0, 1 and 2), then either animates the icon to the left edge or places the small button
     * directly.
     */
    private void showPtzControl(boolean showAnim) {
        applyZoom(1.0f, null, null);
        if (localInfo.getPtzPromptCount() < 3) {
            ptzPromptView.setBackgroundResource(com.bit.communityProperty.R.mipmap.ptz_prompt);
            ptzPromptView.setVisibility(View.VISIBLE);
            localInfo.setPtzPromptCount(localInfo.getPtzPromptCount() + 1);
            handler.removeMessages(MSG_HIDE_PTZ_PROMPT);
            int delay = 2000;
            handler.sendEmptyMessageDelayed(MSG_HIDE_PTZ_PROMPT, delay);
        }

        // The animated path moves the button from the PTZ button's window position to x = 20dp on
        // the same row; when it ends, the small button replaces it and the controls toggle.
        if (showAnim) {
            animButton.setBackgroundResource(com.bit.communityProperty.R.mipmap.yuntai_pressed);
            fullPtzButton.getLocationInWindow(buttonLocation);
            targetLocation[0] = Utils.dip2px(this, 20);
            targetLocation[1] = buttonLocation[1];
            animateView(animButton, buttonLocation, targetLocation, new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ptzAnimButton.setVisibility(View.VISIBLE);
                    animButton.setVisibility(View.GONE);
                    toggleControlsVisibility();
                }
            });
        } else {
            // The bar is made visible before the posted task runs, so the task runs after this
            // layout pass.
            fullOperateBar.setVisibility(View.VISIBLE);
            MonitorPlayerEZActivity.this.fullOperateBar.post(() -> {
                showPtzAnimButton();
            });
        }
    }

    /**
     * Reads the PTZ button position, hides the operate bar and shows the small PTZ button; the
     * computed target is stored but nothing here moves a view to it.
     */
    private void showPtzAnimButton() {
        fullPtzButton.getLocationInWindow(buttonLocation);
        targetLocation[0] = Utils.dip2px(this, 20);
        targetLocation[1] = buttonLocation[1];
        fullOperateBar.setVisibility(View.GONE);
        ptzAnimButton.setVisibility(View.VISIBLE);

    }

    /**
     * Makes the view visible and runs a 500 ms TranslateAnimation using the given coordinates as x
     * and y deltas; the listener is notified when it ends.
     */
    private void animateView(View animView, int[] from, int[] to, Animation.AnimationListener anim) {
        animView.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(from[0], to[0], from[1], to[1]);
        animation.setAnimationListener(anim);
        animation.setDuration(500);
        animView.startAnimation(animation);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * In landscape, resume returns at once, so playback is not restarted there and wasStopped
     * keeps its value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // Hides the soft keyboard 200 ms after resume, once the window has focus and a token.
        new Handler().postDelayed(() -> hideKeyboard(), 200);
        initUi();

        surfaceView.setVisibility(View.VISIBLE);
        // Without a URL the stream is stopped and the offline message is shown instead of playing.
        if (TextUtils.isEmpty(playUrl)) {
            if (playState != 2) {
                stopPlay();
            }
            showError("设备不在线");
        } else {
            // Restarts only from the initial (0) or waiting (4) state, so a stream the user
            // stopped (2) stays stopped after resume.
            if (playState == 0 || playState == 4 || playState == 5) {
                startPlay();
            }

        }
        // Cleared after the resume work, so recording button swaps animate again from now on.
        wasStopped = false;
    }

    /**
     * Stops the controller and playback when the activity leaves the screen. Setting state 4 after
     * stopPlay marks the stream to restart on the next portrait resume, and wasStopped makes
     * record button swaps skip the animation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (controller != null) {
            controller.stop();
        }
        handler.removeMessages(MSG_START_PLAY);
        hideLoadingAnimation();

        // Without a URL nothing was playing, so the stop and surface hiding are skipped.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        if (playState != 2) {
            wasStopped = true;
            stopPlay();
            playState = 4;
            showStopped();
        } else {
            showPlayIcon();
        }
        // The surface is hidden while stopped; onResume makes it visible again.
        surfaceView.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases the player, drops pending delayed messages, nulls the handler so the timer tasks
     * stop posting, and cancels the clock timer. The receiver is unregistered only if exit has not
     * already done it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here, which matches startPlay creating it only once.
        if (player != null) {
            player.release();
        }
        handler.removeMessages(MSG_START_PLAY);
        handler.removeMessages(MSG_PLAY_UI_UPDATE);
        handler.removeMessages(MSG_HIDE_PTZ_PROMPT);
        handler.removeMessages(MSG_HIDE_LOADING_PROGRESS);
        handler = null;
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        controller = null;
    }

    /**
     * Does nothing if the surface is gone; uses the surface's window token to close the input
     * method.
     */
    private void hideKeyboard() {
        if (surfaceView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(surfaceView.getWindowToken(), 0);
        }
    }

    /**
     * The player draws on the newest holder, and the field is kept in step so a later startPlay
     * uses the current surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurfaceHold(holder);
        }
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (player != null) {
            player.setSurfaceHold(holder);
        }
        surfaceHolder = holder;
    }

    /**
     * Detaching the holder here keeps the player from drawing on a destroyed surface; the field is
     * cleared until surfaceCreated runs again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setSurfaceHold(null);
        }
        surfaceHolder = null;
    }

    /**
     * Shows the given text in the loading area in place of the video, hiding the play icon,
     * spinner and privacy panel.
     */
    public void showMessage(String errorInfo) {
        loadingLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(errorInfo);
        privacyLayout.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);

    }

    /**
     * The activity handles the orientation change itself, so the orientation field is stored
     * before refreshLayout reads it to rebuild the layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        refreshLayout();
        super.onConfigurationChanged(newConfig);
    }
}
