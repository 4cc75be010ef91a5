/*
 * Screen for editing one building's devices: it receives a building description as JSON in the
 * "data" extra and splits its devices into doors and elevators, each shown in its own list. The
 * door list can be replaced through a selection dialog, and tapping an elevator opens a floor
 * dialog that records the chosen floors on that item. The title-bar save action writes both lists
 * back into the building object and returns it as JSON with RESULT_OK, then finishes.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.btcardregister.adapter.EmployeeBuildDeviceAdapter;
import com.bit.communityProperty.bean.btcardregister.BuildDoorAndProductAndFloorBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BuildDoorAndProductDetailActivity extends BaseCommunityActivity {

    @BindView(R.id.ll_build_door_setting)
    LinearLayout ll_build_door_setting;//楼栋门禁设置
    @BindView(R.id.rv_build_door)
    RecyclerView rv_build_door;
    @BindView(R.id.rv_build_elevator)
    RecyclerView rv_build_elevator;
    /**
     * Both lists use the same adapter class; only the elevator adapter gets an item click
     * listener.
     */
    private EmployeeBuildDeviceAdapter doorAdapter;
    private EmployeeBuildDeviceAdapter elevatorAdapter;
    private CardRegisterUtil cardRegisterUtil;
    private BuildDoorAndProductAndFloorBean buildBean;
    /**
     * Filled in initData; the door dialog may replace doorList with a new list, while elevator
     * items are only changed in place.
     */
    private List<BuildDoorAndProductAndFloorBean.BuildDevice> doorList;
    private List<BuildDoorAndProductAndFloorBean.BuildDevice> elevatorList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_register_build_device;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Must exist before initView, because the listeners set up there call it; initView must
        // also run before initData, which fills the adapters it creates.
        cardRegisterUtil = new CardRegisterUtil();
        initView();
        initData();
    }

    private void initView() {
        // Title comes from the launching intent; the right-side title bar action triggers
        // submit().
        String title = getIntent().getStringExtra("title");
        setCusTitleBar(title, "保存", v -> {
            submit();
        });
        tv_title_right.setTextColor(getResources().getColor(R.color.color_theme));
        doorAdapter = new EmployeeBuildDeviceAdapter(this);
        rv_build_door.setAdapter(doorAdapter);
        elevatorAdapter = new EmployeeBuildDeviceAdapter(this);
        rv_build_elevator.setAdapter(elevatorAdapter);
        elevatorAdapter.setOnItemClickListener((item, position) -> {
            // The floors offered are worked out from the whole building and the tapped elevator;
            // the dialog result is stored on that item as a position string.
            List<BuildDoorAndProductAndFloorBean.FloorsBean> floorList = cardRegisterUtil.getFloorForElevator(buildBean, item);
            cardRegisterUtil.selectEmployeeBuildFloorDialog(this, item.getName(), floorList, floorBeans -> {
                item.setFloorSelect(cardRegisterUtil.getFloorPositionString(floorBeans));
            });
        });
    }

    private void initData() {
        // If the "data" extra is missing, Gson returns null for a null string and the loop below
        // throws; it also expects a non-null device list.
        String dataStr = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        buildBean = gson.fromJson(dataStr, BuildDoorAndProductAndFloorBean.class);
        doorList = new ArrayList<>();
        elevatorList = new ArrayList<>();
        for (BuildDoorAndProductAndFloorBean.BuildDevice item : buildBean.getBuildDeviceList()) {
            // Type 2 goes to doors and type 1 to elevators; any other type is in neither list, so
            // submit() leaves it out of the result.
            if (item.getType() == 2) {
                doorList.add(item);
            } else if (item.getType() == 1) {
                elevatorList.add(item);
            }
        }
        doorAdapter.setData(doorList);
        elevatorAdapter.setData(elevatorList);
    }

    @OnClick(R.id.ll_build_door_setting)
    void ll_build_door_setting() {
        // The dialog starts from the current doors and its result replaces both the list and the
        // adapter contents.
        cardRegisterUtil.selectEmployeeBuildDoorDialog(this, doorList, list -> {
            doorList = list;
            doorAdapter.setData(list);
        });
    }

    private void submit() {
        // The original device list is cleared and refilled with doors first, then elevators, so
        // the returned JSON holds only those two kinds, carrying any floor selections made on
        // elevators.
        buildBean.getBuildDeviceList().clear();
        buildBean.getBuildDeviceList().addAll(doorList);
        buildBean.getBuildDeviceList().addAll(elevatorList);
        Gson gson = new Gson();
        String data = gson.toJson(buildBean, BuildDoorAndProductAndFloorBean.class);
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
