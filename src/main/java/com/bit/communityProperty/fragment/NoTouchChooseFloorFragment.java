/*
 * Lets a property user pick a building and call an elevator to a floor, either by a Bluetooth
 * broadcast or by a network request. A building is chosen through SelectHouseActivity (handled in
 * onActivityResult) or taken from a disk cache in refreshDateWithWaiZao. The Bluetooth button
 * loads floors with type 1. The network button first fetches the building's elevators, lets the
 * user pick one in CallElevatorActivity when there are several, and then loads floors with type 2.
 * The fields buildingListBean, elevatorEquipment(s) and currentFloorListBeans carry state between
 * these steps. Which of ll_left1 and ll_right1 is visible records the active mode, and clickFloor
 * reads it to choose network or Bluetooth.
 */
package com.bit.communityProperty.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bluetoothle.tools.KTMessegeUtil;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.activity.bluetoothle.utils.RefreshUtils;
import com.bit.communityProperty.activity.btcardregister.SelectHouseActivity;
import com.bit.communityProperty.activity.notouch.CallElevatorActivity;
import com.bit.communityProperty.bean.CurrentFloorListBean;
import com.bit.communityProperty.bean.HouseholdListBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.CommonAdapter;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.CustomDialog;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.utils.ViewHolder;
import com.bit.communityProperty.widget.NoScrollGridView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.PermissionUtils;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.ToastUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无接触通行-电梯召梯
 */
public class NoTouchChooseFloorFragment extends BaseCommunityFragment {
    private TextView tv_blue, tv_net, tv_change_elevator;
    TextView tv_elevator;
    private NoScrollGridView grid_floor;
    private CommonAdapter gridAdapter;

