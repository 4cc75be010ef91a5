/*
 * Shows the members currently in a video call and lists maintenance and property staff who can be
 * invited, tracking each invitee's state. The host feeds in the staff lists and the room's user
 * ids. A one-second timer then recomputes each staff row's status from those ids and from a
 * 60-second invite window. Property staff are invited against a declaration id, or failing that a
 * fault id. Maintenance invites need a declaration id. Without one they are queued while the
 * fragment looks up the fault's declaration or creates one, and the queue is then replayed or
 * dropped. The fragment also makes the host's sliding panel scroll together with the nested scroll
 * view.
 */
package com.bit.communityProperty.activity.videochat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.common.bean.Tuple2;
import com.bit.common.event.FaultToDeclareEvent;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.videochat.adapter.VideoChatCurrentMemberAdapter;
import com.bit.communityProperty.activity.videochat.adapter.VideoChatMemberAdapter;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.communityProperty.bean.videochat.NIMUserBizInfo;
import com.bit.communityProperty.bean.videochat.VideoChatMaintainMemberBean;
import com.bit.communityProperty.bean.videochat.VideoChatMemberBean;
import com.bit.communityProperty.bean.videochat.VideoChatPropertyMemberBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.bean.repair.RepairDetailsBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.sothree.slidinguppanel.ScrollableViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class VideoChatMemberFragment extends BaseCommunityFragment {
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.tv_current_member_count)
    TextView tvCurrentMemberCount;
    @BindView(R.id.rv_current_member)
    RecyclerView rvCurrentMember;

    @BindView(R.id.tv_maintain_rest)
    TextView tvMaintainRest;
    @BindView(R.id.rv_maintain_member)
    RecyclerView rvMaintainMember;

    @BindView(R.id.tv_property_rest)
    TextView tvPropertyRest;
    @BindView(R.id.rv_property_member)
    RecyclerView rvPropertyMember;


    /**
     * Public so the host can fill in current call members. Its item count is what caps invites at
     * six.
     */
    public final VideoChatCurrentMemberAdapter currentMemberAdapter = new VideoChatCurrentMemberAdapter();
    private final VideoChatMemberAdapter maintainMemberAdapter = new VideoChatMemberAdapter();
    private final VideoChatMemberAdapter propertyMemberAdapter = new VideoChatMemberAdapter();

    // 维保和物业成员列表
    private List<VideoChatMaintainMemberBean> maintainMembers;
    private List<VideoChatPropertyMemberBean> propertyMembers;

    private String faultId;
    private String declareId;
    private String elevatorId;

    //使用第二个字段存储客户端类型
    private List<Tuple2<String, Integer>> roomUserIdList = new ArrayList<>();

    /**
     * Drives refreshInviteState once a second; cancelled in onDestroy.
     */
    private final Timer inviteStateTimer = new Timer();

    // 报修创建期间排队的维保邀请
    private boolean declaring;
    /**
     * Holds maintenance invites tapped while no declaration id exists. declaring ensures only the
     * first of them starts the lookup; later taps just join the queue.
     */
    private final List<Runnable> pendingInvites = new ArrayList<>();

    /**
     * The three ids travel as fragment arguments, so they survive recreation of the fragment and
     * are read back in onCreate.
     */
    public static VideoChatMemberFragment newInstance(String faultId, String declareId, String elevatorId) {
        VideoChatMemberFragment fragment = new VideoChatMemberFragment();
        Bundle args = new Bundle();
        args.putString("ARG_FAULT_ID", faultId);
        args.putString("ARG_DECLARE_ID", declareId);
        args.putString("ARG_ELEVATOR_ID", elevatorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three ids stay null.
        if (getArguments() != null) {
            faultId = getArguments().getString("ARG_FAULT_ID");
            declareId = getArguments().getString("ARG_DECLARE_ID");
            elevatorId = getArguments().getString("ARG_ELEVATOR_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_chat_member;
    }

    @Override
    protected void initViewAndData() {
        initRecyclerView();

        // 让滑动面板与NestedScrollView配合滚动
        Context context = getContext();
        // The sliding panel is linked only when the host is VideoChatActivity, whose slidingLayout
        // is used directly.
        if (context instanceof VideoChatActivity) {
            VideoChatActivity activity = (VideoChatActivity) context;
            activity.slidingLayout.setScrollableView(scrollView);
            activity.slidingLayout.setScrollableViewHelper(new NestedScrollableViewHelper());
        }

        // 启动定时任务，检测邀请状态
        inviteStateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posts to the main thread because the refresh changes adapter rows and notifies
                // the RecyclerViews.
                requireActivity().runOnUiThread(() -> refreshInviteState());
            }
        }, 0, 1000);
    }

    private void initRecyclerView() {
        // Current members are shown as a horizontal strip.
        rvCurrentMember.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvCurrentMember.setAdapter(currentMemberAdapter);

        // Only rows in NotInvite react to taps; Inviting and Invited rows ignore them. The limit
        // counts current call members: with five in the call one more invite is allowed, and with
        // six the user gets a toast instead.
        maintainMemberAdapter.addOnItemChildClickListener(R.id.btn_invite, (adapter, view, position) -> {
            VideoChatMemberBean item = maintainMemberAdapter.getItem(position);
            if (item == null) {
                // A click on a bound row is expected to always have an item, so a null item is
                // treated as impossible.
                throw new AssertionError();
            }
            if (item.getStatus() == VideoChatMemberBean.Status.NotInvite) {
                if (currentMemberAdapter.getItems().size() >= 6) {
                    ToastUtil.showShort("已达到最大可通话人数");
                } else {
                    inviteMaintenanceUser(item, position);
                }
            }
        });
        propertyMemberAdapter.addOnItemChildClickListener(R.id.btn_invite, (adapter, view, position) -> {
            VideoChatMemberBean item = propertyMemberAdapter.getItem(position);
            if (item == null) {
                throw new AssertionError();
            }
            if (item.getStatus() == VideoChatMemberBean.Status.NotInvite) {
                if (currentMemberAdapter.getItems().size() >= 6) {
                    ToastUtil.showShort("已达到最大可通话人数");
                } else {
                    invitePropertyUser(item, position);
                }
            }
        });
        // The two staff lists keep the layout managers set in the layout, unlike the
        // current-member strip above.
        rvMaintainMember.setAdapter(maintainMemberAdapter);
        rvPropertyMember.setAdapter(propertyMemberAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh ticks once the fragment is destroyed.
        inviteStateTimer.cancel();
    }

    /**
     * Rebuilds the maintenance rows from scratch, with every row NotInvite, so any Inviting state
     * is discarded. The next timer tick marks as Invited any row whose id is in the room as a
     * maintenance client.
     */
    public void setMaintainMembers(List<VideoChatMaintainMemberBean> maintainMembers) {
        this.maintainMembers = maintainMembers;

        // 把维保数据设置给Adapter
        List<VideoChatMemberBean> newData = new ArrayList<>();
        for (VideoChatMaintainMemberBean m : maintainMembers) {
            VideoChatMemberBean bean = new VideoChatMemberBean();
            bean.setId(m.getId());
            bean.setAccid(m.getAccid());
            bean.setName(m.getName());
            bean.setStatus(VideoChatMemberBean.Status.NotInvite);
            newData.add(bean);
        }
        maintainMemberAdapter.submitList(newData);
    }

    public void setPropertyMembers(List<VideoChatPropertyMemberBean> propertyMembers) {
        this.propertyMembers = propertyMembers;

        List<VideoChatMemberBean> newData = new ArrayList<>();
        for (VideoChatPropertyMemberBean m : propertyMembers) {
            VideoChatMemberBean bean = new VideoChatMemberBean();
            // Property rows take their id and name from userId and userName rather than from id
            // and name.
            bean.setId(m.getUserId());
            bean.setAccid(m.getAccid());
            bean.setName(m.getUserName());
            bean.setStatus(VideoChatMemberBean.Status.NotInvite);
            newData.add(bean);
        }
        propertyMemberAdapter.submitList(newData);
    }

    /**
     * Replaces the room list reference; the next refresh tick reads the new list through
     * isUserInRoom.
     */
    public void setRoomUserIdList(List<Tuple2<String, Integer>> roomUserIdList) {
        this.roomUserIdList = roomUserIdList;
    }

    /**
     * Creates a declaration for the elevator with fixed fault fields. On code 2 it first runs the
     * callback with the new id, then broadcasts FaultToDeclareEvent, then links the fault record
     * to the new declaration. Any other code or a failure drops the queued invites.
     */
    @SuppressWarnings("all")
    private void faultToDeclare(FaultToDeclareCallback callback) {
        BaseMap<Object> map = new BaseMap<>(3);
        map.put("elevatorId", elevatorId);
        map.put("faultType", "1");
        map.put("causeFailure", "电梯内用户一键报警");
        map.put("faultDescription", "电梯内用户一键报警");
        map.put("source", "2");

        BaseNetUtis.getInstance().post("/v1/declare/add", map, new DateCallBack<RepairDetailsBean>() {
            @Override
            public void onSuccess(int code, RepairDetailsBean t) {
                super.onSuccess(code, t);
                if (code == 2) {
                    if (callback != null) {
                        // The callback stores the id and replays the queued invites before the
                        // event is posted.
                        callback.onSuccess(t.getId());
                    }
                    // 通知报修已创建
                    FaultToDeclareEvent event = new FaultToDeclareEvent();
                    event.setDeclareId(t.getId());
                    EventBus.getDefault().post(event);

                    // 更新故障表的declareId字段
                    BaseMap<Object> map = new BaseMap<>(1);
                    map.put("id", faultId);
                    map.put("declareId", t.getId());

                    // The result of linking the fault to the declaration is not acted on.
                    BaseNetUtis.getInstance().post("/v1/property/updateAlarmDeclare", map, new DateCallBack<String>() {
                        @Override
                        public void onSuccess(int code, String t) {
                            super.onSuccess(code, t);
                        }
                    });
                } else {
                    // Without a declaration the queued maintenance invites cannot be sent, so they
                    // are discarded. Their rows stay NotInvite and can be tapped again.
                    abortPendingInvites();
                }
            }

            @Override
            public void onFailure(int code, ServiceException ss) {
                super.onFailure(code, ss);
                abortPendingInvites();
            }
        });
    }

    /**
     * The flag is cleared and the queue is copied before replaying. A replayed call can then add
     * to pendingInvites, or start a fresh lookup, without changing the list being iterated.
     */
    private void runPendingInvites() {
        declaring = false;
        List<Runnable> invites = new ArrayList<>(pendingInvites);
        pendingInvites.clear();
        for (Runnable r : invites) {
            r.run();
        }
    }

    /**
     * Drops every queued maintenance invite and allows a later tap to start a new lookup.
     */
    private void abortPendingInvites() {
        declaring = false;
        pendingInvites.clear();
    }

    /**
     * With a declaration id it posts a one-user invite. On code 2 the row becomes Inviting with
     * the invite time in seconds. Without one, the call queues itself and, unless a lookup is
     * already running, resolves the fault's declaration first.
     */
    private void inviteMaintenanceUser(VideoChatMemberBean bean, int position) {
        if (!TextUtils.isEmpty(declareId)) {
            BaseMap<Object> map = new BaseMap<>(1);
            map.put("declareId", declareId);
            map.put("userIds", new String[]{bean.getId()});

            BaseNetUtis.getInstance().post("/v1/communityIoT/elevator/video/inviteMaintenanceUser", map, new DateCallBack<String>() {
                @Override
                public void onSuccess(int code, String t) {
                    super.onSuccess(code, t);
                    if (code == 2) {
                        bean.setStatus(VideoChatMemberBean.Status.Inviting);
                        // Seconds since the epoch: 1,700,000,000,123 ms is stored as
                        // 1,700,000,000. refreshInviteState compares against this value.
                        bean.setInviteAt(new Date().getTime()/1000);
                        maintainMemberAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else {
            // The call is queued before the flag test, so a tap during an ongoing lookup is still
            // replayed.
            pendingInvites.add(() -> inviteMaintenanceUser(bean, position));
            if (declaring) {
                return;
            }
            declaring = true;
            // 不存在報修，則根据faultId查新建维修
            String alarmUrl = "/v1/property/alarmDetail/{alarmId}".replace("{alarmId}", faultId);
            BaseNetUtis.getInstance().get(alarmUrl, new BaseMap<>(1), new DateCallBack<AlarmListBean.RecordsBean>() {
                @Override
                public void onSuccess(int code, AlarmListBean.RecordsBean t) {
                    super.onSuccess(code, t);
                    // dataDeclare is only filled when the lookup returns code 2 with a record.
                    // Otherwise the code falls through to creating a declaration.
                    String dataDeclare ="";
                    if (code == 2) {
                        if (t!=null){
                            dataDeclare = t.getDeclareId();
                        }
                    }

                    // An existing declaration is reused. The event tells other listeners its id,
                    // and then the queue is replayed.
                    if (dataDeclare!=null&&!TextUtils.isEmpty(dataDeclare)){
                        // 已經創建報修
                        declareId = dataDeclare;
                        FaultToDeclareEvent event = new FaultToDeclareEvent();
                        event.setDeclareId(declareId);
                        EventBus.getDefault().post(event);
                        runPendingInvites();
                    }else {
                        // 創建報修
                        faultToDeclare(declareId -> {
                            VideoChatMemberFragment.this.declareId = declareId;
                            runPendingInvites();
                        });
                    }
                }

                @Override
                public void onFailure(int code, ServiceException ss) {
                    super.onFailure(code, ss);

                    // 創建報修
                    faultToDeclare(declareId -> {
                        VideoChatMemberFragment.this.declareId = declareId;
                        runPendingInvites();
                    });
                }
            });
        }


    }

    /**
     * Property invites never wait for a declaration. A declaration id selects the declaration
     * endpoint; otherwise the fault id is sent to the alarm endpoint. Code 2 marks the row
     * Inviting with the time in seconds.
     */
    private void invitePropertyUser(VideoChatMemberBean bean, int position) {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("userIds", new String[]{bean.getId()});

        String url = "";
        if (!TextUtils.isEmpty(declareId)) {
            map.put("declareId", declareId);
            url = "/v1/communityIoT/elevator/video/invitePropertyUserByDeclare";
        } else if (!TextUtils.isEmpty(faultId)) {
            map.put("faultId", faultId);
            url = "/v1/communityIoT/elevator/video/invitePropertyUserByAlarm";
        }

        BaseNetUtis.getInstance().post(url, map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String t) {
                super.onSuccess(code, t);
                if (code == 2) {
                    bean.setStatus(VideoChatMemberBean.Status.Inviting);
                    bean.setInviteAt(new Date().getTime()/1000);
                    propertyMemberAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(int code, ServiceException ss) {
                super.onFailure(code, ss);
            }
        });
    }

    /**
     * Rows whose id is in the room with the matching client type become Invited. Inviting rows
     * keep their state until 60 seconds after inviteAt, and every other row becomes NotInvite,
     * including someone who has left the room. Example: invited at 100 s, a row is still Inviting
     * at 159 s and resets at 160 s.
     */
    private void refreshInviteState() {
        long now = new Date().getTime() / 1000;

        for (VideoChatMemberBean bean : maintainMemberAdapter.getItems()) {
            // The client type must match as well, so the same id present in the room as a
            // different client does not count.
            if (isUserInRoom(bean.getId(), NIMUserBizInfo.CLIENT_MAINTENANCE)) {
                bean.setStatus(VideoChatMemberBean.Status.Invited);
            } else if (bean.getStatus() == VideoChatMemberBean.Status.Inviting) {
                if (now - bean.getInviteAt() >= 60) {
                    bean.setStatus(VideoChatMemberBean.Status.NotInvite);
                    bean.setInviteAt(0L);
                }
            } else {
                bean.setStatus(VideoChatMemberBean.Status.NotInvite);
            }
        }
        for (VideoChatMemberBean bean : propertyMemberAdapter.getItems()) {
            if (isUserInRoom(bean.getId(), NIMUserBizInfo.CLIENT_PROPERTY)) {
                bean.setStatus(VideoChatMemberBean.Status.Invited);
            } else if (bean.getStatus() == VideoChatMemberBean.Status.Inviting) {
                if (now - bean.getInviteAt() >= 60) {
                    bean.setStatus(VideoChatMemberBean.Status.NotInvite);
                    bean.setInviteAt(0L);
                }
            } else {
                bean.setStatus(VideoChatMemberBean.Status.NotInvite);
            }
        }

        // runOnUiThread runs the block at once when already on the main thread, as it is when the
        // timer task posts this method.
        requireActivity().runOnUiThread(() -> {
            maintainMemberAdapter.notifyDataSetChanged();
            propertyMemberAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Linear scan in which the first entry of each pair is the user id and the second the client
     * type. The scan stops at the first match, and an empty list gives false.
     */
    private boolean isUserInRoom(String id, int client) {
        boolean isIn = false;

        for (Tuple2<String, Integer> user : roomUserIdList) {
            if (user.getFirst().equals(id) && user.getSecond() == client) {
                isIn = true;
                break;
            }
        }

        return isIn;
    }

    /**
     * 用于让{@link com.sothree.slidinguppanel.SlidingUpPanelLayout}可以与NestedScrollView一起配合使用
     * 因为{@link com.sothree.slidinguppanel.SlidingUpPanelLayout}默认的{@link ScrollableViewHelper}无法将{@link NestedScrollView}作为正常的`mScrollableView`
     */
    public static class NestedScrollableViewHelper extends ScrollableViewHelper {
        /**
         * Tells the panel how far the scroll view is from the edge that matters. When sliding up
         * this is scrollY, which is 0 at the top. Otherwise it is the child's bottom minus the
         * viewport bottom: child bottom 2000, height 800 and scrollY 1200 give 0, meaning the view
         * is scrolled to the end. Any other view reports 0.
         */
        @Override
        public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
            if (scrollableView instanceof NestedScrollView) {
                if (isSlidingUp) {
                    return scrollableView.getScrollY();
                } else {
                    NestedScrollView nsv = (NestedScrollView) scrollableView;
                    View child = nsv.getChildAt(0);
                    return (child.getBottom() - (nsv.getHeight() + nsv.getScrollY()));
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Receives the id of a newly created declaration from faultToDeclare.
     */
    interface FaultToDeclareCallback {
        void onSuccess(String declareId);
    }
}
