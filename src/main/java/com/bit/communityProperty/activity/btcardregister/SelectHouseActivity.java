/*
 * Fetches the building list of the selected community, shows it through BuildeAdapter, and returns
 * the tapped building under "buildBean" with result code 300. The last response is kept in
 * buildBeans, so tapping the building label redisplays it without a new request, or loads again
 * when nothing is kept. setBuildDate is where the adapter is attached and filled.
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
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.List;

/**
 * 选择楼栋并返回选中项
 */

public class SelectHouseActivity extends BaseCommunityActivity {

    private TextView tv_bulid;
    private TextView tv_room;
    private LinearLayout ll_nodate;
    private RecyclerView recycler_view;
    private RelativeLayout rl_sec;


    /**
     * Last response from loadBuildDate. It is null until a response arrives.
     */
    private List<BuildingListBean> buildBeans;
    private BuildeAdapter buildeAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_room;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        this.initView();
        this.loadDate();
        this.initListener();
    }


    private void loadDate() {
        loadBuildDate();
    }

    private void initListener() {
        // Sends the tapped building back as an intent extra and closes the screen.
        buildeAdapter.setOnItemClickListener(buildBean -> {

            Intent intent = new Intent();
            intent.putExtra("buildBean", buildBean);
            setResult(300, intent);
            finish();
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


        // All three views route to onClick, but only tv_bulid has a case there, so taps on rl_sec
        // or tv_room do nothing.
        rl_sec.setOnClickListener(this);
        tv_bulid.setOnClickListener(this);
        tv_room.setOnClickListener(this);

        // The adapter is created here but attached to the RecyclerView only in setBuildDate, so
        // the list stays empty until data arrives.
        buildeAdapter = new BuildeAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bulid://楼栋

                // Reuses the kept list when there is one and fetches it otherwise.
                if (buildBeans != null) {
                    setBuildDate();
                } else {
                    loadBuildDate();
                }


                break;

        }
    }


    //获取楼栋列表
    private void loadBuildDate() {
        String url = "/v1/community/building/list?communityId={communityId}".replace("{communityId}", BaseApplication.getSelectCommunityInfo().getId());
        BaseMap map = new BaseMap(1, url, 60 * 10 * 1000L, 2592000000L);
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                loadBuildDate();
            }

            @Override
            public void setNoNetView() {
                // The no-net view replaces the screen only while the adapter holds no buildings;
                // otherwise the current list stays visible.
                if (buildeAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().get(url, map, new DateCallBack<List<BuildingListBean>>() {
            @Override
            public void onSuccess(int code, List<BuildingListBean> buildBeans) {
                // The result is stored before the code check, so whatever arrives, including null
                // or a response with a code other than 2, becomes the list onClick reuses. A null
                // result makes the next tap fetch again.
                SelectHouseActivity.this.buildBeans = buildBeans;
                super.onSuccess(code, buildBeans);
                if (code == 2) {
                    showNoNetViewGone();
                    // An empty or null list swaps the RecyclerView for the no-data view.
                    if (buildBeans != null && buildBeans.size() > 0) {
                        ll_nodate.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        setBuildDate();

                    } else {
                        ll_nodate.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    private void setBuildDate() {
        if (buildBeans == null) {
            return;
        }
        // Empties the adapter, hides and blanks both labels, and shows rl_sec, resetting the
        // screen to building selection before the kept list is set again.
        buildeAdapter.setDate(null);
        tv_bulid.setVisibility(View.GONE);
        tv_bulid.setText("");
        tv_room.setText("");
        tv_room.setVisibility(View.GONE);

        rl_sec.setVisibility(View.VISIBLE);
        recycler_view.setAdapter(buildeAdapter);
        buildeAdapter.setDate(buildBeans);


    }


}
