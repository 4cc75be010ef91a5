/*
 * Lists the buildings of the current community and hands the tapped one back to the caller.
 * initDate installs an adapter before getAddress fills it. Each row's click returns its
 * Building.RecordsBean under "bean" with result code 300 and closes the screen.
 */
package com.bit.communityProperty.activity.fault.declare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fault.declare.Building;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.utils.CommonAdapter;
import com.bit.communityProperty.utils.ViewHolder;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;

public class SeleteFaultAddressActivity extends BaseCommunityActivity {
    private Context mContext;
    private ListView listview;
    private CommonAdapter adapter;
    private String titleStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selete_fault_address;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        mContext=this;
        // The caller supplies the screen title under "TitleStr"; initView needs it to set the
        // title bar.
        titleStr=getIntent().getStringExtra("TitleStr");
        initView();
        initDate();

    }

    private void initView() {
        setCusTitleBar(titleStr);
         listview= (ListView) findViewById(R.id.lv_address);
    }
    private void initDate() {
        // Reuses the item_car_manage row layout, putting the building name into its tv_car_no
        // text.
        adapter = new CommonAdapter<Building.RecordsBean>(this, R.layout.item_car_manage) {
            @Override
            public void convert(ViewHolder holder, final Building.RecordsBean record, int position, View convertView) {
                holder.setText(R.id.tv_car_no, record.getName());
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("bean",record);
                        setResult(300,intent);
                        finish();
                    }
                });

            }
        };
        listview.setAdapter(adapter);

        getAddress();
    }

    /**
     * The community id goes into both the query string and the request map. With no network, the
     * retry hook calls getAddress again. The no-network view is shown only if the list is still
     * empty, so rows that were already loaded stay visible.
     */
    private void getAddress() {
        BaseMap map = new BaseMap(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getAddress();
            }

            @Override
            public void setNoNetView() {
                if (adapter.getCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().get("/v1/community/building/page"+"?communityId="+AppConfig.COMMUNITYID, map, new DateCallBack<Building>() {
            @Override
            public void onSuccess(int code, Building data) {
                super.onSuccess(code, data);
                switch (code) {
                    // Only response code 2 with non-null data replaces the list contents; other
                    // codes leave the list as it was.
                    case 2:
                        if (data != null) {
                            adapter.setDatas(data.getRecords());
                        }
                        break;
                }

            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);

            }
        });
    }


}
