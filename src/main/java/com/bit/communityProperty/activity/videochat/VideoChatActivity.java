/*
 * Runs one video call for an elevator rescue. The Intent extras set by start carry the call
 * credentials and the community, elevator, fault and declaration ids. initViewData adds a member
 * fragment and a hidden repair fragment to one container, registers with EventBus, initialises
 * AVChatVeda with this activity as its AVChatCallBack and joins the channel, then loads
 * maintenance staff, property staff and the repair declaration. After that, call events drive the
 * screen: joining starts the duration timer, each join or leave refetches the room users, and
 * leaving the channel finishes the activity. onDestroy stops the timer, unregisters from EventBus,
 * and leaves and releases the engine.
 */
package com.bit.communityProperty.activity.videochat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.common.bean.Tuple2;
import com.bit.common.event.FaultToDeclareEvent;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.videochat.NIMUserBizInfo;
import com.bit.communityProperty.bean.videochat.VideoChatMaintainMemberBean;
import com.bit.communityProperty.bean.videochat.VideoChatPropertyMemberBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.bean.repair.RepairDetailsBean;
import com.bit.elevatorProperty.repair.RepairDetailActivity;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.talkielibrary20.AVChatVeda;
import com.bit.talkielibrary20.IF.AVChatCallBack;
import com.bit.talkielibrary20.info.UserInfo;
import com.bit.talkielibrary20.widget.MultiSurface;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 电梯救援视频通话: 加入房间显示各方画面, 底部滑动面板中为通话成员/邀请 和 报修单
 */
