/*
 * Lets property staff call a lift to a chosen floor: pick a building in SelectHouseActivity, pick
 * the current floor from a list fetched for that building, then send an up or down hall call.
 * State is shared across these steps in buildingListBean, floorNo (0 means no floor chosen),
 * floorDataList and floorList (kept as parallel lists), and selectedPositon (-1 means no wheel
 * position chosen). The steps must run in order: controlElevator and getFloor both refuse to run
 * until a building is set, and controlElevator also needs a floor. A successful call caches the
 * building and broadcasts a "callFloorSuccess" event on EventBus.
 */
package com.bit.communityProperty.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.btcardregister.SelectHouseActivity;
import com.bit.communityProperty.bean.CurrentFloorListBean;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.CustomDialog;
import com.bit.communityProperty.view.wheelview.BottomDialog;
import com.bit.communityProperty.view.wheelview.WheelView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OutCallElevatorFragment extends BaseCommunityFragment implements View.OnClickListener {

    LinearLayout ll_elevator;
    LinearLayout ll_floor;
    TextView tv_elevator;
    TextView tv_floor;
    TextView tv_go_up;
    TextView tv_go_down;
    private BottomDialog bottomDialog;
    List<CurrentFloorListBean> floorDataList = new ArrayList<>();
    List<String> floorList = new ArrayList<>();
    /**
     * Wheel index of the last confirmed floor; reset to -1 whenever a new building is picked.
     */
    private int selectedPositon = -1;
    private BuildingListBean buildingListBean;
    /**
     * Floor number sent as currentFloor; 0 is treated as "not chosen", so a real floor numbered 0
     * could never be called.
     */
    private int floorNo = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advance_open_elevator;
    }

    @Override
    protected void initViewAndData() {
        initView();
        initData();
    }

    private void initView() {
        ll_elevator = mView.findViewById(R.id.ll_elevator);
        ll_floor = mView.findViewById(R.id.ll_floor);
        tv_elevator = mView.findViewById(R.id.tv_elevator);
        tv_floor = mView.findViewById(R.id.tv_floor);
        tv_go_up = mView.findViewById(R.id.tv_go_up);
        tv_go_down = mView.findViewById(R.id.tv_go_down);

        ll_elevator.setOnClickListener(this);
        ll_floor.setOnClickListener(this);
        tv_go_up.setOnClickListener(this);
        tv_go_down.setOnClickListener(this);

        // Both direction buttons start disabled (gray, not clickable) until a floor is confirmed
        // in the wheel dialog.
        setUpDownState(true, true);
    }


    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_elevator://电梯
                Intent in = new Intent(getActivity(), SelectHouseActivity.class);
                in.putExtra("FromWhichActivity", "AdvanceOpenElevatorActivity");
                // The result is read in onActivityResult by result code 300, not by this request
                // code.
                startActivityForResult(in, 301);
                break;
            case R.id.ll_floor://楼层
                getFloor();
                break;
            case R.id.tv_go_down://下行
                controlElevator(false);
                break;
            case R.id.tv_go_up://上行
                controlElevator(true);
                break;
        }
    }

    /**
     * After a successful call, shows the success dialog and, three seconds later, stores the
     * building as JSON under key "build" in the "NoContactByLadder" disk cache, closes the dialog
     * and posts the event. Nothing runs if the activity is gone or destroyed.
     */
    public void ToastToSucessAnim(String message, String place) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            CustomDialog mDialog = CommonDialogUtils.showOpenElevatorDialog(mContext, message, place, true);
            new Handler().postDelayed(() -> {
                //将当前楼栋存入缓存
                CacheDiskUtils elevatorUtils = CacheDiskUtils.getInstance("NoContactByLadder");
                elevatorUtils.put("build", new Gson().toJson(buildingListBean));
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                EventUpMainDate event = new EventUpMainDate();
                event.setEvent("callFloorSuccess");
                EventBus.getDefault().post(event);
            }, 3000);
        }
    }

    /**
     * 控制电梯
     */
    private void controlElevator(boolean up) {
        // Up maps to hallCallDirection 1 and down to 2. All three checks must pass before any
        // request is sent.
        String url = "/v1/communityIoT/elevator/property/remote";
        if (buildingListBean == null) {
            ToastUtils.showShort("请选择楼栋！");
            return;
        }
        if (buildingListBean.getId() == null) {
            ToastUtils.showShort("楼栋数据异常，id为空！");
            return;
        }
        if (floorNo == 0) {
            ToastUtils.showShort("请选择当前楼层！");
            return;
        }
        int hallCallDirection;
        if (up) {
            hallCallDirection = 1;//向上
        } else {
            hallCallDirection = 2;//向下
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hallCallDirection", hallCallDirection);
        params.put("currentFloor", floorNo);
        params.put("buildingId", buildingListBean.getId());

        // The progress dialog is closed in onFinished, which runs after either success or error.
        showProgressDilog(false);

        HttpRequest.getInstance().post(url, params, new HttpResponse<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Success needs errorCode present and equal to 0; a reply with neither errorCode 0
                // nor errorMsg shows nothing to the user.
                if (data.has("errorCode") && data.get("errorCode").getAsInt() == 0) {
                    ToastToSucessAnim("呼梯成功", tv_elevator.getText().toString());
                } else if (data.has("errorMsg")) {
                    ToastUtils.showShort("呼梯失败!" + data.get("errorMsg").getAsString());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so any child result with code 300 is
        // taken as a building choice.
        switch (resultCode) {
            case 300://选择楼栋
                BuildingListBean buildBean = (BuildingListBean) data.getSerializableExtra("buildBean");
                if (buildBean != null) {
                    buildingListBean = buildBean;
                    tv_elevator.setText(buildBean.getName());
                    selectedPositon = -1;
                }
                // The floor is cleared even when no building came back, so a stale floor from
                // another building is never sent.
                tv_floor.setText("");
                floorNo = 0;
                break;
        }
    }

    //点击弹出楼层
    public void showBottomDialog(final ArrayList<String> DateList) {
        //得到最外层的控件对象
        View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_cynamic, null);
        // The wheel reopens at the last confirmed position, or at 0 on first use after a building
        // change.
        WheelView wheel_view = outerView.findViewById(R.id.wheel_view);
        //得到控件对象
        TextView tv_sure = outerView.findViewById(R.id.tv_sure);
        TextView tv_cancel = outerView.findViewById(R.id.tv_cancel);

        if (selectedPositon != -1) {
            wheel_view.setItems(DateList, selectedPositon);
        } else {
            wheel_view.setItems(DateList, 0);
        }

        tv_sure.setOnClickListener(v -> {
            selectedPositon = wheel_view.getSelectedPosition();
            String selectedItem = wheel_view.getSelectedItem();
            tv_floor.setText(selectedItem);
            // Uses the wheel index into floorDataList, which relies on floorList and floorDataList
            // being built in the same order in getFloor.
            floorNo = floorDataList.get(selectedPositon).getNo();

            bottomDialog.dismiss();

            //选择上升或下降
            for (int i = 0; i < DateList.size(); i++) {
                if (DateList.get(i).equals(selectedItem)) {
                    if (i == 0) {//如果当前选中 floorList 的第0个 直接改为下降不可点击
                        setUpDownState(false, true);
                    } else if (i == DateList.size() - 1) {//如果当前选中 floorList 的最后一个 直接改为上升不可点击
                        setUpDownState(true, false);
                    } else {
                        setUpDownState(false, false);
                    }
                    break;
                }
            }
        });

        tv_cancel.setOnClickListener(v -> bottomDialog.dismiss());
        //对dialog进行配置
        bottomDialog = new BottomDialog(getContext(), R.style.action_sheet_dialog_style);
        bottomDialog.setContentView(outerView);
        bottomDialog.show();
    }

    private void getFloor() {
        String url = "/v1/building/floor/map";
        if (buildingListBean == null) {
            ToastUtils.showShort("请选择楼栋！");
            return;
        }
        if (buildingListBean.getId() == null) {
            ToastUtils.showShort("楼栋数据异常，id为空！");
            return;
        }
        // The second argument joins the url and the building id, so each building gets its own
        // key.
        BaseMap params = new BaseMap(1, url + buildingListBean.getId(), 10 * 60 * 1000L, 3110400000000L);
        params.setShowProgress(false);
        params.put("id", buildingListBean.getId());
        BaseNetUtis.getInstance().post(url, params, new DateCallBack<List<CurrentFloorListBean>>() {
            @Override
            public void onSuccess(int action, List<CurrentFloorListBean> date) {
                super.onSuccess(action, date);
                switch (action) {
                    // Only action 2 is handled as a result; any other action shows the failure
                    // toast.
                    case 2:

                        if (date != null && date.size() > 0) {
                            floorList.clear();
                            // The comparator works out to o1.getNo() - o2.getNo(), an ascending
                            // sort; for example, numbers 3, -1, 1 become -1, 1, 3.
                            Collections.sort(date, (o1, o2) -> -(o2.getNo() - o1.getNo()));
                            floorDataList = date;
                            for (int i = 0; i < date.size(); i++) {
                                floorList.add(date.get(i).getName());
                            }
                            // The cast holds because floorList is always the ArrayList created at
                            // its declaration and only cleared and refilled here.
                            showBottomDialog((ArrayList<String>) floorList);
                        } else {
                            ToastUtils.showShort("没有电梯!");
                        }

                        break;
                    default:
                        ToastUtils.showShort("操作失败!");
                        break;
                }
            }

            @Override
            public void onFailure(int action, ServiceException serviceException) {
                super.onFailure(action, serviceException);
                ToastUtils.showShort("操作失败!");
            }
        });
    }

    /**
     * 设置上升和下降的 点击事件和对应的背景
     *
     * @param up   为true时上升不可点击
     * @param down 为true时下降不可点击
     */
    private void setUpDownState(boolean up, boolean down) {
        // Each flag set to true disables its button and paints it gray; false enables it with the
        // orange background.
        if (up) {
            tv_go_up.setClickable(false);
            tv_go_up.setBackground(getResources().getDrawable(R.drawable.shape_gray_4dp_bg));
        } else {
            tv_go_up.setClickable(true);
            tv_go_up.setBackground(getResources().getDrawable(R.drawable.shape_orange_4dp_bg));
        }

        if (down) {
            tv_go_down.setClickable(false);
            tv_go_down.setBackground(getResources().getDrawable(R.drawable.shape_gray_4dp_bg));
        } else {
            tv_go_down.setClickable(true);
            tv_go_down.setBackground(getResources().getDrawable(R.drawable.shape_orange_4dp_bg));
        }
    }
}
