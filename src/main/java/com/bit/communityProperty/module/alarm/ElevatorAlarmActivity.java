/*
 * Shows the details of one lift alarm fetched by the "id" extra and lets staff move it forward. It
 * either closes the alarm with a reason (dealStatus 4) or marks the repair done (dealStatus 3).
 * The detail view shows different rows and buttons for each dealStatus: 1 pending, 2 awaiting
 * repair, 3 done, 4 closed. After a successful update, the screen returns RESULT_OK and finishes,
 * so the caller can refresh.
 */
package com.bit.communityProperty.module.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.communityProperty.module.alarm.view.AlarmClosePopup;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;

public class ElevatorAlarmActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_alarm_elevator)
    TextView tv_alarm_elevator;
    @BindView(R.id.tv_alarm_building)
    TextView tv_alarm_building;
    @BindView(R.id.tv_alarm_time)
    TextView tv_alarm_time;
    @BindView(R.id.tv_alarm_status)
    TextView tv_alarm_status;
    @BindView(R.id.tv_alarm_receive_time)
    TextView tv_alarm_receive_time;
    @BindView(R.id.tv_alarm_receiver)
    TextView tv_alarm_receiver;
    @BindView(R.id.tv_alarm_receive_finish_time)
    TextView tv_alarm_receive_finish_time;
    @BindView(R.id.tv_alarm_close_time)
    TextView tv_alarm_close_time;
    @BindView(R.id.tv_alarm_close_reason)
    TextView tv_alarm_close_reason;
    @BindView(R.id.tv_button_close)
    TextView tv_button_close;
    @BindView(R.id.tv_button_finish)
    TextView tv_button_finish;
    @BindView(R.id.ll_alarm_receive_time)
    LinearLayout ll_alarm_receive_time;
    @BindView(R.id.ll_alarm_receiver)
    LinearLayout ll_alarm_receiver;
    @BindView(R.id.ll_alarm_receive_finish_time)
    LinearLayout ll_alarm_receive_finish_time;
    @BindView(R.id.ll_alarm_close_time)
    LinearLayout ll_alarm_close_time;
    @BindView(R.id.ll_alarm_close_reason)
    LinearLayout ll_alarm_close_reason;

    /**
     * Alarm id from the launching intent; it is used both for the detail request and for every
     * status update.
     */
    private String alarmId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_warning;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("报警详情");
        alarmId = getIntent().getStringExtra("id");
        // With no id, the screen keeps its title and layout but makes no request.
        if (TextUtils.isEmpty(alarmId)) {
            return;
        }
        requestData();
    }

    private void initData(AlarmListBean.RecordsBean bean) {
        tv_alarm_elevator.setText(bean.getElevatorName());
        // Community and building names are joined with no separator.
        tv_alarm_building.setText(bean.getCommunityName() + bean.getBuildingName());
        tv_alarm_time.setText(TimeUtils.stampToDateWithHm(bean.getCreateAt()));

        // The close button is shown only in status 1 and the finish button only in status 2; any
        // other status value shows only the common fields above.
        if (bean.getDealStatus() == 1) {//待处理
            tv_button_close.setVisibility(View.VISIBLE);
            tv_alarm_status.setText("待处理");
            tv_alarm_status.setTextColor(getResources().getColor(R.color.color_theme));
        } else if (bean.getDealStatus() == 2) {//待检修
            tv_button_finish.setVisibility(View.VISIBLE);
            tv_alarm_status.setText("待检修");
            tv_alarm_status.setTextColor(getResources().getColor(R.color.color_theme));

            ll_alarm_receive_time.setVisibility(View.VISIBLE);
            tv_alarm_receive_time.setText(TimeUtils.stampToDateWithHm(bean.getReceiveTime()));
            ll_alarm_receiver.setVisibility(View.VISIBLE);
            tv_alarm_receiver.setText(bean.getReceiverName());
        } else if (bean.getDealStatus() == 3) {//已完成
            tv_alarm_status.setText("已完成");
            tv_alarm_status.setTextColor(getResources().getColor(R.color.status_green));

            ll_alarm_receive_time.setVisibility(View.VISIBLE);
            tv_alarm_receive_time.setText(TimeUtils.stampToDateWithHm(bean.getReceiveTime()));

            ll_alarm_receiver.setVisibility(View.VISIBLE);
            tv_alarm_receiver.setText(bean.getReceiverName());

            ll_alarm_receive_finish_time.setVisibility(View.VISIBLE);
            tv_alarm_receive_finish_time.setText(TimeUtils.stampToDateWithHm(bean.getFinishTime()));
        } else if (bean.getDealStatus() == 4) {//已关闭
            tv_alarm_status.setText("已关闭");
            tv_alarm_status.setTextColor(getResources().getColor(R.color.gray_99));

            ll_alarm_close_time.setVisibility(View.VISIBLE);
            // For closed alarms the close time is taken from updateAt, the record's last update
            // time.
            tv_alarm_close_time.setText(TimeUtils.stampToDateWithHm(bean.getUpdateAt()));
            ll_alarm_close_reason.setVisibility(View.VISIBLE);
            tv_alarm_close_reason.setText(bean.getCloseReason());
        }
    }

    private void requestData() {
        final BaseMap<Object> params = new BaseMap<>(1);
        String url = "/v1/property/alarmDetail/{alarmId}";
        // Fills the {alarmId} path placeholder with the id, since the request has no query
        // parameters.
        url = url.replace("{alarmId}", alarmId);
        BaseNetUtis.getInstance().get(url, params, new DateCallBack<AlarmListBean.RecordsBean>() {
            @Override
            public void onSuccess(int action, AlarmListBean.RecordsBean date) {
                super.onSuccess(action, date);
                switch (action) {
                    case 2:
                        // Only action 2 with a non-null record fills the view; failures are left
                        // to the base callback.
                        if (date != null) {
                            initData(date);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int action, ServiceException serviceException) {
                super.onFailure(action, serviceException);
            }
        });
    }

    @OnClick(R.id.tv_button_close)
    void tv_button_close_alarm() {
        //关闭报警
        showCloseDialog();
    }

    @OnClick(R.id.tv_button_finish)
    void tv_button_finish() {
        //检修完成
        showFinishDialog();
    }

    private void showCloseDialog() {
        // The popup passes the entered reason back, and that reason is sent as closeReason with
        // status 4.
        AlarmClosePopup convertView = new AlarmClosePopup(getContext(), data -> requestAlarmUpdate(alarmId,4,data));
        DialogUtil.getInstance().customViewDialog(getContext(),convertView);
    }

    private void showFinishDialog(){
        // Finishing sends status 3 with no reason after the user confirms.
        DialogUtil.getInstance().centerConfirmDialog(getContext(), "", "请确认是否将当前报警变为已完成状态？", () -> requestAlarmUpdate(alarmId,3,null));
    }

    /**
     * Posts the new dealStatus for the alarm; closeReason is added only when content is non-null,
     * so the finish path sends just id and status.
     */
    private void requestAlarmUpdate(String id, int update, String content){
        final BaseMap<Object> params = new BaseMap<>(1);
        params.put("id", id);
        params.put("dealStatus",update);
        if (content != null){
            params.put("closeReason",content);
        }

        String url = "/v1/property/alarm/updateCabinAlarmStatus";
        BaseNetUtis.getInstance().post(url, params, new DateCallBack<String>() {
            @Override
            public void onSuccess(int action, String date) {
                super.onSuccess(action, date);
                switch (action) {
                    case 2:
                        // The screen closes only for action 2 with a non-null reply; on failure
                        // the screen stays open so the user can try again.
                        if (date != null) {
                            ToastUtil.showShort("提交成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int action, ServiceException serviceException) {
                super.onFailure(action, serviceException);
            }
        });
    }
}
