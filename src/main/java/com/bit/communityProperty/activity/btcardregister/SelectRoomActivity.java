/*
 * Lets the user pick a building and then a room in the currently selected community, using one
 * RecyclerView whose adapter switches between a building adapter and a room adapter. The building
 * list is fetched on start. Tapping a building fetches its rooms and swaps the adapter. Tapping a
 * room ends the screen with result code 300, carrying the room and the chosen building; when the
 * caller passed "BlueRegisterActivity" as FromWhichActivity, the room's household list is fetched
 * first and added to that result. Tapping the building label goes back to the cached building
 * list.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.btcardregister.adapter.BuildeAdapter;
import com.bit.communityProperty.activity.btcardregister.adapter.RoomAdapter;
import com.bit.communityProperty.bean.btcardregister.RoomBean;
import com.bit.communityProperty.bean.household.ResidentFileBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间号
 */

public class SelectRoomActivity extends BaseCommunityActivity {


    /**
     * Labels above the list: tv_bulid shows the chosen building and, when tapped, returns to the
     * building list; tv_room shows the chosen room.
     */
    private TextView tv_bulid,tv_room;

    /**
     * Last building list delivered by the network callback; onClick reuses it instead of fetching
     * again when it is not null.
     */
    private List<BuildingListBean> buildBeans;
    /**
     * Rooms of the most recently tapped building, replaced on each room fetch.
     */
    private List<RoomBean> roomBeans;
    /**
     * The single list on screen; its adapter is swapped between buildeAdapter and roomAdapter.
     */
    private RecyclerView recycler_view;
    private BuildeAdapter buildeAdapter;
    private RoomAdapter roomAdapter;
    private RelativeLayout rl_sec;
    /**
     * Empty-state view, shown when the building fetch returns no buildings.
     */
    private LinearLayout ll_nodate;
    //来源页面
    private String fromWhichActivity = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_room;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {

        // Read once here; the room click handler compares it with "BlueRegisterActivity" to decide
        // whether households must be fetched before returning.
        fromWhichActivity = getIntent().getStringExtra("FromWhichActivity");

        // initView must run before initListener, because the listeners are attached to the
        // adapters that initView creates.
        initView();
        loadBuildDate();
        initListener();
    }

