/*
 * Single-choice screen that lists door-access devices, elevators or buildings, depending on the
 * selectedPositon extra (0, 1 or 2), and returns the entry the user taps. initView reads the
 * extras, sets a matching title and calls one of three loaders; any other value sets no title and
 * starts no load. Each loader creates a new SelectFaultTypeAdapter for its mode, attaches it to
 * the ListView and fills it from a single unpaged request. The click handler uses the same mode to
 * choose which adapter list the tapped position points into, then finishes with result code 101
 * and the entry under backDate. Every loader ends by showing either the list or the empty-state
 * view, based on the adapter's row count.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.adapter.SelectFaultTypeAdapter;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.bean.devicemanagement.ElevatorListTypeBean;
import com.bit.communityProperty.bean.fault.declare.Building;
import com.bit.communityProperty.config.AppConfig;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class FaulureTypeActivity extends BaseCommunityActivity {

    private ListView lv_list;
    private SelectFaultTypeAdapter selectFaultTypeAdapter;
    /**
     * Mode set by the caller: 0 for door access, 1 for elevators, 2 for building addresses, and -1
     * when the extra is missing. It drives the title, the loader and the click handling.
     */
    private int selectedPositon;
    /**
     * Optional value from the intent; when not blank, it is passed to the adapter's
     * setSelectPositon after a successful load.
     */
    private String secDate;
    private LinearLayout ll_nodate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faulure_type;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        selectedPositon = getIntent().getIntExtra("selectedPositon", -1);
        secDate = getIntent().getStringExtra("secDate");
        ll_nodate = findViewById(R.id.ll_no_date);
        lv_list = findViewById(R.id.lv_list);
        if (selectedPositon == 0) {
            setCusTitleBar("选择门禁");
        } else if (selectedPositon == 1) {
            setCusTitleBar("选择梯禁");
        } else if (selectedPositon == 2) {
            setCusTitleBar("故障地址");
        }
        if (selectedPositon == 0) {
            loadMenJinDate();
        } else if (selectedPositon == 1) {
            loadTijinDate();
        } else if (selectedPositon == 2) {
            getAddress();
        }
        // The click listener reads selectFaultTypeAdapter only when a row is tapped, and by then
        // the loader above has already assigned it synchronously, before its request is sent.
        inteListener();
    }

    private void inteListener() {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position points into the current mode's adapter list; in mode 2, position 0 is
                // the public-area entry added locally, which holds only a name.
                if (selectedPositon == 0) {
                    DoorOpenBean doorOpenBean = selectFaultTypeAdapter.getDoorOpenBeans().get(position);
                    intent.putExtra("backDate", doorOpenBean);
                } else if (selectedPositon == 1) {
                    ElevatorListTypeBean.RecordsBean elevatorListBean = selectFaultTypeAdapter.getElevatorListTypeBean().getRecords().get(position);
                    intent.putExtra("backDate", elevatorListBean);
                } else if (selectedPositon == 2) {
                    Building.RecordsBean building = selectFaultTypeAdapter.getBuilding().getRecords().get(position);
                    intent.putExtra("backDate", building);
                }
                setResult(101, intent);
                finish();
            }
        });
    }

    /**
     * 获取门禁的地址
     */
    public void loadMenJinDate() {
        // A new adapter is created on every call, including no-network retries, so each attempt
        // starts from an empty list.
        selectFaultTypeAdapter = new SelectFaultTypeAdapter(this, 0);
        lv_list.setAdapter(selectFaultTypeAdapter);
        BaseMap baseMap = new BaseMap(1);
        // In this screen the community id comes from AppConfig, not from the selected community.
        baseMap.put("communityId", AppConfig.COMMUNITYID);
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadMenJinDate();
            }

            @Override
            public void setNoNetView() {
                if (selectFaultTypeAdapter.getCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post("/v1/communityIoT/property/door/bluetooth/auth/list", baseMap, new DateCallBack<List<DoorOpenBean>>() {
            @Override
            public void onSuccess(int code, List<DoorOpenBean> doorAuthList) {
                super.onSuccess(code, doorAuthList);
                showNoNetViewGone();
                switch (code) {
                    case 2:
                        // setDate takes the mode plus three data slots; only the slot for this
                        // mode is filled and the other two are null.
                        selectFaultTypeAdapter.setDate(0, doorAuthList, null, null);
                        if (!StringUtils.isBlank(secDate)) {
                            selectFaultTypeAdapter.setSelectPositon(secDate);
                        }
                        break;
                    default:
                        break;
                }
                // This check runs for every code, so a code other than 2 leaves the new adapter
                // empty and shows the empty-state view.
                if (selectFaultTypeAdapter.getCount() > 0) {
                    ll_nodate.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                } else {
                    ll_nodate.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取梯禁的地址
     */
    public void loadTijinDate() {
        selectFaultTypeAdapter = new SelectFaultTypeAdapter(this, 1);
        lv_list.setAdapter(selectFaultTypeAdapter);
        BaseMap baseMap = new BaseMap(1);
        baseMap.put("communityId", AppConfig.COMMUNITYID);
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadTijinDate();
            }

            @Override
            public void setNoNetView() {
                if (selectFaultTypeAdapter.getCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        // All elevators are fetched in one request using page 1 and size 1000, so at most 1000
        // records are requested.
        BaseNetUtis.getInstance().post("/v1/communityIoT/elevator/list?page=1&size=1000", baseMap, new DateCallBack<ElevatorListTypeBean>() {
            @Override
            public void onSuccess(int code, ElevatorListTypeBean elevatorListBean) {
                super.onSuccess(code, elevatorListBean);
                showNoNetViewGone();
                switch (code) {
                    case 2:
                        // A null body leaves the adapter empty, and the check below then shows the
                        // empty-state view.
                        if (elevatorListBean != null) {
                            selectFaultTypeAdapter.setDate(1, null, elevatorListBean, null);
                            if (!StringUtils.isBlank(secDate)) {
                                selectFaultTypeAdapter.setSelectPositon(secDate);
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (selectFaultTypeAdapter.getCount() > 0) {
                    ll_nodate.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                } else {
                    ll_nodate.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                // On failure only the base callback runs; the adapter stays as it was when
                // created, and the list and empty-state views keep their current visibility.
                super.onFailure(code, exception);

            }
        });
    }

    private void getAddress() {
        selectFaultTypeAdapter = new SelectFaultTypeAdapter(this, 2);
        lv_list.setAdapter(selectFaultTypeAdapter);
        BaseMap baseMap = new  BaseMap(1);
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getAddress();
            }

            @Override
            public void setNoNetView() {
                if (selectFaultTypeAdapter.getCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        // This is a GET with communityId, page and size in the query string; the map carries only
        // the no-network retry hooks.
        BaseNetUtis.getInstance().get("/v1/community/building/page?communityId=" + AppConfig.COMMUNITYID + "&page=1&size=1000", baseMap, new DateCallBack<Building>() {
            @Override
            public void onSuccess(int code, Building building) {
                super.onSuccess(code, building);
                showNoNetViewGone();
                switch (code) {
                    case 2:
                        if (building != null) {
                            // The records are rebuilt as a new list: the public-area entry comes
                            // first, then the server's buildings in their original order. Example:
                            // 3 buildings give 4 rows, and no buildings give 1 row.
                            List<Building.RecordsBean> recordsBeans = new ArrayList<>();
                            // Leading "public area" entry ahead of the building list
                            Building.RecordsBean recordsBeanRefresh = new Building.RecordsBean();
                            recordsBeanRefresh.setName("公共区域");
                            recordsBeans.add(recordsBeanRefresh);
                            if (building.getRecords() != null && building.getRecords().size() != 0) {
                                for (int i = 0; i < building.getRecords().size(); i++) {
                                    recordsBeans.add(building.getRecords().get(i));
                                }
                            }
                            // The rebuilt list replaces the response's records, so the adapter and
                            // the click handler both see the extra first row at index 0.
                            building.setRecords(recordsBeans);
                            selectFaultTypeAdapter.setDate(2, null, null, building);
                            if (!StringUtils.isBlank(secDate)) {
                                selectFaultTypeAdapter.setSelectPositon(secDate);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // A non-null response always holds at least the public-area row, so the
                // empty-state view appears here only for a null body or a code other than 2.
                if (selectFaultTypeAdapter.getCount() > 0) {
                    ll_nodate.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                } else {
                    ll_nodate.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, ServiceException exception) {
                // On failure only the base callback runs; no rows are added and the list and
                // empty-state views keep their current visibility.
                super.onFailure(code, exception);

            }
        });
    }


}
