/*
 * Shows one online alarm, fetched by the id passed in the intent, and drives it through its steps.
 * A pending alarm can be accepted here, an accepted one opens SafeWarningReportActivity for the
 * troubleshooting report, and a completed one shows that report. After acceptance the detail is
 * fetched again so the buttons follow the new status. A bus subscription closes the page with
 * RESULT_OK when a finish event arrives, and it is disposed in onDestroy.
 */
package com.bit.communityProperty.module.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.communityProperty.receiver.RxBus;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.TimeUtils;

import io.reactivex.disposables.Disposable;

/**
 * 在线报警详情: 接警, 提交排查报告
 */
public class OnlineSafeWarningActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_alarm_content)
    TextView tv_alarm_content;
    @BindView(R.id.tv_alarm_address)
    TextView tv_alarm_address;
    @BindView(R.id.tv_alarm_time)
    TextView tv_alarm_time;
    @BindView(R.id.tv_alarm_status)
    TextView tv_alarm_status;
    @BindView(R.id.ll_alarm_receiver)
    LinearLayout ll_alarm_receiver;
    @BindView(R.id.tv_alarm_receiver)
    TextView tv_alarm_receiver;
    @BindView(R.id.ll_alarm_report)
    LinearLayout ll_alarm_report;
    @BindView(R.id.tv_alarm_report)
    TextView tv_alarm_report;
    @BindView(R.id.tv_button_action)
    TextView tv_button_action;
    @BindView(R.id.tv_button_submit)
    TextView tv_button_submit;

    /**
     * Taken from the id intent extra; if it is empty, no request is made and the page stays blank.
     */
    private String alarmId;
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_safe_warning;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("报警详情");
        alarmId = getIntent().getStringExtra("id");
        //排查报告提交后关闭当前页
        disposable = RxBus.get().toObservable().subscribe(event -> {
            if ("finish".equals(event)) {
                // A caller that started this page for a result receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        if (TextUtils.isEmpty(alarmId)) {
            return;
        }
        requestData();
    }

    private void requestData() {
        // The alarm id is inserted into the path; for example id 42 gives
        // /v1/property/alarmDetail/42.
        String url = "/v1/property/alarmDetail/{alarmId}".replace("{alarmId}", alarmId);
        BaseNetUtis.getInstance().get(url, new BaseMap<>(1), new DateCallBack<AlarmListBean.RecordsBean>() {
            @Override
            public void onSuccess(int code, AlarmListBean.RecordsBean bean) {
                super.onSuccess(code, bean);
                // Only code 2 with a body updates the views; any other reply leaves them as they
                // were.
                if (code == 2 && bean != null) {
                    initData(bean);
                }
            }
        });
    }

    private void initData(AlarmListBean.RecordsBean bean) {
        tv_alarm_content.setText(bean.getContent());
        tv_alarm_address.setText(bean.getAddress());
        tv_alarm_time.setText(TimeUtils.stampToDateWithHm(bean.getCreateAt()));
        // Both buttons are hidden first because this runs again after accepting, and the new
        // status decides which one reappears. A status other than 1 to 3 leaves both hidden and
        // sets no status text.
        tv_button_action.setVisibility(View.GONE);
        tv_button_submit.setVisibility(View.GONE);
        if (bean.getReceiveStatus() == 1) {//待接警
            tv_alarm_status.setText("待接警");
            tv_button_action.setVisibility(View.VISIBLE);
        } else if (bean.getReceiveStatus() == 2) {//待排查
            tv_alarm_status.setText("待排查");
            tv_button_submit.setVisibility(View.VISIBLE);
        } else if (bean.getReceiveStatus() == 3) {//已完成
            tv_alarm_status.setText("已完成");
            ll_alarm_report.setVisibility(View.VISIBLE);
            tv_alarm_report.setText(bean.getTroubleShootingReport());
        }
        // Statuses 2 and 3 both show who accepted the alarm.
        if (bean.getReceiveStatus() > 1) {
            ll_alarm_receiver.setVisibility(View.VISIBLE);
            tv_alarm_receiver.setText(bean.getReceiverName());
        }
    }

    @OnClick(R.id.tv_button_action)
    void tv_button_action() {
        //接警
        BaseMap<Object> map = new BaseMap<>(1);
        // Sends the alarm id, with the current user as receiver.
        map.put("id", alarmId);
        map.put("receiverId", BaseApplication.getUserId_2());
        BaseNetUtis.getInstance().post("/v1/property/alarm/receiveAlarm", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                // On success the page reloads the detail instead of finishing, so status 2 then
                // shows the report button.
                if (code == 2 && data != null) {
                    ToastUtil.showShort("接单成功,请前往排查");
                    setResult(RESULT_OK);
                    requestData();
                }
            }
        });
    }

    @OnClick(R.id.tv_button_submit)
    void tv_button_submit() {
        //排查报告
        Intent intent = new Intent(getContext(), SafeWarningReportActivity.class);
        intent.putExtra("id", alarmId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initViewData ran.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
