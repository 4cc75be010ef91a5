/*
 * Shows three cards for starting a daily, weekly or monthly security report. The templates are
 * fetched when the view is set up, and a card tap finds the template of the matching type and
 * opens WriteReportDetailActivity with it. Until a fetch has stored data, a tap only shows a
 * toast.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ControlReportTemplate;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.google.gson.Gson;

import java.util.List;

public class WriteReportFragment extends BaseCommunityFragment {

    /**
     * Stays null until a fetch stores data. goWrite treats null or empty as a failed load.
     */
    private List<ControlReportTemplate> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_write_security_report;
    }

    @Override
    protected void initViewAndData() {
        getData();
    }

    /**
     * 获取日周月报模版
     */
    private void getData() {
        String url = "/v1/controlTemplate/findTemplate";
        BaseMap<Object> baseMap = new BaseMap<>(1);
        baseMap.setShowProgress(false);
        BaseNetUtis.getInstance().postDate(url, baseMap, new DateCallBack<List<ControlReportTemplate>>() {
            @Override
            public void onSuccess(int WHAT, List<ControlReportTemplate> data) {
                super.onSuccess(WHAT, data);
                // Data is kept only when the callback code WHAT is 2. Any other code, like a
                // failure, leaves list as it was.
                if (WHAT == 2) {
                    list = data;
                }
            }

            @Override
            public void onFailure(int WHAT, ServiceException e) {
                super.onFailure(WHAT, e);
            }
        });
    }

    public static WriteReportFragment newInstance() {

        Bundle args = new Bundle();

        WriteReportFragment fragment = new WriteReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.card_day_control)
    void card_day_control() {
        goWrite(1);
    }

    @OnClick(R.id.card_month_control)
    void card_month_control() {
        goWrite(3);

    }

    @OnClick(R.id.card_week_control)
    void card_week_control() {
        goWrite(2);

    }

    /**
     * type is the template type: 1 for day, 2 for week and 3 for month, as passed by the card
     * handlers.
     */
    private void goWrite(int type) {
        if (list == null || list.size() == 0) {
            ToastUtil.showShort("获取模版失败");
            return;
        }
        ControlReportTemplate item = null;
        // There is no break, so if several templates share a type the last one wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTemplateType() == type) {
                item = list.get(i);
            }
        }
        if (item == null) {
            ToastUtil.showShort("获取模版失败");
            return;
        }
        Intent intent = new Intent(getContext(), WriteReportDetailActivity.class);
        intent.putExtra("type", item.getTemplateType());
        Gson gson = new Gson();

        // The content goes as JSON text, with the template type and id as separate extras.
        intent.putExtra("data", gson.toJson(item.getContent()));
        intent.putExtra("data_id", item.getId());
        startActivity(intent);
    }
}
