/*
 * Edits one building's door and elevator permissions and returns the building as JSON together
 * with its list position. A BuildingItemBean arrives in the "data" extra, and its door and
 * elevator lists fill two adapters. The door dialog replaces the door list, and each elevator's
 * floor dialog writes the selected floor numbers into that elevator's bean. Confirm copies both
 * adapter lists into the building and sends it back along with the unchanged "position".
 */
package com.bit.communityProperty.module.outsiderpass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bit.communityProperty.bean.outsiderpass.BuildingItemBean;
import com.bit.communityProperty.bean.outsiderpass.FloorInfoBean;
import com.bit.communityProperty.bean.outsiderpass.OutsiderQRDeviceBean;
import com.bit.communityProperty.module.outsiderpass.view.ElevatorFloorDialog;
import com.bit.communityProperty.module.outsiderpass.view.GateSelectDialog;
import com.google.gson.Gson;

import com.bit.communityProperty.module.outsiderpass.adapter.ElevatorAdapter;
import com.bit.communityProperty.module.outsiderpass.adapter.GateDeviceAdapter;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.OutsiderBuildingBinding;

import com.bit.communityProperty.module.outsiderpass.helper.FloorHelper;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import com.bit.communityProperty.utils.DialogUtil;
import com.bit.lib.util.ToastUtils;

/**
 * 楼栋
 */
public class OutsiderBuildingActivity extends BaseActivity<OutsiderBuildingBinding> {
    private GateDeviceAdapter doorAdapter;
    private ElevatorAdapter elevatorAdapter;

    private BuildingItemBean buildingItem;
    /**
     * Sent back unchanged so the caller can put the edited building back in place; -1 when the
     * extra is absent.
     */
    private int position;

    private FloorHelper floorHelper;

    @Override
    protected OutsiderBuildingBinding createViewBinding() {
        return OutsiderBuildingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        floorHelper = new FloorHelper();
        String title = getIntent().getStringExtra("title");
        setCusTitleBar(title);

        String json = getIntent().getStringExtra("data");
        position = getIntent().getIntExtra("position", -1);
        // initViews reads buildingItem directly, so the "data" extra is required.
        if (json != null && !TextUtils.isEmpty(json)) {
            buildingItem = new Gson().fromJson(json, BuildingItemBean.class);
        }

        initViews();
    }

    private void initViews() {
        doorAdapter = new GateDeviceAdapter();
        binding.rvDoor.setAdapter(doorAdapter);
        doorAdapter.submitList(buildingItem.getDoorList());

        elevatorAdapter = new ElevatorAdapter();
        elevatorAdapter.setOnItemClickListener(this::onElevatorItemClick);
        binding.rvElevator.setAdapter(elevatorAdapter);
        elevatorAdapter.submitList(buildingItem.getElevatorList());

        binding.tvDoorSelect.setOnClickListener(this::onDoorSelectClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Here position is the row index in the elevator adapter, not the field of the same name.
     */
    private void onElevatorItemClick(BaseQuickAdapter adapter, View view, int position) {
        OutsiderQRDeviceBean deviceBean = elevatorAdapter.getItem(position);
        if (deviceBean == null) return;
        showFloorDialog(deviceBean);
    }

    /**
     * GateSelectDialog passes back the chosen door list, which replaces the adapter's list.
     */
    private void refreshDoors(List<OutsiderQRDeviceBean> doors) {
        doorAdapter.submitList(doors);
        doorAdapter.notifyDataSetChanged();
    }

    private void onDoorSelectClick(View v) {
        GateSelectDialog dialog = new GateSelectDialog(this, "门禁权限", doorAdapter.getItems(), this::refreshDoors);
        DialogUtil.getInstance().customViewDialog(this, dialog);
    }

    private void onConfirmClick(View v) {
        saveResult();
    }

    /**
     * Joins the numbers of the selected floors; for example, floors 3 and 5 selected give "3,5",
     * and none selected gives "".
     */
    private static void applyFloors(OutsiderQRDeviceBean bean, List<FloorInfoBean> floors) {
        List<String> floorIds = new ArrayList<>();
        for (FloorInfoBean floor : floors) {
            if (floor.isSelect()) {
                floorIds.add(String.valueOf(floor.getNo()));
            }
        }

        bean.setFloors(floorIds.isEmpty() ? "" : String.join(",", floorIds));
    }

    private void showFloorDialog(OutsiderQRDeviceBean bean) {
        // 设置选中的楼层
        if (buildingItem.getFloorList() == null || buildingItem.getFloorList().isEmpty()) {
            ToastUtils.show("未获取楼层信息");
            return;
        }

        // markSelected combines the bean's current floors string with the building's floor list,
        // and the dialog's callback writes the result back into the tapped bean.
        List<FloorInfoBean> floors = floorHelper.markSelected(bean.getFloors(), buildingItem.getFloorList());
        ElevatorFloorDialog floorDialog = new ElevatorFloorDialog(this, bean.getLocationName(), floors, floorsCallback -> {
            applyFloors(bean, floorsCallback);
        });
        DialogUtil.getInstance().customViewDialog(this, floorDialog);
    }

    private void saveResult() {
        buildingItem.setDoorList(doorAdapter.getItems());
        buildingItem.setElevatorList(elevatorAdapter.getItems());
        // Clears the building's all-select flag on every confirm, whatever its earlier value.
        buildingItem.setAllSelect(false);

        Intent intent = new Intent();
        // The whole building is serialized again, so every field the bean declares is returned,
        // including ones not edited here.
        intent.putExtra("data", new Gson().toJson(buildingItem));
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
