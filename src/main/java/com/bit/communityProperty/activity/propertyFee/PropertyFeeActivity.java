/*
 * Drives a three-step drill-down. A building list loads when the screen opens, picking a building
 * loads its rooms, and picking a room loads its bills; tapping a bill opens
 * PropertyFeeDetailActivity with that bill's id. The activity owns the three lists and shares them
 * with their adapters, so each load clears and refills its list in place and then notifies the
 * adapter. selectRoom links the room grid to the bill list: it is reset on every room reload, and
 * getBills does nothing while it is null. An RxBus subscription re-runs getBills when an
 * "update_detail" event arrives and is disposed in onDestroy.
 */
package com.bit.communityProperty.activity.propertyFee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.propertyFee.adapter.PropertyFeeLeftAdapter;
import com.bit.communityProperty.activity.propertyFee.adapter.PropertyFeeRightAdapter;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.bean.propertyfee.PropertyFeeDetailBean;
import com.bit.communityProperty.bean.propertyfee.RoomListBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.paymanage.utils.MoneyUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 物业费管理：左侧楼栋，右侧楼栋下的房屋，选中房屋后列出该房屋的账单，点击账单进入详情
 */
public class PropertyFeeActivity extends BaseCommunityActivity {

    private RecyclerView rv_left;
    private RecyclerView rv_right;
    private RecyclerView rv_bill;
    private TextView tv_bill_title;
    private LinearLayout ll_nodate;

    /**
     * These lists are handed to the adapters by reference and are final, so the adapters always
     * see the same instances; every load therefore mutates them instead of reassigning them.
     */
    private final List<BuildingListBean> buildings = new ArrayList<>();
    private final List<RoomListBean.RecordsBean> rooms = new ArrayList<>();
    private final List<PropertyFeeDetailBean> bills = new ArrayList<>();
    private PropertyFeeLeftAdapter leftAdapter;
    private PropertyFeeRightAdapter rightAdapter;
    private CommonRvAdapter<PropertyFeeDetailBean> billAdapter;
    /**
     * The room whose bills are listed. It is null until a room is tapped, and it becomes null
     * again after each room reload.
     */
    private RoomListBean.RecordsBean selectRoom;
    /**
     * Holds the RxBus subscription so onDestroy can dispose it.
     */
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_fee;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("物业费管理");
        rv_left = findViewById(R.id.rv_left);
        rv_right = findViewById(R.id.rv_right);
        rv_bill = findViewById(R.id.rv_bill);
        tv_bill_title = findViewById(R.id.tv_bill_title);
        ll_nodate = findViewById(R.id.ll_no_date);