    private void initListener() {
        // Building tap only starts the room fetch; the adapter switch happens in setRoomDate once
        // rooms arrive.
        buildeAdapter.setOnItemClickListener(new BuildeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BuildingListBean buildBean) {
                loadRoomDate(buildBean);
            }
        });
        roomAdapter.setOnItemClickListener(new RoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RoomBean roomBean) {
                tv_room.setText(roomBean.getName());
                tv_room.setVisibility(View.VISIBLE);

                //蓝牙注册页面需要带上住户列表
                if (fromWhichActivity.equals("BlueRegisterActivity")){
                    getHouseholder(roomBean);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("roomBean", roomBean);
                    // setRoomDate stored the building whose rooms are listed, so this is the
                    // building that contains the tapped room.
                    intent.putExtra("buildBean", buildeAdapter.getSelectBulder());
                    setResult(300, intent);
                    finish();
                }

            }
        });
    }
    // 获取住户列表接口
    private void getHouseholder(RoomBean roomBean) {
        BaseMap map = new BaseMap<>(1);
        // The room id goes in the query string; only result type 2 is handled, otherwise the
        // screen stays open.
        BaseNetUtis.getInstance().get(
                "/v1/user/households/list?roomId="+roomBean.getId(),
                map, new DateCallBack<ArrayList<ResidentFileBean>>() {

                    @Override
                    public void onSuccess(int resultType, ArrayList<ResidentFileBean> data) {
                        super.onSuccess(resultType, data);
                        switch (resultType){
                            case 2:
                                Intent intent = new Intent();
                                intent.putExtra("roomBean", roomBean);
                                intent.putExtra("buildBean", buildeAdapter.getSelectBulder());
                                //添加防空判断
                                if (data != null && data.size()>0){
                                    intent.putExtra("householderList",data);
                                }else {
                                    intent.putExtra("householderList",new ArrayList<>());
                                }
                                setResult(300, intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
    private void initView() {

        setCusTitleBar("选择房号");

        tv_bulid = (TextView) findViewById(R.id.tv_bulid);
        tv_room = (TextView) findViewById(R.id.tv_room);
        rl_sec = (RelativeLayout) findViewById(R.id.rl_sec);
        ll_nodate = (LinearLayout) findViewById(R.id.ll_no_date);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_list);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        // All three go to onClick, which only acts on the building label.
        rl_sec.setOnClickListener(this);
        tv_bulid.setOnClickListener(this);
        tv_room.setOnClickListener(this);

        buildeAdapter = new BuildeAdapter();
        roomAdapter = new RoomAdapter();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bulid:

                // Back to buildings: reuse the cached list when present, otherwise fetch it again.
                if (buildBeans != null) {
                    setBuildDate();
                } else {
                    loadBuildDate();
                }
                break;

        }
    }

    /**
     * 获取当前小区的楼栋列表
     */
    private void loadBuildDate() {
        BaseMap map = new BaseMap<>(1);
        // With no network, the retry reruns this same fetch.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadBuildDate();
            }

            @Override
            public void setNoNetView() {
                // The no-network view is shown only while the building adapter is empty, so an
                // already shown list is not covered.
                if (buildeAdapter.getItemCount()==0) {
                    // this is the ClickProxy, not the activity, so the no-network view can call
                    // back onLoadDateClick.
                    showNoNetViewVisiable(this);
                }
            }
        });
        // The {communityId} placeholder is filled with the id of the community selected in
        // BaseApplication.
        String url = "/v1/community/building/list?communityId={communityId}".replace("{communityId}", BaseApplication.getSelectCommunityInfo().getId());
        BaseNetUtis.getInstance().getDate(url, map, new DateCallBack<List<BuildingListBean>>() {

            @Override
            public void onSuccess(int resultType, List<BuildingListBean> buildBeans) {
                // The cache is set before the result type is checked, so any result overwrites it.
                SelectRoomActivity.this.buildBeans = buildBeans;
                super.onSuccess(resultType, buildBeans);

                switch (resultType) {
                    case 2:
                        showNoNetViewGone();
                        // A null or empty list shows the empty view and hides the list.
                        if (buildBeans != null && buildBeans.size() > 0) {
                            ll_nodate.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            setBuildDate();
                        } else {
                            ll_nodate.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        }
                        break;
                }

            }
        });
    }

    /**
     * 获取楼栋对应的房间
     *
     * @param buildBean
     */
    private void loadRoomDate(final BuildingListBean buildBean) {

        BaseMap map = new BaseMap<>(1);

        String url = "/v1/room/{buildingId}/list".replace("{buildingId}", buildBean.getId());
        BaseNetUtis.getInstance().getDate(url, map, new DateCallBack<List<RoomBean>>() {

            @Override
            public void onSuccess(int resultType, List<RoomBean> roomBeans) {
                SelectRoomActivity.this.roomBeans = roomBeans;
                super.onSuccess(resultType, roomBeans);

                switch (resultType) {
                    case 2:
                        // No rooms: only a toast, and the list keeps showing buildings so another
                        // can be picked.
                        if (roomBeans != null && roomBeans.size() > 0) {
                            ll_nodate.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            setRoomDate(buildBean);
                        } else {
                            ToastUtil.showShort("暂时没有数据");
                        }
                        break;
                }

            }
        });
    }

    private void setBuildDate() {
        if (buildBeans == null) {
            return;
        }
        // Clears the adapter before reattaching it, then hides and empties both labels because a
        // fresh selection starts here.
        buildeAdapter.setDate(null);
        tv_bulid.setVisibility(View.GONE);
        tv_bulid.setText("");
        tv_room.setText("");
        tv_room.setVisibility(View.GONE);
        rl_sec.setVisibility(View.VISIBLE);
        recycler_view.setAdapter(buildeAdapter);
        buildeAdapter.setDate(buildBeans);


    }

    private void setRoomDate(BuildingListBean buildBean) {

        if (roomBeans == null) {
            return;
        }
        roomAdapter.setDate(null);
        // Records the building whose rooms are shown; the result intent reads it back through
        // getSelectBulder.
        buildeAdapter.setSelectBulder(buildBean);
        tv_bulid.setText(buildBean.getName());
        tv_bulid.setVisibility(View.VISIBLE);
        recycler_view.setAdapter(roomAdapter);
        roomAdapter.setDate(roomBeans);
    }

}
