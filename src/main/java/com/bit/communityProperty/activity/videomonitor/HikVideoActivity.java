/*
 * Plays a live stream from one camera through the EZOpenSDK player on a SurfaceView. Camera and
 * device info come from the launching intent. onResume creates the player once, gives it the
 * surface holder and the message handler, and starts live play. The player reports results as
 * messages to handleMessage, which hides the progress overlay and, on the first success, starts a
 * one-second loop that writes the current time into a label. Back stops play before finishing, and
 * onDestroy releases the player and drops pending handler work.
 */
package com.bit.communityProperty.activity.videomonitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.lib.util.BitLogUtil;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.DateTimeUtil;

import java.util.Date;

public class HikVideoActivity extends BaseCommunityActivity implements SurfaceHolder.Callback, Handler.Callback {
    private String TAG = "HikVideoActivity";

    private EZDeviceInfo mDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null;
    private EZPlayer mEZPlayer = null;
    private TextView tv_time;
    private RelativeLayout ll_camera;

    //video页面控件
    private SurfaceView realplay_sv;
    private RelativeLayout btn_back;

    private SurfaceHolder mRealPlaySh = null;
    private Handler mHandler = null;
    private RelativeLayout rl_pb;
    /**
     * Keeps the clock loop from being started twice if success is reported more than once.
     */
    private boolean isStart = false;
    /**
     * The clock label is written only while this is true, and it starts true.
     */
    private boolean isSetTime = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hik_video;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent. Without camera info onResume does nothing, and without
            // device info it stops before playing.
            mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            mDeviceInfo = intent.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        }
        realplay_sv = findViewById(R.id.realplay_sv);
        btn_back = findViewById(R.id.rl_title_back);
        TextView tv_name = findViewById(R.id.tv_name);
        rl_pb = findViewById(R.id.rl_pb);
        ll_camera = findViewById(R.id.rl_camera);
        tv_time = findViewById(R.id.tv_time);
        ll_camera.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // Messages from the player are routed to handleMessage, and the same handler also carries
        // the repeating clock runnable.
        mHandler = new Handler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraInfo != null) {
            // The player is created only on the first resume; later resumes reuse it and start
            // live play again.
            if (mEZPlayer == null) {
                //创建播放源
                mEZPlayer = EZOpenSDK.getInstance().createPlayer(mCameraInfo.getDeviceSerial(),
                        mCameraInfo.getCameraNo());
            }
            if (mEZPlayer == null) {
                return;
            }
            if (mDeviceInfo == null) {
                return;
            }
            rl_pb.setVisibility(View.VISIBLE);

            final TextView name = findViewById(R.id.tv_name);
            name.setText(mCameraInfo.getCameraName());

            mEZPlayer.setHandler(mHandler);
            mRealPlaySh = realplay_sv.getHolder();
            // Registering the callback lets surfaceCreated pass the holder again once the surface
            // really exists.
            mRealPlaySh.addCallback(this);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                if (mEZPlayer != null) {
                    mEZPlayer.stopRealPlay();
                }
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Gives the player the fresh holder whenever the surface is recreated, for example after
        // returning to the screen.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        if (mHandler != null) {
            // Clearing everything also removes the clock runnable, which would otherwise keep
            // reposting itself after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        BitLogUtil.e(TAG, "handleMessage:" + msg.what);
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            // 播放失败
            case 103:
                BitLogUtil.e(TAG, "播放失败");
                onPlayState(2);
                break;
            // 播放成功
            case 102:
                onPlayState(1);
                BitLogUtil.e(TAG, "播放成功");
                break;
        }
        // Returning false leaves the message unmarked as handled.
        return false;
    }

    private void onPlayState(int state) {
        // Both outcomes hide the progress overlay. Only state 1 starts the clock, and only the
        // first time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_pb.setVisibility(View.GONE);
                if (state == 1) {
                    if (!isStart) {
                        isStart = true;
                        setTime();
                    }
                }
            }
        });
    }

    private void setTime() {
        // Each run schedules the next one 1000 ms later on the same handler, so the loop runs
        // until onDestroy clears the handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSetTime) {
                    tv_time.setText(DateTimeUtil.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                }
                setTime();
            }
        }, 1000);
    }
}
