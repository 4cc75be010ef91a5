/*
 * Shows the live state of one elevator or escalator and keeps it refreshed from pushed status
 * messages. initViewAndData registers on EventBus, starts a one-second timer and fetches the
 * monitor record once for the connection and fault labels. updateEvent runs on the main thread and
 * keeps only messages whose terminal code equals elevatorId and whose msgAt is newer than the last
 * one queued. It appends those to realTimeStatusList. On each tick the timer thread takes one
 * entry under the same lock and posts it to handler, whose restructureData fills the views.
 * onDestroy unregisters, cancels the timer and drops messages still queued for the handler.
 */
package com.bit.elevatorProperty.monitor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.monitor.ElevatorRealTimeStatusBean;
import com.bit.elevatorProperty.bean.monitor.ElevatorRealTimeStatusEvent;
import com.bit.elevatorProperty.bean.monitor.MonitorElevatorDetailBean;
import com.bit.elevatorProperty.bean.monitor.MonitorListBean;
import com.bit.elevatorProperty.bean.monitor.RealTimeBuildBean;
import com.bit.elevatorProperty.monitor.MonitorDetailActivity;
import com.bit.elevatorProperty.monitor.utils.MonitorUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.ToastUtils;

import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时状态
 */
public class RealTimeStateFragment extends BaseCommunityFragment {

    @BindView(R.id.ll_run_distance)
    LinearLayout ll_run_distance;
    @BindView(R.id.ll_run_speed)
    LinearLayout ll_run_speed;
    @BindView(R.id.ll_open_times)
    LinearLayout ll_open_times;
    @BindView(R.id.ll_people_in)
    LinearLayout ll_people_in;

    @BindView(R.id.iv_elevator)
    ImageView iv_elevator;
    @BindView(R.id.tv_connect_status)
    TextView tv_connect_status;
    @BindView(R.id.tv_fault_desc)
    TextView tv_fault_desc;
    @BindView(R.id.tv_control_system)
    TextView tv_control_system;
    @BindView(R.id.iv_ele_up)
    ImageView iv_ele_up;
    @BindView(R.id.iv_ele_down)
    ImageView iv_ele_down;
    @BindView(R.id.tv_floor)
    TextView tv_floor;
    @BindView(R.id.tv_run_time)
    TextView tv_run_time;
    @BindView(R.id.tv_run_distance)
    TextView tv_run_distance;
    @BindView(R.id.tv_open_times)
    TextView tv_open_times;
    @BindView(R.id.tv_run_times)
    TextView tv_run_times;
    @BindView(R.id.tv_run_speed)
    TextView tv_run_speed;
    @BindView(R.id.tv_people_in)
    TextView tv_people_in;
    @BindView(R.id.tv_temperature)
    TextView tv_temperature;
    @BindView(R.id.tv_humidity)
    TextView tv_humidity;

    /**
     * Set once, in the getMonitor callback; only bindData reads it.
     */
    private MonitorListBean.Record monitor;
    private String elevatorId;//电梯设备号
    private String controlSystemName;//控制系统
    /**
     * Only 1 and 2 are branched on. 1 shows the floor, distance, door, speed and occupancy rows,
     * while 2 hides them and uses the escalator image. It defaults to 1 when the argument is
     * missing.
     */
    private int    elevatorType;//电梯类型

    /**
     * Shared by updateEvent on the main thread, which appends, and the timer thread, which reads
     * and removes. Both use it only while holding this fragment's monitor. Because only strictly
     * newer messages are appended, it stays in msgAt order.
     */
    private LinkedList<ElevatorRealTimeStatusBean> realTimeStatusList = new LinkedList<>();

    /**
     * elevatorId is later compared with each message's terminal code, so it must be the same
     * identifier the pushed messages carry.
     */
    public static RealTimeStateFragment newInstance(String elevatorId,String controlSystemName,int elevatorType) {
        Bundle args = new Bundle();
        args.putString("ELEVATOR_ID", elevatorId);
        args.putString("CONTROL_SYSTEM_NAME", controlSystemName);
        args.putInt("ELEVATOR_TYPE", elevatorType);
        RealTimeStateFragment fragment = new RealTimeStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_time_state;
    }

