/*
 * Shows an incoming video-call screen that the user can accept or reject, and closes it by itself
 * once a deadline passes. start packs the call context into the intent, and initViewData reads it
 * back. initViewData then starts a one-second timer whose ticks call checkTimeout on the timer's
 * own thread. Accepting posts a join request. On success it closes any open VideoChatActivity,
 * hands the returned RTC credentials and the stored ids to a new one, and finishes. onDestroy
 * cancels the timer so no tick outlives the screen.
 */
package com.bit.communityProperty.activity.videochat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.videochat.VideoChatJoinRoomBean;
import com.bit.communityProperty.network.constant.NetworkConstant;
import com.bit.communityProperty.utils.ClearDateUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.ActivityUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoChatEntryActivity extends BaseCommunityActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.ll_reject)
    LinearLayout llReject;
    @BindView(R.id.ll_accept)
    LinearLayout llAccept;

    private String locationId;
    private String communityId;
    private String elevatorId;
    private String faultId;
    private String declareId;
    /**
     * Deadline in epoch milliseconds; a value of 0 turns the timeout check off.
     */
    private long overNotificationAt;

    /**
     * Timer tasks run on the timer's background thread, so any UI work they trigger has to be
     * posted to the main thread.
     */
    private final Timer timer = new Timer();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context start this screen, including one that is not an
     * activity. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead
     * of stacking a second one.
     */
    public static void start(Context context, String locationId, String communityId, String elevatorId, String faultId, String declareId, long overNotificationAt) {
        Intent intent = new Intent(context, VideoChatEntryActivity.class);
        intent.putExtra("locationId", locationId);
        intent.putExtra("communityId", communityId);
        intent.putExtra("elevatorId", elevatorId);
        intent.putExtra("faultId", faultId);
        intent.putExtra("declareId", declareId);
        intent.putExtra("overNotificationAt", overNotificationAt);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat_entry;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        locationId = getIntent().getStringExtra("locationId");
        communityId = getIntent().getStringExtra("communityId");
        elevatorId = getIntent().getStringExtra("elevatorId");
        faultId = getIntent().getStringExtra("faultId");
        declareId = getIntent().getStringExtra("declareId");
        // With no extra, the deadline is one minute from now; reading at 1,000,000 ms gives
        // 1,060,000 ms. An explicit 0 from start disables the check.
        overNotificationAt = getIntent().getLongExtra("overNotificationAt", new Date().getTime() + 60000);

        // 每秒检查一次是否已超时
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkTimeout();
            }
        }, 0, 1000);
    }

    /**
     * Compares wall-clock time with the deadline. Once now is at or past it, for example now
     * 1,060,000 with deadline 1,060,000, the screen shows a toast and finishes.
     */
    private void checkTimeout() {
        if (overNotificationAt == 0) {
            return;
        }

        boolean isTimeout = new Date().getTime() >= overNotificationAt;

        if (isTimeout) {
            // Posted to the main thread because this method is called from the timer thread.
            runOnUiThread(() -> {
                Toast.makeText(this, "通话已超时", Toast.LENGTH_SHORT).show();
                finish();
            });
        }
    }

    @OnClick(R.id.ll_reject)
    public void onLlRejectClicked() {
        finish();
    }

    @OnClick(R.id.ll_accept)
    public void onLlAcceptClicked() {
        // The join request sends the call's location id and a fixed role of 0.
        BaseMap<Object> data = new BaseMap<>(1);
        data.put("locationId", locationId);
        data.put("role", 0);

        BaseNetUtis.getInstance().post("/v1/user/im/joinRoom", data, new DateCallBack<VideoChatJoinRoomBean>() {
            @Override
            public void onSuccess(int code, VideoChatJoinRoomBean t) {
                super.onSuccess(code, t);

                // Code 2 is success. Existing VideoChatActivity instances are finished first, so
                // only the newly started call screen remains.
                if (code == 2) {
                    LinkedList<Activity> list = ActivityUtils.getListActivity();
                    for (Activity item : list) {
                        if (item instanceof VideoChatActivity) {
                            item.finish();
                        }
                    }

                    startVideoChat(t.getRtcUid(), t.getRtcToken(), t.getChannelName());
                } else if (code == NetworkConstant.CODE_TOKEN_LOSE_EFFICACY) {
                    ClearDateUtils.outLoginLocal(getContext());
                }
            }

            @Override
            public void onFailure(int code, ServiceException ss) {
                super.onFailure(code, ss);

                if (code == NetworkConstant.CODE_TOKEN_LOSE_EFFICACY) {
                    ClearDateUtils.outLoginLocal(getContext());
                }
            }
        });
    }

    /**
     * Finishing right after the launch removes the entry screen from the back stack, so Back does
     * not return to it.
     */
    private void startVideoChat(long rtcUid, String rtcToken, String channelName) {
        VideoChatActivity.start(this, rtcUid, rtcToken, channelName, communityId, elevatorId, faultId, declareId);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further checkTimeout ticks once the activity is gone.
        timer.cancel();
    }
}
