/*
 * Runs the Bluetooth open-door and open-elevator screen. It fetches the door and elevator device
 * lists for the selected community and user, caches each list as JSON, and falls back to that
 * cache when a request fails or comes back unsuccessful; each list is then handed to the shared
 * BleManager. Tapping the central loading view toggles broadcasting through RefreshUtils. Choosing
 * a device in SelectBleDeviceActivity starts a targeted open through OnOpenButtonEnter and
 * OpenRealFunc, guarded by a ten-second timeout runnable that the success, failure and cancel
 * paths remove. The broadcast switch is persisted in SPUtils under "DOOR_BROAD_CAST" (default
 * true), and the text of tvName doubles as state that several methods test with startsWith.
 */
package com.bit.communityProperty.activity.bluetoothle.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.Bluetooth.util.OpenResultFeedBack;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.bluetoothle.OpenTipsActivity;
import com.bit.communityProperty.activity.bluetoothle.SelectBleDeviceActivity;
import com.bit.communityProperty.activity.bluetoothle.tools.BleManager;
import com.bit.communityProperty.activity.bluetoothle.tools.BleOpenListener;
import com.bit.communityProperty.activity.bluetoothle.tools.KTMessegeUtil;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.activity.bluetoothle.utils.RefreshUtils;
import com.bit.communityProperty.bean.CloseNotice;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.bean.HouseholdListBean;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.communityProperty.bean.houseinfo.RoomBean;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.CustomDialog;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.communityProperty.widget.CircleProgressView;
import com.bit.communityProperty.widget.SwitchView;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.PermissionUtils;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.barlibrary.ImmersionBar;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reacts to clicks on the loading view and the change-device row, plus EventBus "changeCommunity"
 * events while started; initContent must run after initViewAndData because it uses those views.
 */
public class OpenFragment extends BaseCommunityFragment implements View.OnClickListener {

    private TextView tvName;
    private TextView tvTips;

    /**
     * Row that opens SelectBleDeviceActivity with both device lists.
     */
    private RelativeLayout rl_change_gate;
    // 广播开关控制
    private SwitchView btn_switch;
    /**
     * Row shown or hidden by IsFirstDialog according to the function codes "ADE" and "ADF".
     */
    private LinearLayout ll_ganying;

    private TextView tvChoseHouse;

    /**
     * Devices taken from the door authorisation list; rebuilt by initDoorData and passed whole to
     * SelectBleDeviceActivity.
     */
    private List<BleDeviceBean> bleDeviceBeanListDoor = new ArrayList<>();
    /**
     * Devices taken from the elevator authorisation list; rebuilt by initElevatorData in the same
     * way as the door list.
     */
    private List<BleDeviceBean> bleDeviceBeanListElevator = new ArrayList<>();

    /**
     * Context saved in onAttach, used for the device-selection intent and the success animation
     * dialog.
     */
    private Context mContext;
    
