/*
 * Lets property staff issue an IC or Bluetooth access card to a householder or an employee and
 * post it to the card-add endpoint. initViewData builds the lists and listeners, defaults to
 * Householder and IC card, and loads the community gates. Rooms, householders, jobs, employees,
 * Bluetooth card numbers and building details are picked in child activities. onActivityResult
 * stores those choices in mSubmitBean and refetches building door, product and floor data, which
 * cardRegisterUtil formats into the adapter lists. The current role decides which building list
 * submit reads; submit then validates the form, builds one parameter map and sends it, sometimes
 * only after a confirm dialog.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.btcardregister.adapter.CommunityDoorGuardAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.EmployeeBuildAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.EmployeeBuildSelectedAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.HouseholderBuildSelectAdapter;
import com.bit.communityProperty.activity.btcardregister.enumm.Card;
import com.bit.communityProperty.activity.btcardregister.enumm.Role;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;
import com.bit.communityProperty.bean.btcardregister.CommunityBuildingBean;
import com.bit.communityProperty.bean.btcardregister.GuardBean;
import com.bit.communityProperty.bean.btcardregister.RoomBean;
import com.bit.communityProperty.bean.btcardregister.SubmitBean;
import com.bit.communityProperty.bean.btcardregister.UserRoomBean;
import com.bit.communityProperty.bean.household.ResidentFileBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.CardUtil;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.communityProperty.view.SelectTimeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single screen holds both the householder and the employee forms. setRoleType and the
 * visibility of ll_householder_building_setting and ll_employee_building_setting decide which one
 * is shown, while mSubmitBean keeps the values of both.
 */
public class BlueRegisterActivity extends BaseCommunityActivity {

