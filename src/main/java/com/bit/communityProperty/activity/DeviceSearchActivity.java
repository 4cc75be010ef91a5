/*
 * Device search page whose mode is fixed by the from extra. IntelligenceDoorActivity gets a door
 * adapter and anything else gets an elevator adapter, and search later picks the request by which
 * adapter exists. Both searches post the trimmed name, page 1 and size 100 to an IoT list endpoint
 * under the base URL while a progress dialog shows. The list is then replaced with the records, or
 * emptied with a toast. Tapping an item opens the door's control records, the elevator control
 * detail when from is elevatorControl, or otherwise the device info page.
 */
package com.bit.communityProperty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.DeviceInfoActivity;
import com.bit.communityProperty.activity.devicemanagement.DoorControlRecordActivity;
import com.bit.communityProperty.activity.devicemanagement.adapter.DeviceDoorAdapter;
import com.bit.communityProperty.activity.devicemanagement.adapter.DeviceElevatorAdapter;
import com.bit.communityProperty.activity.elevatorban.ElevatorControlDetailActivity;
import com.bit.communityProperty.bean.devicemanagement.DoorControlBean;
import com.bit.communityProperty.bean.devicemanagement.bean.ElevatorListBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备搜索：from 为 IntelligenceDoorActivity 时搜门禁，其余搜电梯
 */
public class DeviceSearchActivity extends BaseCommunityActivity {
    private EditText etSearch;
    /**
     * Read once in initViewData; it decides the adapter and, for elevators, which detail page
     * opens.
     */
    private String from;
    private DeviceDoorAdapter doorAdapter;
    private DeviceElevatorAdapter elevatorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_search;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("设备搜索", "搜索", v -> search());
        from = getIntent().getStringExtra("from");
        etSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        // Only the exact string IntelligenceDoorActivity selects doors; a null or any other value
        // selects elevators.
        if ("IntelligenceDoorActivity".equals(from)) {
            etSearch.setHint("请输入门禁名称");
            doorAdapter = new DeviceDoorAdapter();
            doorAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                Intent intent = new Intent(mContext, DoorControlRecordActivity.class);
                // Passes the tapped door item under the key bean.
                intent.putExtra("bean", doorAdapter.getItem(i));
                startActivity(intent);
            });
            recyclerView.setAdapter(doorAdapter);
        } else {
            etSearch.setHint("请输入电梯名称");
            elevatorAdapter = new DeviceElevatorAdapter();
            elevatorAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                ElevatorListBean.Records bean = elevatorAdapter.getItem(i);
                Intent intent;
                // elevatorControl opens the control detail with the key id; other callers get
                // DeviceInfoActivity with elevatorId and from set to 2.
                if ("elevatorControl".equals(from)) {
                    intent = new Intent(mContext, ElevatorControlDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                } else {
                    intent = new Intent(mContext, DeviceInfoActivity.class);
                    intent.putExtra("elevatorId", bean.getId());
                    intent.putExtra("from", "2");
                }
                startActivity(intent);
            });
            recyclerView.setAdapter(elevatorAdapter);
        }
    }

    private void search() {
        String name = etSearch.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected before any request.
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        hideSoftKeyBoard();
        // doorAdapter is non-null only in door mode, so it doubles as the mode flag.
        if (doorAdapter != null) {
            searchDoor(name);
        } else {
            searchElevator(name);
        }
    }

    private void searchDoor(String name) {
        Map<String, Object> map = new HashMap<>();
        // Door search takes the community id from AppConfig.COMMUNITYID, which
        // BaseApplication.setLocalSelectCommunityInfo fills.
        map.put("communityId", AppConfig.COMMUNITYID);
        map.put("name", name);
        map.put("page", 1);
        // One page of at most 100 results; no further pages are requested.
        map.put("size", 100);
        String url = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/record/door/list";
        showProgressDilog();
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<DoorControlBean>>() {
            @Override
            public void onSuccess(ApiRes<DoorControlBean> response) {
                // Only a successful response with a non-empty records list fills the adapter.
                // Otherwise the list is cleared, and the toast shows the no-result text on success
                // or the server message on failure.
                if (response.isSuccess() && response.getData() != null && response.getData().getRecords() != null
                        && !response.getData().getRecords().isEmpty()) {
                    doorAdapter.submitList(response.getData().getRecords());
                } else {
                    doorAdapter.submitList(new ArrayList<>());
                    ToastUtils.showShort(response.isSuccess() ? "没有找到相关设备" : response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened before the request.
                dismissDialog();
            }
        });
    }

    private void searchElevator(String name) {
        Map<String, Object> map = new HashMap<>();
        // Elevator search reads the id from the selected community and leaves communityId out when
        // none is selected.
        if (BaseApplication.getSelectCommunityInfo() != null) {
            map.put("communityId", BaseApplication.getSelectCommunityInfo().getId());
        }
        map.put("name", name);
        map.put("page", 1);
        map.put("size", 100);
        String url = BaseApplication.getBaseUrl(1) + "/v1/communityIoT/elevator/list";
        showProgressDilog();
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<ElevatorListBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorListBean> response) {
                // Same rule as the door search: only non-empty records replace the list, and
                // otherwise it is cleared with a toast.
                if (response.isSuccess() && response.getData() != null && response.getData().getRecords() != null
                        && !response.getData().getRecords().isEmpty()) {
                    elevatorAdapter.submitList(response.getData().getRecords());
                } else {
                    elevatorAdapter.submitList(new ArrayList<>());
                    ToastUtils.showShort(response.isSuccess() ? "没有找到相关设备" : response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }
}