    /**
     * Main-looper handler that carries only the connect timeout runnable; created in TimeOutInit,
     * so initContent must run before any open attempt or cancel.
     */
    private Handler handlerConnect;
    /**
     * Timeout action posted for 10 s by OpenRealFunc and removed by openCancelFinish,
     * openSuccessFinish and openFailedFinish.
     */
    private Runnable runnableConnect;
    private CircleProgressView loadingView;
    /**
     * Singleton obtained in initContent; it holds the device list, performs scans and connections,
     * and reports results to the listener set in OpenRealFunc.
     */
    private BleManager bleManager;
    /**
     * Created lazily on the first switch-on and reused afterwards.
     */
    private CommonDialogUtils dialogUtil;
    /**
     * Set to false at the end of initContent, so the setup there runs only once per fragment
     * instance.
     */
    private boolean first = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_device;
    }

    @Override
    protected void initViewAndData() {
        // Only looks up views here; listeners and data loading wait for initContent.
        loadingView = mView.findViewById(R.id.loading_view);
        rl_change_gate = mView.findViewById(R.id.rl_change_gate);
        ll_ganying = mView.findViewById(R.id.ll_ganying);

        tvName = mView.findViewById(R.id.tv_name);
        tvTips = mView.findViewById(R.id.tv_tips);
        tvChoseHouse = mView.findViewById(R.id.tv_choseHouse);
        btn_switch = mView.findViewById(R.id.btn_switch);
        
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept separately from mActivity for building intents and dialogs.
        mContext = context;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .init();
    }

    /**
     * 初始化数据
     */
    public void initContent() {
        // Later calls return at once; a community change reloads data through update() instead of
        // going through here again.
        if (!first) {
            return;
        }

        //刷新keyset Data Cache
        RefreshUtils.getInstance((MainActivity) getActivity()).getDoorAndFlitData();

        // Must be set before initData, which clears this manager's device list and then fills it
        // from the two requests.
        bleManager = BleManager.getInstance(mActivity);

        initData();
        initListener();
        // Creates handlerConnect and runnableConnect, which OpenRealFunc and the finish methods
        // rely on.
        TimeOutInit();
        IsFirstDialog();
        first = false;
    }

    /**
     * 设置扫描超时以及扫描不到的文字提示
     */
    public void setTvTips() {
        // The clickable span runs from index 9 to the string's length of 13, so only the final
        // four characters are tappable and coloured yellow.
        SpannableString clickString = new SpannableString("请将手机靠近设备或更多帮助");
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the help screen, then makes the highlight transparent so the tapped text
                // does not stay coloured.
                startActivity(new Intent(getActivity(), OpenTipsActivity.class));
                tvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FEE935"));
                ds.setUnderlineText(false);       //不显示下划线
            }
        }, 9, clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());//这一步必须要做,否则不响应点击事件.
        tvTips.setHighlightColor(Color.parseColor("#FEE935"));  //修改textView点击后文字的点击后的底色。
        tvTips.setText(clickString);
    }

    /**
     * Called when a new attempt starts and after a successful open.
     */
    public void clearTvTips() {
        tvTips.setText("");
    }

    public void IsFirstDialog() {
        // Shows the row when either function code is present; update() runs this again after a
        // community change.
        if (FunctionCodeUtils.isExistFunctionCode("ADE") ||
                FunctionCodeUtils.isExistFunctionCode("ADF")) {
            ll_ganying.setVisibility(View.VISIBLE);
        } else {
            ll_ganying.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Empties the manager's list first; the door and elevator requests then complete
        // independently and each passes its own list to setBleDeviceList.
        bleManager.clearBleDeviceList();
        initDoorData();
        initElevatorData();
    }

    /**
     * 连接超时处理
     */
    private void TimeOutInit() {

        handlerConnect = new Handler(Looper.getMainLooper());
        handlerConnect.removeCallbacks(runnableConnect);
        // Fires 10 s after OpenRealFunc unless cancelled first, and does nothing when the
        // manager's current device has type 3. With the switch off, it briefly broadcasts; with
        // the switch on, it reports that no device was found and shows the help tips.
        runnableConnect = () -> {
            if (!(bleManager.getmCurrentDevice() != null && bleManager.getmCurrentDevice().getType() == 3)) {
                // Switch off: the label shows the command was sent, and broadcasting is opened
                // with isDanDianBroadcaset set to true.
                if (!SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true)) {
                    tvName.setText("开启指令已发送");
                    RefreshUtils.openBroadCaster();
                    ProBleBoardCase.isDanDianBroadcaset = true;
                    // After 3 * 1000 = 3000 ms the flag is cleared, the loading view stops and, if
                    // the view still exists, broadcasting closes and the idle label returns.
                    new Handler().postDelayed(() -> {
                        openCancelFinish();
                        ProBleBoardCase.isDanDianBroadcaset = false;
                        if (tvName != null) {
                            RefreshUtils.closeBroadCaster();
                            tvName.setText("开门/开梯");
                        }
                    }, 3 * 1000);
                } else {
                    // Switch on: the spinner stops, the not-found label shows for 2000 ms and then
                    // returns to the idle label, and the help tips appear.
                    openCancelFinish();
                    tvName.setText("未找到设备");
                    new Handler().postDelayed(() -> tvName.setText("开门/开梯"), 2000);
                    setTvTips();
                }
            }
        };
    }

    /**
     * event bus 广播
     *
     * @param message 消息实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventUpMainDate message) {
        // Only "changeCommunity" is handled; it reloads both device lists and re-checks the
        // function-code row for the new community.
        if (message.getEvent().equals("changeCommunity")) {
            initData();
            IsFirstDialog();
        }
    }

    /**
     * 初始化门禁
     */
    private void initDoorData() {
        if (BaseApplication.getSelectCommunityInfo() == null) {
            return;
        }
        // The cache is scoped to community and user, e.g. community id "c1" and user id "u9" give
        // the key "c1u9door".
        final String DOOR_CACHE_KEY = BaseApplication.getSelectCommunityInfo().getId().concat(BaseApplication.getUserLoginInfo().getId()).concat("door");
        Map<String, Object> map = new HashMap<>();
        // communityId is sent only when the community and its id are non-null.
        if (BaseApplication.getSelectCommunityInfo() != null) {
            if (BaseApplication.getSelectCommunityInfo().getId() != null) {
                map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
            }
        }
        String url = "/v1/communityIoT/property/door/bluetooth/auth/list";
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiListRes<DoorOpenBean>>() {
            @Override
            public void onSuccess(ApiListRes<DoorOpenBean> res) {
                // On success the list is cleared first. Null or empty data also removes the cached
                // copy and returns without calling setBleDeviceList, which leaves the door list
                // empty.
                if (res.isSuccess()) {
                    bleDeviceBeanListDoor.clear();
                    if (res.getData() == null || res.getData().isEmpty()) {
                        ASimpleCacheUtil.getInstance().remove(DOOR_CACHE_KEY);
                        return;
                    }
                    List<DoorOpenBean> doorOpenList = res.getData();
                    // The raw response list is cached as JSON before being mapped, so the fallback
                    // path can rebuild the same devices.
                    ASimpleCacheUtil.getInstance().put(getActivity(), DOOR_CACHE_KEY, new Gson().toJson(doorOpenList));
                    for (DoorOpenBean bean : doorOpenList) {
                        // Each authorisation entry contributes exactly one device through
                        // getBleDevice().
                        bleDeviceBeanListDoor.add(bean.getBleDevice());
                    }
                    bleManager.setBleDeviceList(bleDeviceBeanListDoor);
                } else {
                    // An unsuccessful response falls back to the cached JSON; with no cache, the
                    // previous list and the manager are left untouched.
                    String cacheStr = ASimpleCacheUtil.getInstance().get(getActivity(), DOOR_CACHE_KEY);
                    if (cacheStr != null) {
                        bleDeviceBeanListDoor.clear();
                        DoorOpenBean[] array = new Gson().fromJson(cacheStr, DoorOpenBean[].class);
                        for (DoorOpenBean bean : array) {
                            bleDeviceBeanListDoor.add(bean.getBleDevice());
                        }
                        bleManager.setBleDeviceList(bleDeviceBeanListDoor);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A network error uses the same cache fallback as an unsuccessful response.
                String cacheStr = ASimpleCacheUtil.getInstance().get(getActivity(), DOOR_CACHE_KEY);
                if (cacheStr != null) {
                    bleDeviceBeanListDoor.clear();
                    DoorOpenBean[] array = new Gson().fromJson(cacheStr, DoorOpenBean[].class);
                    for (DoorOpenBean bean : array) {
                        bleDeviceBeanListDoor.add(bean.getBleDevice());
                    }
                    bleManager.setBleDeviceList(bleDeviceBeanListDoor);
                }
            }

            @Override
            public void onFinished() { }
        });
    }

    /**
     * 电梯
     */
    private void initElevatorData() {
        // Unlike the door request, this one also returns early when no user is logged in, because
        // the cache key and the userId parameter both need the user id.
        if (BaseApplication.getSelectCommunityInfo() == null || BaseApplication.getUserLoginInfo() == null) {
            return;
        }
        // Same scheme as the door key but with the suffix "flit", e.g. "c1u9flit".
        final String FLIT_CACHE_KEY = BaseApplication.getSelectCommunityInfo().getId().concat(BaseApplication.getUserLoginInfo().getId()).concat("flit");
        Map<String, Object> map = new HashMap<>();
        // userId and communityId are each added only when present, so the request body may carry
        // either one, both or neither.
        if (BaseApplication.getUserLoginInfo() != null) {
            if (BaseApplication.getUserLoginInfo().getId() != null) {
                map.put("userId", BaseApplication.getUserLoginInfo().getId());
            }
        }
        if (BaseApplication.getSelectCommunityInfo() != null) {
            if (BaseApplication.getSelectCommunityInfo().getId() != null) {
                map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
            }
        }
        String url = "/v1/communityIoT/elevator/get/auth/property-list";
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiListRes<HouseholdListBean>>() {
            @Override
            public void onSuccess(ApiListRes<HouseholdListBean> res) {
                if (res.isSuccess()) {
                    bleDeviceBeanListElevator.clear();
                    // size() <= 0 has the same effect as the door request's isEmpty(): the cache
                    // is removed and the elevator list stays empty.
                    if (res.getData() == null || res.getData().size() <= 0) {
                        ASimpleCacheUtil.getInstance().remove(FLIT_CACHE_KEY);
                        return;
                    }
                    List<HouseholdListBean> elevatorListBeans = res.getData();
                    // The raw response list is cached before mapping so that the fallback can
                    // rebuild the elevator devices.
                    ASimpleCacheUtil.getInstance().put(getActivity(), FLIT_CACHE_KEY, new Gson().toJson(elevatorListBeans));
                    for (HouseholdListBean bean : elevatorListBeans) {
                        bleDeviceBeanListElevator.add(bean.getBleDevice());
                    }
                    bleManager.setBleDeviceList(bleDeviceBeanListElevator);
                } else {
                    // The unsuccessful-response fallback rebuilds the list from cache only when a
                    // cached string exists.
                    String cacheStr = ASimpleCacheUtil.getInstance().get(getActivity(), FLIT_CACHE_KEY);
                    if (cacheStr != null) {
                        bleDeviceBeanListElevator.clear();
                        HouseholdListBean[] array = new Gson().fromJson(cacheStr, HouseholdListBean[].class);
                        for (HouseholdListBean bean : array) {
                            bleDeviceBeanListElevator.add(bean.getBleDevice());
                        }
                        bleManager.setBleDeviceList(bleDeviceBeanListElevator);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A network error uses the same fallback as above.
                String cacheStr = ASimpleCacheUtil.getInstance().get(getActivity(), FLIT_CACHE_KEY);
                if (cacheStr != null) {
                    bleDeviceBeanListElevator.clear();
                    HouseholdListBean[] array = new Gson().fromJson(cacheStr, HouseholdListBean[].class);
                    for (HouseholdListBean bean : array) {
                        bleDeviceBeanListElevator.add(bean.getBleDevice());
                    }
                    bleManager.setBleDeviceList(bleDeviceBeanListElevator);
                }
            }

            @Override
            public void onFinished() { }
        });
    }

    private void initListener() {
        // Both views route to this fragment's onClick.
        loadingView.setOnClickListener(this);
        rl_change_gate.setOnClickListener(this);
        // Restores the switch from the stored preference (default true), tells other subscribers
        // through a CloseNotice event, and starts or stops the loading view to match.
        if (SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true)) {
            btn_switch.toggleSwitch(true);
            EventBus.getDefault().post(new CloseNotice().setEvent("open_switch_notice"));
            setLoadingView(true);
        } else {
            btn_switch.toggleSwitch(false);
            EventBus.getDefault().post(new CloseNotice().setEvent("close_switch_notice"));
            setLoadingView(false);
        }

        btn_switch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Switching on does not save anything here; openDeviceDialog saves and broadcasts
                // only after the user confirms.
                openDeviceDialog();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                btn_switch.setOpened(false);
                // Switching off is saved and announced immediately.
                SPUtils.getInstance().put("DOOR_BROAD_CAST", false);
                EventBus.getDefault().post(new CloseNotice().setEvent("close_switch_notice"));
                // While the scanning label shows, a manual scan started from the loading view is
                // in progress, so its broadcaster stays open.
                if (!tvName.getText().toString().startsWith("正在开启周围设备")) {
                        RefreshUtils.closeBroadCaster();
                    }
            }
        });
    }

    private void openDeviceDialog() {
        // If Bluetooth cannot be turned on, the switch reverts to off and no dialog appears.
        boolean b = BleManager.getInstance(mActivity).openBluetooth();
        if (b) {
            if (dialogUtil == null)
                dialogUtil = new CommonDialogUtils();
            // Position 0 reverts the switch. Position 1 confirms it: the choice is saved and
            // announced, and the switch stays unclickable until broadcasting has started.
            dialogUtil.showOpenBroadDialog(getActivity(), (positon) -> {
                switch (positon) {
                    case 0:
                        btn_switch.setOpened(false);
                        break;
                    case 1:
                        btn_switch.setOpened(true);
                        btn_switch.setClickable(false);
                        SPUtils.getInstance().put("DOOR_BROAD_CAST", true);
                        EventBus.getDefault().post(new CloseNotice().setEvent("open_switch_notice"));
                        CommunityBean communityBean = BaseApplication.getSelectCommunityInfo();
                        // When the community's broadcast schema has a protocol bean for 2 whose
                        // protocol type is "0", a timed advertisement is sent first for 1500 ms.
                        // Broadcasting starts, and the switch becomes clickable again, after 1500
                        // + 500 = 2000 ms.
                        if (communityBean != null && communityBean.getBroadcastSchema() != null && communityBean.getBroadcastSchema().getDeviceProtocolsBean(2) != null &&
                                communityBean.getBroadcastSchema().getDeviceProtocolsBean(2).getProtocolType() != null &&
                                communityBean.getBroadcastSchema().getDeviceProtocolsBean(2).getProtocolType().equals("0")) {
                            ProBleBoardCase.getInstance(mActivity).ToastAdvertiseDelay(0, KTMessegeUtil.getOutlineFlushTimeMessage(), 1500);
                            new Handler().postDelayed(() -> {
                                btn_switch.setClickable(true);
                                RefreshUtils.openBroadCaster();
                            }, 1500 + 500);
                        } else {
                            // Any other schema, or a missing community, starts broadcasting at
                            // once.
                            btn_switch.setClickable(true);
                            RefreshUtils.openBroadCaster();
                        }

                        break;
                    default:
                        break;
                }
            });
        } else
            btn_switch.setOpened(false);
    }

    /**
     * 点击事件的处理区域
     *
     * @param v view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_view:
                // Both click actions require MainActivity.isHaveCard(true); otherwise the click is
                // ignored.
                if (((MainActivity) getActivity()).isHaveCard(true)) {
                    // Toggles a manual scan. Stopping it closes the broadcaster and resets the
                    // label only when the switch is off, because an open switch keeps
                    // broadcasting.
                    if (loadingView.isRunning()) {
                        loadingView.stop();
                        if (tvName != null) {
                            if (!btn_switch.isOpened()) {
                                RefreshUtils.closeBroadCaster();
                                tvName.setText("开门/开梯");
                            }
                        }
                    } else {
                        loadingView.start();
                        RefreshUtils.openBroadCaster();
                        // The scanning label marks a manual scan, which OpenRealFunc, onPause,
                        // toggleToOff and setLoadingView test for.
                        tvName.setText("正在开启周围设备...");
                        tvTips.setText("");
                    }
                }
                break;
            case R.id.rl_change_gate:
                if (((MainActivity) getActivity()).isHaveCard(true)) {
                    // The casts work because both fields are created as ArrayList; the chosen
                    // device comes back in onActivityResult under request code 1001.
                    Intent intent = new Intent(mContext, SelectBleDeviceActivity.class);
                    if (bleDeviceBeanListDoor != null) {
                        intent.putParcelableArrayListExtra("bleDevicesdoor", (ArrayList<? extends Parcelable>) bleDeviceBeanListDoor);
                        BitLogUtil.d("OpenFragment", "onClick() called Door: v = [" + bleDeviceBeanListDoor.size() + "]");
                    }
                    if (bleDeviceBeanListElevator != null) {
                        intent.putParcelableArrayListExtra("bleDeviceBeanListElevator", (ArrayList<? extends Parcelable>) bleDeviceBeanListElevator);
                        BitLogUtil.d("OpenFragment", "onClick() called Elevator: v = [" + bleDeviceBeanListElevator.size() + "]");
                    }
                    startActivityForResult(intent, 1001);
                }
                break;
        }
    }

    private void OnOpenButtonEnter(BleDeviceBean mSelecBle) {
        // If Bluetooth is already on, the open runs now. If it can be switched on, the open waits
        // 2000 ms first. Otherwise a toast asks the user to enable Bluetooth and the label resets.
        if (bleManager.isBleOpen()) {
            OpenRealFunc(mSelecBle);
        } else if (bleManager.openBluetooth()) {
            new Handler().postDelayed(() -> OpenRealFunc(mSelecBle), 2000);
        } else {
            ToastUtils.showShort("请先打开蓝牙。");
            tvName.setText("开门/开梯");
        }
    }

    private void OpenRealFunc(BleDeviceBean mSelecBle) {
        // A new attempt starts when the spinner is idle, or when it is only spinning for a manual
        // scan; any other running attempt makes this call do nothing.
        if (!loadingView.isRunning() || tvName.getText().toString().startsWith("正在开启周围设备")) {
            clearTvTips();
            loadingView.start();
            if (mSelecBle != null) {
                tvName.setText("正在连接" + mSelecBle.getName());
            } else {
                tvName.setText("正在连接");
            }
            // Removing before posting keeps at most one timeout pending, firing 10 * 1000 = 10000
            // ms after the latest attempt.
            handlerConnect.removeCallbacks(runnableConnect);
            handlerConnect.postDelayed(runnableConnect, 10 * 1000);
            // The listener is replaced on every attempt; both result callbacks lead to finish
            // methods that also cancel the timeout.
            bleManager.setOnOpenListener(new BleOpenListener() {
                @Override
                public void onOpenScan() {
                    BitLogUtil.d("OpenFragment", "onOpenScan() called");
                }

                @Override
                public void onOpenSucess(BleDeviceBean resultDeviceBean) {
                    openSuccessFinish(resultDeviceBean);
                    BitLogUtil.d("OpenFragment", "onOpenSuccess() called");
                }

                @Override
                public void onOpenFaild(String errmsg) {
                    openFailedFinish(errmsg);
                    BitLogUtil.d("OpenFragment", "onOpenFailed() called");
                }
            });
            // A device with a MAC gets the stored key number for the current community and user,
            // then is opened directly; without one, a general scan runs.
            if (mSelecBle != null && mSelecBle.getMac() != null) {
                BitLogUtil.e("wfb", "从单点进来的");
                mSelecBle.setKeyNo(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no")));
                bleManager.OpenUnKnownBleDevice(mSelecBle);   // 以mac地址连接关键代码
            } else {
                BitLogUtil.e("wfb", "点击了中间大钥匙通过蓝牙扫描进来的");
                bleManager.ScanBle();
            }
        }
    }

    /**
     * 列表选择回调
     *
     * @param requestCode 1001 为设备选择
     * @param resultCode  结果码
     * @param data        返回data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A selected device first cancels any running attempt, so OpenRealFunc's idle check
        // passes, and then starts a new open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if ((BleDeviceBean) data.getParcelableExtra("selectDevice") != null) {
                openCancelFinish();
                OnOpenButtonEnter((BleDeviceBean) data.getParcelableExtra("selectDevice"));
            }
        }
        // Result code 300 carries a RoomBean whose location is shown in the house label.
        if (data != null && resultCode == 300) {
            RoomBean roomBean = (RoomBean) data.getSerializableExtra("RoomBean");
            tvChoseHouse.setText(roomBean.getRoomLocation());
        }
    }

    private void openCancelFinish() {
        // Acts only while the spinner runs, removing the pending timeout along with stopping it.
        if (loadingView.isRunning()) {
            handlerConnect.removeCallbacks(runnableConnect);
            loadingView.stop();
        }
    }

    private void openSuccessFinish(BleDeviceBean resultDeviceBean) {
        // The timeout is removed first so it cannot overwrite the label after success; the result
        // is then recorded through storeLocationDate with 1, the connection is cancelled, and the
        // animation is shown.
        handlerConnect.removeCallbacks(runnableConnect);
        OpenResultFeedBack.getInstance().storeLocationDate(resultDeviceBean, 1);
        loadingView.stop();
        bleManager.cancelConact();
        tvName.setText("开门/开梯");
        ToastToSucessAnim(resultDeviceBean.getName());
        clearTvTips();
    }

    private void openFailedFinish(String errmsg) {
        handlerConnect.removeCallbacks(runnableConnect);
        loadingView.stop();
        bleManager.cancelConact();
        // errmsg must be non-null because isEmpty() is called on it; an empty message shows the
        // not-found label, and any other text is shown as is. The help tips appear in both cases.
        if (errmsg.isEmpty()) {
            tvName.setText("未找到设备");
        } else {
            tvName.setText(errmsg);
        }
        setTvTips();
    }

    public void ToastToSucessAnim(String name) {
        Activity activity = getActivity();
        // Returns quietly when the fragment has no live activity, because the dialog needs one.
        if (activity == null || activity.isDestroyed())
            return;
        CustomDialog customDialog = CommonDialogUtils.showFrameAnimDialog(mContext, R.drawable.anim_open_doors, name);
        // The animation dialog is dismissed after 1500 ms if it is still showing.
        new Handler().postDelayed(() -> {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }, 1500);
    }


    /**
     * 退出该界面去停止监听广播。
     */
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen during a manual scan with the switch off stops the scan and
        // broadcasting; with the switch on, broadcasting continues.
        if (tvName.getText().toString().startsWith("正在开启周围设备")) {
            if (!btn_switch.isOpened()) {
                loadingView.stop();
                RefreshUtils.closeBroadCaster();
                tvName.setText("开门/开梯");
            }
        }
    }

    private void setLoadingView(boolean start) {
        // Returns without doing anything if the views have not been looked up yet.
        if (loadingView == null)
            return;
        if (start) {
            loadingView.start();
            // Opens broadcasting only from the idle or scanning label; with the not-found label
            // showing, only the spinner starts.
            if (tvName.getText().toString().startsWith("开门/开梯") ||
                    (tvName.getText().toString().startsWith("正在开启周围设备") && !tvName.getText().toString().startsWith("未找到设备"))) {
                RefreshUtils.openBroadCaster();
                tvName.setText("正在开启周围设备...");
                tvTips.setText("");
            }
        } else {
            // Stopping closes the broadcaster and resets the label only when the switch is off.
            loadingView.stop();
            if (tvName != null) {
                if (!btn_switch.isOpened()) {
                    RefreshUtils.closeBroadCaster();
                    tvName.setText("开门/开梯");
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so update() receives events only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 101, both device lists reload once permissions are granted; the denial
        // callbacks do nothing.
        if (requestCode == 101) {
            PermissionUtils.onRequestMorePermissionsResult(mActivity, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    initDoorData();
                    initElevatorData();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) { }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) { }
            });
        }
    }
}