        rv_left.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new PropertyFeeLeftAdapter(this, R.layout.item_property_fee_left, buildings);
        rv_left.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                leftAdapter.upDataItem(position);
                // Loading rooms also clears the room selection, the bill list and the bill title
                // (see getRooms).
                getRooms(buildings.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Rooms are laid out three per row.
        rv_right.setLayoutManager(new GridLayoutManager(this, 3));
        rightAdapter = new PropertyFeeRightAdapter(this, R.layout.item_property_fee_right, rooms);
        rv_right.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                rightAdapter.upDataItem(position);
                // Must be set before getBills, which reads selectRoom and returns early while it
                // is null.
                selectRoom = rooms.get(position);
                getBills();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rv_bill.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new CommonRvAdapter<PropertyFeeDetailBean>(this, R.layout.item_property_fee_bill, bills) {
            @Override
            protected void convert(ViewHolderRv holder, PropertyFeeDetailBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getName());
                // The total price goes through MoneyUtils.getDivisionAmount2 before the ¥ sign is
                // prefixed; the conversion itself lives in MoneyUtils.
                holder.setText(R.id.tv_price, "¥" + MoneyUtils.getDivisionAmount2(bean.getTotalPrice()));
                //-1-未通知；0-未收费；1-已收费
                String status;
                // Any status other than 1 or 0, not only -1, falls through to "未通知".
                if (bean.getStatus() == 1) {
                    status = "已收费";
                } else if (bean.getStatus() == 0) {
                    status = "未收费";
                } else {
                    status = "未通知";
                }
                holder.setText(R.id.tv_status, status);
            }
        };
        rv_bill.setAdapter(billAdapter);
        billAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, PropertyFeeDetailActivity.class);
                // The detail screen receives the bill id under the "id" extra.
                intent.putExtra("id", bills.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //账单状态变化后刷新
        disposable = RxBus.get().toObservable().subscribe(o -> {
            // Every other event on the bus is ignored.
            if ("update_detail".equals(o)) {
                // The reload is posted to the UI thread so the adapter and title updates happen
                // there. It is a no-op if no room is selected.
                runOnUiThread(this::getBills);
            }
        });
        // Starts the chain: buildings first, then the first building's rooms.
        getBuildings();
    }

    /**
     * 楼栋列表
     */
    private void getBuildings() {
        BaseMap map = new BaseMap(1);
        // Only the building request gets this no-network handler. A reload click retries
        // getBuildings itself.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getBuildings();
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().get("/v1/community/building/list?communityId=" + AppConfig.COMMUNITYID, map, new DateCallBack<List<BuildingListBean>>() {
            @Override
            public void onSuccess(int code, List<BuildingListBean> data) {
                super.onSuccess(code, data);
                // The no-network view is hidden on any success callback, even when code is not 2.
                showNoNetViewGone();
                if (code == 2) {
                    buildings.clear();
                    // Null data is treated as an empty list, which shows the no-data layout.
                    if (data != null) {
                        buildings.addAll(data);
                    }
                    leftAdapter.notifyDataSetChanged();
                    ll_nodate.setVisibility(buildings.isEmpty() ? View.VISIBLE : View.GONE);
                    // The first building is selected automatically so the room grid is filled when
                    // the screen opens.
                    if (!buildings.isEmpty()) {
                        leftAdapter.upDataItem(0);
                        getRooms(buildings.get(0).getId());
                    }
                }
            }
        });
    }

    /**
     * 楼栋下的房屋
     */
    private void getRooms(String buildingId) {
        BaseMap map = new BaseMap(1);
        // Only page 1 with size 1000 is requested; no further pages are fetched.
        BaseNetUtis.getInstance().get("/v1/room/page?buildingId=" + buildingId + "&page=1&size=1000", map, new DateCallBack<RoomListBean>() {
            @Override
            public void onSuccess(int code, RoomListBean data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    rooms.clear();
                    if (data != null && data.getRecords() != null) {
                        rooms.addAll(data.getRecords());
                    }
                    // rightAdapter gets position -1, which matches no room. The selection, bills
                    // and title are reset so the previous building's bills do not stay on screen.
                    rightAdapter.upDataItem(-1);
                    selectRoom = null;
                    bills.clear();
                    billAdapter.notifyDataSetChanged();
                    tv_bill_title.setText("请选择房屋");
                }
            }
        });
    }

    /**
     * 选中房屋的账单
     */
    private void getBills() {
        if (selectRoom == null) {
            return;
        }
        BaseMap map = new BaseMap(1);
        // The room is captured at request time. The check below drops a response when the
        // selection has changed or been cleared meanwhile. Example: tap room A, then room B; if
        // A's reply arrives after B is selected, room is A while selectRoom is B, so the reply is
        // ignored.
        final RoomListBean.RecordsBean room = selectRoom;
        BaseNetUtis.getInstance().get("/v1/fees/bills/list?roomId=" + room.getId(), map, new DateCallBack<List<PropertyFeeDetailBean>>() {
            @Override
            public void onSuccess(int code, List<PropertyFeeDetailBean> data) {
                super.onSuccess(code, data);
                if (code == 2 && room == selectRoom) {
                    bills.clear();
                    if (data != null) {
                        bills.addAll(data);
                    }
                    billAdapter.notifyDataSetChanged();
                    // The title is the room name followed by "暂无账单" when the list is empty, or by
                    // "的账单" otherwise.
                    tv_bill_title.setText(bills.isEmpty() ? selectRoom.getName() + " 暂无账单" : selectRoom.getName() + " 的账单");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initViewData never created the subscription.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