    @BindView(R.id.edt_ic_card) EditText edt_ic_card;
    @BindView(R.id.edt_ble_card) EditText edt_blecard;
    @BindView(R.id.tv_zhuhu) TextView tv_zhuhu;
    @BindView(R.id.tv_yuangong) TextView tv_yuangong;
    @BindView(R.id.view_time) SelectTimeView view_time;
    @BindView(R.id.view_time_number) SelectTimeView view_time_number;
    @BindView(R.id.tv_hint_householder_or_employee) TextView tv_hint_householder_or_employee;
    @BindView(R.id.tv_hint_house_or_job) TextView tv_hint_house_or_job;
    @BindView(R.id.tv_tag_householder_or_employee) TextView tv_tag_householder_or_employee;
    @BindView(R.id.tv_tag_house_or_job) TextView tv_tag_house_or_job;
    @BindView(R.id.iv_ble) ImageView iv_ble;
    @BindView(R.id.tv_ic_card) TextView tv_ic_card;
    @BindView(R.id.tv_bluetooth) TextView tv_bluetooth;
    @BindView(R.id.ll_ic_card) LinearLayout ll_ic_card;
    @BindView(R.id.iv_ic_card) ImageView iv_ic_card;
    @BindView(R.id.iv_bluetooth) ImageView iv_bluetooth;
    @BindView(R.id.iv_zhuhu) ImageView iv_zhuhu;
    @BindView(R.id.rl_sec_card)
    RelativeLayout rl_sec_card;
    @BindView(R.id.iv_yuangong) ImageView iv_yuangong;
    @BindView(R.id.ll_employee_building_setting)
    LinearLayout ll_employee_building_setting;
    @BindView(R.id.rv_community_door)
    RecyclerView rv_community_door;
    @BindView(R.id.rv_employee_building_select)
    RecyclerView rv_employee_building_select;
    @BindView(R.id.rv_employee_building_selected)
    RecyclerView rv_employee_building_selected;
    @BindView(R.id.rv_householder_building_select) RecyclerView rv_householder_building_select;
    @BindView(R.id.ll_householder_building_setting)
    LinearLayout ll_householder_building_setting;
    /**
     * The gate adapter shows communityGuardList; the householder adapter shows
     * householderBuildingList; the two employee adapters show the full building list and the
     * selected subset.
     */
    private CommunityDoorGuardAdapter communityDoorGuardAdapter;
    private HouseholderBuildSelectAdapter householderBuildSelectAdapter;
    private EmployeeBuildAdapter employeeBuildAdapter;
    private EmployeeBuildSelectedAdapter employeeBuildSelectedAdapter;
    /**
     * Holds the form state that updateUI, setRoleType, setCardType and submit all read: role, card
     * type, house, job, chosen people and the scanned card number.
     */
    private SubmitBean mSubmitBean;
    /**
     * Created last in initViewData. The click listeners and network callbacks that use it run only
     * after that.
     */
    private CardRegisterUtil cardRegisterUtil;
    // data
    private List<GuardBean> communityGuardList;
    /**
     * Filled by findRoomByUserId with a householder's rooms, or replaced by the single room picked
     * in SelectRoomActivity. cardRegisterUtil.formatData receives it together with the building
     * data.
     */
    private List<UserRoomBean> householderRoomList;
    /**
     * Buildings for the householder role as returned by formatData. The device dialog writes each
     * building's chosen devices back into its entry, and submit sends this list.
     */
    private List<BuildDoorAndProductAndFloorBean> householderBuildingList;
    /**
     * All community buildings for the employee role. employeeBuildSelectedList starts as this same
     * list object and is only replaced after the building permission dialog.
     */
    private List<BuildDoorAndProductAndFloorBean> employeeBuildList;
    private List<BuildDoorAndProductAndFloorBean> employeeBuildSelectedList;
    /**
     * The three chosen names are passed back to ChooseRoleOrHouseActivity as "chosenName" so it
     * can mark the current pick.
     */
    private String mChosenHouseHolderName = null;
    private String mChosenEmployeeName = null;
    private String mChosenJobName = null;
    /**
     * Set only by a room-selection result. householder_or_employee refuses to open the householder
     * picker while it is null.
     */
    private RoomBean roomBean = null;
    @BindView(R.id.ll_householder_or_employee) LinearLayout ll_householder_or_employee;
    /**
     * Tag of the chosen job, stored from the job picker's "extra". The employee picker is only
     * opened once it is set, and it receives the tag.
     */
    private String jobTag = null;
    /**
     * Residents of the picked room, from the room result. An empty list hides the name row and
     * stops the householder picker from opening.
     */
    private ArrayList<ResidentFileBean> mHouseholderList = new ArrayList<>();
    /**
     * Stays true until a room has been picked. Until then setNameHint keeps the name row visible
     * even with no residents loaded.
     */
    private boolean isFristFlag  = true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_register;
    }

    /**
     * initView must come before initData, because setRoleType and setCardType write to the bound
     * views and initData calls both.
     */
    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        setListeners();
        initData();
        cardRegisterUtil = new CardRegisterUtil();
    }

    /**
     * init widgets
     */
    private void initView() {
        // The title bar's right button is the only path into submit.
        setCusTitleBar("物业发卡","提交", v -> submit());
        tv_title_right.setTextColor(getResources().getColor(R.color.color_theme));
        communityDoorGuardAdapter = new CommunityDoorGuardAdapter(this);
        rv_community_door.setAdapter(communityDoorGuardAdapter);
        householderBuildSelectAdapter = new HouseholderBuildSelectAdapter(this);
        rv_householder_building_select.setAdapter(householderBuildSelectAdapter);
        // Opens the device dialog for the tapped building. The callback stores the returned device
        // list on the first householderBuildingList entry whose buildId matches. The adapter is
        // not reset here, and submit reads the updated list.
        householderBuildSelectAdapter.setOnItemClickListener((item, position) -> {
            if (householderBuildingList == null || householderBuildingList.size() == 0) {
                ToastUtil.showShort("获取楼栋信息失败");
                return;
            }
            // 选择设备
            cardRegisterUtil.selectHouseholderDeviceDialog(this,
                    item.getBuildId(), item.getBuildName(),item, (buildId, buildDeviceList) -> {
                for (int i = 0; i < householderBuildingList.size(); i++) {
                    if (buildId.equals(householderBuildingList.get(i).getBuildId())) {
                        householderBuildingList.get(i).setBuildDeviceList(buildDeviceList);
                        break;
                    }
                }
            });
        });
        employeeBuildAdapter = new EmployeeBuildAdapter(this);
        rv_employee_building_select.setAdapter(employeeBuildAdapter);
        employeeBuildSelectedAdapter = new EmployeeBuildSelectedAdapter(this);
        rv_employee_building_selected.setAdapter(employeeBuildSelectedAdapter);
        // The item is passed as JSON because the detail screen edits a copy. The edited copy
        // returns under request code 500 and replaces the entry with the same buildId in
        // onActivityResult.
        employeeBuildSelectedAdapter.setOnItemClickListener((item, position) -> {
            String data = new Gson().toJson(item);

            Intent intent = new Intent(BlueRegisterActivity.this, BuildDoorAndProductDetailActivity.class);
            intent.putExtra("title", item.getBuildName());
            intent.putExtra("data", data);
            BlueRegisterActivity.this.startActivityForResult(intent, 500);
        });
    }

    /**
     * Tapping outside the time selectors drops focus from both card fields. The focus listeners
     * hide an empty field's hint while it is being typed into and restore it when focus leaves.
     */
    private void setListeners() {
        view_time.setOutSideTabClickListener(() -> cleanEditTextsFocus());
        view_time_number.setOutSideTabClickListener(() -> cleanEditTextsFocus());
        edt_ic_card.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) { // 失去焦点
                if (edt_ic_card.getText().toString().equals("")) {
                    edt_ic_card.setHint("请输入IC卡号");
                }
            } else {
                if (edt_ic_card.getText().toString().equals("")) {
                    edt_ic_card.setHint("");
                }
            }
        });
        edt_blecard.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) { // 失去焦点
                if (edt_blecard.getText().toString().equals("")) {
                    edt_blecard.setHint("请输入蓝牙卡号");
                }
            } else {
                if (edt_blecard.getText().toString().equals("")) {
                    edt_blecard.setHint("");
                }
            }
        });
    }

    /**
     * init data before requests
     */
    private void initData() {
        // The SubmitBean must exist before setRoleType and setCardType run, since both write the
        // selected role and card type into it. The gate request then starts at once, because gates
        // do not depend on role.
        mSubmitBean = new SubmitBean();
        setRoleType(Role.Householder);
        setCardType(Card.IC_Card);
        getCommunityDoorGuard();
    }

    /**
     * get community gates' data
     */
    private void getCommunityDoorGuard() {
        // Gates are scoped to the current community by putting its id into the path template.
        String url = "/v1/card/findDoorByCommunityId/{communityId}".replace("{communityId}", BaseApplication.getCommunityId());
        showProgressDilog();
        HttpRequest.getInstance().get(url, new HttpResponse<ApiListRes<GuardBean>>() {
            @Override
            public void onSuccess(ApiListRes<GuardBean> apiRes) {
                // A failed response or null data leaves communityGuardList null.
                // ll_community_door_setting then shows the "no gate information" toast instead of
                // the dialog.
                if (apiRes.isSuccess() && apiRes.getData() != null) {
                    communityGuardList = apiRes.getData();
                    communityDoorGuardAdapter.setData(communityGuardList);
                } else {
                    ToastUtil.showShort(apiRes.getMessage());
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
     * get householder rooms' information
     *
     * @param userId householder's id
     * @param phoneNum householder's phone number
     */
    private void findRoomByUserId(String userId, String phoneNum) {
        // Looks up a householder's rooms by user id, community and phone. It reduces them to
        // distinct building ids in first-seen order and then loads those buildings' details.
        String url = "/v1/card/findRoomByUserId";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("communityId", BaseApplication.getCommunityId()
        );
        map.put("phone", phoneNum);
        showProgressDilog();
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiListRes<UserRoomBean>>() {
            @Override
            public void onSuccess(ApiListRes<UserRoomBean> apiRes) {
                if (apiRes.isSuccess() && apiRes.getData() != null) {
                    if (householderRoomList == null) {
                        householderRoomList = new ArrayList<>();
                    }
                    // The list is cleared and then replaced by the response list, so no old rooms
                    // carry over.
                    householderRoomList.clear();
                    householderRoomList = apiRes.getData();
                    List<String> buildingList = new ArrayList<>();
                    Map<String, Integer> checkMap = new HashMap<>();
                    // checkMap removes duplicate buildings. For example, rooms in buildings A, A
                    // and B give buildingList [A, B], so each building is requested once.
                    for (UserRoomBean roomBean : householderRoomList) {
                        String buildingId = roomBean.getBuildingId();
                        if (!checkMap.containsKey(buildingId)) {
                            checkMap.put(buildingId, 1);
                            buildingList.add(buildingId);
                        }
                    }
                    // get data's detail
                    getBuildDoorAndProductAndFloor(buildingList);
                } else {
                    ToastUtil.showShort(apiRes.getMessage());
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
     * get data about the building and the door
     *
     * @param buildingList building's id
     */
    private void getBuildDoorAndProductAndFloor(List<String> buildingList) {
        // Loads door, product and floor details for the given building ids. The result is routed
        // by the role that is current when the response arrives, not when the request was made.
        String url = "/v1/card/getBuildDoorAndProductAndFloor";
        showProgressDilog();
        Map<String, Object> map = new HashMap<>();
        map.put("buildIds", buildingList);
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiListRes<BuildDoorAndProductAndFloorBean>>() {
            @Override
            public void onSuccess(ApiListRes<BuildDoorAndProductAndFloorBean> apiRes) {
                if (apiRes.isSuccess() && apiRes.getData() != null) {
                    if (mSubmitBean.getRoleType() == Role.Householder) {
                        // Householder
                        householderBuildingList = cardRegisterUtil.formatData(apiRes.getData(), householderRoomList);
                        householderBuildSelectAdapter.setData(householderBuildingList);
                    } else {
                        // Job/Employee
                        employeeBuildList = cardRegisterUtil.formatData(apiRes.getData(), null);
                        employeeBuildAdapter.setData(employeeBuildList);
                        // Both employee lists now point to one list object. Until the permission
                        // dialog replaces employeeBuildSelectedList, every building counts as
                        // selected and edits to one list show in the other.
                        employeeBuildSelectedList = employeeBuildList;
                        employeeBuildSelectedAdapter.setData(employeeBuildSelectedList);
                    }
                } else {
                    ToastUtil.showShort(apiRes.getMessage());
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
     * 获取小区内所有栋
     */
    private void getAllBuildingInCommunity() {
        // Used only when switching to Employee. It collects every building id in the community and
        // feeds them to getBuildDoorAndProductAndFloor, so employees start with all buildings.
        String url = "/v1/community/building/list?communityId={communityId}".replace("{communityId}", BaseApplication.getCommunityId());
        showProgressDilog();
        HttpRequest.getInstance().get(url, new HttpResponse<ApiListRes<CommunityBuildingBean>>() {
            @Override
            public void onSuccess(ApiListRes<CommunityBuildingBean> apiRes) {
                if (apiRes.isSuccess() && apiRes.getData() != null) {
                    List<String> buildingList = new ArrayList<>();
                    for (CommunityBuildingBean bean : apiRes.getData()) {
                        buildingList.add(bean.getId());
                    }
                    // get data's detail
                    getBuildDoorAndProductAndFloor(buildingList);
                } else {
                    ToastUtil.showShort(apiRes.getMessage());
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

    // region listeners

    /**
     * if it is householder, then choose the room.
     * if it is employee, then choose the job.
     */
    @OnClick(R.id.ll_house_or_job)
    void house_or_job(){
        if (mSubmitBean.getRoleType() == Role.Householder) {
            // open room selection page
            Intent intent = new Intent(BlueRegisterActivity.this, SelectRoomActivity.class);
            intent.putExtra("FromWhichActivity", "BlueRegisterActivity");
            startActivityForResult(intent, 301);
        } else {
            Intent intent = new Intent(BlueRegisterActivity.this, ChooseRoleOrHouseActivity.class);
            intent.putExtra("type", "job");
            intent.putExtra("chosenName", mChosenJobName);
            startActivityForResult(intent, 401);
        }
    }

    /**
     * if it is householder, then choose a householder's name.
     * if it is employee, then choose a employee's name
     */
    @OnClick(R.id.ll_householder_or_employee)
    void householder_or_employee(){
        if (mSubmitBean.getRoleType() == Role.Householder) {
            // choose a Householder
            if (roomBean != null) {
                if (mHouseholderList != null && mHouseholderList.size() > 0) {
                    Intent intent = new Intent(BlueRegisterActivity.this, ChooseRoleOrHouseActivity.class);
                    intent.putExtra("type", "householder");
                    intent.putExtra("chosenName", mChosenHouseHolderName);
                    intent.putExtra("roomId", roomBean.getId());
                    intent.putExtra("householderList", mHouseholderList);
                    this.startActivityForResult(intent, 402);
                }
            }else {
                ToastUtil.showTextShort(this, "请选择住房!");
            }
        } else {
            // choose a employee -- jobTag is required
            if (jobTag != null) {
                Intent intent = new Intent(BlueRegisterActivity.this, ChooseRoleOrHouseActivity.class);
                intent.putExtra("type", "employee");
                intent.putExtra("chosenName", mChosenEmployeeName);
                intent.putExtra("jobTag", jobTag);
                startActivityForResult(intent, 403);
            } else {
                ToastUtil.showTextShort(this, "请选择岗位!");
            }
        }
    }

    /**
     * open community gates selection dialog
     */
    @OnClick(R.id.ll_community_door_setting) void ll_community_door_setting(){
        // The dialog returns the whole gate list with its new selection state. That list replaces
        // communityGuardList and is later sent for both roles.
        if (communityGuardList == null || communityGuardList.size() == 0) {
            ToastUtil.showShort("无门禁信息");
            return;
        }
        // 选择设备
        cardRegisterUtil.selectCommunityGuardDialog(this, "门禁权限", communityGuardList, guardList -> {
            communityGuardList = guardList;
            communityDoorGuardAdapter.setData(guardList);
        });
    }

    /**
     * open employee building settings dialog
     */
    @OnClick(R.id.ll_building_guard_setting) void ll_building_guard_setting(){
        // After the dialog, the full list is replaced and the selected subset is worked out from
        // it again. That breaks the shared reference set up when the data first loaded.
        if (employeeBuildList == null || employeeBuildList.size() == 0) {
            ToastUtil.showShort("无楼栋信息");
            return;
        }

        // 选择设备
        cardRegisterUtil.selectEmployeeBuildDialog(this, "楼栋权限", employeeBuildList, buildingList -> {
            employeeBuildList = buildingList;
            employeeBuildAdapter.setData(employeeBuildList);
            employeeBuildSelectedList = cardRegisterUtil.getEmployeeSelectedBuildingList(employeeBuildList);
            employeeBuildSelectedAdapter.setData(employeeBuildSelectedList);
        });
    }

    /**
     * IC card input (manual input)
     */
    @OnClick(R.id.edt_ic_card)
    void edt_ic_card() {
        // The card fields are made non-focusable in setCardType and edtLostFocus, so this click
        // handler is what gives them focus and opens the keyboard.
        edt_ic_card.setHint("");
        focusAndJumpOutSoftInput(edt_ic_card);
    }

    /**
     * BLE card input (manual input)
     */
    @OnClick(R.id.edt_ble_card)
    void edt_ble_card(){
        // Same as the IC field: clears the hint and forces focus plus the soft keyboard for typing
        // a Bluetooth card number.
        edt_blecard.setHint("");
        focusAndJumpOutSoftInput(edt_blecard);
    }

    /**
     * 切换为员工
     */
    @OnClick(R.id.ll_select_yuangong)
    void select_yuangong(){
        // Acts only on a real change. Every switch to Employee refetches all buildings, so the
        // employee building list is rebuilt each time.
        Role roleType = mSubmitBean.getRoleType();
        if (roleType != Role.Employee) {
            setRoleType(Role.Employee);
            cleanEditTextsFocus();
            ll_householder_building_setting.setVisibility(View.GONE);
            ll_employee_building_setting.setVisibility(View.VISIBLE);
            // 获取所有的栋信息
            getAllBuildingInCommunity();
        }
    }

    /**
     * 切换为住户
     */
    @OnClick(R.id.ll_select_zhuhu)
    void select_zhuhu(){
        // Switching back to Householder fetches nothing. The householder building list loaded
        // earlier, if any, is kept.
        Role role = mSubmitBean.getRoleType();
        if (role != Role.Householder) {
            setRoleType(Role.Householder);
            cleanEditTextsFocus();
            ll_employee_building_setting.setVisibility(View.GONE);
            ll_householder_building_setting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * IC_Card
     */
    @OnClick(R.id.ll_ic_card)
    void ic_card(){
        // Card type changes only when it differs. Dropping focus also hides the keyboard left open
        // on the field that is being hidden.
        Card card = mSubmitBean.getCardType();
        if (card != Card.IC_Card) {
            setCardType(Card.IC_Card);
            cleanEditTextsFocus();
        }
    }

    /**
     * Bluetooth_Card
     */
    @OnClick(R.id.ll_bluetooth)
    void ll_bluetooth(){
        Card card = mSubmitBean.getCardType();
        if (card != Card.Bluetooth_Card) {
            setCardType(Card.Bluetooth_Card);
            cleanEditTextsFocus();
        }
    }

    /**
     * 读取蓝牙卡
     */
    @OnClick(R.id.iv_ble) void iv_ble() {
        // The scan screen receives the currently typed MAC and returns its pick under result code
        // 100.
        startActivityForResult(new Intent(this,SelectBlueCardActivity.class)
                .putExtra("mac", edt_blecard.getText().toString().trim()), 100);
    }

    // endregion

    /**
     * get data back
     *
     * @param requestCode request to get data from some place
     * @param resultCode result code
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is by resultCode, and each child screen returns its own code: 100 for a scanned
        // card, 400 for the pickers (told apart by requestCode), 300 for a room and -1 for edited
        // building details.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 100://读取蓝牙卡号返回
                String mac = data.getStringExtra("mac");
                if (mac != null && mac.length() > 0) {
                    // 先将":"去除
                    mac = mac.replace(":","");
                    mSubmitBean.setCardNum(mac);
                    edt_blecard.setText(mac);
                }
                break;
            case 400:
                // A new job clears the chosen employee, because the employee picker is filtered by
                // jobTag and the old choice may not belong to it.
                if (requestCode == 401) { //岗位
                    jobTag = data.getStringExtra("extra");
                    mSubmitBean.setJob(data.getStringExtra("name"));
                    mChosenJobName = data.getStringExtra("name");
                    mSubmitBean.setEmployeeId(null);
                    mSubmitBean.setEmployeeName(null);
                }
                // Picking a householder reloads that person's rooms. That in turn rebuilds
                // householderBuildingList through getBuildDoorAndProductAndFloor.
                if (requestCode == 402) {//userId  业主
                    String userId = data.getStringExtra("extra");
                    String phoneNum = data.getStringExtra("phone");
                    mSubmitBean.setHouseholderId(userId);
                    mSubmitBean.setHouseholderName(data.getStringExtra("name"));
                    mSubmitBean.setHouseholderPhone(phoneNum);
                    mChosenHouseHolderName = data.getStringExtra("name");
                    findRoomByUserId(userId, phoneNum);
                }
                if (requestCode == 403) { //员工
                    mSubmitBean.setEmployeeId(data.getStringExtra("extra"));
                    mSubmitBean.setEmployeeName(data.getStringExtra("name"));
                    mSubmitBean.setEmployeePhone(data.getStringExtra("phone"));
                    mChosenEmployeeName = data.getStringExtra("name");
                }
                // updateUI runs once after whichever of the three picker results was handled.
                updateUI();
                break;
            case 300://房屋
                // The house label is the building name followed by the room name; for example "B1"
                // and "101" give "B1101". submit treats any non-null house as a chosen room.
                BuildingListBean buildingListBean = (BuildingListBean) data.getSerializableExtra("buildBean");
                this.roomBean = (RoomBean) data.getSerializableExtra("roomBean");
                tv_hint_house_or_job.setText(buildingListBean.getName() + roomBean.getName());
                mSubmitBean.setHouse(buildingListBean.getName() + roomBean.getName());
                tv_hint_house_or_job.setTextColor(this.getResources().getColor(R.color.bs_grary2));
                //获取当前房屋下的住户列表
                this.mHouseholderList = (ArrayList<ResidentFileBean>) data.getSerializableExtra("householderList");
                // 清空已选择的住户
                mSubmitBean.setHouseholderId(null);
                mSubmitBean.setHouseholderName(null);
                // 已选择过房屋
                this.isFristFlag = false;
                //清空住房再赋值
                UserRoomBean userRoomBean = new UserRoomBean();
                userRoomBean.setBuildingId(buildingListBean.getId());
                userRoomBean.setBuildingName(buildingListBean.getName());
                userRoomBean.setRoomId(roomBean.getId());
                userRoomBean.setRoomName(roomBean.getName());
                userRoomBean.setFloorId(roomBean.getFloorId());
                if (this.householderRoomList == null) {
                    this.householderRoomList = new ArrayList<>();
                }
                householderRoomList.clear();
                householderRoomList.add(userRoomBean);
                List<String> buildingList = new ArrayList<>();
                buildingList.add(userRoomBean.getBuildingId());
                if (householderBuildingList == null) {
                    householderBuildingList = new ArrayList<>();
                }
                // The old buildings are cleared right away, so they are not shown or submitted
                // while the new request is in flight.
                householderBuildingList.clear();
                getBuildDoorAndProductAndFloor(buildingList);
                // With no residents the name row is hidden. submit then sends no userId, and
                // userName holds whatever the name label shows.
                if (mHouseholderList != null && mHouseholderList.size() > 0) {
                    //如果有住户，就显示，否则隐藏。
                    ll_householder_or_employee.setVisibility(View.VISIBLE);
                }else  {
                    ll_householder_or_employee.setVisibility(View.GONE);
                }
                updateUI();
                break;
            case -1://楼栋数据返回
                // Only the building detail screen (request 500) is handled under result -1. The
                // returned building replaces the entry with the same buildId, and only the first
                // match.
                if (requestCode == 500) {
                    String s = data.getStringExtra("data");
                    BuildDoorAndProductAndFloorBean item = new Gson().fromJson(s, BuildDoorAndProductAndFloorBean.class);

                    for (int i = 0; i < employeeBuildSelectedList.size(); i++) {
                        if (item.getBuildId().equals(employeeBuildSelectedList.get(i).getBuildId())) {
                            employeeBuildSelectedList.set(i,item);
                            break;
                        }
                    }
                    employeeBuildSelectedAdapter.setData(employeeBuildSelectedList);
                }

                break;
        }
    }

    /**
     * Refreshes the two value labels for the current role. Unset values show a gray prompt
     * (#999999) and set values show in dark text (#333333).
     */
    private void updateUI(){
        switch (mSubmitBean.getRoleType()){
            case Householder:
                if (mSubmitBean.getHouse() == null){
                    tv_hint_house_or_job.setTextColor(Color.parseColor("#999999"));
                    tv_hint_house_or_job.setText("请选择住房");
                } else {
                    tv_hint_house_or_job.setTextColor(Color.parseColor("#333333"));
                    tv_hint_house_or_job.setText(mSubmitBean.getHouse());
                }

                // A null householder name blanks the label. setNameHint is not called here, so the
                // name hint is left as it was.
                if (mSubmitBean.getHouseholderName() == null){
                    tv_hint_householder_or_employee.setText("");
                } else {
                    tv_hint_householder_or_employee.setText(mSubmitBean.getHouseholderName());
                }
                break;
            case Employee:
                if (mSubmitBean.getJob() == null){//灰色显示提示
                    tv_hint_house_or_job.setTextColor(Color.parseColor("#999999"));
                    tv_hint_house_or_job.setText("请选择岗位");
                } else {//深色显示label
                    tv_hint_house_or_job.setTextColor(Color.parseColor("#333333"));
                    tv_hint_house_or_job.setText(mSubmitBean.getJob());
                }
                if (mSubmitBean.getEmployeeName() == null){
                    tv_hint_householder_or_employee.setText("");
                    tv_hint_householder_or_employee.setHint("请选择员工");
                } else {
                    tv_hint_householder_or_employee.setText(mSubmitBean.getEmployeeName());
                }
                break;

        }
    }

    /**
     * Validates in a fixed order: role target, card number, period, use count, then building
     * permissions. Each failure shows a toast and returns before anything is sent.
     */
    private void submit(){
        String clientType = "";
        String employee_id = "";
        String name = "";
        if (mSubmitBean.getRoleType() == Role.Householder){
            if (mSubmitBean.getHouse() == null){
                ToastUtil.showTextShort(this, "请选择住房");
                return;
            }
            // clientType is kept as a string per role ("1000" householder, "1001" employee) and
            // sent as an Integer. employee_id carries whichever person id the role uses.
            clientType = "1000";
            employee_id = mSubmitBean.getHouseholderId();
            // The name is read from the label, not from mSubmitBean, so it is whatever updateUI or
            // setRoleType last displayed.
            name = tv_hint_householder_or_employee.getText().toString();
        } else {
            if (mSubmitBean.getJob() == null){
                ToastUtil.showTextShort(this, "请选择岗位");
                return;
            }
            clientType = "1001";
            employee_id = mSubmitBean.getEmployeeId();
            name = tv_hint_householder_or_employee.getText().toString();
            // Only employees must have a name. A householder card can be sent with no person
            // chosen.
            if (name == null || name.length() == 0){
                ToastUtil.showTextShort(this, "请选择员工");
                return;
            }
        }
        // Bluetooth cards use keyType 2 and IC cards use 4. The same value is also sent as
        // bizKeyType.
        int keyType = 0;
        String typeAlias = "";
        String keyNo = "";
        if (mSubmitBean.getCardType() == Card.Bluetooth_Card){
            keyType = 2;
            typeAlias = "蓝牙卡";
            keyNo = edt_blecard.getText().toString().trim();
            if (keyNo == null || keyNo.length() == 0){
                ToastUtil.showTextShort(this, "请选择或输入蓝牙卡");
                return;
            }
            // The format checks return false on a bad number. The early return adds no toast of
            // its own.
            if (!CardUtil.isBlueToothCardFormat(this, keyNo)) {
                return;
            }
        } else {
            keyType = 4;
            typeAlias = "IC卡";
            keyNo = edt_ic_card.getText().toString().trim();
            if (keyNo == null || keyNo.length() == 0){
                ToastUtil.showTextShort(this, "请输入IC卡号");
                return;
            }
            if (!CardUtil.isICCardFormat(this, keyNo)) {
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        // userId and userName are only added when non-empty, so a householder card with no chosen
        // resident omits both keys.
        if (employee_id != null &&!TextUtils.isEmpty(employee_id)) {
            params.put("userId", employee_id);
        }
        if (name != null &&!TextUtils.isEmpty(name)) {
            params.put("userName", name);
        }
        params.put("clientType", Integer.valueOf(clientType));
        params.put("keyType", keyType);
        params.put("bizKeyType", keyType);
        params.put("typeAlias", typeAlias);
        params.put("keyNo", keyNo);
        // The period must be set. Returning here drops the partly filled map, so nothing is sent.
        if (view_time.isEmpty()) {
            ToastUtil.showTextShort(this, "请选择期限!");
            return;
        }
        // monthOption -2 (no time limit) is sent as 600. -1 (custom) is sent as -1 once the custom
        // count is between 1 and 600. Any other option is sent as it is.
        int monthOption = view_time.getProcessTime();
        if (monthOption == -2) {
            // -2 表示无限期，传 600
            params.put("monthOption", 600);
        } else if (monthOption == -1){
            // 自定义月份
            if (view_time.getCustomNum() <= 0) {
                ToastUtil.showTextShort(this, "期限不能少于1个月");
                return;
            } else if (view_time.getCustomNum() > 600){
                ToastUtil.showTextShort(this, "期限不能超过600个月");
                return;
            }
            // 自定义月份时传 -1
            params.put("monthOption", -1);
        }else {
            //其他情况正常传递
            params.put("monthOption", monthOption);
        }

        params.put("startAt",  cardRegisterUtil.getStartTime());//发卡开始时间
        // endAt is worked out from the raw option (-2, -1 or a preset) plus the custom count, not
        // from the value put into monthOption.
        params.put("endAt",  cardRegisterUtil.getEndTime(monthOption,view_time.getCustomNum()));//发卡结束时间

        if (view_time_number.isEmpty()) {
            ToastUtil.showTextShort(this, "请选择次数!");
            return;
        }
        // timesType 1 means a limited number of uses and requires a custom count of at least 1.
        // Any other type sends useTimes 0.
        int cardTime = view_time_number.getTimeType();

        if (cardTime == 1) {//有限次
            if (view_time_number.getCustomNum() <= 0) {
                ToastUtil.showTextShort(this, "次数不能少于1次");
                return;
            }
            params.put("useTimes", view_time_number.getCustomNum());
        } else {
            params.put("useTimes", 0);
        }
        params.put("timesType", cardTime);

        /**
         * 根据身份来发送对应的SN号
         */
        if (mSubmitBean.getRoleType() == Role.Householder) {
            // The permission checks run only when householder buildings exist. With an empty or
            // null list the card is sent without a device or elevator check.
            if (householderBuildingList != null && householderBuildingList.size() > 0) {
                boolean isDeviceSelected = cardRegisterUtil.isDeviceSelected(householderBuildingList);
                if (!isDeviceSelected) {
                    ToastUtil.showShort("请选择楼栋权限");
                    return;
                }
                boolean isElevatorSelected = cardRegisterUtil.isElevatorSelected(householderBuildingList);
                // If no elevator is selected, confirming overrides period and count to unlimited.
                // That means monthOption 600, endAt from (-2, 600), useTimes 0 and timesType 0.
                // Only confirm (position 1) submits.
                if (!isElevatorSelected) {
                    String s = "只发门禁时，发卡期限和发卡次数只能分别为不限期和不限次，确定提交吗？";
                    CommonDialogUtils dialogUtil = new CommonDialogUtils();
                    dialogUtil.showNormalDialog(getContext(), "", s, "取消", "确认", position -> {
                        if (position == 1) {
                            params.put("monthOption", 600);
                            params.put("startAt", cardRegisterUtil.getStartTime());
                            params.put("endAt",  cardRegisterUtil.getEndTime(-2,600));
                            params.put("useTimes", 0);
                            params.put("timesType", 0);
                            /**
                             * 封装数据格式，进行发卡网络请求
                             */
                            params.put("cardProductAddRequestList", cardRegisterUtil.formatHouseholderForRequest(communityGuardList,householderBuildingList));
                            submitNetwork(params);
                        }
                    });
                    // This return stops the call at the end of submit. In this case the request is
                    // sent only from the dialog's confirm callback.
                    return;
                }
            }
            /**
             * 封装数据格式，进行发卡网络请求
             */
            params.put("cardProductAddRequestList", cardRegisterUtil.formatHouseholderForRequest(communityGuardList,householderBuildingList));
        } else {
            // Employees need at least one selected building that has a selected device. Unlike
            // householders, an empty list is rejected.
            if (employeeBuildSelectedList == null || employeeBuildSelectedList.size() <= 0) {
                ToastUtil.showShort("请选择楼栋权限");
                return;
            }
            boolean isDeviceSelected = cardRegisterUtil.isDeviceSelected(employeeBuildSelectedList);
            if (!isDeviceSelected) {
                ToastUtil.showShort("请选择楼栋权限");
                return;
            }

            boolean isElevatorSelected = cardRegisterUtil.isElevatorSelected(employeeBuildSelectedList);
            // Same rule as for householders: with no elevator selected, confirming resets period
            // and count to unlimited. Then the employee request list is built and sent.
            if (!isElevatorSelected) {
                String s = "只发门禁时，发卡期限和发卡次数只能分别为不限期和不限次，确定提交吗？";
                CommonDialogUtils dialogUtil = new CommonDialogUtils();
                dialogUtil.showNormalDialog(getContext(), "", s, "取消", "确认", position -> {
                    if (position == 1) {
                        params.put("monthOption", 600);
                        params.put("startAt", cardRegisterUtil.getStartTime());
                        params.put("endAt",  cardRegisterUtil.getEndTime(-2,600));
                        params.put("useTimes", 0);
                        params.put("timesType", 0);
                        /**
                         * 封装数据格式，进行发卡网络请求
                         */
                        params.put("cardProductAddRequestList", cardRegisterUtil.formatEmployeeForRequest(communityGuardList,employeeBuildSelectedList));
                        submitNetwork(params);
                    }
                });
                return;
            }
            /**
             * 封装数据格式，进行发卡网络请求
             */
            params.put("cardProductAddRequestList", cardRegisterUtil.formatEmployeeForRequest(communityGuardList,employeeBuildSelectedList));
        }
        // Reached only when every check passed and no confirm dialog was needed.
        submitNetwork(params);
    }

    /**
     * 提交网络
     * @param params 参数
     */
    private void submitNetwork(Map params) {
        String url = "/v1/card/add";
        showProgressDilog();
        HttpRequest.getInstance().post(url, params, new HttpResponse<ApiRes<String>>() {
            @Override
            public void onSuccess(ApiRes<String> apiRes) {
                if (apiRes.isSuccess()) {
                    ToastUtil.showShort("添加成功");
                    BlueRegisterActivity.this.finish();
                } else {
                    ToastUtil.showShort(apiRes.getMessage());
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
     * Relabels the shared rows and refills them from mSubmitBean. Switching roles back and forth
     * therefore restores each role's earlier choices.
     */
    private void setRoleType(Role role){
        //设置角色为员工
        if (role == Role.Employee){
            // Before switching to Employee, the name on the label is saved as the householder
            // name. setRoleType(Householder) then shows it again later.
            mSubmitBean.setHouseholderName(tv_hint_householder_or_employee.getText().toString());
            mSubmitBean.setRoleType(Role.Employee);
            //选中员工
            iv_yuangong.setBackgroundResource(R.mipmap.ic_ys);
            //非选中住户
            iv_zhuhu.setBackgroundResource(R.mipmap.ic_ws);
            //员工填充选中色
            tv_zhuhu.setTextColor(Color.parseColor("#999999"));
            tv_yuangong.setTextColor(Color.parseColor("#333333"));
            tv_tag_house_or_job.setText("岗位");
            tv_tag_householder_or_employee.setText("员工");
            if (mSubmitBean.getJob() == null){
                tv_hint_house_or_job.setText("请选择岗位");
                tv_hint_house_or_job.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_hint_house_or_job.setText(mSubmitBean.getJob());
                tv_hint_house_or_job.setTextColor(Color.parseColor("#333333"));
            }
            //员工姓名，及提示选择。
            if (mSubmitBean.getEmployeeName() == null || mSubmitBean.getEmployeeName().equals("")){
                tv_hint_householder_or_employee.setText("");
                tv_hint_householder_or_employee.setHint("请选择员工");
            } else {
                tv_hint_householder_or_employee.setText(mSubmitBean.getEmployeeName());
            }

            ll_employee_building_setting.setVisibility(View.VISIBLE);
            ll_householder_building_setting.setVisibility(View.GONE);
            ll_householder_or_employee.setVisibility(View.VISIBLE);

        }

        //设置角色为住户
        if (role == Role.Householder){
            mSubmitBean.setRoleType(Role.Householder);
            //选中住户
            iv_zhuhu.setBackgroundResource(R.mipmap.ic_ys);
            //非选中员工
            iv_yuangong.setBackgroundResource(R.mipmap.ic_ws);
            //员工非填充色
            tv_yuangong.setTextColor(Color.parseColor("#999999"));
            tv_zhuhu.setTextColor(Color.parseColor("#333333"));

            //左边房屋label
            tv_tag_house_or_job.setText("住房");
            //右侧姓名label
            tv_tag_householder_or_employee.setText("姓名");
            if (mSubmitBean.getHouse() == null){
                tv_hint_house_or_job.setText("请选择住房");
                tv_hint_house_or_job.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_hint_house_or_job.setText(mSubmitBean.getHouse());
                tv_hint_house_or_job.setTextColor(Color.parseColor("#333333"));
            }

            // With no householder name, setNameHint decides the hint and whether the name row is
            // shown.
            if (mSubmitBean.getHouseholderName() == null || mSubmitBean.getHouseholderName().equals("")){
                tv_hint_householder_or_employee.setText("");
                setNameHint();
            } else {
                tv_hint_householder_or_employee.setText(mSubmitBean.getHouseholderName());
            }
            ll_householder_building_setting.setVisibility(View.VISIBLE);
            ll_employee_building_setting.setVisibility(View.GONE);
        }
    }
    /**
     * 有住户或尚未选择过房屋时显示住户选择，否则隐藏。
     */
    private void setNameHint() {
        // The name row is shown when the room has residents, or when no room has been picked yet
        // (isFristFlag). It is hidden only after a room with no residents was picked.
        if (mHouseholderList != null && mHouseholderList.size() > 0) {
            tv_hint_householder_or_employee.setHint("请选择住户");
            ll_householder_or_employee.setVisibility(View.VISIBLE);
        } else if (isFristFlag){
            tv_hint_householder_or_employee.setHint("请选择住户");
            ll_householder_or_employee.setVisibility(View.VISIBLE);
        }else {
            ll_householder_or_employee.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the chosen card's input. The field is made non-focusable so it does not open the
     * keyboard until tapped, which goes through focusAndJumpOutSoftInput.
     */
    private void setCardType(Card card){
        if (card == Card.IC_Card){
            mSubmitBean.setCardType(Card.IC_Card);
            iv_ic_card.setBackgroundResource(R.mipmap.ic_ys);
            iv_bluetooth.setBackgroundResource(R.mipmap.ic_ws);
            tv_ic_card.setTextColor(Color.parseColor("#333333"));
            tv_bluetooth.setTextColor(Color.parseColor("#999999"));
            edt_ic_card.setVisibility(View.VISIBLE);
            edt_ic_card.setFocusable(false);
            edt_blecard.setVisibility(View.GONE);
            iv_ble.setVisibility(View.GONE);
            if (edt_ic_card.getText().toString().equals("")){
                edt_ic_card.setHint("请输入IC卡号");
            }

        }
        if (card == Card.Bluetooth_Card){
            mSubmitBean.setCardType(Card.Bluetooth_Card);
            edt_blecard.setVisibility(View.VISIBLE);
            edt_blecard.setFocusable(false);
            edt_ic_card.setVisibility(View.GONE);
            iv_ble.setVisibility(View.VISIBLE);
            iv_bluetooth.setBackgroundResource(R.mipmap.ic_ys);
            iv_ic_card.setBackgroundResource(R.mipmap.ic_ws);
            tv_bluetooth.setTextColor(Color.parseColor("#333333"));
            tv_ic_card.setTextColor(Color.parseColor("#999999"));
            if (edt_blecard.getText().toString().equals("")){
                edt_blecard.setHint("请选择或输入蓝牙卡");
            }
            // A MAC scanned earlier is put back into the Bluetooth field when returning to
            // Bluetooth mode.
            if (mSubmitBean.getCardNum() != null){
                edt_blecard.setText(mSubmitBean.getCardNum());
            }
        }
    }

    /**
     * 输入卡号时，获取焦点弹出软键盘。
     * @param edt IC卡或者蓝牙卡
     */
    private void focusAndJumpOutSoftInput(EditText edt) {
        // Both focusable flags must be set again, because setCardType and edtLostFocus clear
        // focusability. Without them requestFocus would not take the focus.
        edt.setFocusable(true);
        //焦点聚焦
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        //弹出软键盘
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edt, 0);
    }
    /**
     * 将焦点和光标关闭
     *
     * @param etName edit框
     */
    private void edtLostFocus(EditText etName) {
        // 让editText失去焦点
        etName.setFocusable(false);
        // Clearing focusability also drops focus. The keyboard is hidden using the field's window
        // token.
        InputMethodManager imm = (InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏输入法
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    /**
     * Used on every role or card switch and on taps outside the time selectors, so neither card
     * field keeps focus or the keyboard.
     */
    private void cleanEditTextsFocus(){
        edtLostFocus(edt_blecard);
        edtLostFocus(edt_ic_card);
    }

}