    @Override
    protected void initViewAndData() {
        // Pairs with the unregister in onDestroy; messages posted before this call are never seen.
        EventBus.getDefault().register(this);
        // The first run is immediate, then one every 1000 ms. While the list is empty a tick does
        // nothing. Because the same TimerTask and Timer cannot be scheduled twice, or after
        // cancel, initViewAndData may run only once per instance.
        timer.schedule(task, 0, 1000);

        Bundle arguments = getArguments();
        if (arguments != null) {
            elevatorId = arguments.getString("ELEVATOR_ID", "");
            controlSystemName = arguments.getString("CONTROL_SYSTEM_NAME", "");
            elevatorType = arguments.getInt("ELEVATOR_TYPE", 1);

            // Any other value leaves the layout's image and the floor's visibility unchanged.
            if (elevatorType == 1) {
                iv_elevator.setImageResource(R.mipmap.monitor_elevator_status_default);
                tv_floor.setVisibility(View.VISIBLE);
            } else if (elevatorType == 2) {
                iv_elevator.setImageResource(R.drawable.monitor_elevator_status_escalator);
                // INVISIBLE rather than GONE keeps the floor text's space in the layout.
                tv_floor.setVisibility(View.INVISIBLE);
            }
        }

        // The record arrives asynchronously, so the fragment may be detached by then; hence the
        // getActivity check. The cast assumes the host is MonitorDetailActivity.
        MonitorUtil.getMonitor(new DateCallBack<MonitorListBean.Record>() {
            @Override
            public void onCashBack(int state, MonitorListBean.Record data) {
                super.onCashBack(state, data);
                if (getActivity() == null)
                    return;
                if (data != null) {
                    monitor = data;
                    ((MonitorDetailActivity)getActivity()).setTitle(monitor.getName());
                    bindData();
                } else {
                    ToastUtils.showShort("获取电梯详情失败");
                }
            }
        });
    }

    /**
     * Sets the labels from the one-off monitor record. restructureData later overwrites
     * tv_connect_status each time it computes a status string, so that text stands only until the
     * first such message is shown.
     */
    private void bindData() {
        if (monitor != null) {
            // 是否连接
            if (monitor.getDeviceConnectStatus() == 1) {
                tv_connect_status.setText("已连接");
            } else {
                tv_connect_status.setText("未连接");
            }
            // 电梯故障
            String faultDesc = "";
            // A null or empty status name hides the fault label. 正常 gets one background color, and
            // any other name gets a second color.
            if (!TextUtils.isEmpty(monitor.getElevatorStatusName())) {
                faultDesc = monitor.getElevatorStatusName();
                tv_fault_desc.setVisibility(View.VISIBLE);
                if (faultDesc.equals("正常")) {
                    tv_fault_desc.setText(faultDesc);
                    tv_fault_desc.setBackgroundColor(Color.parseColor("#60CCAE"));
                } else {
                    tv_fault_desc.setText(faultDesc);
                    tv_fault_desc.setBackgroundColor(Color.parseColor("#FE5C5C"));
                }
            } else {
                tv_fault_desc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 定时器
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            ElevatorRealTimeStatusBean realTimeStatusBean = null;
            // Locking the fragment instance matches the synchronized updateEvent, so the size
            // check and the removal see the same list.
            synchronized (RealTimeStateFragment.this) {
                if (realTimeStatusList == null || realTimeStatusList.isEmpty())
                    return;

                if (realTimeStatusList.size() == 1){
                    realTimeStatusBean = realTimeStatusList.getFirst();
                }else {
                    realTimeStatusBean = realTimeStatusList.removeFirst();
                }
            }
            // The bean travels to the handler's thread as msg.obj; Message.obtain takes a message
            // from the shared pool.
            Message msg = Message.obtain();
            msg.obj = realTimeStatusBean;
            handler.sendMessage(msg);
        }
    };

    /**
     * 定时器的Handler接收到消息后重组数据并赋值到控件上
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ElevatorRealTimeStatusBean realTimeStatusBean = (ElevatorRealTimeStatusBean) msg.obj;
            restructureData(realTimeStatusBean);
        }
    };



    /**
     * The true argument makes the timer thread a daemon, so it does not keep the process alive.
     * Once cancelled in onDestroy, this Timer cannot be scheduled again.
     */
    Timer timer = new Timer(true);

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer stops before pending handler messages are dropped; null removes every queued
        // message and callback.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 实时消息广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void updateEvent(ElevatorRealTimeStatusEvent event) {
        ElevatorRealTimeStatusBean realTimeStatusBean = event.getRealTimeStatusBean();
        if (realTimeStatusBean == null)
            return;
        if (realTimeStatusBean.getTerminalCode() == null || TextUtils.isEmpty(realTimeStatusBean.getTerminalCode()))
            return;
        //过滤不是本电梯的数据
        if (!elevatorId.equals(realTimeStatusBean.getTerminalCode()))
            return;
        // The timer never removes the last entry, so once the list holds anything it stays
        // non-empty. This branch therefore takes only the first matching message, with no time
        // check.
        if (realTimeStatusList == null || realTimeStatusList.isEmpty()) {
            realTimeStatusList.addLast(realTimeStatusBean);
            return;
        }

        ElevatorRealTimeStatusBean oldData = realTimeStatusList.getLast();
        // msgAt must be a decimal long string; anything else throws from Long.parseLong.
        long oldDataTime = Long.parseLong(oldData.getMsgAt());

        long newDataTime = Long.parseLong(realTimeStatusBean.getMsgAt());
        if (newDataTime > oldDataTime) {
            realTimeStatusList.addLast(realTimeStatusBean);
        }
    }

