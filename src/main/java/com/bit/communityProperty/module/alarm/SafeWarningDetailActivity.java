/*
 * Shows a completed warning from the serialized bean passed under the bean extra, so no request is
 * made. It fills in content, address, time, receiver, report and report time.
 */
package com.bit.communityProperty.module.alarm;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.lib.util.TimeUtils;

/**
 * 已完成的安全预警详情
 */
public class SafeWarningDetailActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_alarm_content)
    TextView tv_alarm_content;
    @BindView(R.id.tv_alarm_address)
    TextView tv_alarm_address;
    @BindView(R.id.tv_alarm_time)
    TextView tv_alarm_time;
    @BindView(R.id.tv_alarm_receiver)
    TextView tv_alarm_receiver;
    @BindView(R.id.tv_alarm_report)
    TextView tv_alarm_report;
    @BindView(R.id.tv_alarm_report_time)
    TextView tv_alarm_report_time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_warning_detail;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("预警详情");
        // Without a bean the page keeps only its title.
        AlarmListBean.RecordsBean bean = (AlarmListBean.RecordsBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            return;
        }
        tv_alarm_content.setText(bean.getContent());
        tv_alarm_address.setText(bean.getAddress());
        // Creation time is formatted by TimeUtils, while the report time is shown as the text it
        // arrives in.
        tv_alarm_time.setText(TimeUtils.stampToDateWithHm(bean.getCreateAt()));
        tv_alarm_receiver.setText(bean.getReceiverName());
        tv_alarm_report.setText(bean.getTroubleShootingReport());
        tv_alarm_report_time.setText(bean.getTroubleShootingTime());
    }
}