@SuppressLint("NonConstantResourceId")
public class VideoChatActivity extends BaseCommunityActivity implements AVChatCallBack {
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.multi_surface)
    MultiSurface multiSurface;
    @BindView(R.id.tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.tv_tab_member)
    TextView tvTabMember;
    @BindView(R.id.tv_tab_repair)
    TextView tvTabRepair;

    /**
     * These fields are read from the Intent extras in initViewData. declareId can later be
     * replaced by onFaultToDeclare.
     */
    private long rtcUid;
    private String rtcToken;
    private String channelName;
    private String communityId;
    private String elevatorId;
    private String faultId;
    private String declareId;

    private VideoChatMemberFragment memberFragment;
    private VideoChatRepairFragment repairFragment;
    /**
     * The last repair declaration loaded. It stays null until getRepairDetail succeeds, and
     * openRepairDetail checks it.
     */
    private RepairDetailsBean repairDetailsBean;

    /**
     * Tracks the mute state locally; the engine receives the inverse as its enable flag.
     */
    private boolean muted = false;
    /**
     * Stays 0 until onJoinChannel records the join time.
     */
    private long joinAt = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 每秒刷新通话时长
    private final Runnable durationTask = new Runnable() {
        @Override
        public void run() {
            // Elapsed whole seconds since joining. Minutes are not capped at 59: 3725 s gives 62
            // min 5 s, shown as "62:05".
            long seconds = (System.currentTimeMillis() - joinAt) / 1000;
            tvDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            // Reschedules itself each second until the handler's callbacks are removed.
            handler.postDelayed(this, 1000);
        }
    };

    public static void start(Context context, long rtcUid, String rtcToken, String channelName, String communityId, String elevatorId, String faultId, String declareId) {
        Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra("rtcUid", rtcUid);
        intent.putExtra("rtcToken", rtcToken);
        intent.putExtra("channelName", channelName);
        intent.putExtra("communityId", communityId);
        intent.putExtra("elevatorId", elevatorId);
        intent.putExtra("faultId", faultId);
        intent.putExtra("declareId", declareId);
        // NEW_TASK lets start be called from a context that is not an Activity. SINGLE_TOP avoids
        // stacking a second instance when one is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // rtcUid defaults to 0 when the extra is absent.
        rtcUid = getIntent().getLongExtra("rtcUid", 0);
        rtcToken = getIntent().getStringExtra("rtcToken");
        channelName = getIntent().getStringExtra("channelName");
        communityId = getIntent().getStringExtra("communityId");
        elevatorId = getIntent().getStringExtra("elevatorId");
        faultId = getIntent().getStringExtra("faultId");
        declareId = getIntent().getStringExtra("declareId");

        memberFragment = VideoChatMemberFragment.newInstance(faultId, declareId, elevatorId);
        repairFragment = VideoChatRepairFragment.newInstance();
        // Both fragments are added up front and switched with show/hide, so each keeps its state.
        // commitNow applies the transaction before the method continues.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, memberFragment)
                .add(R.id.fl_container, repairFragment)
                .hide(repairFragment)
                .commitNow();
        // Registration happens before the init and join checks. If either check fails, finish()
        // still leads to onDestroy, which unregisters.
        EventBus.getDefault().register(this);

        // If init fails, the activity shows a toast, finishes and returns, skipping the join and
        // all loads.
        if (!AVChatVeda.g().init(this, getString(R.string.nertc_app_key), this)) {
            ToastUtil.showShort("通话初始化失败");
            finish();
            return;
        }
        // The surface is initialised before joining; its people are set later in
        // onReturnUsersListReadyToView.
        multiSurface.init();
        // A non-zero return is handled here as a failure. The asynchronous join result still
        // arrives in onJoinChannel.
        if (AVChatVeda.g().joinChannel(rtcToken, channelName, rtcUid) != 0) {
            ToastUtil.showShort("加入通话失败");
            finish();
            return;
        }

        // These three loads do not wait for the join callback.
        getMaintainMembers();
        getPropertyMembers();
        getRepairDetail();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fragment 的视图到 onStart 才创建, 此时才能设置点击
        repairFragment.btn_go.setOnClickListener(v -> openRepairDetail());
    }

    @OnClick({R.id.iv_mute, R.id.iv_hang_up, R.id.tv_tab_member, R.id.tv_tab_repair})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mute:
                // Flips the flag, then passes the opposite value to enableLocalAudio and swaps the
                // icon to match.
                muted = !muted;
                AVChatVeda.g().enableLocalAudio(!muted);
                ivMute.setImageResource(muted ? R.drawable.icon_video_audio_mute : R.drawable.icon_video_audio_normal);
                break;
            case R.id.iv_hang_up:
                if (AVChatVeda.g().leaveChannel() != 0) {
                    finish();
                }
                break;
            case R.id.tv_tab_member:
                showTab(true);
                break;
            case R.id.tv_tab_repair:
                showTab(false);
                break;
        }
    }

    /**
     * true shows the member tab and hides the repair tab, false does the reverse; the tab text
     * colors follow the choice.
     */
    private void showTab(boolean member) {
        getSupportFragmentManager().beginTransaction()
                .show(member ? memberFragment : repairFragment)
                .hide(member ? repairFragment : memberFragment)
                .commit();
        tvTabMember.setTextColor(getResources().getColor(member ? R.color.color_theme : R.color.gray_99));
        tvTabRepair.setTextColor(getResources().getColor(member ? R.color.gray_99 : R.color.color_theme));
    }

    private void openRepairDetail() {
        if (repairDetailsBean == null) {
            ToastUtil.showShort("暂无报修单");
            return;
        }
        Intent intent = new Intent(this, RepairDetailActivity.class);
        intent.putExtra("repair_id", repairDetailsBean.getId());
        startActivity(intent);
    }

    /**
     * 房间内人员: 更新当前通话成员和邀请状态
     */
    private void getRoomUsers() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("channelName", channelName);
        BaseNetUtis.getInstance().get("/v1/user/im/roomUsers", map, new DateCallBack<List<NIMUserBizInfo>>() {
            @Override
            public void onSuccess(int code, List<NIMUserBizInfo> list) {
                super.onSuccess(code, list);
                // Every response handler here returns early on a code other than 2, on null data,
                // or once the activity is finishing, so the fragments are not touched then.
                if (code != 2 || list == null || isFinishing()) {
                    return;
                }
                List<Tuple2<String, Integer>> roomUserIdList = new ArrayList<>();
                List<Tuple2<String, String>> currentMembers = new ArrayList<>();
                for (NIMUserBizInfo info : list) {
                    // Two lists are built from one response: userId/client pairs for the member
                    // fragment, and avatar/name pairs for display.
                    roomUserIdList.add(new Tuple2<>(info.getUserId(), info.getClient()));
                    // Elevator clients get the "$elevator" value in place of a head image.
                    String avatar = info.getClient() == NIMUserBizInfo.CLIENT_ELEVATOR ? "$elevator" : info.getHeadImg();
                    currentMembers.add(new Tuple2<>(avatar, info.getUserName()));
                }
                memberFragment.setRoomUserIdList(roomUserIdList);
                memberFragment.currentMemberAdapter.submitList(currentMembers);
                // The count is shown against a fixed 6; for example, 4 users give "当前通话(4/6)".
                memberFragment.tvCurrentMemberCount.setText("当前通话(" + currentMembers.size() + "/6)");
            }
        });
    }

    private void getMaintainMembers() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("elevatorId", elevatorId);
        BaseNetUtis.getInstance().get("/v1/communityIoT/elevator/video/maintenanceUsers", map, new DateCallBack<List<VideoChatMaintainMemberBean>>() {
            @Override
            public void onSuccess(int code, List<VideoChatMaintainMemberBean> list) {
                super.onSuccess(code, list);
                if (code != 2 || list == null || isFinishing()) {
                    return;
                }
                memberFragment.setMaintainMembers(list);
                memberFragment.tvMaintainRest.setText("(" + list.size() + "人)");
            }
        });
    }

    private void getPropertyMembers() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", communityId);
        BaseNetUtis.getInstance().get("/v1/communityIoT/elevator/video/propertyUsers", map, new DateCallBack<List<VideoChatPropertyMemberBean>>() {
            @Override
            public void onSuccess(int code, List<VideoChatPropertyMemberBean> list) {
                super.onSuccess(code, list);
                if (code != 2 || list == null || isFinishing()) {
                    return;
                }
                memberFragment.setPropertyMembers(list);
                memberFragment.tvPropertyRest.setText("(" + list.size() + "人)");
            }
        });
    }

    private void getRepairDetail() {
        // Without a declaration id no request is made, and repairDetailsBean stays null.
        if (TextUtils.isEmpty(declareId)) {
            return;
        }
        // The declaration id is substituted into the path.
        String url = "/v1/declare/{id}/detail".replace("{id}", declareId);
        BaseNetUtis.getInstance().get(url, new BaseMap<>(1), new DateCallBack<RepairDetailsBean>() {
            @Override
            public void onSuccess(int code, RepairDetailsBean bean) {
                super.onSuccess(code, bean);
                if (code != 2 || bean == null || isFinishing()) {
                    return;
                }
                repairDetailsBean = bean;
                repairFragment.setRepairDetailsBean(bean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaultToDeclare(FaultToDeclareEvent event) {
        // Replaces declareId and reloads, so the repair tab shows the new declaration.
        declareId = event.getDeclareId();
        getRepairDetail();
    }

    @Override
    public void onJoinChannel(int code, long channelId, long uid) {
        // A non-zero code counts as a failed join: the activity shows a toast and finishes.
        if (code != 0) {
            ToastUtil.showShort("加入通话失败");
            finish();
            return;
        }
        joinAt = System.currentTimeMillis();
        // Removing pending callbacks before posting keeps a repeated join from running two timers
        // at once.
        handler.removeCallbacks(durationTask);
        handler.post(durationTask);
        // First fetch of the room users. Later fetches happen on each user join or leave.
        getRoomUsers();
    }

    @Override
    public void onUserJoined(long uid) {
        getRoomUsers();
    }

    @Override
    public void onUserLeave(long uid, int i) {
        getRoomUsers();
    }

    @Override
    public void onLeaveChannel(int code) {
        finish();
    }

    @Override
    public boolean onVideoFrame(byte[] array, int width, int height, long timestamp) {
        return false;
    }

    @Override
    public void onVisible(boolean visible) {
        // The waiting text is shown while visible is false.
        tvWaiting.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReturnUsersListReadyToView(List<UserInfo> userInfoList) {
        multiSurface.setPersons(userInfoList);
    }

    @Override
    public void onBackPressed() {
        // When the panel is expanded, the first back press only collapses it; the next one leaves
        // normally.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including durationTask.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // The channel is left before the engine is released.
        AVChatVeda.g().leaveChannel();
        AVChatVeda.g().release();
    }
}
