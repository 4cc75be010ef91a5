/*
 * Shows four pending counts for the current community. getData posts the community id once, from
 * initViewData, and writes each count from the response into its TextView. Nothing refreshes the
 * counts afterwards, so they reflect the moment the screen opened.
 */
package com.bit.communityProperty.activity.statistics;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.devicemanagement.bean.HomePageStatisticsBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;

/**
 * 数据统计 (按名称补写): 当前小区的待处理数量
 */
public class StatisticsActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_message_num)
    TextView tv_message_num;
    @BindView(R.id.tv_unconfirm_declare)
    TextView tv_unconfirm_declare;
    @BindView(R.id.tv_unconfirm_maintenance)
    TextView tv_unconfirm_maintenance;
    @BindView(R.id.tv_unconfirm_annual_examine)
    TextView tv_unconfirm_annual_examine;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("数据统计");
        getData();
    }

    private void getData() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        BaseNetUtis.getInstance().post("/v1/statistics/homePage", map, new DateCallBack<HomePageStatisticsBean>() {
            @Override
            public void onSuccess(int code, HomePageStatisticsBean data) {
                super.onSuccess(code, data);
                // On any other code, or when data is null, the TextViews keep their layout values.
                if (code == 2 && data != null) {
                    // Concatenating with "" makes a String, so the CharSequence overload of
                    // setText is used; a bare int would be taken as a string resource id.
                    tv_message_num.setText(data.getMessageNum() + "");
                    tv_unconfirm_declare.setText(data.getUnconfirmDeclare() + "");
                    tv_unconfirm_maintenance.setText(data.getUnconfirmMaintenance() + "");
                    tv_unconfirm_annual_examine.setText(data.getUnconfirmAnnualExamine() + "");
                }
            }
        });
    }
}