    /**
     * Floors of the selected building, sorted ascending by getNo() in getFloor before being shown
     * in the grid.
     */
    private List<CurrentFloorListBean> currentFloorListBeans;
    private LinearLayout ll_left1, ll_right1, ll_main;
    LinearLayout ll_elevator;
    /**
     * Currently selected building; null until one is chosen, and both buttons refuse to act while
     * it is null.
     */
    private BuildingListBean buildingListBean;
    /**
     * Elevator that network calls go to in clickFloor; set either from a single-result query or
     * from the CallElevatorActivity result.
     */
    private HouseholdListBean elevatorEquipment;
    private List<HouseholdListBean> elevatorEquipments; // 所属楼栋下的电梯设备

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_contact_by_ladder_choose_floor;
    }

    @Override
    protected void initViewAndData() {
        initView();
    }

    private void initView() {
        // Panels start hidden; their visibility later acts as the mode flag, so any new code that
        // shows or hides them changes click behaviour.
        grid_floor = mView.findViewById(R.id.grid_floor);
        ll_left1 = mView.findViewById(R.id.ll_left1);
        ll_left1.setVisibility(View.INVISIBLE);
        ll_right1 = mView.findViewById(R.id.ll_right1);
        ll_right1.setVisibility(View.INVISIBLE);
        ll_main = mView.findViewById(R.id.ll_main);
        ll_main.setVisibility(View.GONE);
        tv_blue = mView.findViewById(R.id.tv_blue);
        tv_net = mView.findViewById(R.id.tv_net);
        tv_change_elevator = mView.findViewById(R.id.tv_change_elevotar);

        ll_elevator = mView.findViewById(R.id.ll_elevator);
        // Opens building selection with request code 301; the chosen building comes back through
        // the result-code-300 branch of onActivityResult.
        ll_elevator.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SelectHouseActivity.class);
            intent.putExtra("FromWhichActivity", "AdvanceOpenElevatorActivity");
            startActivityForResult(intent, 301);
        });
        tv_elevator = mView.findViewById(R.id.tv_elevator);

        tv_blue.setClickable(true);
        tv_blue.setOnClickListener(v -> {
            // Bluetooth calling is refused unless a non-blank value is stored under the
            // community-scoped "user_key_no" key.
            if (StringUtils.isBlank(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no")))) {
                ToastUtil.showShort("暂无权限");
                return;
            }
            // Already in Bluetooth mode, so a repeated tap does not reload floors or show the
            // dialog again.
            if (ll_left1.getVisibility() == View.VISIBLE) return;
            if (null == buildingListBean) {
                ToastUtils.showShort("请先选择楼栋！");
                return;
            }
            // On Android 12 and above, location and Bluetooth connect/advertise permissions are
            // checked first; a denial re-requests them with code 101, which
            // onRequestPermissionsResult handles.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12及以上
                String arrPermissionBL[] = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"};
                PermissionUtils.checkMorePermissions(mActivity, arrPermissionBL, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        showProgressDilog();
                        getFloor(buildingListBean, 1);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionUtils.requestMorePermissions(mActivity, arrPermissionBL, 101);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.requestMorePermissions(mActivity, arrPermissionBL, 101);
                    }
                });
            } else {//android 12以下不需要申请蓝牙权限
                showProgressDilog();
                getFloor(buildingListBean, 1);
            }
        });
        tv_net.setClickable(true);
        tv_net.setOnClickListener(v -> {
            // Returns only when network mode is open and exactly one elevator exists; with several
            // elevators a second tap re-queries so the user can switch elevators.
            if (ll_right1.getVisibility() == View.VISIBLE) if (null != elevatorEquipments && elevatorEquipments.size() == 1)
                return;
            if (null == buildingListBean) {
                ToastUtils.showShort("请先选择楼栋！");
                return;
            }
            showProgressDilog();
            getElevatorEquipments(buildingListBean);
        });
        initGridView();
    }

    /**
     * Returns to the initial state after the building changes: both panels hidden, the grid
     * container gone and both buttons in the unselected light style.
     */
    private void initBlueAndNetButton() {
        ll_left1.setVisibility(View.INVISIBLE);
        ll_right1.setVisibility(View.INVISIBLE);
        ll_main.setVisibility(View.GONE);

        tv_net.setBackground(getResources().getDrawable(R.drawable.shape_fef4ed_4dp_bg));
        tv_net.setTextColor(Color.parseColor("#FD9152"));
        tv_blue.setBackground(getResources().getDrawable(R.drawable.shape_fef4ed_4dp_bg));
        tv_blue.setTextColor(Color.parseColor("#FD9152"));
    }

    /**
     * 查询住户某楼栋下的电梯设备
     */
    private void getElevatorEquipments(BuildingListBean buildingListBean) {
        // The building id is sent as a one-element array; user and community ids are added only
        // when the login and community info objects and their ids are present.
        String path = "/v1/communityIoT/elevator/get/auth/property-list";
        Map<String, Object> map = new HashMap<>();
        String buildingId[] = new String[]{buildingListBean.getId()};
        map.put("buildingId", buildingId);
        if (null != BaseApplication.getUserLoginInfo() && null != BaseApplication.getUserLoginInfo().getId()) {
            map.put("userId", BaseApplication.getUserLoginInfo().getId());
        }
        if (null != BaseApplication.getSelectCommunityInfo() && null != BaseApplication.getSelectCommunityInfo().getId()) {
            map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        }
        showProgressDilog();
        HttpRequest.getInstance().post(path, map, new HttpResponse<ApiListRes<HouseholdListBean>>() {
            @Override
            public void onSuccess(ApiListRes<HouseholdListBean> res) {
                if (res.isSuccess()) {
                    // With more than one elevator, the user picks one in CallElevatorActivity
                    // (request 10, expected result code 10). With exactly one, it is chosen
                    // directly and floors are loaded in network mode (type 2).
                    if (res.getData() != null && !res.getData().isEmpty()) {
                        elevatorEquipments = res.getData();
                        if (res.getData().size() > 1) {//有多梯时 跳转选择电梯
                            dismissDialog();
                            Intent intent = new Intent(getActivity(), CallElevatorActivity.class)
                                    .putExtra("elevatorEquipments", (Serializable) elevatorEquipments);
                            startActivityForResult(intent, 10);
                        } else {
                            elevatorEquipment = elevatorEquipments.get(0);
                            getFloor(buildingListBean, 2);//只有一梯 直接获取楼层
                        }
                    } else {
                        dismissDialog();
                        ToastUtils.showShort("未找到楼栋'" + buildingListBean.getName() + "'的电梯信息！");
                    }
                } else {
                    ToastUtils.showShort("未找到楼栋'" + buildingListBean.getName() + "'的电梯信息！");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    /**
     * 根据楼栋获取楼层
     */
    private void getFloor(BuildingListBean buildingListBean, int type) {

        String path = "/v1/building/floor/map";
        // The cache key is the path joined to the building id, so each building has its own entry;
        // the two durations are 600000 ms (10 minutes) and 2592000000 ms (30 days).
        BaseMap map = new BaseMap<>(1, path + buildingListBean.getId(), 10 * 60 * 1000L, 30 * 24 * 60 * 60 * 1000L);
        map.put("id", buildingListBean.getId());

        BaseNetUtis.getInstance().post(path, map, new DateCallBack<List<CurrentFloorListBean>>() {
            @Override
            public void onSuccess(int caheType, List<CurrentFloorListBean> list) {
                super.onSuccess(caheType, list);
                showNoNetViewGone();
                dismissDialog();
                //code不等于2 为缓存读取的
                if (caheType == 2) {
                    currentFloorListBeans = list;

                    //楼层排序
                    Collections.sort(currentFloorListBeans, (BuildingInfoItem1, BuildingInfoItem2) -> {
                        if (BuildingInfoItem1.getNo() > BuildingInfoItem2.getNo()) {
                            return 1;
                        } else if (BuildingInfoItem1.getNo() < BuildingInfoItem2.getNo()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    });

                    // A false return means no floors were found (a toast is already shown), so
                    // neither panel opens.
                    boolean isb = refreshFloorDate();
                    if (isb) {
                        if (type == 1) {
                            // 自动感应开启时，需要弹窗
                            if (SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true)) {
                                showDialog();
                            } else {
                                openBlueChooseFloor();
                            }
                        } else {
                            ll_left1.setVisibility(View.INVISIBLE);
                            ll_right1.setVisibility(View.VISIBLE);
                            ll_main.setVisibility(View.VISIBLE);

                            tv_net.setBackground(getResources().getDrawable(R.drawable.shape_orange_4dp_bg));
                            tv_net.setTextColor(Color.WHITE);
                            tv_blue.setBackground(getResources().getDrawable(R.drawable.shape_fef4ed_4dp_bg));
                            tv_blue.setTextColor(Color.parseColor("#FD9152"));

                            // The elevator name is shown only when the user actually had a choice,
                            // i.e. more than one elevator and one selected.
                            if (null != elevatorEquipments && elevatorEquipments.size() > 1 && null != elevatorEquipment) {
                                tv_change_elevator.setText("选择楼层(梯号：" + elevatorEquipment.getName() + ")");
                            } else {
                                tv_change_elevator.setText("选择楼层");
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort("未找到'" + buildingListBean.getName() + "'的楼层信息！");
                }
            }

            @Override
            public void onFailure(int caheType, ServiceException e) {
                super.onFailure(caheType, e);
                dismissDialog();
            }
        });
    }

    /**
     * 打开蓝牙界面
     */
    private void openBlueChooseFloor() {
        // Showing ll_left1 with ll_right1 hidden is what makes clickFloor take the Bluetooth
        // branch and makes the tv_blue guard ignore repeat taps.
        ll_left1.setVisibility(View.VISIBLE);
        ll_right1.setVisibility(View.INVISIBLE);
        ll_main.setVisibility(View.VISIBLE);

        tv_blue.setBackground(getResources().getDrawable(R.drawable.shape_orange_4dp_bg));
        tv_blue.setTextColor(Color.WHITE);
        tv_net.setBackground(getResources().getDrawable(R.drawable.shape_fef4ed_4dp_bg));
        tv_net.setTextColor(Color.parseColor("#FD9152"));

        tv_change_elevator.setText("选择楼层");
    }


    public void showDialog() {
        // Only the confirm action is supplied. It stores false under DOOR_BROAD_CAST so later
        // Bluetooth loads skip this dialog, stops the running broadcaster, then opens Bluetooth
        // mode.
        DialogUtil.getInstance().centerConfirmDialog(ActivityUtils.getTopActivityOrApp(), "提示", "需要关闭自动感应才能使用该功能！", "暂时不用", "确认关闭", () -> {
            SPUtils.getInstance().put("DOOR_BROAD_CAST", false);
            // 关闭广播
            if (null != RefreshUtils.getInstance()) RefreshUtils.closeBroadCaster();
            openBlueChooseFloor();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads a building serialized as JSON from the "NoContactByLadder" disk cache under "build"
     * and removes the entry, so each cached value is applied once.
     */
    public void refreshDateWithWaiZao() {

        String build = CacheDiskUtils.getInstance("NoContactByLadder").getString("build");
        if (build == null) {
            return;
        } else {
            CacheDiskUtils.getInstance("NoContactByLadder").remove("build");
            //不同楼栋才刷新
            BuildingListBean bean = new Gson().fromJson(build, BuildingListBean.class);
            // Same building id as the current one means the existing floors and mode stay
            // untouched; only a different building resets the view.
            if (this.buildingListBean != null && bean != null) {
                if (bean.getId().equals(this.buildingListBean.getId())) {
                    return;
                }
            }
            this.buildingListBean = bean;
            if (bean == null) {
                throw new AssertionError();
            }
            tv_elevator.setText(bean.getName());
            initBlueAndNetButton();

        }
    }

    public boolean refreshFloorDate() {

        // Clears every floor's selected flag before rebinding, so a floor highlighted by an
        // earlier Bluetooth call does not stay orange; gridAdapter must already exist from
        // initGridView.
        if (null != currentFloorListBeans && currentFloorListBeans.size() != 0) {
            for (int i = 0; i < currentFloorListBeans.size(); i++) {
                currentFloorListBeans.get(i).setSelec(false);
            }

            gridAdapter.setDatas(currentFloorListBeans);
            grid_floor.setAdapter(gridAdapter);
        } else {
            ToastUtil.showShort("未找到电梯相关的楼层数据！");
            return false;
        }
        return true;
    }

    private void initGridView() {
        // Draws each floor as an orange oval with white text when selected and a gray oval with
        // dark text otherwise, and sends taps to clickFloor with this adapter so the highlight can
        // be refreshed.
        gridAdapter = new CommonAdapter<CurrentFloorListBean>(getActivity(), R.layout.item_current_floor) {
            @Override
            public void convert(ViewHolder holder, CurrentFloorListBean currentFloorListBean, int position, View convertView) {
                holder.setText(R.id.tv_floor, currentFloorListBean.getName() + "");
                TextView tv_floor = holder.getView(R.id.tv_floor);
                if (currentFloorListBean.isSelec()) {
                    currentFloorListBean.setSelec(true);
                    tv_floor.setBackground(getResources().getDrawable(R.drawable.shape_oval_orange));
                    tv_floor.setTextColor(getResources().getColor(R.color.white));
                } else {
                    currentFloorListBean.setSelec(false);
                    tv_floor.setBackground(getResources().getDrawable(R.drawable.shape_oval_gray));
                    tv_floor.setTextColor(getResources().getColor(R.color.black1));
                }
                holder.setOnClickListener(R.id.tv_floor, v -> clickFloor(currentFloorListBean, gridAdapter));
            }
        };
    }

    /**
     * 点击楼层呼梯：网络呼梯或蓝牙广播呼梯
     */
    private void clickFloor(CurrentFloorListBean currentFloorListBean, CommonAdapter adapter) {

        // Network mode: needs elevatorEquipment to be set, which the type-2 path guarantees before
        // ll_right1 becomes visible. It posts the elevator and floor ids, and a callback code of 2
        // counts as success.
        if (ll_right1.getVisibility() == View.VISIBLE) {
            showProgressDilog(true);
            String path = "/v1/communityIoT/elevator/property/remoteInsideCall";

            BaseMap map = new BaseMap<>(1);
            map.put("elevatorEquipmentId", elevatorEquipment.getId());
            map.put("floorId", currentFloorListBean.getId());

            BaseNetUtis.getInstance().post(path, map, new DateCallBack<List<String>>() {
                @Override
                public void onSuccess(int code, List<String> list) {
                    super.onSuccess(code, list);
                    dismissDialog();
                    showNoNetViewGone();
                    if (code == 2) {
                        ToastToSuccessAnim(currentFloorListBean.getName() + "层-召梯成功", buildingListBean.getName() + "-电梯正在运行", true);
                    } else {
                        // Non-2 codes report failure using getErrorMsg() from the base callback;
                        // transport failures go to onFailure with a fixed network message.
                        ToastToSuccessAnim(currentFloorListBean.getName() + "层-召梯失败", buildingListBean.getName() + "-" + getErrorMsg(), false);
                    }
                }

                @Override
                public void onFailure(int code, ServiceException e) {
                    super.onFailure(code, e);
                    dismissDialog();
                    ToastToSuccessAnim(currentFloorListBean.getName() + "层-召梯失败", buildingListBean.getName() + "-网络似乎开小差了", false);
                }
            });
            return;
        }

        // Bluetooth mode: the floor is highlighted while it advertises, and the highlight is
        // cleared by the delayed task below.
        showProgressDilog(false);

        currentFloorListBean.setSelec(true);
        adapter.notifyDataSetChanged();
        // The advertised message is built from the floor number (getNo), not from the display
        // name.
        int Floor = currentFloorListBean.getNo();
        int time = 3000;
        // Channel argument 0 is used when the selected community's broadcast schema type is "0";
        // every other case, including a missing community or schema, uses 1.
        if (BaseApplication.getSelectCommunityInfo() != null
                && BaseApplication.getSelectCommunityInfo().getBroadcastSchema() != null
                && "0".equals(BaseApplication.getSelectCommunityInfo().getBroadcastSchema().getType())) {
            ProBleBoardCase.getInstance(mActivity).ToastAdvertiseDelay(0, KTMessegeUtil.getRadioCalledLadder(Floor, true, true), time);
        } else {
            ProBleBoardCase.getInstance(mActivity).ToastAdvertiseDelay(1, KTMessegeUtil.getRadioCalledLadder(Floor, true, true), time);
        }
        // Runs after the same 3000 ms the advertisement uses. It does not check any reply; it only
        // reports that the broadcast was sent and reminds the user that access to the floor is
        // required.
        new Handler().postDelayed(() -> {
            currentFloorListBean.setSelec(false);
            adapter.notifyDataSetChanged();
            dismissDialog();
            ToastToSuccessAnim(currentFloorListBean.getName() + "层-发送成功", buildingListBean.getName() + "-请确认您具备该层权限", true);
        }, time);
    }

    private CommonDialogUtils commonDialogUtils;

    /**
     * Shows the result dialog only while the host activity exists and is not destroyed, then
     * dismisses it after 2000 ms if it is still showing.
     */
    public void ToastToSuccessAnim(String tips, String building, boolean isSuccess) {
        if (getActivity() != null) {
            if (!getActivity().isDestroyed()) {
                if (commonDialogUtils == null) commonDialogUtils = new CommonDialogUtils();
                CustomDialog customDialog = CommonDialogUtils.showOpenElevatorDialog(mContext, tips, building, isSuccess);
                new Handler().postDelayed(() -> {
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code: 10 carries the chosen elevator, and
        // 300 carries the chosen building.
        switch (resultCode) {
            case 10://选择电梯设备
                HouseholdListBean temp = (HouseholdListBean) data.getSerializableExtra("elevatorEquipment");
                if (null != temp) {
                    elevatorEquipment = temp;
                    // The chosen elevator is applied to the current building, and floors load in
                    // network mode.
                    getFloor(buildingListBean, 2);
                }
                break;
            case 300://选择楼栋
                BuildingListBean buildBean = (BuildingListBean) data.getSerializableExtra("buildBean");
                if (null != buildBean) {
                    // A new building clears the cached elevator list so the next network tap
                    // queries that building's elevators, and both buttons are reset.
                    buildingListBean = buildBean;
                    elevatorEquipments = null;
                    tv_elevator.setText(buildBean.getName());
                    initBlueAndNetButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the code used by the Bluetooth button's permission requests; when granted, floors
        // load in Bluetooth mode, and when denied nothing happens.
        if (requestCode == 101) {
            PermissionUtils.onRequestMorePermissionsResult(mActivity, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    showProgressDilog();
                    getFloor(buildingListBean, 1);
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {

                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

                }
            });
        }
    }
}
