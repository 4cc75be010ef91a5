/*
 * Lists the property's Bluetooth elevator-ban devices and opens a settings screen for the one
 * tapped. initViewData builds the list before loading, so the adapter exists when the network
 * callback fills it. The server reply is flattened into the devices field and handed to the
 * adapter, and updateListState then switches between the list and the empty-state view. Tapping a
 * row passes that device to ElevatorBanSetActivity under the "elevatorBanBean" extra.
 */
package com.bit.communityProperty.module.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.lib.base.BaseActivity;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.HouseholdListBean;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.communityProperty.module.elevatorban.adapter.ElevatorBanAdapter;
import com.bit.communityProperty.widget.locktable.XRecyclerView;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;

import java.util.ArrayList;
import java.util.List;

/*
 * 梯禁管理
 * */
public class ElevatorBanActivity extends BaseActivity {
    private XRecyclerView recyclerView;
    private ElevatorBanAdapter adapter;
    /**
     * Backing list for the adapter; each successful load clears and refills it rather than
     * replacing it.
     */
    private ArrayList<BleDeviceBean> devices = new ArrayList<>();

    /**
     * 跳转至设置页面
     */
    private void startSetActivity(BleDeviceBean elevatorBanBean) {
        Intent intent = new Intent(mContext, ElevatorBanSetActivity.class);
        // The key must match the one ElevatorBanSetActivity reads with getParcelableExtra, or the
        // settings screen finds no device and closes.
        intent.putExtra("elevatorBanBean", elevatorBanBean);
        startActivity(intent);
    }

    /**
     * 查询蓝牙设备
     */
    private void loadDevices() {
        BaseMap map = new BaseMap<>(1);
        // Each id is added only when both the object and its id are non-null, so the request may
        // go out with neither parameter.
        if (BaseApplication.getLoginUser() != null && BaseApplication.getLoginUser().getId() != null) {
            map.put("userId", BaseApplication.getLoginUser().getId());//登陆物业id
        }
        if (BaseApplication.getCommunity() != null && BaseApplication.getCommunity().getId() != null) {
            map.put("communityId", BaseApplication.getCommunity().getId());
        }
        BaseNetUtis.getInstance().post(
                "/v1/communityIoT/elevator/getAllProductAndDevice/property-list", map,
                new DateCallBack<List<HouseholdListBean>>() {
                    @Override
                    public void onSuccess(int code, List<HouseholdListBean> beanList) {
                        super.onSuccess(code, beanList);
                        // Only code 2 with a non-empty list replaces the rows; any other code or
                        // an empty list leaves the previous devices on screen.
                        if (code == 2) {
                            if (beanList != null && !beanList.isEmpty()) {
                                devices.clear();
                                for (HouseholdListBean bean : beanList) {
                                    // One row per returned entry, taken from its BLE device, with
                                    // no filtering.
                                    devices.add(bean.getBleDevice());
                                }
                                adapter.setDevices(devices);
                            }
                        }
                        // Called on every outcome so the empty view always reflects the adapter's
                        // current count.
                        updateListState();
                    }

                    @Override
                    public void onFailure(int code, ServiceException e) {
                        super.onFailure(code, e);
                        updateListState();
                    }
                });
    }

    private void initViews() {
        setCusTitleBar("梯禁管理");
        recyclerView = findViewById(R.id.recycler_list);
        // Pull-to-refresh and load-more are both off, so the list is fetched only once, from
        // initViewData.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ElevatorBanAdapter(mContext);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(bean -> startSetActivity(bean));
    }

    public void updateListState() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // For example, a first load that fails leaves 0 items, so ll_no_date shows and the list is
        // hidden.
        if (adapter.getItemCount() > 0) {
            findViewById(R.id.ll_no_date).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_date).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_ban;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        initViews();
        loadDevices();
    }

}