    /**
     * 重组数据
     */
    private void restructureData(ElevatorRealTimeStatusBean realTimeStatusBean) {
        try {
            String status = null;
            // The static MonitorDetailActivity.realtimeType chooses which field and which label
            // table give the status text.
            if (MonitorDetailActivity.realtimeType == 1) {
                int service = -1;
                // A switch on a null String throws NullPointerException, which the catch below
                // absorbs.
                switch (realTimeStatusBean.getElevatorServiceStatus()) {
                    case "0":
                        service = 0;
                        break;
                    case "1":
                        service = 1;
                        break;
                    case "2":
                        service = 2;
                        break;
                    case "3":
                        service = 3;
                        break;
                    case "4":
                        service = 4;
                        break;
                    case "5":
                        service = 5;
                        break;
                    case "6":
                        service = 6;
                        break;
                    case "7":
                        service = 7;
                        break;
                }
                // Codes outside "0"–"7" leave service at -1, so status stays null and
                // tv_connect_status keeps its previous text.
                switch (service) {
                    case 0:
                        status = "停止服务";
                        break;
                    case 1:
                        status = "正常运行";
                        break;
                    case 2:
                        status = "检修";
                        break;
                    case 3:
                        status = "消防返回";
                        break;
                    case 4:
                        status = "消防员运行";
                        break;
                    case 5:
                        status = "应急电源运行";
                        break;
                    case 6:
                        status = "地震模式";
                        break;
                    case 7:
                        status = "未知";
                        break;
                    default:
                        break;
                }
            } else {
                int service = -1;
                switch (realTimeStatusBean.getStatus()) {
                    case "0":
                        service = 0;
                        break;
                    case "1":
                        service = 1;
                        break;
                    case "2":
                        service = 2;
                        break;
                }
                switch (service) {
                    case 0:
                        status = "正常";
                        break;
                    case 1:
                        status = "检修";
                        break;
                    case 2:
                        status = "故障";
                        break;
                    // Any non-null code other than "0"–"2" shows 终端断开. A null code never gets
                    // here; it throws in the switch above.
                    default:
                        status = "终端断开";
                        break;
                }
            }

            if (status!=null)
                tv_connect_status.setText(status);
            tv_control_system.setText(controlSystemName);

            if ("2".equals(realTimeStatusBean.getProtocolType())) { // 协议类型2直接上报楼层，其他协议上报楼层码
                // When protocol 2 sends an empty floor, "0" is shown.
                if (!TextUtils.isEmpty(realTimeStatusBean.getFloor())) {
                    tv_floor.setText(realTimeStatusBean.getFloor());
                } else {
                    tv_floor.setText("0");
                }
            } else {
                // For other protocols the floor label comes from a network lookup per message. The
                // floor text is set asynchronously and can lag the other fields.
                getRealTimeBuild(realTimeStatusBean.getFloorCode());
            }

            // An empty direction leaves both arrows as they were. A non-empty value other than 1
            // or 2 resets both arrows to their default images.
            if (!TextUtils.isEmpty(realTimeStatusBean.getRunDirection())) {
                if ("1".equals(realTimeStatusBean.getRunDirection())) {//运行方向: 1上行，2下行，其他无运行
                    iv_ele_up.setImageResource(R.mipmap.elevator_run_up_regular);
                    iv_ele_down.setImageResource(R.mipmap.elevator_run_down_default);
                } else if ("2".equals(realTimeStatusBean.getRunDirection())) {
                    iv_ele_up.setImageResource(R.mipmap.elevator_run_up_default);
                    iv_ele_down.setImageResource(R.mipmap.elevator_run_down_regular);
                } else {
                    iv_ele_up.setImageResource(R.mipmap.elevator_run_up_default);
                    iv_ele_down.setImageResource(R.mipmap.elevator_run_down_default);
                }
            }

            // Minutes become hours plus minutes. Example: "125" → hour 2, minute 5 → 2小时5分钟. "120"
            // → 2小时0分钟, "30" → 30分钟, "0" → 0分钟.
            String totalRunTime = realTimeStatusBean.getTotalRunTime();//终端累计运行时间 分钟
            if (!TextUtils.isEmpty(totalRunTime)) {
                long runTime = Long.parseLong(totalRunTime);
                long hour = runTime / 60;
                long minute = runTime % 60;
                StringBuffer time = new StringBuffer();
                if (hour > 0) {
                    time.append(String.valueOf(hour));
                    time.append("小时");
                }
                if (minute > 0) {
                    time.append(String.valueOf(minute));
                    time.append("分钟");
                } else {
                    time.append("0分钟");
                }

                tv_run_time.setText(time.toString());
            }

            // Protocol 2 hides the distance row for both types. Otherwise type 1 shows it with 米
            // appended, and an empty distance keeps the previous text.
            if("2".equals(realTimeStatusBean.getProtocolType())){
                ll_run_distance.setVisibility(View.GONE);
            }else {
                if (elevatorType == 1){
                    ll_run_distance.setVisibility(View.VISIBLE);
                    if (realTimeStatusBean.getTotalRunDistance() != null && !TextUtils.isEmpty(realTimeStatusBean.getTotalRunDistance())) {
                        StringBuffer distance = new StringBuffer(realTimeStatusBean.getTotalRunDistance());
                        if (!TextUtils.isEmpty(distance)) {
                            distance.append("米");
                            tv_run_distance.setText(distance);
                        }
                    }
                }else if(elevatorType == 2){
                    ll_run_distance.setVisibility(View.GONE);
                }

            }

            // The door, speed and occupancy rows depend only on elevatorType. For type 1 an empty
            // door count keeps the old text, while an empty speed shows 0米/秒.
            if (elevatorType == 1){
                ll_open_times.setVisibility(View.VISIBLE);
                String openDoorTimes = realTimeStatusBean.getOpenDoorTimes();
                if (openDoorTimes != null && !TextUtils.isEmpty(openDoorTimes)) {
                    tv_open_times.setText(openDoorTimes + "次");
                }
            }else if(elevatorType == 2){
                ll_open_times.setVisibility(View.GONE);
            }

            if (realTimeStatusBean.getTotalRuns() != null && !TextUtils.isEmpty(realTimeStatusBean.getTotalRuns())) {
                StringBuffer runs = new StringBuffer(realTimeStatusBean.getTotalRuns());
                if (!TextUtils.isEmpty(runs)) {
                    runs.append("次");
                    tv_run_times.setText(runs);
                }
            }

            if (elevatorType == 1){
                ll_run_speed.setVisibility(View.VISIBLE);
                String speed = realTimeStatusBean.getSpeed();
                if (speed != null && !TextUtils.isEmpty(speed)) {
                    tv_run_speed.setText(speed + "米/秒");
                }else {
                    tv_run_speed.setText("0"  + "米/秒");
                }
            }else if(elevatorType == 2){
                ll_run_speed.setVisibility(View.GONE);
            }

            // "0" shows 无人 and "1" shows 有人. Any other non-empty value hides the text but keeps
            // the row visible. A null or empty value changes nothing.
            if (elevatorType == 1){
                String peopleIn = realTimeStatusBean.getPeopleIn();
                if (peopleIn != null && !TextUtils.isEmpty(peopleIn)) {
                    ll_people_in.setVisibility(View.VISIBLE);
                    if (peopleIn.equals("0")) {
                        tv_people_in.setVisibility(View.VISIBLE);
                        tv_people_in.setText("无人");
                    } else if (peopleIn.equals("1")) {
                        tv_people_in.setVisibility(View.VISIBLE);
                        tv_people_in.setText("有人");
                    }else {
                        tv_people_in.setVisibility(View.GONE);
                    }
                }
            }else if(elevatorType == 2){
                ll_people_in.setVisibility(View.GONE);
            }

            // Temperature and humidity are rewritten on every message: the value with its unit
            // when the flag is set, otherwise an empty string.
            if(realTimeStatusBean.isHasTemperature()){
                tv_temperature.setText(realTimeStatusBean.getTemperature()+"℃");
            }else {
                tv_temperature.setText("");
            }
            if(realTimeStatusBean.isHasHumidity()){
                tv_humidity.setText(realTimeStatusBean.getHumidity()+"%");
            }else {
                tv_humidity.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实时状态获取楼层数据
     *
     * @param floorCode  楼层码
     */
    private void getRealTimeBuild(String floorCode) {
        // Resolves floorCode to a display label from the building detail of
        // MonitorDetailActivity.bean. The {communityId} placeholder is filled with
        // bean.getBuildId(). Each floorMap key is compared with floorCode, and a match's value
        // goes into tv_floor; no match leaves the floor text unchanged.
        MonitorDetailActivity activity = (MonitorDetailActivity) getActivity();
        if (activity == null)
            return;
        // Without a bean, no request is made and the floor stays as it was.
        MonitorElevatorDetailBean bean = MonitorDetailActivity.bean;
        if (bean != null) {
            String url = "/v1/build/{communityId}/detail".replace("{communityId}", bean.getBuildId());
            BaseNetUtis.getInstance().get(url, new BaseMap<>(3).setShowProgress(false), new DateCallBack<RealTimeBuildBean>() {
                @Override
                public void onSuccess(int status, RealTimeBuildBean data) {
                    // The response can arrive after the host activity is gone, so views are
                    // updated only while it is alive.
                    if (RealTimeStateFragment.this.mActivity.isDestroyed())
                        return;
                    super.onSuccess(status, data);
                    // Status 2 processes the floor map. Status 3 sends the same request again with
                    // the same floorCode, and each further status 3 repeats it.
                    if (status == 2) {
                        if (data.getFloorMap() != null) {
                            Map<String, Object> floorMap = data.getFloorMap();
                            for (Map.Entry<String, Object> floor : floorMap.entrySet()) {
                                String key = floor.getKey();
                                String value = (String) floor.getValue();
                                if (floorCode.equals(key)) {
                                    tv_floor.setText(value);
                                }
                            }
                        }
                    } else if (status == 3) {
                        getRealTimeBuild(floorCode);
                    }
                }
            });
        }
    }

}
